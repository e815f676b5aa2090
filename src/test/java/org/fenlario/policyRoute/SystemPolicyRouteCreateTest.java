/*
 * Tests that turning system policy route on for a router builds system rows for its additional
 * public nic and sends them to the router, that the router's default route network is then locked,
 * and that rule-set and table messages naming an HA backup are redirected to the group's master
 * and refused when the group has none. The checks compare systemRows text and substrings of the
 * JSON returned by lastConfig.
 */
package org.fenlario.policyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.fenlario.appliancevm.ApplianceVmHaStatus;
import org.fenlario.network.service.virtualrouter.APIUpdateVirtualRouterMsg;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.junit.Test;

/** Turning system policy route on, and what it fixes; HA routers are reached through their master. */
public class SystemPolicyRouteCreateTest extends SystemPolicyRouteTestBase {

    @Test
    public void createOnVr1MakesASetAndTableForTheAdditionalPublicNic() {
        systemOn(VR);
        String table = "policy-route-table-for-virtual-router-" + VR + "-l3-" + L3_ADDITIONAL_PUBLIC;
        assertEquals(Arrays.asList(
                "ref SYS-SET-181 " + L3_ADDITIONAL_PUBLIC,
                "route 181 0.0.0.0/0 via 172.30.0.1",
                "route 181 10.10.1.0/24 via 10.10.1.1",
                "route 181 10.10.2.0/24 via 10.10.2.1",
                "route 181 172.30.0.0/24 via 172.30.0.11",
                "rule SYS-SET-181 1 172.30.0.0/24 table 181",
                "set SYS-SET-181 ZS-PR-RS-181 " + table,
                "set system-0001 ZS-PR-RS-180 policy-rule-set-for-virtual-router-" + VR,
                "table 181 " + table), systemRows(VR));
        String sent = lastConfig(VR);
        // These substrings depend on the field order and spacing of the serialized JSON, so
        // changing either breaks them even when the content is right.
        assertTrue(sent, sent.contains("\"name\":\"ZS-PR-RS-181\",\"system\":true,\"rules\":[{\"ruleNumber\":1,\"tableNumber\":181,\"sourceIp\":\"172.30.0.0/24\""));
        assertTrue(sent, sent.contains("\"tableNumber\":181,\"system\":true,\"routes\":[{\"destinationCidr\":\"0.0.0.0/0\",\"nextHopIp\":\"172.30.0.1\""));
        assertTrue(sent, sent.contains("{\"ruleSetName\":\"ZS-PR-RS-181\",\"l3NetworkUuid\":\"" + L3_ADDITIONAL_PUBLIC + "\",\"mac\":\"fa:16:3e:00:01:02\""));
    }

    @Test
    public void defaultRouteNetworkIsFixedWhileSystemPolicyRouteIsOn() {
        // The default route network is changed before system policy route is on, while that is
        // still allowed, so the later refusal is due only to systemOn.
        ok(defaultRoute(STOPPED_VR, L3_GUEST3));
        systemOn(STOPPED_VR);
        refusedWith(defaultRoute(STOPPED_VR, L3_PUBLIC), "default route network can not be changed");
        // Reading the row back shows that the refused update left the stored value unchanged.
        assertEquals(L3_GUEST3, dbf.findByUuid(STOPPED_VR, VirtualRouterVmVO.class).getDefaultRouteL3NetworkUuid());
    }

    private static APIUpdateVirtualRouterMsg defaultRoute(String vrUuid, String l3Uuid) {
        APIUpdateVirtualRouterMsg m = new APIUpdateVirtualRouterMsg();
        m.setVmInstanceUuid(vrUuid);
        m.setDefaultRouteL3NetworkUuid(l3Uuid);
        return m;
    }

    @Test
    public void messagesNamingTheHaBackupGoToTheMaster() {
        APICreatePolicyRouteRuleSetMsg set = ruleSet(HA_BACKUP, "rs-ha");
        // Without an assignment target, ok would infer T as APIEvent, so the result is cast to
        // read the inventory.
        String rs = ((APICreatePolicyRouteRuleSetEvent) ok(set)).getInventory().getUuid();
        APICreatePolicyRouteTableMsg table = table(HA_BACKUP, 150);
        String t = ((APICreatePolicyRouteTableEvent) ok(table)).getInventory().getUuid();
        // The messages were sent with HA_BACKUP, so these asserts show the API rewrote the router
        // uuid in place on the same objects.
        assertEquals(HA_MASTER, set.getvRouterUuid());
        assertEquals(HA_MASTER, table.getvRouterUuid());
        assertEquals(Arrays.asList(HA_MASTER), ctx.getBean(PolicyRouteRuleSetConfigProxy.class)
                .getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), rs));
        assertTrue(lastConfig(HA_MASTER).contains(rs) && lastConfig(HA_MASTER).contains(t));
        // The backup was never sent a sync, so lastConfig has nothing recorded for it.
        assertNull(lastConfig(HA_BACKUP));

        VirtualRouterVmVO master = dbf.findByUuid(HA_MASTER, VirtualRouterVmVO.class);
        // Making the master a Backup leaves the group with no master, which is the case these
        // refusals need.
        master.setHaStatus(ApplianceVmHaStatus.Backup);
        dbf.updateAndRefresh(master);
        try {
            refusedWith(ruleSet(HA_BACKUP, "rs-ha-2"), "there is no master router");
            refusedWith(table(HA_BACKUP, 151), "there is no master router");
        } finally {
            master.setHaStatus(ApplianceVmHaStatus.Master);
            dbf.updateAndRefresh(master);
        }
    }
}
