/*
 * Reply to route-entry creation holding the new entry as a PolicyRouteTableRouteEntryInventory,
 * whose uuid the audit method of APICreatePolicyRouteTableRouteEntryMsg reads on success.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APICreatePolicyRouteTableRouteEntryEvent extends APIEvent {
    private PolicyRouteTableRouteEntryInventory inventory;

    public APICreatePolicyRouteTableRouteEntryEvent() {
        super(null);
    }

    public APICreatePolicyRouteTableRouteEntryEvent(String apiId) {
        super(apiId);
    }

    public PolicyRouteTableRouteEntryInventory getInventory() {
        return inventory;
    }

    public void setInventory(PolicyRouteTableRouteEntryInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreatePolicyRouteTableRouteEntryEvent __example__() {
        APICreatePolicyRouteTableRouteEntryEvent event = new APICreatePolicyRouteTableRouteEntryEvent();
        PolicyRouteTableRouteEntryInventory inventory = new PolicyRouteTableRouteEntryInventory();
        inventory.setDistance(1);
        inventory.setNextHopIp("192.168.1.1");
        inventory.setTableUuid(uuid());
        inventory.setDestinationCidr("192.168.1.0/24");
        event.setInventory(inventory);
        return event;
    }
}
