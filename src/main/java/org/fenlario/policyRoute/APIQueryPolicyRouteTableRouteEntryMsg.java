/*
 * Declares the query request for policy route table route entries. The annotations bind it to a
 * GET on the routes path, optionally with a uuid in the path, and name the reply and inventory
 * types the query uses.
 */
package org.fenlario.policyRoute;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.CollectionDSL;

@RestRequest(
        path = "/policy-routes/routes",
        optionalPaths = {
                "/policy-routes/routes/{uuid}"
        },
        responseClass = APIQueryPolicyRouteTableRouteEntryReply.class,
        method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryPolicyRouteTableRouteEntryReply.class, inventoryClass = PolicyRouteTableRouteEntryInventory.class)
public class APIQueryPolicyRouteTableRouteEntryMsg extends APIQueryMessage {
    // Sample query conditions: a single uuid equality, with the uuid keyed on the route entry VO
    // type.
    public static List<String> __example__(){
        return CollectionDSL.list(
                "uuid="+uuid(PolicyRouteTableRouteEntryVO.class)
        );
    }
}
