/*
 * Reply to deleting a policy-route rule; it adds no fields to APIEvent, so __example__ just
 * returns a new instance.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeletePolicyRouteRuleEvent extends APIEvent {
    public APIDeletePolicyRouteRuleEvent() {
        super();
    }

    public APIDeletePolicyRouteRuleEvent(String apiId) {
        super(apiId);
    }

    public static APIDeletePolicyRouteRuleEvent __example__() {
        APIDeletePolicyRouteRuleEvent event = new APIDeletePolicyRouteRuleEvent();
        return event;
    }
}
