/*
 * Turns system policy route on for vr-1 once for the class, then tests several things. Detaching
 * or attaching its nics through HostOperations rewrites its system rows and resyncs them. A failed
 * sync, with the router marked Disconnected, leaves the rows and nics as they were. API calls
 * touching system rule sets, rules, tables or routes are refused. A router that joins an HA group
 * hands its rule-set and table refs to the group. All tests share one database, so each compares
 * against rows read at its start, and the tests that change vr-1's nics put them back.
 */
package org.fenlario.policyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.core.db.Q;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO_;
import org.junit.BeforeClass;
import org.junit.Test;

/** vr-1 with system policy route on: its nics come and go, its system rows are read-only; a router joins an HA group. */
public class SystemPolicyRouteNicTest extends SystemPolicyRouteTestBase {

    /**
     * JUnit runs the superclass boot first, so the context exists when systemOn is called here.
     */
    @BeforeClass
    public static void systemPolicyRouteOnVr1() {
        systemOn(VR);
    }

    @Test
    public void additionalPublicNicDetachAndAttach() {
        List<String> before = systemRows(VR);
        host().detachNic(nicOn(VR, L3_ADDITIONAL_PUBLIC));
        // With the additional public nic gone, only the API-made set 180 is left; set 181, its
        // ref, its rule and table 181 go with the nic.
        assertEquals(Arrays.asList("set system-0001 ZS-PR-RS-180 policy-rule-set-for-virtual-router-" + VR), systemRows(VR));
        assertFalse(lastConfig(VR).contains("\"system\":true,\"rules\":[{"));

        String oldIp = before.stream().filter(r -> r.startsWith("route") && r.contains("172.30.0.0/24")).findFirst().get().split(" via ")[1];
        VmNicInventory nic = host().attachL3NetworkToVirtualRouter(VR, L3_ADDITIONAL_PUBLIC);
        // The reattached nic may get a new ip, so the expected rows are the old ones with that ip
        // swapped, and are sorted again. The table and set numbers must come back unchanged.
        assertEquals(before.stream().map(r -> r.replace(oldIp, nic.getIp())).sorted().collect(Collectors.toList()), systemRows(VR));
        assertTrue(lastConfig(VR).contains("\"l3NetworkUuid\":\"" + L3_ADDITIONAL_PUBLIC + "\",\"mac\":\"" + nic.getMac() + "\""));
    }

    @Test
    public void guestNicAttachAndDetach() {
        List<String> before = systemRows(VR);
        // The number is taken from the first "table" row, for example "table 181 ..." gives "181".
        // A route for a newly attached guest network is expected to go into that table.
        String table = before.stream().filter(r -> r.startsWith("table ")).findFirst().get().split(" ")[1];
        VmNicInventory nic = host().attachL3NetworkToVirtualRouter(VR, L3_GUEST3);
        assertTrue(systemRows(VR).contains("route " + table + " 10.10.3.0/24 via 10.10.3.1"));
        assertTrue(lastConfig(VR).contains("{\"destinationCidr\":\"10.10.3.0/24\",\"nextHopIp\":\"10.10.3.1\""));

        host().detachNic(nic.getUuid());
        // Detaching the guest nic must restore exactly the rows read at the start.
        assertEquals(before, systemRows(VR));
        assertFalse(lastConfig(VR).contains("10.10.3.0/24"));
    }

    @Test
    public void failedRouterSyncRollsNicChangesBack() {
        List<String> rows = systemRows(VR);
        List<String> nics = nicsOf(VR);
        // With the router Disconnected its sync fails, and each nic change below must fail with
        // 500 and be rolled back.
        setStatus(VR, ApplianceVmStatus.Disconnected);
        try {
            String additionalPublic = nicOn(VR, L3_ADDITIONAL_PUBLIC);
            failsWith(500, () -> host().detachNic(additionalPublic));
            assertEquals(rows, systemRows(VR));
            failsWith(500, () -> host().detachNic(NIC_VR_GUEST2));
            assertEquals(rows, systemRows(VR));
            failsWith(500, () -> host().attachL3NetworkToVirtualRouter(VR, L3_GUEST3));
            assertEquals(rows, systemRows(VR));
            // The nic list is compared as well, so a failed attach may not leave a new nic behind.
            assertEquals(nics, nicsOf(VR));

            // The router is reconnected to take a new baseline without the additional public nic.
            // This tests that rolling back a failed attach does not leave a new system set behind.
            setStatus(VR, ApplianceVmStatus.Connected);
            host().detachNic(additionalPublic);
            rows = systemRows(VR);
            nics = nicsOf(VR);
            setStatus(VR, ApplianceVmStatus.Disconnected);
            failsWith(500, () -> host().attachL3NetworkToVirtualRouter(VR, L3_ADDITIONAL_PUBLIC));
            assertEquals(rows, systemRows(VR));
            assertEquals(nics, nicsOf(VR));
        } finally {
            // Restoring Connected in finally lets later tests and the reattach below sync again.
            setStatus(VR, ApplianceVmStatus.Connected);
        }
        // The additional public nic is put back so later tests find vr-1 as systemOn left it.
        host().attachL3NetworkToVirtualRouter(VR, L3_ADDITIONAL_PUBLIC);
    }

    private static String nicOn(String vrUuid, String l3Uuid) {
        return Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, vrUuid).eq(VmNicVO_.l3NetworkUuid, l3Uuid)
                .select(VmNicVO_.uuid).findValue();
    }

    private static List<String> nicsOf(String vrUuid) {
        // Each nic becomes "uuid ip" and the list is sorted, so comparisons ignore query order.
        return Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, vrUuid).list().stream()
                .map(n -> n.getUuid() + " " + n.getIp()).sorted().collect(Collectors.toList());
    }

    @Test
    public void systemRuleSetsAndTablesAreReadOnly() {
        List<String> rows = systemRows(VR);
        // This relies on the system rule being the only rule numbered 1; the user rules in this
        // class use 1001.
        PolicyRouteRuleVO sysRule = Q.New(PolicyRouteRuleVO.class).eq(PolicyRouteRuleVO_.ruleNumber, 1).find();
        String sysSet = sysRule.getRuleSetUuid();
        String sysTable = sysRule.getTableUuid();
        String sysEntry = Q.New(PolicyRouteTableRouteEntryVO.class).eq(PolicyRouteTableRouteEntryVO_.tableUuid, sysTable)
                .select(PolicyRouteTableRouteEntryVO_.uuid).findValue();
        String userSet = newRuleSet(VR, "rs-user");
        String userTable = newTable(VR, 30);

        APIUpdatePolicyRouteRuleSetMsg update = new APIUpdatePolicyRouteRuleSetMsg();
        update.setUuid(sysSet);
        update.setDescription("mine now");
        APIDeletePolicyRouteRuleMsg deleteRule = new APIDeletePolicyRouteRuleMsg();
        deleteRule.setUuid(sysRule.getUuid());
        APIDeletePolicyRouteTableMsg deleteTable = new APIDeletePolicyRouteTableMsg();
        deleteTable.setUuid(sysTable);
        APIDeletePolicyRouteTableRouteEntryMsg deleteEntry = new APIDeletePolicyRouteTableRouteEntryMsg();
        deleteEntry.setUuid(sysEntry);
        refusedWith(update, "can not update system policy route set");
        // Here and on the next line, one side of the rule is user and the other is system. Either
        // one alone is refused, and the error names the side that is system.
        refusedWith(rule(sysSet, userTable, 1001), "can not update system policy route set");
        refusedWith(rule(userSet, sysTable, 1001), "can not update system policy route table");
        refusedWith(entry(sysTable, "10.99.0.0/16", "172.30.0.1"), "can not update system policy route table");
        refusedWith(deleteRule, "can not delete system policy route set");
        refusedWith(deleteTable, "can not delete system policy route table");
        refusedWith(deleteEntry, "can not delete system policy route table");
        // None of the refused calls may have changed the system rows.
        assertEquals(rows, systemRows(VR));
    }

    @Test
    public void aRouterJoiningAnHaGroupHandsItsRuleSetsAndTablesToTheGroup() {
        String rs = newRuleSet(STOPPED_VR, "rs-joins");
        String table = newTable(STOPPED_VR, 40);
        // The router joins after getting its own set and table, so these are what the join must
        // move.
        host().addVirtualRouterToHaGroup(HA_GROUP, STOPPED_VR);
        assertFalse(Q.New(PolicyRouteRuleSetVRouterRefVO.class).eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, STOPPED_VR).isExists());
        assertFalse(Q.New(PolicyRouteTableVRouterRefVO.class).eq(PolicyRouteTableVRouterRefVO_.vRouterUuid, STOPPED_VR).isExists());
        // Sorting by "class name uuid" puts PolicyRouteRuleSetVO ahead of PolicyRouteTableVO.
        assertEquals(Arrays.asList(PolicyRouteRuleSetVO.class.getSimpleName() + " " + rs, PolicyRouteTableVO.class.getSimpleName() + " " + table),
                Q.New(VpcHaGroupNetworkServiceRefVO.class).eq(VpcHaGroupNetworkServiceRefVO_.vpcHaRouterUuid, HA_GROUP).list().stream()
                        .map(r -> r.getNetworkServiceName() + " " + r.getNetworkServiceUuid())
                        .sorted().collect(Collectors.toList()));
        // Once the group owns the table, it resolves only to the group's master, so its config
        // goes there.
        assertEquals(Arrays.asList(HA_MASTER), ctx.getBean(PolicyRouteTableConfigProxy.class)
                .getVrUuidsByNetworkService(PolicyRouteTableVO.class.getSimpleName(), table));
    }
}
