/*
 * Query request over links between policy route rule sets and L3 networks, served only on
 * /policy-routes/rulesets/l3networks/refs with no per-id path. @AutoQuery pairs it with
 * APIQueryPolicyRouteRuleSetL3RefReply and PolicyRouteRuleSetL3RefInventory.
 */
package org.fenlario.policyRoute;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.CollectionDSL;

@RestRequest(
        path = "/policy-routes/rulesets/l3networks/refs",
        responseClass = APIQueryPolicyRouteRuleSetL3RefReply.class,
        method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryPolicyRouteRuleSetL3RefReply.class, inventoryClass = PolicyRouteRuleSetL3RefInventory.class)
public class APIQueryPolicyRouteRuleSetL3RefMsg extends APIQueryMessage {
    /**
     * The sample filters on l3NetworkUuid, with an id drawn for L3NetworkVO.
     */
    public static List<String> __example__() {
        return CollectionDSL.list("l3NetworkUuid=" + uuid(L3NetworkVO.class));
    }
}
