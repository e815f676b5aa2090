/*
 * Builds a DELETE request on /policy-routes/tables/{uuid} for one policy route table, answered by
 * APIDeletePolicyRouteTableEvent. Only uuid appears in the path; vRouterUuid is a separate field
 * marked @APINoSee.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/policy-routes/tables/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeletePolicyRouteTableEvent.class
)
public class APIDeletePolicyRouteTableMsg extends APIDeleteMessage {
    /**
     * Marked nonempty, bound to PolicyRouteTableVO, and with successIfResourceNotExisting set to
     * true.
     */
    @APIParam(resourceType = PolicyRouteTableVO.class, successIfResourceNotExisting = true, nonempty = true)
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
     * Fills only uuid through the inherited uuid() helper, leaving vRouterUuid null.
     */
    public static APIDeletePolicyRouteTableMsg __example__() {
        APIDeletePolicyRouteTableMsg msg = new APIDeletePolicyRouteTableMsg();
        msg.setUuid(uuid());
        return msg;
    }
}
