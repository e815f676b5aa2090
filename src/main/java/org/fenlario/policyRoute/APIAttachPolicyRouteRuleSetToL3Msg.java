/*
 * Request that attaches a policy-route rule set to an L3 network over POST, naming both by uuid,
 * and answered by APIAttachPolicyRouteRuleSetToL3Event. A third field, vRouterUuid, is marked
 * @APINoSee, is absent from the sample, and is touched only by its getter and setter here.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.network.l3.L3NetworkEO;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

/**
 * The {ruleSetUuid} and {l3Uuid} placeholders in the path carry the same names as the two uuid
 * fields below.
 */
@RestRequest(
        path = "/policy-routes/rulesets/{ruleSetUuid}/l3networks/{l3Uuid}",
        method = HttpMethod.POST,
        responseClass = APIAttachPolicyRouteRuleSetToL3Event.class,
        parameterName = "params"
)
public class APIAttachPolicyRouteRuleSetToL3Msg extends APIMessage implements PolicyRouteRuleSetMessage {
    @APIParam(
            resourceType = L3NetworkEO.class,
            nonempty = true
    )
    private String l3Uuid;
    @APIParam(
            resourceType = PolicyRouteRuleSetVO.class,
            nonempty = true
    )
    private String ruleSetUuid;
    @APINoSee
    private String vRouterUuid;

    public String getL3Uuid() {
        return l3Uuid;
    }

    public void setL3Uuid(String l3Uuid) {
        this.l3Uuid = l3Uuid;
    }

    /**
     * Overrides the rule-set getter declared by a supertype, so code that handles any
     * PolicyRouteRuleSetMessage can read the rule set uuid from this request.
     */
    @Override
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
     * Only the two path fields are filled, each from uuid(); vRouterUuid stays null.
     */
    public static APIAttachPolicyRouteRuleSetToL3Msg __example__() {
        APIAttachPolicyRouteRuleSetToL3Msg msg = new APIAttachPolicyRouteRuleSetToL3Msg();
        msg.setL3Uuid(uuid());
        msg.setRuleSetUuid(uuid());
        return msg;
    }
}
