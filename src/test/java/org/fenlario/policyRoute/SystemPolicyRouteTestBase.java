package org.fenlario.policyRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenlario.core.db.Q;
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
            PolicyRouteTableVO t = dbf.findByUuid(uuid, PolicyRouteTableVO.class);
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
