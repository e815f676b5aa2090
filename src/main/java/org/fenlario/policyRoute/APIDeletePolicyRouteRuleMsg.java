/*
 * Request that deletes one policy-route rule named by uuid through DELETE. The uuid is checked
 * against PolicyRouteRuleVO and marked successIfResourceNotExisting; vRouterUuid is marked
 * @APINoSee and only its accessors touch it here.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

/**
 * The {uuid} placeholder matches the uuid field, and unlike the POST requests no parameterName is
 * given.
 */
@RestRequest(
        path = "/policy-routes/rules/{uuid}",
        responseClass = APIDeletePolicyRouteRuleEvent.class,
        method = HttpMethod.DELETE
)
public class APIDeletePolicyRouteRuleMsg extends APIDeleteMessage {
    @APIParam(
            resourceType = PolicyRouteRuleVO.class,
            successIfResourceNotExisting = true,
            nonempty = true
    )
    private String uuid;
    @APINoSee
    private String vRouterUuid;

    public String getvRouterUuid() {
        return vRouterUuid;
    }

    public void setvRouterUuid(String vRouterUuid) {
        this.vRouterUuid = vRouterUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sample delete for a rule id from uuid(); vRouterUuid stays null.
     */
    public static APIDeletePolicyRouteRuleMsg __example__() {
        APIDeletePolicyRouteRuleMsg msg = new APIDeletePolicyRouteRuleMsg();
        msg.setUuid(uuid());
        return msg;
    }
}
