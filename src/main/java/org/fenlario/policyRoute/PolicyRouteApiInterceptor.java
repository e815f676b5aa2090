/*
 * Checks policy-route API messages before dispatch, rejecting bad input with
 * ApiMessageInterceptionException and filling in routing data on the message. intercept picks a
 * validate overload by message type. Most overloads ask a config proxy which virtual routers a
 * rule set or table is bound to, throw if there are none, and store the first one on the message
 * through setvRouterUuid. Creates for rule sets and tables are moved to the HA master router when
 * HA is enabled. Rule sets and tables of type EgressWhereComeFrom are protected from user changes.
 * After validation, setServiceId targets rule-set and table messages at the policyRoute service.
 */
package org.fenlario.policyRoute;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.vpc.VpcRouterVmVO;
import org.fenlario.network.service.virtualrouter.APIUpdateVirtualRouterMsg;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.NetworkUtils;
import org.fenlario.vpc.ha.VpcHaGroupOperator;

/**
 * Implementing GlobalApiMessageInterceptor lets this class also see APIUpdateVirtualRouterMsg, the
 * one class listed in getMessageClassToIntercept. That message is not a policy-route message.
 */
public class PolicyRouteApiInterceptor implements ApiMessageInterceptor, GlobalApiMessageInterceptor {
    private final static CLogger logger = Utils.getLogger(PolicyRouteApiInterceptor.class);

    private static String SPLIT = "-";

    @Autowired
    private CloudBus bus;

    @Autowired
    private PolicyRouteTableConfigProxy tcp;

    @Autowired
    private DatabaseFacade dbf;

    @Autowired
    private PolicyRouteRuleSetConfigProxy rcp;
    @Autowired
    private PolicyRouteManager policyRouteManager;

    /**
     * Rule-set messages are routed by their rule-set uuid and table messages by their table uuid.
     * Any other message, such as APIUpdateVirtualRouterMsg, keeps whatever target it already had.
     */
    private void setServiceId(APIMessage msg) {
        if (msg instanceof PolicyRouteRuleSetMessage) {
            PolicyRouteRuleSetMessage imsg = (PolicyRouteRuleSetMessage) msg;
            bus.makeTargetServiceIdByResourceUuid(msg, PolicyRouteConstants.SERVICE_ID, imsg.getRuleSetUuid());
        } else if (msg instanceof PolicyRouteTableMessage) {
            PolicyRouteTableMessage imsg = (PolicyRouteTableMessage) msg;
            bus.makeTargetServiceIdByResourceUuid(msg, PolicyRouteConstants.SERVICE_ID, imsg.getTableUuid());
        }
    }

    /**
     * Runs validation before setting the service id. A thrown exception therefore stops the
     * message before it is targeted. A validator may also rewrite vRouterUuid before the message
     * moves on. Messages that match no branch only get setServiceId.
     */
    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APICreatePolicyRouteRuleSetMsg) {
            validate((APICreatePolicyRouteRuleSetMsg) msg);
        } else if (msg instanceof APIUpdatePolicyRouteRuleSetMsg) {
            validate((APIUpdatePolicyRouteRuleSetMsg) msg);
        } else if (msg instanceof APIDeletePolicyRouteRuleSetMsg) {
            validate((APIDeletePolicyRouteRuleSetMsg) msg);
        } else if (msg instanceof APICreatePolicyRouteRuleMsg) {
            validate((APICreatePolicyRouteRuleMsg) msg);
        } else if (msg instanceof APICreatePolicyRouteTableRouteEntryMsg) {
            validate((APICreatePolicyRouteTableRouteEntryMsg) msg);
        } else if (msg instanceof APICreatePolicyRouteTableMsg) {
            validate((APICreatePolicyRouteTableMsg) msg);
        } else if (msg instanceof APIDeletePolicyRouteTableMsg) {
            validate((APIDeletePolicyRouteTableMsg) msg);
        } else if (msg instanceof APIAttachPolicyRouteRuleSetToL3Msg) {
            validate((APIAttachPolicyRouteRuleSetToL3Msg) msg);
        } else if (msg instanceof APIDetachPolicyRouteRuleSetFromL3Msg) {
            validate((APIDetachPolicyRouteRuleSetFromL3Msg) msg);
        } else if (msg instanceof APIDeletePolicyRouteRuleMsg) {
            validate((APIDeletePolicyRouteRuleMsg) msg);
        } else if (msg instanceof APIDeletePolicyRouteTableRouteEntryMsg) {
            validate((APIDeletePolicyRouteTableRouteEntryMsg) msg);
        } else if (msg instanceof APIUpdateVirtualRouterMsg) {
            validate((APIUpdateVirtualRouterMsg) msg);
        }

        setServiceId(msg);
        return msg;
    }

    /**
     * Refuses any virtual-router update while getDefaultRuleSet finds a rule set for the router
     * VM; any non-null result blocks the update.
     */
    private void validate(APIUpdateVirtualRouterMsg msg) {
        PolicyRouteRuleSetInventory defaultRuleSet = policyRouteManager.getDefaultRuleSet(msg.getVmInstanceUuid());
        if (defaultRuleSet != null) {
            throw new ApiMessageInterceptionException(Platform.argerr("default route network can not be changed when system policy route is enabled"));
        }
    }

    /**
     * Only resolves and stores the owning router; there is no check that the rule set is attached
     * to the given L3.
     */
    private void validate(APIDetachPolicyRouteRuleSetFromL3Msg msg) {
        List<String> vRouterUuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), msg.getRuleSetUuid());
        if (CollectionUtils.isEmpty(vRouterUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related virtual router"));
        }
        msg.setvRouterUuid(vRouterUuids.get(0));
    }

    /**
     * After storing the router, gathers the routers of every rule set already attached to the
     * target L3. The attach is rejected if the same router is among them. Example: L3 holds set A
     * on router R1. Attaching set B of R1 fails, while a set of router R2 passes.
     */
    private void validate(APIAttachPolicyRouteRuleSetToL3Msg msg) {
        List<String> vRouterUuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), msg.getRuleSetUuid());
        if (CollectionUtils.isEmpty(vRouterUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related virtual router"));
        }
        msg.setvRouterUuid(vRouterUuids.get(0));

        List<String> ruleSetUuids = Q.New(PolicyRouteRuleSetL3RefVO.class).select(PolicyRouteRuleSetL3RefVO_.ruleSetUuid)
                .eq(PolicyRouteRuleSetL3RefVO_.l3NetworkUuid, msg.getL3Uuid()).listValues();
        if (CollectionUtils.isEmpty(ruleSetUuids)) {
            return;
        }

        Set<String> relatedUuids = new HashSet<>();
        for (String uuid : ruleSetUuids) {
            List<String> uuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), uuid);
            relatedUuids.addAll(uuids);
        }

        if (relatedUuids.contains(msg.getvRouterUuid())) {
            throw new ApiMessageInterceptionException(Platform.argerr("l3[%s] already attached a policy route ruleSet", msg.getL3Uuid()));
        }

    }
    /**
     * Throws instead of returning null, so callers can compare the result without a null check.
     */
    private String getHaMasterVRouterUuid(String vRouterUuid) {
        String masterUuid = VpcHaGroupOperator.getMasterUuidByVirtualRouterUuid(vRouterUuid);
        if (masterUuid == null) {
            throw new ApiMessageInterceptionException(Platform.argerr(
                    "there is no master router of router [uuid:%s]", vRouterUuid));
        }
        return masterUuid;
    }

    /**
     * A name change must not collide with any rule-set name already on the resolved router. If the
     * name is null, the duplicate check is skipped.
     */
    private void validate(APIUpdatePolicyRouteRuleSetMsg msg) {
        List<String> vRouterUuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), msg.getUuid());
        if (CollectionUtils.isEmpty(vRouterUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related virtual router"));
        }
        msg.setvRouterUuid(vRouterUuids.get(0));

        if (msg.getName() != null) {
            List<String> ruleSets = rcp.getServiceUuidsByRouterUuid(msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName());

            if (CollectionUtils.isEmpty(ruleSets)) {
                return;
            }

            List<String> names = Q.New(PolicyRouteRuleSetVO.class).select(PolicyRouteRuleSetVO_.name)
                    .in(ResourceVO_.uuid, ruleSets)
                    .listValues();

            if (names.contains(msg.getName())) {
                throw new ApiMessageInterceptionException(Platform.argerr(
                        "VRouter[%s] already has a ruleSet named %s", msg.getvRouterUuid(), msg.getName()
                ));
            }
        }

        // System rule sets of type EgressWhereComeFrom cannot be updated.
        PolicyRouteRuleSetVO ruleSetVO = dbf.findByUuid(msg.getUuid(), PolicyRouteRuleSetVO.class);
        if (ruleSetVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not update system policy route set"));
        }
    }

    /**
     * A missing type defaults to User before any other check.
     */
    private void validate(APICreatePolicyRouteRuleSetMsg msg) {
        if (msg.getType() == null) {
            msg.setType(PolicyRouteType.User.toString());
        }
        VpcRouterVmVO vo = Q.New(VpcRouterVmVO.class).eq(ResourceVO_.uuid, msg.getvRouterUuid()).find();

        // In an HA pair the rule set is created on the master. The duplicate-name check below then
        // runs against the master's rule sets, not against the router the caller named.
        if (vo.isHaEnabled()) {
            String masterUuid = getHaMasterVRouterUuid(msg.getvRouterUuid());
            if (!masterUuid.equals(msg.getvRouterUuid())) {
                msg.setvRouterUuid(masterUuid);
            }
        }

        // If the router has no rule sets yet, any name is accepted.
        List<String> ruleSets = rcp.getServiceUuidsByRouterUuid(msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName());

        if (CollectionUtils.isEmpty(ruleSets)) {
            return;
        }

        List<String> names = Q.New(PolicyRouteRuleSetVO.class).select(PolicyRouteRuleSetVO_.name)
                .in(ResourceVO_.uuid, ruleSets)
                .listValues();

        if (names.contains(msg.getName())) {
            throw new ApiMessageInterceptionException(Platform.argerr(
                    "VRouter[%s] already has a ruleSet named %s", msg.getvRouterUuid(), msg.getName()
            ));
        }

    }

    /**
     * The destination must be CIDR notation and the next hop a plain IPv4 address. The table must
     * be bound to a router, and system tables reject new entries.
     */
    private void validate(APICreatePolicyRouteTableRouteEntryMsg msg) {
        if (!NetworkUtils.isCidr(msg.getDestinationCidr())) {
            throw new ApiMessageInterceptionException(Platform.argerr("DestinationCidr must be in cidr format but found [%s]", msg.getDestinationCidr()));
        }
        if (!NetworkUtils.isIpv4Address(msg.getNextHopIp())) {
            throw new ApiMessageInterceptionException(Platform.argerr("NextHopIp must be in ipv4 format but found [%s]", msg.getNextHopIp()));
        }

        List<String> vrUuids = tcp.getVrUuidsByNetworkService(PolicyRouteTableVO.class.getSimpleName(), msg.getTableUuid());
        if (CollectionUtils.isEmpty(vrUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related vRouter"));
        }
        msg.setvRouterUuid(vrUuids.get(0));

        PolicyRouteTableVO tableVO = dbf.findByUuid(msg.getTableUuid(), PolicyRouteTableVO.class);
        if (tableVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not update system policy route table"));
        }
    }

    private boolean validateRuleIp(String ip) {
        if (NetworkUtils.isIpv4Address(ip) || NetworkUtils.isCidr(ip)) {
            return true;
        } else {
            String[] ips = ip.split(SPLIT);
            try {
                if (ips.length != 2) {
                    return false;
                }
                NetworkUtils.validateIpRange(ips[0], ips[1]);
            } catch (IllegalArgumentException e) {
                return false;
            }
            return true;
        }
    }

    private void validateIp(String ip) {
        if (!validateRuleIp(ip)) {
            throw new ApiMessageInterceptionException(Platform.argerr("operation failure, ip format only supports ipv4/iprange/cidr, but find %s", ip));
        }
    }

    /**
     * The input is lowercased before valueOf. "TCP" is therefore looked up as "tcp", and only
     * lowercase enum constant names can match.
     */
    private void validateProtocol(String protocol) {
        try {
            PolicyRouteRuleProtocol.valueOf(protocol.toLowerCase());
        } catch (IllegalArgumentException e){
            throw new ApiMessageInterceptionException(Platform.argerr("illegal protocol type %s", protocol));
        }
    }

    /**
     * The rule number must be unique within its rule set. Source and destination addresses are
     * optional but must be well formed when given. A source or destination port is refused when no
     * protocol is set.
     */
    private void validate(APICreatePolicyRouteRuleMsg msg) {
        if (Q.New(PolicyRouteRuleVO.class).eq(PolicyRouteRuleVO_.ruleNumber, msg.getRuleNumber())
                .eq(PolicyRouteRuleVO_.ruleSetUuid, msg.getRuleSetUuid()).isExists()) {
            throw new ApiMessageInterceptionException(Platform.argerr("RuleSet[%s] already has a rule with rule number %s.",
                    msg.getRuleSetUuid(), msg.getRuleNumber()));
        }
        if (StringUtils.isNotEmpty(msg.getSourceIp())) {
            validateIp(msg.getSourceIp());
        }
        if (StringUtils.isNotEmpty(msg.getDestIp())) {
            validateIp(msg.getDestIp());
        }
        if (StringUtils.isNotEmpty(msg.getProtocol())) {
            validateProtocol(msg.getProtocol());
        }
        if ((StringUtils.isNotEmpty(msg.getDestPort()) || StringUtils.isNotEmpty(msg.getSourcePort())) && StringUtils.isEmpty(msg.getProtocol())) {
            throw new ApiMessageInterceptionException(Platform.argerr("only tcp or udp protocol can use port"));
        }
        List<String> vrUuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), msg.getRuleSetUuid());
        if (CollectionUtils.isEmpty(vrUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related vRouter"));
        }

        // Checks that neither the rule set nor the target table is a system (EgressWhereComeFrom)
        // object. The router uuid is stored only after every check passes.
        PolicyRouteRuleSetVO ruleSetVO = dbf.findByUuid(msg.getRuleSetUuid(), PolicyRouteRuleSetVO.class);
        if (ruleSetVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not update system policy route set"));
        }

        PolicyRouteTableVO tableVO = dbf.findByUuid(msg.getTableUuid(), PolicyRouteTableVO.class);
        if (tableVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not update system policy route table"));
        }

        msg.setvRouterUuid(vrUuids.get(0));
    }

    /**
     * As with rule sets, HA routers are redirected to the master first. The table number must then
     * be unique among the tables already bound to that router.
     */
    private void validate(APICreatePolicyRouteTableMsg msg) {
        VpcRouterVmVO vo = Q.New(VpcRouterVmVO.class).eq(ResourceVO_.uuid, msg.getvRouterUuid()).find();
        if (vo.isHaEnabled()) {
            String masterUuid = getHaMasterVRouterUuid(msg.getvRouterUuid());
            if (!masterUuid.equals(msg.getvRouterUuid())) {
                msg.setvRouterUuid(masterUuid);
            }
        }
        List<String> tables = tcp.getServiceUuidsByRouterUuid(msg.getvRouterUuid(), PolicyRouteTableVO.class.getSimpleName());

        if (CollectionUtils.isEmpty(tables)) {
            return;
        }

        List<Integer> numbers = Q.New(PolicyRouteTableVO.class).select(PolicyRouteTableVO_.tableNumber)
                .in(ResourceVO_.uuid, tables)
                .listValues();

        if (numbers.contains(msg.getNumber())) {
            throw new ApiMessageInterceptionException(Platform.argerr(
                    "VRouter[%s] already has a policy route table [%s]", msg.getvRouterUuid(), msg.getNumber()
            ));
        }
    }

    /**
     * The owning table is found from the entry uuid, then the table's router. Entries of system
     * tables cannot be deleted.
     */
    private void validate(APIDeletePolicyRouteTableRouteEntryMsg msg) {
        String tableUuid = Q.New(PolicyRouteTableRouteEntryVO.class).select(PolicyRouteTableRouteEntryVO_.tableUuid)
                .eq(ResourceVO_.uuid, msg.getUuid()).findValue();
        List<String> vRouterUuids = tcp.getVrUuidsByNetworkService(PolicyRouteTableVO.class.getSimpleName(), tableUuid);
        if (CollectionUtils.isEmpty(vRouterUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related virtual router"));
        }
        PolicyRouteTableRouteEntryVO entryVO = dbf.findByUuid(msg.getUuid(), PolicyRouteTableRouteEntryVO.class);
        PolicyRouteTableVO tableVO = dbf.findByUuid(entryVO.getTableUuid(), PolicyRouteTableVO.class);
        if (tableVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not delete system policy route table"));
        }
        msg.setvRouterUuid(vRouterUuids.get(0));
    }

    /**
     * The owning rule set is found from the rule uuid, then its router. Rules in system rule sets
     * cannot be deleted.
     */
    private void validate(APIDeletePolicyRouteRuleMsg msg) {
        String ruleSetUuid = Q.New(PolicyRouteRuleVO.class).select(PolicyRouteRuleVO_.ruleSetUuid)
                .eq(ResourceVO_.uuid, msg.getUuid()).findValue();
        List<String> vRouterUuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), ruleSetUuid);
        if (CollectionUtils.isEmpty(vRouterUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related virtual router"));
        }

        PolicyRouteRuleVO ruleVO = dbf.findByUuid(msg.getUuid(), PolicyRouteRuleVO.class);
        PolicyRouteRuleSetVO ruleSetVO = dbf.findByUuid(ruleVO.getRuleSetUuid(), PolicyRouteRuleSetVO.class);
        if (ruleSetVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not delete system policy route set"));
        }
        msg.setvRouterUuid(vRouterUuids.get(0));
    }

    /**
     * A rule set still referenced by any L3 is refused first. A system rule set is blocked only
     * when it holds more than one rule: with 1 rule it can be deleted, with 2 it cannot.
     */
    private void validate(APIDeletePolicyRouteRuleSetMsg msg) {
        if (Q.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, msg.getUuid()).isExists()) {
            throw new ApiMessageInterceptionException(Platform.argerr("ruleSet[%s] is still attached to nic", msg.getUuid()));
        }

        List<String> vRouterUuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), msg.getUuid());
        if (CollectionUtils.isEmpty(vRouterUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related virtual router"));
        }
        PolicyRouteRuleSetVO ruleSetVO = dbf.findByUuid(msg.getUuid(), PolicyRouteRuleSetVO.class);
        if (ruleSetVO.getType() == PolicyRouteType.EgressWhereComeFrom && ruleSetVO.getRules().size() > 1) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not delete system policy route set"));
        }

        msg.setvRouterUuid(vRouterUuids.get(0));
    }

    /**
     * Resolves the table's router and refuses deletion of system tables.
     */
    private void validate(APIDeletePolicyRouteTableMsg msg) {
        List<String> vRouterUuids = tcp.getVrUuidsByNetworkService(PolicyRouteTableVO.class.getSimpleName(), msg.getUuid());
        if (CollectionUtils.isEmpty(vRouterUuids)) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not find related virtual router"));
        }

        PolicyRouteTableVO tableVO = dbf.findByUuid(msg.getUuid(), PolicyRouteTableVO.class);
        if (tableVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            throw new ApiMessageInterceptionException(Platform.argerr("can not delete system policy route table"));
        }

        msg.setvRouterUuid(vRouterUuids.get(0));
    }

    /**
     * Lists the classes this instance receives as a global interceptor. Policy-route messages
     * reach intercept without being listed here.
     */
    @Override
    public List<Class> getMessageClassToIntercept() {
        List<Class> rets = new ArrayList<>();
        rets.add(APIUpdateVirtualRouterMsg.class);
        return rets;
    }

    /**
     * FRONT places this interceptor's check on virtual-router updates at the front position among
     * global interceptors.
     */
    @Override
    public InterceptorPosition getPosition() {
        return InterceptorPosition.FRONT;
    }
}
