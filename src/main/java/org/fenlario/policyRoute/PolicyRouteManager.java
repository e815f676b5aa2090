/*
 * Service contract used by the interceptor and others: sync a router's policy routes with a
 * completion callback, compute the next rule-set name number by type, and find a VM's default rule
 * set.
 */
package org.fenlario.policyRoute;

import java.util.List;

import org.fenlario.header.core.Completion;

public interface PolicyRouteManager {
    void syncPolicyRoute(String vRouterUuid, boolean force, Completion completion);

    int getNextRuleSetName(String vRouterUuid, PolicyRouteType type);

    PolicyRouteRuleSetInventory getDefaultRuleSet(String vmInstanceUuid);

    int getNextRuleSetName(String vRouterUuid, PolicyRouteType type, List<Integer> usedNames);
}
