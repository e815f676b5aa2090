/*
 * Event answering a rule set update. It carries the updated rule set inventory, which the response
 * annotation sends as the whole body.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(
        allTo = "inventory"
)
public class APIUpdatePolicyRouteRuleSetEvent extends APIEvent {

    private PolicyRouteRuleSetInventory inventory;

    /**
     * The no-arg constructor passes a null api id to APIEvent; the example uses this constructor.
     */
    public APIUpdatePolicyRouteRuleSetEvent(){
        super(null);
    }

    public APIUpdatePolicyRouteRuleSetEvent(String apiId) {
        super(apiId);
    }

    public PolicyRouteRuleSetInventory getInventory() {
        return inventory;
    }

    public void setInventory(PolicyRouteRuleSetInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * The example fills only name and description, matching the editable fields of
     * APIUpdatePolicyRouteRuleSetMsg.
     */
    public static APIUpdatePolicyRouteRuleSetEvent __example__(){
        APIUpdatePolicyRouteRuleSetEvent event = new APIUpdatePolicyRouteRuleSetEvent();

        PolicyRouteRuleSetInventory inv = new PolicyRouteRuleSetInventory();

        inv.setDescription("example-des");
        inv.setName("name");

        event.setInventory(inv);

        return event;
    }
}
