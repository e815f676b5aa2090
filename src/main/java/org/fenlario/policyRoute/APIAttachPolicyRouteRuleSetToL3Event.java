/*
 * Carries the reply to APIAttachPolicyRouteRuleSetToL3Msg and adds no fields to APIEvent, so
 * __example__ only has to return a bare instance.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIAttachPolicyRouteRuleSetToL3Event extends APIEvent {
    public APIAttachPolicyRouteRuleSetToL3Event() {
        super();
    }

    public APIAttachPolicyRouteRuleSetToL3Event(String apiId) {
        super(apiId);
    }

    /**
     * With no fields to fill, the sample reply is just a fresh event.
     */
    public static APIAttachPolicyRouteRuleSetToL3Event __example__() {
        APIAttachPolicyRouteRuleSetToL3Event evt = new APIAttachPolicyRouteRuleSetToL3Event();
        return evt;
    }
}
