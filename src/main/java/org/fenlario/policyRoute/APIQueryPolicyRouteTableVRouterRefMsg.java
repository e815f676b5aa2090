/*
 * Declares the query request for links between policy route tables and virtual routers. It is
 * exposed as a GET on the refs path, has no uuid path variant, and names its reply and inventory
 * types.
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
        path = "/policy-routes/tables/vrouters/refs",
        responseClass = APIQueryPolicyRouteTableVRouterRefReply.class,
        method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryPolicyRouteTableVRouterRefReply.class, inventoryClass = PolicyRouteTableVRouterRefInventory.class)
public class APIQueryPolicyRouteTableVRouterRefMsg extends APIQueryMessage {
    /**
     * Sample condition filters by vRouterUuid, with the uuid keyed on the virtual router VM type.
     */
    public static List<String> __example__(){
        return CollectionDSL.list(
                "vRouterUuid="+uuid(VirtualRouterVmVO.class)
        );
    }
}
