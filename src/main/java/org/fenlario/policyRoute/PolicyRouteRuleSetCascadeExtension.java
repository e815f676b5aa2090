/*
 * Runs rule set deletion as part of a cascade. asyncCascade filters on the action code, then
 * deleteRuleSets walks the context's iterator, sending one message per rule set and waiting for
 * its reply before sending the next. The completion is reported at the end of the list or at the
 * first failed reply.
 */
package org.fenlario.policyRoute;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeExtensionPoint;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

/**
 * Deletes rule sets for the cascade issued on PolicyRouteRuleSetVO: "deletion.delete" sends a
 * PolicyRouteRuleSetDeletionMsg per rule set of the context (a List of
 * PolicyRouteRuleSetInventory), one after another, to the policyRoute service. Every other action
 * succeeds.
 */
public class PolicyRouteRuleSetCascadeExtension implements CascadeExtensionPoint {
    @Autowired
    private CloudBus bus;

    @Override
    public String getCascadeResourceName() {
        // Returns "PolicyRouteRuleSetVO", the simple class name, not the fully qualified one.
        return PolicyRouteRuleSetVO.class.getSimpleName();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void asyncCascade(CascadeAction action, Completion completion) {
        if (!"deletion.delete".equals(action.getActionCode())) {
            completion.success();
            return;
        }

        // The cast is unchecked, so a context holding another element type fails with
        // ClassCastException only when deleteRuleSets reads an element.
        List<PolicyRouteRuleSetInventory> ruleSets = (List<PolicyRouteRuleSetInventory>) action.getParentIssuerContext();
        deleteRuleSets(ruleSets.iterator(), completion);
    }

    /**
     * Recurses from the reply callback instead of looping, so only one deletion is in flight at a
     * time, and an empty iterator completes at once. On a failed reply the remaining rule sets are
     * skipped, and no earlier deletion is undone here.
     */
    private void deleteRuleSets(Iterator<PolicyRouteRuleSetInventory> it, Completion completion) {
        if (!it.hasNext()) {
            completion.success();
            return;
        }

        PolicyRouteRuleSetDeletionMsg msg = new PolicyRouteRuleSetDeletionMsg();
        msg.setRuleSetUuid(it.next().getUuid());
        bus.makeLocalServiceId(msg, PolicyRouteConstants.SERVICE_ID);
        bus.send(msg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    completion.fail(reply.getError());
                    return;
                }
                deleteRuleSets(it, completion);
            }
        });
    }
}
