/*
 * Reply to rule-set creation that holds the new set as a PolicyRouteRuleSetInventory, whose uuid
 * the audit method of APICreatePolicyRouteRuleSetMsg reads on success. The sample nests one rule
 * inside the set through setRules, so a set reply carries its rules as well as its name and
 * description.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APICreatePolicyRouteRuleSetEvent extends APIEvent {
    private PolicyRouteRuleSetInventory inventory;

    /**
     * Passes a null api id to the parent.
     */
    public APICreatePolicyRouteRuleSetEvent() {
        super(null);
    }

    public APICreatePolicyRouteRuleSetEvent(String apiId) {
        super(apiId);
    }

    public PolicyRouteRuleSetInventory getInventory() {
        return inventory;
    }

    public void setInventory(PolicyRouteRuleSetInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreatePolicyRouteRuleSetEvent __example__() {
        APICreatePolicyRouteRuleSetEvent event = new APICreatePolicyRouteRuleSetEvent();
        PolicyRouteRuleSetInventory inventory = new PolicyRouteRuleSetInventory();
        inventory.setDescription("example-des");
        inventory.setName("name");
        PolicyRouteRuleInventory ruleInventory = new PolicyRouteRuleInventory();
        ruleInventory.setDestIp("192.168.1.1");
        ruleInventory.setSourceIp("10.0.0.1");
        ruleInventory.setRuleNumber(1);
        ruleInventory.setUuid(uuid());
        ruleInventory.setProtocol(PolicyRouteRuleProtocol.tcp);
        ruleInventory.setRuleSetUuid(uuid());
        ruleInventory.setDestPort("22");
        ruleInventory.setSourcePort("80");
        ruleInventory.setTableUuid(uuid());
        ruleInventory.setState(PolicyRouteRuleState.enable);


        // Arrays.asList gives a fixed-size list, so adding to these sample rules later would throw
        // UnsupportedOperationException.
        inventory.setRules(Arrays.asList(ruleInventory));
        event.setInventory(inventory);
        return event;
    }
}
