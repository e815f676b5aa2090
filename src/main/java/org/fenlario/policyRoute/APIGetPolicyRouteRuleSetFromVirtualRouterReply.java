/*
 * Reply to the virtual router rule set lookup. It holds PolicyRouteRuleSetInventory entries in its
 * single inventories field, which @RestResponse names through allTo; __example__ builds one
 * user-type rule set.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIGetPolicyRouteRuleSetFromVirtualRouterReply extends APIReply {
    private List<PolicyRouteRuleSetInventory> inventories;

    public List<PolicyRouteRuleSetInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<PolicyRouteRuleSetInventory> inventories) {
        this.inventories = inventories;
    }

    public static APIGetPolicyRouteRuleSetFromVirtualRouterReply __example__() {
        APIGetPolicyRouteRuleSetFromVirtualRouterReply reply = new APIGetPolicyRouteRuleSetFromVirtualRouterReply();
        PolicyRouteRuleSetInventory ruleSetInventory = new PolicyRouteRuleSetInventory();
        ruleSetInventory.setUuid(uuid());
        ruleSetInventory.setName("policy-rule-set");
        ruleSetInventory.setDescription("policy rule set");
        // The inventory stores the type as a string, so the PolicyRouteType constant is converted
        // with toString().
        ruleSetInventory.setType(PolicyRouteType.User.toString());
        // Arrays.asList gives a fixed-size list, so adding to the sample inventories throws
        // UnsupportedOperationException.
        reply.setInventories(Arrays.asList(ruleSetInventory));
        return reply;
    }
}
