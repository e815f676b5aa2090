/*
 * Request to add one route entry to a policy-route table: a destination CIDR, a next-hop IP and an
 * optional distance. Through PolicyRouteTableMessage, code that works on table messages can read
 * tableUuid; vRouterUuid is marked @APINoSee and only its accessors touch it here. Its audit
 * method resolves the created entry's uuid from an APICreatePolicyRouteTableRouteEntryEvent reply.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.tag.TagResourceType;

@TagResourceType(PolicyRouteTableRouteEntryVO.class)
@RestRequest(
        path = "/policy-routes/routes",
        responseClass = APICreatePolicyRouteTableRouteEntryEvent.class,
        method = HttpMethod.POST,
        parameterName = "params"
)
public class APICreatePolicyRouteTableRouteEntryMsg extends APICreateMessage implements APIAuditor, PolicyRouteTableMessage {
    @APIParam(
            resourceType = PolicyRouteTableVO.class,
            nonempty = true
    )
    private String tableUuid;
    @APIParam
    private String destinationCidr;
    @APIParam
    private String nextHopIp;
    /**
     * Optional, and when present limited to 1 through 100; as an Integer it stays null if omitted.
     */
    @APIParam(
            required = false,
            numberRange = {1, 100}
    )
    private Integer distance;
    @APINoSee
    private String vRouterUuid;

    /**
     * A successful reply must be an APICreatePolicyRouteTableRouteEntryEvent with inventory set,
     * since the cast and the read are unchecked; a failed reply yields an empty uuid.
     */
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APICreatePolicyRouteTableRouteEntryEvent)rsp).getInventory().getUuid():"",
                PolicyRouteTableRouteEntryVO.class);
    }

    /**
     * Implements the table getter that code working on any PolicyRouteTableMessage calls.
     */
    @Override
    public String getTableUuid() {
        return tableUuid;
    }

    public void setTableUuid(String tableUuid) {
        this.tableUuid = tableUuid;
    }

    public String getDestinationCidr() {
        return destinationCidr;
    }

    public void setDestinationCidr(String destinationCidr) {
        this.destinationCidr = destinationCidr;
    }

    public String getNextHopIp() {
        return nextHopIp;
    }

    public void setNextHopIp(String nextHopIp) {
        this.nextHopIp = nextHopIp;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getvRouterUuid() {
        return vRouterUuid;
    }

    public void setvRouterUuid(String vRouterUuid) {
        this.vRouterUuid = vRouterUuid;
    }

    public static APICreatePolicyRouteTableRouteEntryMsg __example__() {
        APICreatePolicyRouteTableRouteEntryMsg msg = new APICreatePolicyRouteTableRouteEntryMsg();
        msg.setDistance(1);
        msg.setNextHopIp("192.168.1.1");
        msg.setTableUuid(uuid());
        msg.setDestinationCidr("192.168.1.0/24");
        return msg;
    }
}
