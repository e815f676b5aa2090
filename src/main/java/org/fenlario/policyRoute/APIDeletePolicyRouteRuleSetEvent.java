/*
 * Reply to deleting a policy-route rule set; it carries only what APIEvent holds, and __example__
 * returns a fresh instance.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeletePolicyRouteRuleSetEvent extends APIEvent {
    public APIDeletePolicyRouteRuleSetEvent() {
        super();
    }

    public APIDeletePolicyRouteRuleSetEvent(String apiId) {
        super(apiId);
    }

    public static APIDeletePolicyRouteRuleSetEvent __example__() {
        APIDeletePolicyRouteRuleSetEvent event = new APIDeletePolicyRouteRuleSetEvent();
        return event;
    }
}
