/*
 * Interface for code hooked into policy route rule set handling, pairing create-message handling
 * with rollback and reporting removal of system rule sets through a Completion callback.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.core.Completion;

public interface EgressWhereComeFromManager {
    void handleAPICreatePolicyRouteRuleSetMsg(APICreatePolicyRouteRuleSetMsg msg);

    void rollbackAPICreatePolicyRouteRuleSetMsg(APICreatePolicyRouteRuleSetMsg msg);

    boolean isDefaultRuleSet(PolicyRouteRuleSetInventory ruleSet);

    void removeSystemPolicyRouteRuleSet(PolicyRouteRuleSetInventory ruleSet, Completion completion);
}
