/*
 * Request to create a policy-route rule set on a virtual router with a name, an optional
 * description and an optional type. Its audit method turns an APICreatePolicyRouteRuleSetEvent
 * reply into the new set's uuid, or an empty uuid when the reply failed. Unlike in the rule
 * request, vRouterUuid here is a visible parameter checked against VirtualRouterVmVO.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.tag.TagResourceType;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;

@TagResourceType(PolicyRouteRuleSetVO.class)
@RestRequest(
        path = "/policy-routes/rulesets",
        responseClass = APICreatePolicyRouteRuleSetEvent.class,
        method = HttpMethod.POST,
        parameterName = "params"
)
public class APICreatePolicyRouteRuleSetMsg extends APICreateMessage implements APIAuditor {
    @APIParam(
            maxLength = 255
    )
    private String name;
    @APIParam(
            required = false
    )
    private String description;
    @APIParam(
            resourceType = VirtualRouterVmVO.class,
            nonempty = true
    )
    private String vRouterUuid;
    /**
     * Optional, and when given it must be "User" or "EgressWhereComeFrom"; the sample leaves it
     * null.
     */
    @APIParam(
            required = false,
            validValues = {"User", "EgressWhereComeFrom"}
    )
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getvRouterUuid() {
        return vRouterUuid;
    }

    public void setvRouterUuid(String vRouterUuid) {
        this.vRouterUuid = vRouterUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Casts the reply without a type or null check, so a successful reply must be an
     * APICreatePolicyRouteRuleSetEvent whose inventory is set; msg is not read.
     */
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APICreatePolicyRouteRuleSetEvent)rsp).getInventory().getUuid():"",
                PolicyRouteRuleSetVO.class);
    }

    /**
     * Sample set named "ruleSet" on a router whose id comes from uuid(), with type left unset.
     */
    public static APICreatePolicyRouteRuleSetMsg __example__() {
        APICreatePolicyRouteRuleSetMsg msg = new APICreatePolicyRouteRuleSetMsg();
        msg.setvRouterUuid(uuid());
        msg.setName("ruleSet");
        msg.setDescription("description");
        return msg;
    }
}
