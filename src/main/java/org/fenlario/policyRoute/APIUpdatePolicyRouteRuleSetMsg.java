/*
 * Request to change the name or description of an existing policy route rule set. It is sent as a
 * PUT action on the rule set's uuid path and answered by APIUpdatePolicyRouteRuleSetEvent. Through
 * PolicyRouteRuleSetMessage, it exposes the target uuid as getRuleSetUuid.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/policy-routes/ruleSets/{uuid}/actions",
        method = HttpMethod.PUT,
        responseClass = APIUpdatePolicyRouteRuleSetEvent.class,
        isAction = true
)
public class APIUpdatePolicyRouteRuleSetMsg extends APIMessage implements PolicyRouteRuleSetMessage {
    /**
     * Points at a PolicyRouteRuleSetVO resource and must not be empty.
     */
    @APIParam(resourceType = PolicyRouteRuleSetVO.class, nonempty = true)
    private String uuid;
    /**
     * Optional; when supplied, it is limited to 16 characters.
     */
    @APIParam(required = false, maxLength = 16)
    private String name;
    @APIParam(required = false)
    private String description;
    /**
     * Hidden from API callers by APINoSee; code handling the message can set it through
     * setvRouterUuid.
     */
    @APINoSee
    private String vRouterUuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public static APIUpdatePolicyRouteRuleSetMsg __example__() {
        APIUpdatePolicyRouteRuleSetMsg msg = new APIUpdatePolicyRouteRuleSetMsg();

        msg.setUuid(uuid());
        msg.setName("name");
        msg.setDescription("desc");

        return msg;
    }

    /**
     * Returns the same value as getUuid, so code working with PolicyRouteRuleSetMessage can find
     * the target rule set.
     */
    @Override
    public String getRuleSetUuid() {
        return uuid;
    }
}
