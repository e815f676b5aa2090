/*
 * Response for a policy route table deletion, with no fields beyond APIEvent; the apiId
 * constructor forwards to the parent and __example__ returns a bare event.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeletePolicyRouteTableEvent extends APIEvent {
    public APIDeletePolicyRouteTableEvent() {
    }

    public APIDeletePolicyRouteTableEvent(String apiId) {
        super(apiId);
    }

    public static APIDeletePolicyRouteTableEvent __example__() {
        APIDeletePolicyRouteTableEvent event = new APIDeletePolicyRouteTableEvent();
        return event;
    }
}
