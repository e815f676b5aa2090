/*
 * Reply for policy route table queries, carrying PolicyRouteTableInventory entries in inventories,
 * the field that allTo names. __example__ nests one route entry inside one table.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryPolicyRouteTableReply extends APIQueryReply {
	private List<PolicyRouteTableInventory> inventories;

	public List<PolicyRouteTableInventory> getInventories() {
		return inventories;
	}

	public void setInventories(List<PolicyRouteTableInventory> inventories) {
		this.inventories = inventories;
	}

	public static APIQueryPolicyRouteTableReply __example__() {
		APIQueryPolicyRouteTableReply reply = new APIQueryPolicyRouteTableReply();

		PolicyRouteTableInventory inventory = new PolicyRouteTableInventory();
		// The table number, 1 here, is an int kept apart from the uuid set below.
		inventory.setTableNumber(1);
		inventory.setDescription("example-des");
		inventory.setUuid(uuid());

        PolicyRouteTableRouteEntryInventory routeTableRouteEntryInventory = new PolicyRouteTableRouteEntryInventory();
        routeTableRouteEntryInventory.setDistance(1);
		routeTableRouteEntryInventory.setNextHopIp("192.168.1.1");
		// The entry's tableUuid comes from its own uuid() call, not from the enclosing table's
		// uuid.
		routeTableRouteEntryInventory.setTableUuid(uuid());
		routeTableRouteEntryInventory.setDestinationCidr("192.168.1.0/24");

		inventory.setRoutes(Arrays.asList(routeTableRouteEntryInventory));

		reply.setInventories(Arrays.asList(inventory));
		return reply;
	}
}
