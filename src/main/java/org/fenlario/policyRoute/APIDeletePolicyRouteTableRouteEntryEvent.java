/*
 * Response for deleting a policy route table route entry, with no fields beyond APIEvent; the
 * apiId constructor forwards to the parent and __example__ returns a bare event.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeletePolicyRouteTableRouteEntryEvent extends APIEvent {
    public APIDeletePolicyRouteTableRouteEntryEvent() {
    }

    public APIDeletePolicyRouteTableRouteEntryEvent(String apiId) {
        super(apiId);
    }

    public static APIDeletePolicyRouteTableRouteEntryEvent __example__() {
        APIDeletePolicyRouteTableRouteEntryEvent event = new APIDeletePolicyRouteTableRouteEntryEvent();

        return event;
    }
}
