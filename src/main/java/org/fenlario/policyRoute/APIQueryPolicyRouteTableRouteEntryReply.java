/*
 * Carries the result of a route entry query as a list of inventories. The response annotation
 * sends the whole list under the inventories key, and the static example builds one populated
 * entry.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(
        allTo = "inventories"
)
public class APIQueryPolicyRouteTableRouteEntryReply extends APIQueryReply{

    /**
     * Stays null until setInventories is called.
     */
    private List<PolicyRouteTableRouteEntryInventory> inventories;

    public List<PolicyRouteTableRouteEntryInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<PolicyRouteTableRouteEntryInventory> inventories) {
        this.inventories = inventories;
    }

    public static APIQueryPolicyRouteTableRouteEntryReply __example__(){
        APIQueryPolicyRouteTableRouteEntryReply reply = new APIQueryPolicyRouteTableRouteEntryReply();

        PolicyRouteTableRouteEntryInventory inv = new PolicyRouteTableRouteEntryInventory();
        inv.setDistance(1);
        inv.setNextHopIp("192.168.1.1");
        inv.setTableUuid(uuid());
        inv.setDestinationCidr("192.168.1.0/24");

        reply.setInventories(Arrays.asList(inv));

        return reply;
    }
}
