package org.fenlario.policyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.core.db.Q;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.server.ApiException;
import org.fenlario.server.HostOperations;

/** What the system (EgressWhereComeFrom) policy-route tests share: turning it on and reading its rows. */
public abstract class SystemPolicyRouteTestBase extends PolicyRouteTestBase {
    static final String EGRESS = PolicyRouteType.EgressWhereComeFrom.toString();

    static HostOperations host() {
        return ctx.getBean(HostOperations.class);
    }

    /** Turns system policy route on for the router; the uuid of the rule set the API made. */
    static String systemOn(String vrUuid) {
        APICreatePolicyRouteRuleSetMsg m = ruleSet(vrUuid, "system-" + vrUuid.substring(28));
        m.setType(EGRESS);
        APICreatePolicyRouteRuleSetEvent e = ok(m);
        return e.getInventory().getUuid();
    }

    static void setStatus(String vrUuid, ApplianceVmStatus status) {
        VirtualRouterVmVO vr = dbf.findByUuid(vrUuid, VirtualRouterVmVO.class);
        vr.setStatus(status);
        dbf.updateAndRefresh(vr);
    }

    static void failsWith500(Runnable hostCall) {
        try {
            hostCall.run();
        } catch (ApiException e) {
            assertEquals(500, e.getStatus());
            return;
        }
        fail("the host operation did not fail");
    }

    /**
     * The router's system rule sets and tables as sorted lines without uuids: each set (with its
     * rules and L3 refs) and each table (with its routes).
     */
    static List<String> systemRows(String vrUuid) {
        PolicyRouteRuleSetConfigProxy rcp = ctx.getBean(PolicyRouteRuleSetConfigProxy.class);
        PolicyRouteTableConfigProxy tcp = ctx.getBean(PolicyRouteTableConfigProxy.class);
        List<String> rows = new ArrayList<>();
        for (String uuid : rcp.getServiceUuidsByRouterUuid(vrUuid, PolicyRouteRuleSetVO.class.getSimpleName())) {
            PolicyRouteRuleSetVO rs = dbf.findByUuid(uuid, PolicyRouteRuleSetVO.class);
            if (rs.getType() != PolicyRouteType.EgressWhereComeFrom) {
                continue;
            }
            rows.add(String.format("set %s %s %s", rs.getName(), rs.getVyosName(), rs.getDescription()));
            for (PolicyRouteRuleVO r : Q.New(PolicyRouteRuleVO.class).eq(PolicyRouteRuleVO_.ruleSetUuid, uuid).list()) {
                rows.add(String.format("rule %s %d %s table %d", rs.getName(), r.getRuleNumber(), r.getSourceIp(),
                        dbf.findByUuid(r.getTableUuid(), PolicyRouteTableVO.class).getTableNumber()));
            }
            for (PolicyRouteRuleSetL3RefVO ref : Q.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, uuid).list()) {
                rows.add(String.format("ref %s %s", rs.getName(), ref.getL3NetworkUuid()));
            }
        }
        for (String uuid : tcp.getServiceUuidsByRouterUuid(vrUuid, PolicyRouteTableVO.class.getSimpleName())) {
            PolicyRouteTableVO t = Q.New(PolicyRouteTableVO.class).eq(ResourceVO_.uuid, uuid).find();
            if (t.getType() != PolicyRouteType.EgressWhereComeFrom) {
                continue;
            }
            rows.add(String.format("table %d %s", t.getTableNumber(), t.getDescription()));
            for (PolicyRouteTableRouteEntryVO e : Q.New(PolicyRouteTableRouteEntryVO.class).eq(PolicyRouteTableRouteEntryVO_.tableUuid, uuid).list()) {
                rows.add(String.format("route %d %s via %s", t.getTableNumber(), e.getDestinationCidr(), e.getNextHopIp()));
            }
        }
        Collections.sort(rows);
        return rows;
    }
}
