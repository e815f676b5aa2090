/*
 * Covers the checks that refuse bad or conflicting requests, and the rollback when a router sync
 * fails. refusedWith expects a refusal whose text contains the given words, and the local failed
 * helper expects a failed event caused by a disconnected router. Each refused message leaves
 * nothing behind, so several tests reuse a rule number after a refusal. Tests that change VR's
 * status or delete rows directly do so only inside their own test.
 */
package org.fenlario.policyRoute;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.junit.Test;

/** The interceptor's checks and the managers' rollback when the router cannot be synced. */
public class PolicyRouteRulesTest extends PolicyRouteTestBase {

    @Test
    public void duplicatesOnARouterOrRuleSetAreRefused() {
        String rs = newRuleSet(VR, "rs-dup");
        String other = newRuleSet(VR, "rs-dup-2");
        refusedWith(ruleSet(VR, "rs-dup"), "already has a ruleSet named rs-dup");
        newRuleSet(STOPPED_VR, "rs-dup");
        APIUpdatePolicyRouteRuleSetMsg rename = new APIUpdatePolicyRouteRuleSetMsg();
        rename.setUuid(other);
        rename.setName("rs-dup");
        // A rename is checked the same way as a create, so a set cannot take the name of another
        // set on the same router.
        refusedWith(rename, "already has a ruleSet named rs-dup");

        String table = newTable(VR, 50);
        refusedWith(table(VR, 50), "already has a policy route table [50]");
        newTable(STOPPED_VR, 50);

        ok(rule(rs, table, 1500));
        refusedWith(rule(rs, table, 1500), "already has a rule with rule number 1500");
        ok(rule(other, table, 1500));
    }

    @Test
    public void badAddressesAreRefused() {
        String rs = newRuleSet(VR, "rs-ip");
        String table = newTable(VR, 60);
        // The three forms refused here are a part above 255, a range whose start is above its end,
        // and a range with three parts.
        for (String ip : new String[]{"10.10.1.256", "10.10.1.20-10.10.1.10", "10.10.1.1-10.10.1.2-10.10.1.3"}) {
            APICreatePolicyRouteRuleMsg m = rule(rs, table, 1600);
            m.setDestIp(ip);
            refusedWith(m, "ip format only supports ipv4/iprange/cidr, but find " + ip);
        }
        // Number 1600 can be reused because none of the refused messages stored a rule; a range in
        // ascending order passes.
        APICreatePolicyRouteRuleMsg range = rule(rs, table, 1600);
        range.setSourceIp("10.10.1.10-10.10.1.20");
        ok(range);

        // A route entry's destination must be a cidr, so a bare address is refused, and its next
        // hop must be ipv4, so an ipv6 address is refused.
        refusedWith(entry(table, "10.20.0.1", "172.30.0.1"), "DestinationCidr must be in cidr format");
        refusedWith(entry(table, "10.20.0.0/16", "fd00::1"), "NextHopIp must be in ipv4 format");
    }

    @Test
    public void protocolMustBeKnownAndGivenWithAPort() {
        String rs = newRuleSet(VR, "rs-proto");
        String table = newTable(VR, 70);
        APICreatePolicyRouteRuleMsg icmp = rule(rs, table, 1700);
        icmp.setProtocol("icmp");
        // icmp is refused as a protocol.
        refusedWith(icmp, "illegal protocol type icmp");

        APICreatePolicyRouteRuleMsg dest = rule(rs, table, 1700);
        dest.setDestPort("80");
        // A port with no protocol is refused for a destination port and for a source port alike.
        refusedWith(dest, "only tcp or udp protocol can use port");
        APICreatePolicyRouteRuleMsg source = rule(rs, table, 1700);
        source.setSourcePort("1024:2048");
        refusedWith(source, "only tcp or udp protocol can use port");
        // The same message succeeds once udp is set, which shows that a port range written with a
        // colon is accepted.
        source.setProtocol("udp");
        ok(source);
    }

    @Test
    public void attachedRuleSetCannotBeDeleted() {
        String rs = newRuleSet(VR, "rs-attached");
        ok(attach(rs, L3_GUEST2));
        APIDeletePolicyRouteRuleSetMsg d = new APIDeletePolicyRouteRuleSetMsg();
        d.setUuid(rs);
        // Deletion is refused while an L3 link exists, and the row stays in place.
        refusedWith(d, "is still attached");
        assertTrue(dbf.isExist(rs, PolicyRouteRuleSetVO.class));
    }

    @Test
    public void oneRuleSetPerL3OnEachRouter() {
        ok(attach(newRuleSet(VR, "rs-l3-a"), L3_GUEST1));
        // A second set may not take an L3 network that already has one on the same router, but a
        // set on another router may.
        refusedWith(attach(newRuleSet(VR, "rs-l3-b"), L3_GUEST1), "already attached a policy route ruleSet");
        ok(attach(newRuleSet(STOPPED_VR, "rs-l3-c"), L3_GUEST1));
    }

    @Test
    public void ruleSetOrTableWithoutRouterIsRefused() {
        String rs = newRuleSet(VR, "rs-orphan");
        String table = newTable(VR, 80);
        APICreatePolicyRouteTableRouteEntryEvent entry = ok(entry(table, "10.80.0.0/16", "172.30.0.1"));
        // Direct SQL skips the managers, so the rule set and table rows stay in place while their
        // router links vanish.
        SQL.New(PolicyRouteRuleSetVRouterRefVO.class).eq(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid, rs).delete();
        SQL.New(PolicyRouteTableVRouterRefVO.class).eq(PolicyRouteTableVRouterRefVO_.tableUuid, table).delete();

        APIUpdatePolicyRouteRuleSetMsg update = new APIUpdatePolicyRouteRuleSetMsg();
        update.setUuid(rs);
        APIDetachPolicyRouteRuleSetFromL3Msg detach = new APIDetachPolicyRouteRuleSetFromL3Msg();
        detach.setRuleSetUuid(rs);
        detach.setL3Uuid(L3_GUEST1);
        APIDeletePolicyRouteRuleSetMsg deleteSet = new APIDeletePolicyRouteRuleSetMsg();
        deleteSet.setUuid(rs);
        APIDeletePolicyRouteTableMsg deleteTable = new APIDeletePolicyRouteTableMsg();
        deleteTable.setUuid(table);
        APIDeletePolicyRouteTableRouteEntryMsg deleteEntry = new APIDeletePolicyRouteTableRouteEntryMsg();
        deleteEntry.setUuid(entry.getInventory().getUuid());
        for (APIMessage m : new APIMessage[]{attach(rs, L3_GUEST1), detach, update, deleteSet, rule(rs, table, 1800),
                entry(table, "10.81.0.0/16", "172.30.0.1"), deleteTable, deleteEntry}) {
            // Every listed message, creates and deletes alike, must fail the same router lookup.
            refusedWith(m, "can not find related");
        }
    }

    @Test
    public void failedRouterSyncRollsBack() {
        String rs = newRuleSet(VR, "rs-sync");
        String table = newTable(VR, 90);
        setStatus(VR, ApplianceVmStatus.Disconnected);
        try {
            failed(ruleSet(VR, "rs-sync-2"));
            // The name rs-sync-2 is checked because its failed create has no uuid to look up.
            assertFalse(Q.New(PolicyRouteRuleSetVO.class).eq(PolicyRouteRuleSetVO_.name, "rs-sync-2").isExists());
            failed(table(VR, 91));
            assertFalse(Q.New(PolicyRouteTableVO.class).eq(PolicyRouteTableVO_.tableNumber, 91).isExists());
            failed(rule(rs, table, 1900));
            assertFalse(Q.New(PolicyRouteRuleVO.class).eq(PolicyRouteRuleVO_.ruleSetUuid, rs).isExists());
            failed(entry(table, "10.90.0.0/16", "172.30.0.1"));
            assertFalse(Q.New(PolicyRouteTableRouteEntryVO.class).eq(PolicyRouteTableRouteEntryVO_.tableUuid, table).isExists());
            failed(attach(rs, L3_GUEST2));
            assertFalse(Q.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, rs).isExists());
        } finally {
            // Restores VR in finally so that later tests do not inherit a disconnected router.
            setStatus(VR, ApplianceVmStatus.Connected);
        }
    }

    /**
     * Checks both that the event failed and that the cause was the disconnected router, so a
     * refusal for some other reason does not pass; String.valueOf keeps the failure message
     * readable when the error is null.
     */
    private static void failed(APIMessage msg) {
        APIEvent e = call(msg);
        assertFalse(e.isSuccess());
        assertTrue(String.valueOf(e.getError()), e.getError().toString().contains("is not connected"));
    }
}
