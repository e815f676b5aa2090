/*
 * Reply listing links between rule sets and virtual routers as
 * PolicyRouteRuleSetVRouterRefInventory entries in inventories, the field that allTo names.
 * __example__ builds one link.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryPolicyRouteRuleSetVRouterRefReply extends APIQueryReply {
    private List<PolicyRouteRuleSetVRouterRefInventory> inventories;

    public List<PolicyRouteRuleSetVRouterRefInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<PolicyRouteRuleSetVRouterRefInventory> inventories) {
        this.inventories = inventories;
    }

    public static APIQueryPolicyRouteRuleSetVRouterRefReply __example__() {
        APIQueryPolicyRouteRuleSetVRouterRefReply reply = new APIQueryPolicyRouteRuleSetVRouterRefReply();
        PolicyRouteRuleSetVRouterRefInventory inventory = new PolicyRouteRuleSetVRouterRefInventory();
        // Like the L3 link, each entry has a long id, 1L here, next to the virtual router and rule
        // set uuids it joins.
        inventory.setId(1L);
        inventory.setvRouterUuid(uuid());
        inventory.setRuleSetUuid(uuid());
        // Arrays.asList yields a fixed-size list, so the sample inventories cannot be added to.
        reply.setInventories(Arrays.asList(inventory));
        return reply;
    }
}
