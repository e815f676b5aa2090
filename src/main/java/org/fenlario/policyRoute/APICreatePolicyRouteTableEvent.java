/*
 * Reply to policy-route table creation holding the new table as a PolicyRouteTableInventory
 * together with its route entries; the audit method of APICreatePolicyRouteTableMsg reads its uuid
 * on success. The sample builds table number 1 with one route.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APICreatePolicyRouteTableEvent extends APIEvent {
    private PolicyRouteTableInventory inventory;

    public APICreatePolicyRouteTableEvent() {
        super(null);
    }

    public APICreatePolicyRouteTableEvent(String apiId) {
        super(apiId);
    }

    public PolicyRouteTableInventory getInventory() {
        return inventory;
    }

    public void setInventory(PolicyRouteTableInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreatePolicyRouteTableEvent __example__() {
        APICreatePolicyRouteTableEvent event = new APICreatePolicyRouteTableEvent();
        PolicyRouteTableInventory inventory = new PolicyRouteTableInventory();
        inventory.setTableNumber(1);
        inventory.setDescription("example-des");
        inventory.setUuid(uuid());
        PolicyRouteTableRouteEntryInventory routeTableRouteEntryInventory = new PolicyRouteTableRouteEntryInventory();
        routeTableRouteEntryInventory.setDistance(1);
        routeTableRouteEntryInventory.setNextHopIp("192.168.1.1");
        routeTableRouteEntryInventory.setTableUuid(uuid());
        routeTableRouteEntryInventory.setDestinationCidr("192.168.1.0/24");
        // Arrays.asList gives a fixed-size list, so adding routes to it later would throw
        // UnsupportedOperationException.
        inventory.setRoutes(Arrays.asList(routeTableRouteEntryInventory));
        event.setInventory(inventory);
        return event;
    }
}
