/*
 * Builds a synchronous GET on /policy-routes/rulesets/virtualrouter/{vmInstanceUuid} that asks for
 * the policy route rule sets of one virtual router VM. It is answered by
 * APIGetPolicyRouteRuleSetFromVirtualRouterReply.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;

@RestRequest(
        path = "/policy-routes/rulesets/virtualrouter/{vmInstanceUuid}",
        responseClass = APIGetPolicyRouteRuleSetFromVirtualRouterReply.class,
        method = HttpMethod.GET
)
public class APIGetPolicyRouteRuleSetFromVirtualRouterMsg extends APISyncCallMessage {
    /**
     * Bound to VirtualRouterVmVO, but unlike the uuid fields of the delete and detach messages, it
     * is not marked nonempty.
     */
    @APIParam(resourceType = VirtualRouterVmVO.class)
    private String vmInstanceUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }

    public static APIGetPolicyRouteRuleSetFromVirtualRouterMsg __example__() {
        APIGetPolicyRouteRuleSetFromVirtualRouterMsg msg = new APIGetPolicyRouteRuleSetFromVirtualRouterMsg();
        // Writes the field directly rather than through setVmInstanceUuid; both store the same
        // value.
        msg.vmInstanceUuid = uuid();
        return msg;
    }
}
