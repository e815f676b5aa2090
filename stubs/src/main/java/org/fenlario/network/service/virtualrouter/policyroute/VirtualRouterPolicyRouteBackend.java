// Stand-in of the cloud management server's router backend for policy routes: builds each router's policy-route config from the database and sends it to the router agent. Not the real server.
package org.fenlario.network.service.virtualrouter.policyroute;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.network.service.virtualrouter.VirtualRouterAgent;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.policyRoute.PolicyRouteConstants;
import org.fenlario.policyRoute.PolicyRouteRuleSetConfigProxy;
import org.fenlario.policyRoute.PolicyRouteRuleSetL3RefVO;
import org.fenlario.policyRoute.PolicyRouteRuleSetL3RefVO_;
import org.fenlario.policyRoute.PolicyRouteRuleSetVO;
import org.fenlario.policyRoute.PolicyRouteRuleVO;
import org.fenlario.policyRoute.PolicyRouteRuleVO_;
import org.fenlario.policyRoute.PolicyRouteTableConfigProxy;
import org.fenlario.policyRoute.PolicyRouteTableRouteEntryVO;
import org.fenlario.policyRoute.PolicyRouteTableRouteEntryVO_;
import org.fenlario.policyRoute.PolicyRouteTableVO;
import org.fenlario.policyRoute.PolicyRouteType;
import org.fenlario.policyRoute.VRouterPolicyRouteBackend;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Turns each router's policy-route rows into one PolicyRouteSyncCmd and hands it to the agent.
 * syncPolicyRoute walks the uuids in order and stops at the first error, whether syncOne returns
 * it or throws it. syncOne fails on a router that is gone, and skips one that is not Running
 * unless noStateCheck is set. buildCmd fills the tables first, so that each rule can carry its
 * table's number. It then adds the rule sets and their rules, and one ref for each router nic on a
 * referenced L3 network. Tables, routes, rules, rule sets and refs are each sorted by value, so
 * their order does not follow query order except among ties.
 */
public class VirtualRouterPolicyRouteBackend implements VRouterPolicyRouteBackend {
    private static final CLogger logger = Utils.getLogger(VirtualRouterPolicyRouteBackend.class);

    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PolicyRouteRuleSetConfigProxy rcp;
    @Autowired
    private PolicyRouteTableConfigProxy tcp;
    @Autowired
    private VirtualRouterAgent agent;

    /** Syncs the routers one after another; the first failure fails the completion and stops the rest. */
    @Override
    public void syncPolicyRoute(List<String> vRouterUuids, boolean noStateCheck, Completion completion) {
        for (String vrUuid : vRouterUuids) {
            ErrorCode err;
            try {
                err = syncOne(vrUuid, noStateCheck);
            } catch (RuntimeException e) {
                err = Platform.inerr("failed to sync policy route of virtual router[uuid:%s]: %s", vrUuid, e.toString());
            }
            if (err != null) {
                completion.fail(err);
                return;
            }
        }
        completion.success();
    }

    private ErrorCode syncOne(String vrUuid, boolean noStateCheck) {
        VirtualRouterVmVO vr = dbf.findByUuid(vrUuid, VirtualRouterVmVO.class);
        if (vr == null) {
            return Platform.operr("virtual router[uuid:%s] is not found", vrUuid);
        }
        if (!noStateCheck && vr.getState() != VmInstanceState.Running) {
            logger.debug(String.format("skip syncing policy route of virtual router[uuid:%s], its state is %s", vrUuid, vr.getState()));
            return null;
        }
        return agent.call(vrUuid, PolicyRouteConstants.POLICY_ROUTE_SYNC, buildCmd(vr));
    }

    /** The policy-route config of the router: its rule sets with rules, its tables with routes, and rule-set-to-nic refs. */
    PolicyRouteSyncCmd buildCmd(VirtualRouterVmVO vr) {
        PolicyRouteSyncCmd cmd = new PolicyRouteSyncCmd();
        List<String> ruleSetUuids = rcp.getServiceUuidsByRouterUuid(vr.getUuid(), PolicyRouteRuleSetVO.class.getSimpleName());
        List<String> tableUuids = tcp.getServiceUuidsByRouterUuid(vr.getUuid(), PolicyRouteTableVO.class.getSimpleName());

        Map<String, Integer> tableNumbers = new HashMap<>();
        if (!tableUuids.isEmpty()) {
            List<PolicyRouteTableVO> tables = dbf.listByPrimaryKeys(tableUuids, PolicyRouteTableVO.class);
            List<PolicyRouteTableRouteEntryVO> entries = Q.New(PolicyRouteTableRouteEntryVO.class)
                    .in(PolicyRouteTableRouteEntryVO_.tableUuid, tableUuids).list();
            for (PolicyRouteTableVO t : tables) {
                tableNumbers.put(t.getUuid(), t.getTableNumber());
                PolicyRouteSyncCmd.TableTO to = new PolicyRouteSyncCmd.TableTO();
                to.uuid = t.getUuid();
                to.tableNumber = t.getTableNumber();
                to.system = t.getType() == PolicyRouteType.EgressWhereComeFrom;
                for (PolicyRouteTableRouteEntryVO e : entries) {
                    if (!t.getUuid().equals(e.getTableUuid())) {
                        continue;
                    }
                    PolicyRouteSyncCmd.RouteTO r = new PolicyRouteSyncCmd.RouteTO();
                    r.destinationCidr = e.getDestinationCidr();
                    r.nextHopIp = e.getNextHopIp();
                    r.distance = e.getDistance();
                    to.routes.add(r);
                }
                to.routes.sort(Comparator.comparing((PolicyRouteSyncCmd.RouteTO r) -> String.valueOf(r.destinationCidr))
                        .thenComparing(r -> String.valueOf(r.nextHopIp)));
                cmd.tables.add(to);
            }
            cmd.tables.sort(Comparator.comparingInt(t -> t.tableNumber));
        }

        if (ruleSetUuids.isEmpty()) {
            return cmd;
        }
        List<PolicyRouteRuleSetVO> ruleSets = dbf.listByPrimaryKeys(ruleSetUuids, PolicyRouteRuleSetVO.class);
        List<PolicyRouteRuleVO> rules = Q.New(PolicyRouteRuleVO.class)
                .in(PolicyRouteRuleVO_.ruleSetUuid, ruleSetUuids).list();
        Map<String, String> ruleSetNames = new HashMap<>();
        for (PolicyRouteRuleSetVO rs : ruleSets) {
            PolicyRouteSyncCmd.RuleSetTO to = new PolicyRouteSyncCmd.RuleSetTO();
            to.uuid = rs.getUuid();
            to.name = rs.getVyosName() != null ? rs.getVyosName() : rs.getName();
            to.system = rs.getType() == PolicyRouteType.EgressWhereComeFrom;
            ruleSetNames.put(rs.getUuid(), to.name);
            for (PolicyRouteRuleVO rule : rules) {
                if (!rs.getUuid().equals(rule.getRuleSetUuid())) {
                    continue;
                }
                PolicyRouteSyncCmd.RuleTO r = new PolicyRouteSyncCmd.RuleTO();
                r.ruleNumber = rule.getRuleNumber();
                r.tableNumber = rule.getTableUuid() == null ? null : tableNumberOf(rule.getTableUuid(), tableNumbers);
                r.sourceIp = rule.getSourceIp();
                r.destIp = rule.getDestIp();
                r.sourcePort = rule.getSourcePort();
                r.destPort = rule.getDestPort();
                r.protocol = rule.getProtocol() == null ? null : rule.getProtocol().toString();
                r.state = rule.getState() == null ? null : rule.getState().toString();
                to.rules.add(r);
            }
            to.rules.sort(Comparator.comparingInt(r -> r.ruleNumber));
            cmd.ruleSets.add(to);
        }
        cmd.ruleSets.sort(Comparator.comparing(r -> String.valueOf(r.name)));

        List<PolicyRouteRuleSetL3RefVO> refs = Q.New(PolicyRouteRuleSetL3RefVO.class)
                .in(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, ruleSetUuids).list();
        for (PolicyRouteRuleSetL3RefVO ref : refs) {
            for (VmNicVO nic : vr.getVmNics()) {
                if (!ref.getL3NetworkUuid().equals(nic.getL3NetworkUuid())) {
                    continue;
                }
                PolicyRouteSyncCmd.RefTO to = new PolicyRouteSyncCmd.RefTO();
                to.ruleSetName = ruleSetNames.get(ref.getRuleSetUuid());
                to.l3NetworkUuid = ref.getL3NetworkUuid();
                to.mac = nic.getMac();
                to.ip = nic.getIp();
                cmd.refs.add(to);
            }
        }
        cmd.refs.sort(Comparator.comparing((PolicyRouteSyncCmd.RefTO r) -> String.valueOf(r.ruleSetName))
                .thenComparing(r -> String.valueOf(r.mac)));
        return cmd;
    }

    /** The number of an attached table, else of the table row itself (a rule may point at a table not attached here). */
    private Integer tableNumberOf(String tableUuid, Map<String, Integer> attached) {
        Integer n = attached.get(tableUuid);
        if (n != null) {
            return n;
        }
        PolicyRouteTableVO t = dbf.findByUuid(tableUuid, PolicyRouteTableVO.class);
        return t == null ? null : t.getTableNumber();
    }
}
