/*
 * Response for detaching a policy route rule set from an L3 network, with no fields beyond
 * APIEvent; the apiId constructor forwards to the parent and __example__ returns a bare event.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDetachPolicyRouteRuleSetFromL3Event extends APIEvent {
    public APIDetachPolicyRouteRuleSetFromL3Event() {
    }

    public APIDetachPolicyRouteRuleSetFromL3Event(String apiId) {
        super(apiId);
    }

    public static APIDetachPolicyRouteRuleSetFromL3Event __example__() {
        APIDetachPolicyRouteRuleSetFromL3Event event = new APIDetachPolicyRouteRuleSetFromL3Event();

        return event;
    }
}
