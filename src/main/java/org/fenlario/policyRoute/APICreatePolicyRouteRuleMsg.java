/*
 * Request to create one policy-route rule inside a rule set, pointing it at a policy-route table
 * and optionally matching on source and destination IP, port and protocol, all held as plain
 * strings. After the request runs, audit turns the APICreatePolicyRouteRuleEvent reply into the
 * new rule's uuid. Through PolicyRouteRuleSetMessage, code that handles rule-set messages can read
 * ruleSetUuid; vRouterUuid is marked @APINoSee and only its accessors touch it here.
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

@TagResourceType(PolicyRouteRuleVO.class)
@RestRequest(
        path = "/policy-routes/rules",
        responseClass = APICreatePolicyRouteRuleEvent.class,
        method = HttpMethod.POST,
        parameterName = "params"
)
public class APICreatePolicyRouteRuleMsg extends APICreateMessage implements APIAuditor, PolicyRouteRuleSetMessage {
    @APINoSee
    private String vRouterUuid;

    @APIParam(
            resourceType = PolicyRouteRuleSetVO.class,
            nonempty = true
    )
    private String ruleSetUuid;
    @APIParam(
            resourceType = PolicyRouteTableVO.class,
            nonempty = true
    )
    private String tableUuid;
    /**
     * The upper bound 2999 has four digits, which matches maxLength 4; as a primitive int the
     * field is 0 when never set.
     */
    @APIParam(
            maxLength = 4,
            numberRange = {1001, 2999}
    )
    private int ruleNumber;
    @APIParam(
           required = false
    )
    private String destIp;
    @APIParam(
            required = false
    )
    private String sourceIp;
    @APIParam(
            required = false
    )
    private String destPort;
    @APIParam(
            required = false
    )
    private String sourcePort;
    /**
     * Held as text here while the inventory types use the PolicyRouteRuleProtocol enum, so the
     * request says "tcp" where the reply holds PolicyRouteRuleProtocol.tcp.
     */
    @APIParam(
           required = false
    )
    private String protocol;
    /**
     * Starts as "enable" on every new message, so a request that never calls setState carries that
     * value.
     */
    @APINoSee
    private String state = "enable";

    /**
     * On success the reply is cast to APICreatePolicyRouteRuleEvent and its inventory read with no
     * type or null check, so it must be that event with inventory set; a failed reply gives an
     * empty uuid with the PolicyRouteRuleVO class. The msg argument is not read.
     */
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APICreatePolicyRouteRuleEvent)rsp).getInventory().getUuid():"",
                PolicyRouteRuleVO.class);
    }

    public String getvRouterUuid() {
        return vRouterUuid;
    }

    public void setvRouterUuid(String vRouterUuid) {
        this.vRouterUuid = vRouterUuid;
    }

    @Override
    public String getRuleSetUuid() {
        return ruleSetUuid;
    }

    public void setRuleSetUuid(String ruleSetUuid) {
        this.ruleSetUuid = ruleSetUuid;
    }

    public String getTableUuid() {
        return tableUuid;
    }

    public void setTableUuid(String tableUuid) {
        this.tableUuid = tableUuid;
    }

    public int getRuleNumber() {
        return ruleNumber;
    }

    public void setRuleNumber(int ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    public String getDestIp() {
        return destIp;
    }

    public void setDestIp(String destIp) {
        this.destIp = destIp;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public String getDestPort() {
        return destPort;
    }

    public void setDestPort(String destPort) {
        this.destPort = destPort;
    }

    public String getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(String sourcePort) {
        this.sourcePort = sourcePort;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static APICreatePolicyRouteRuleMsg __example__() {
        APICreatePolicyRouteRuleMsg msg = new APICreatePolicyRouteRuleMsg();
        msg.setDestIp("192.168.1.0/24");
        msg.setProtocol("tcp");
        msg.setRuleNumber(1);
        msg.setRuleSetUuid(uuid());
        msg.setSourceIp("192.168.2.0/24");
        msg.setDestPort("22");
        msg.setSourcePort("33");
        msg.setTableUuid(uuid());
        return msg;
    }
}
