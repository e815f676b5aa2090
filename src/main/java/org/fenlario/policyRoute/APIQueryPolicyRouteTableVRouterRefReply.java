/*
 * Holds the result of a table-to-virtual-router ref query. Through allTo, the whole inventories
 * list becomes the response body, and the example shows a single ref.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(
        allTo = "inventories"
)
public class APIQueryPolicyRouteTableVRouterRefReply extends APIQueryReply{

    /**
     * Stays null until setInventories is called.
     */
    private List<PolicyRouteTableVRouterRefInventory> inventories;

    public List<PolicyRouteTableVRouterRefInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<PolicyRouteTableVRouterRefInventory> inventories) {
        this.inventories = inventories;
    }


    /**
     * Example ref with id 1, linking a router uuid to a table uuid, both taken from uuid().
     */
    public static APIQueryPolicyRouteTableVRouterRefReply __example__(){
        APIQueryPolicyRouteTableVRouterRefReply reply = new APIQueryPolicyRouteTableVRouterRefReply();

        PolicyRouteTableVRouterRefInventory inv = new PolicyRouteTableVRouterRefInventory();
        inv.setId(1L);
        inv.setvRouterUuid(uuid());
        inv.setTableUuid(uuid());

        reply.setInventories(Arrays.asList(inv));

        return reply;
    }
}
