package org.fenlario.policyRoute;

import java.util.Set;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Asks the policyRoute service to push the policy route config of each router in the set.
 */
public class SyncPolicyRouteMsg extends NeedReplyMessage {
    private Set<String> vRouterUuids;

    public Set<String> getvRouterUuids() {
        return vRouterUuids;
    }

    public void setvRouterUuids(Set<String> vRouterUuids) {
        this.vRouterUuids = vRouterUuids;
    }
}
