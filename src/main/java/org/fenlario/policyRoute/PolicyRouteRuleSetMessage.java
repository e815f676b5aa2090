/*
 * Common view of messages that target one policy-route rule set by UUID.
 */
package org.fenlario.policyRoute;

public interface PolicyRouteRuleSetMessage {
    String getRuleSetUuid();
}
