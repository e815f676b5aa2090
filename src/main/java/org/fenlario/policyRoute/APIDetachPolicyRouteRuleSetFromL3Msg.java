/*
 * Builds a DELETE request that detaches a policy route rule set from an L3 network. Both ids come
 * from the path /policy-routes/rulesets/{ruleSetUuid}/l3networks/{l3Uuid}, and the answer is
 * APIDetachPolicyRouteRuleSetFromL3Event. Unlike the delete messages, it extends APIMessage
 * directly and implements PolicyRouteRuleSetMessage; vRouterUuid is an extra @APINoSee field.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.network.l3.L3NetworkEO;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/policy-routes/rulesets/{ruleSetUuid}/l3networks/{l3Uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDetachPolicyRouteRuleSetFromL3Event.class
)
public class APIDetachPolicyRouteRuleSetFromL3Msg extends APIMessage implements PolicyRouteRuleSetMessage {
    /**
     * Marked nonempty and bound to L3NetworkEO, and fills {l3Uuid}; unlike the delete messages,
     * successIfResourceNotExisting is not set.
     */
    @APIParam(resourceType = L3NetworkEO.class, nonempty = true)
    private String l3Uuid;
    /**
     * Marked nonempty and bound to PolicyRouteRuleSetVO, and fills the {ruleSetUuid} path
     * variable.
     */
    @APIParam(resourceType = PolicyRouteRuleSetVO.class, nonempty = true)
    private String ruleSetUuid;
    @APINoSee
    private String vRouterUuid;

    public String getL3Uuid() {
        return l3Uuid;
    }

    public void setL3Uuid(String l3Uuid) {
        this.l3Uuid = l3Uuid;
    }

    public String getRuleSetUuid() {
        return ruleSetUuid;
    }

    public void setRuleSetUuid(String ruleSetUuid) {
        this.ruleSetUuid = ruleSetUuid;
    }

    public String getvRouterUuid() {
        return vRouterUuid;
    }

    public void setvRouterUuid(String vRouterUuid) {
        this.vRouterUuid = vRouterUuid;
    }

    /**
     * Each path id gets its own uuid() call; vRouterUuid stays null.
     */
    public static APIDetachPolicyRouteRuleSetFromL3Msg __example__() {
        APIDetachPolicyRouteRuleSetFromL3Msg msg = new APIDetachPolicyRouteRuleSetFromL3Msg();
        msg.setL3Uuid(uuid());
        msg.setRuleSetUuid(uuid());
        return msg;
    }
}
