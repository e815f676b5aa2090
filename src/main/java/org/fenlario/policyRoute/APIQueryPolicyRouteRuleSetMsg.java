/*
 * Query request for policy route rule sets on /policy-routes/rulesets, or
 * /policy-routes/rulesets/{uuid} for one. @AutoQuery pairs it with APIQueryPolicyRouteRuleSetReply
 * and PolicyRouteRuleSetInventory.
 */
package org.fenlario.policyRoute;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.CollectionDSL;

@RestRequest(
		path = "/policy-routes/rulesets",
		optionalPaths = {"/policy-routes/rulesets/{uuid}"},
		responseClass = APIQueryPolicyRouteRuleSetReply.class,
		method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryPolicyRouteRuleSetReply.class, inventoryClass = PolicyRouteRuleSetInventory.class)
public class APIQueryPolicyRouteRuleSetMsg extends APIQueryMessage {

	// The sample holds one condition string, uuid=<id>, where the id is drawn for
	// PolicyRouteRuleSetVO.
	public static List<String> __example__(){
		return CollectionDSL.list("uuid=" + uuid(PolicyRouteRuleSetVO.class));
	}
}
