/*
 * Query request for policy route tables on /policy-routes/tables, or /policy-routes/tables/{uuid}
 * for one. @AutoQuery pairs it with APIQueryPolicyRouteTableReply and PolicyRouteTableInventory.
 */
package org.fenlario.policyRoute;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.CollectionDSL;

@RestRequest(
		path = "/policy-routes/tables",
		optionalPaths = {"/policy-routes/tables/{uuid}"},
		responseClass = APIQueryPolicyRouteTableReply.class,
		method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryPolicyRouteTableReply.class, inventoryClass = PolicyRouteTableInventory.class)
public class APIQueryPolicyRouteTableMsg extends APIQueryMessage {

	// The sample holds one condition, uuid=<id>, where the id is drawn for PolicyRouteTableVO.
	public static List<String> __example__() {
		return CollectionDSL.list("uuid=" + uuid(PolicyRouteTableVO.class));
	}
}
