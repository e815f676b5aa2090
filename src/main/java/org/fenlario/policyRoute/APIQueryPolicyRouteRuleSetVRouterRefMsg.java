/*
 * Query request over links between policy route rule sets and virtual routers, served on
 * /policy-routes/rulesets/vrouters/refs. @AutoQuery pairs it with
 * APIQueryPolicyRouteRuleSetVRouterRefReply and PolicyRouteRuleSetVRouterRefInventory.
 */
package org.fenlario.policyRoute;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.utils.CollectionDSL;

@RestRequest(
        path = "/policy-routes/rulesets/vrouters/refs",
        responseClass = APIQueryPolicyRouteRuleSetVRouterRefReply.class,
        method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryPolicyRouteRuleSetVRouterRefReply.class, inventoryClass = PolicyRouteRuleSetVRouterRefInventory.class)
public class APIQueryPolicyRouteRuleSetVRouterRefMsg extends APIQueryMessage {
    /**
     * The sample filters on vRouterUuid, spelled with a lower-case v, with an id drawn for
     * VirtualRouterVmVO.
     */
    public static List<String> __example__() {
        return CollectionDSL.list("vRouterUuid=" + uuid(VirtualRouterVmVO.class));
    }
}
