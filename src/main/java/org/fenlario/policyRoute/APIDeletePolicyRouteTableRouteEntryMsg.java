/*
 * Builds a DELETE request on /policy-routes/routes/{uuid} that removes one route entry of a policy
 * route table, answered by APIDeletePolicyRouteTableRouteEntryEvent. The uuid field supplies the
 * path variable; vRouterUuid is a second, @APINoSee field outside the path.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/policy-routes/routes/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeletePolicyRouteTableRouteEntryEvent.class
)
public class APIDeletePolicyRouteTableRouteEntryMsg extends APIDeleteMessage {
    /**
     * Marked nonempty and bound to PolicyRouteTableRouteEntryVO, with successIfResourceNotExisting
     * set to true.
     */
    @APIParam(resourceType = PolicyRouteTableRouteEntryVO.class, successIfResourceNotExisting = true, nonempty = true)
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
     * The sample carries only a generated uuid; vRouterUuid stays null.
     */
    public static APIDeletePolicyRouteTableRouteEntryMsg __example__() {
        APIDeletePolicyRouteTableRouteEntryMsg msg = new APIDeletePolicyRouteTableRouteEntryMsg();
        msg.setUuid(uuid());
        return msg;
    }
}
