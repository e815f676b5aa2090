/*
 * Reply to rule creation that carries the new rule as a PolicyRouteRuleInventory, whose uuid the
 * audit method of APICreatePolicyRouteRuleMsg reads on success. The sample fills every inventory
 * field it sets with tcp as protocol and enable as state.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APICreatePolicyRouteRuleEvent extends APIEvent {
    private PolicyRouteRuleInventory inventory;

    /**
     * Passes a null api id to the parent, unlike the no-argument parent call used by the delete
     * events.
     */
    public APICreatePolicyRouteRuleEvent() {
        super(null);
    }

    public APICreatePolicyRouteRuleEvent(String apiId) {
        super(apiId);
    }

    public PolicyRouteRuleInventory getInventory() {
        return inventory;
    }

    public void setInventory(PolicyRouteRuleInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreatePolicyRouteRuleEvent __example__() {
        APICreatePolicyRouteRuleEvent event = new APICreatePolicyRouteRuleEvent();
        PolicyRouteRuleInventory inventory = new PolicyRouteRuleInventory();
        inventory.setDestIp("192.168.1.1");
        inventory.setSourceIp("10.0.0.1");
        inventory.setRuleNumber(1);
        inventory.setUuid(uuid());
        inventory.setProtocol(PolicyRouteRuleProtocol.tcp);
        inventory.setRuleSetUuid(uuid());
        inventory.setDestPort("22");
        inventory.setSourcePort("80");
        inventory.setTableUuid(uuid());
        inventory.setState(PolicyRouteRuleState.enable);
        event.setInventory(inventory);
        return event;
    }
}
