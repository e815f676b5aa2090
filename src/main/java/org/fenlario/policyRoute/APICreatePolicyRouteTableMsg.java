/*
 * Request to create a policy-route table on a virtual router, with a table number and an optional
 * description of up to 255 characters. Its audit method maps a successful
 * APICreatePolicyRouteTableEvent to the table's uuid and a failed reply to an empty uuid.
 */
package org.fenlario.policyRoute;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.tag.TagResourceType;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;

@TagResourceType(PolicyRouteTableVO.class)
@RestRequest(
        path = "/policy-routes/tables",
        responseClass = APICreatePolicyRouteTableEvent.class,
        method = HttpMethod.POST,
        parameterName = "params"
)
public class APICreatePolicyRouteTableMsg extends APICreateMessage implements APIAuditor {
    @APIParam(
            resourceType = VirtualRouterVmVO.class,
            nonempty = true
    )
    private String vRouterUuid;
    /**
     * Accepts 1 through 179, and 179 has three digits, matching maxLength 3; being an Integer, the
     * field is null when the caller leaves it out.
     */
    @APIParam(
            maxLength = 3,
            numberRange = {1, 179}
    )
    private Integer number;
    @APIParam(
            maxLength = 255,
            required = false
    )
    private String description;

    /**
     * On success the reply is cast to APICreatePolicyRouteTableEvent and its inventory read with
     * no null check; msg is not read.
     */
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APICreatePolicyRouteTableEvent)rsp).getInventory().getUuid():"",
                PolicyRouteTableVO.class);
    }

    public String getvRouterUuid() {
        return vRouterUuid;
    }

    public void setvRouterUuid(String vRouterUuid) {
        this.vRouterUuid = vRouterUuid;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sample request for table number 1 on a router whose id comes from uuid().
     */
    public static APICreatePolicyRouteTableMsg __example__() {
        APICreatePolicyRouteTableMsg msg = new APICreatePolicyRouteTableMsg();
        msg.setNumber(1);
        msg.setvRouterUuid(uuid());
        msg.setDescription("description");
        return msg;
    }
}
