/*
 * Reply listing links between rule sets and L3 networks as PolicyRouteRuleSetL3RefInventory
 * entries in inventories, the field that allTo names. __example__ builds one link.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryPolicyRouteRuleSetL3RefReply extends APIQueryReply {
    private List<PolicyRouteRuleSetL3RefInventory> inventories;

    public List<PolicyRouteRuleSetL3RefInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<PolicyRouteRuleSetL3RefInventory> inventories) {
        this.inventories = inventories;
    }

    public static APIQueryPolicyRouteRuleSetL3RefReply __example__() {
        APIQueryPolicyRouteRuleSetL3RefReply reply = new APIQueryPolicyRouteRuleSetL3RefReply();
        PolicyRouteRuleSetL3RefInventory inventory = new PolicyRouteRuleSetL3RefInventory();
        // Each link has a long id, 1L here, next to the two uuids it joins, l3NetworkUuid and
        // ruleSetUuid.
        inventory.setId(1L);
        inventory.setL3NetworkUuid(uuid());
        inventory.setRuleSetUuid(uuid());
        reply.setInventories(Arrays.asList(inventory));
        return reply;
    }

}
