/*
 * Builds a DELETE request on /policy-routes/ruleSets/{uuid} for one policy route rule set,
 * answered by APIDeletePolicyRouteRuleSetEvent. The uuid field fills the path variable,
 * vRouterUuid is a separate @APINoSee field outside the path, and __example__ builds a sample
 * request.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/policy-routes/ruleSets/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeletePolicyRouteRuleSetEvent.class
)
public class APIDeletePolicyRouteRuleSetMsg extends APIDeleteMessage {
    /**
     * Marked nonempty, bound to PolicyRouteRuleSetVO, and with successIfResourceNotExisting set to
     * true.
     */
    @APIParam(resourceType = PolicyRouteRuleSetVO.class, successIfResourceNotExisting = true, nonempty = true)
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
     * Sets only uuid, from the inherited uuid() helper, so vRouterUuid stays null.
     */
    public static APIDeletePolicyRouteRuleSetMsg __example__() {
        APIDeletePolicyRouteRuleSetMsg msg = new APIDeletePolicyRouteRuleSetMsg();
        msg.setUuid(uuid());
        return msg;
    }
}
