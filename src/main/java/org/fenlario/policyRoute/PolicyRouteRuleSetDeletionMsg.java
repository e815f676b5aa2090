/*
 * Request, expecting a reply, to delete one policy-route rule set named by its UUID.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.NeedReplyMessage;

public class PolicyRouteRuleSetDeletionMsg extends NeedReplyMessage implements PolicyRouteRuleSetMessage {
    String ruleSetUuid;
    @Override
    public String getRuleSetUuid() {
        return ruleSetUuid;
    }

    public void setRuleSetUuid(String ruleSetUuid) {
        this.ruleSetUuid = ruleSetUuid;
    }
}
