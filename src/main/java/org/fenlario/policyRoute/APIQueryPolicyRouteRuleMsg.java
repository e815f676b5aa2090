/*
 * Query request for policy route rules, served on /policy-routes/rules or, for one rule,
 * /policy-routes/rules/{uuid}. @AutoQuery pairs it with APIQueryPolicyRouteRuleReply and
 * PolicyRouteRuleInventory, and the class adds no fields.
 */
package org.fenlario.policyRoute;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.CollectionDSL;

@RestRequest(
		path = "/policy-routes/rules",
		optionalPaths = {"/policy-routes/rules/{uuid}"},
		responseClass = APIQueryPolicyRouteRuleReply.class,
		method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryPolicyRouteRuleReply.class, inventoryClass = PolicyRouteRuleInventory.class)
public class APIQueryPolicyRouteRuleMsg extends APIQueryMessage {

	// The sample is a list with one condition string, uuid=<id>, where the id is drawn for
	// PolicyRouteRuleVO.
	public static List<String> __example__() {
		return CollectionDSL.list("uuid=" + uuid(PolicyRouteRuleVO.class));
	}
}
