/*
 * Runs each policy route job once against VR and checks the result in two places: the database
 * rows, read with Q or dbf, and the config text that lastConfig returns for VR. Most tests first
 * create what they need with the newRuleSet and newTable helpers, then send one API message
 * through ok or call. Table numbers 110 to 140 and rule numbers 1001 to 1401 appear in one test
 * each, so a test's config checks cannot match data left by another test. Tests that disconnect VR
 * restore it in a finally block, so later tests find it connected.
 */
package org.fenlario.policyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.APIQueryReply;
import org.junit.Test;

/** One test a job, through ApiGateway, checking the rows and what vr-1's router stand-in got. */
public class PolicyRouteJobsTest extends PolicyRouteTestBase {

    @Test
    public void createRuleSet() {
        // ok returns the typed success event, and its inventory carries the fields that the
        // assertions below read.
        APICreatePolicyRouteRuleSetEvent e = ok(ruleSet(VR, "rs-create"));
        PolicyRouteRuleSetInventory inv = e.getInventory();
        assertEquals("rs-create", inv.getName());
        // The type comes back as the string form of PolicyRouteType.User, which is the kind a
        // user-made rule set gets.
        assertEquals("User", inv.getType());
        // Creating a rule set on a router must also write the link row that ties the set to that
        // router.
        assertTrue(Q.New(PolicyRouteRuleSetVRouterRefVO.class).eq(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid, inv.getUuid())
                .eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, VR).isExists());
        // The pushed config names the rule set by the inventory's vyosName, not by its uuid or its
        // user-given name.
        assertTrue(lastConfig(VR).contains("\"name\":\"" + inv.getVyosName() + "\""));
    }

    @Test
    public void updateRuleSet() {
        String rs = newRuleSet(VR, "rs-update");
        APIUpdatePolicyRouteRuleSetMsg m = new APIUpdatePolicyRouteRuleSetMsg();
        m.setUuid(rs);
        m.setName("rs-renamed");
        m.setDescription("new text");
        // Both the event and the stored row are checked, so a handler that changed only the reply
        // would still fail.
        APIUpdatePolicyRouteRuleSetEvent e = ok(m);
        assertEquals("rs-renamed", e.getInventory().getName());
        PolicyRouteRuleSetVO vo = dbf.findByUuid(rs, PolicyRouteRuleSetVO.class);
        assertEquals("rs-renamed", vo.getName());
        assertEquals("new text", vo.getDescription());
    }

    @Test
    public void deleteRuleSet() throws Exception {
        String rs = newRuleSet(VR, "rs-delete");
        APIDeletePolicyRouteRuleSetMsg m = new APIDeletePolicyRouteRuleSetMsg();
        m.setUuid(rs);
        ok(m);
        // Deletion must remove the rule set row and its router link, and the config then pushed
        // must no longer mention the uuid.
        assertFalse(dbf.isExist(rs, PolicyRouteRuleSetVO.class));
        assertFalse(Q.New(PolicyRouteRuleSetVRouterRefVO.class).eq(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid, rs).isExists());
        assertFalse(lastConfig(VR).contains(rs));

        // the deletion message gets its own reply, failed when the router sync fails
        assertTrue(deleteThroughBus(newRuleSet(VR, "rs-delete-2")).isSuccess());
        // This set is created while VR is still connected, because failedRouterSyncRollsBack shows
        // that creation itself fails when VR is disconnected.
        String failing = newRuleSet(VR, "rs-delete-3");
        setStatus(VR, ApplianceVmStatus.Disconnected);
        try {
            MessageReply r = deleteThroughBus(failing);
            // A failed router sync reaches the caller as a reply that is not a success, with an
            // error that mentions the disconnection; String.valueOf keeps the failure message
            // readable when the error is null.
            assertTrue(String.valueOf(r.getError()), !r.isSuccess() && r.getError().toString().contains("is not connected"));
        } finally {
            // Restores the status even when an assertion fails, so the other tests still run
            // against a connected VR.
            setStatus(VR, ApplianceVmStatus.Connected);
        }
    }

    /**
     * Sends a rule set deletion message on the bus to the policy route service and waits for its
     * reply instead of going through the API gateway. The helper fails the test if no reply comes
     * within 30 seconds or if the reply is not the specific deletion reply type.
     */
    private static MessageReply deleteThroughBus(String ruleSetUuid) throws Exception {
        PolicyRouteRuleSetDeletionMsg msg = new PolicyRouteRuleSetDeletionMsg();
        msg.setRuleSetUuid(ruleSetUuid);
        CloudBus bus = ctx.getBean(CloudBus.class);
        // Sets the message's target to the policy route service ID before it is sent.
        bus.makeLocalServiceId(msg, PolicyRouteConstants.SERVICE_ID);
        CompletableFuture<MessageReply> reply = new CompletableFuture<>();
        // The callback runs on another thread, so the reply is passed back through a
        // CompletableFuture.
        bus.send(msg, new CloudBusCallBack(null) {
            @Override
            public void run(MessageReply r) {
                reply.complete(r);
            }
        });
        // get throws a TimeoutException after 30 seconds, which fails the test instead of letting
        // it hang.
        MessageReply r = reply.get(30, TimeUnit.SECONDS);
        // Checks the reply type to show that the service answers with its own deletion reply
        // rather than a generic one.
        assertTrue(r.getClass().getName(), r instanceof PolicyRouteRuleSetDeletionReply);
        return r;
    }

    @Test
    public void createAndDeleteRule() {
        String rs = newRuleSet(VR, "rs-rule");
        String table = newTable(VR, 110);
        APICreatePolicyRouteRuleMsg m = rule(rs, table, 1001);
        m.setSourceIp("10.10.1.0/24");
        // The protocol is given in upper case; both the inventory and the config below show it
        // normalised to tcp.
        m.setProtocol("TCP");
        m.setDestPort("443");
        APICreatePolicyRouteRuleEvent e = ok(m);
        assertEquals(PolicyRouteRuleProtocol.tcp, e.getInventory().getProtocol());
        // The expected text has no closing brace, so more keys may follow it, but these five must
        // appear next to each other in this order; destIp and sourcePort are unset and must not
        // appear between them.
        String sent = "{\"ruleNumber\":1001,\"tableNumber\":110,\"sourceIp\":\"10.10.1.0/24\",\"destPort\":\"443\",\"protocol\":\"tcp\"";
        assertTrue(lastConfig(VR), lastConfig(VR).contains(sent));

        APIDeletePolicyRouteRuleMsg d = new APIDeletePolicyRouteRuleMsg();
        d.setUuid(e.getInventory().getUuid());
        ok(d);
        assertFalse(dbf.isExist(e.getInventory().getUuid(), PolicyRouteRuleVO.class));
        // The rule number and table number side by side identify this rule alone, because both
        // numbers are used only in this test.
        assertFalse(lastConfig(VR).contains("\"ruleNumber\":1001,\"tableNumber\":110"));
    }

    @Test
    public void createAndDeleteTable() {
        APICreatePolicyRouteTableEvent e = ok(table(VR, 120));
        String table = e.getInventory().getUuid();
        assertEquals(120, e.getInventory().getTableNumber());
        // In the pushed config, a table object begins with its uuid followed by its tableNumber.
        assertTrue(lastConfig(VR).contains("{\"uuid\":\"" + table + "\",\"tableNumber\":120"));
        // An entry and a rule both point to the table, so the delete below must remove what
        // depends on it.
        APICreatePolicyRouteTableRouteEntryEvent entry = ok(entry(table, "0.0.0.0/0", "172.30.0.1"));
        APICreatePolicyRouteRuleEvent rule = ok(rule(newRuleSet(VR, "rs-table"), table, 1200));

        APIDeletePolicyRouteTableMsg d = new APIDeletePolicyRouteTableMsg();
        d.setUuid(table);
        ok(d);
        assertFalse(dbf.isExist(table, PolicyRouteTableVO.class));
        // The route entry goes with its table.
        assertFalse(dbf.isExist(entry.getInventory().getUuid(), PolicyRouteTableRouteEntryVO.class));
        // The rule goes as well, through the cascading key on PolicyRouteRuleVO.tableUuid, even
        // though it belongs to a rule set that still exists.
        assertFalse(dbf.isExist(rule.getInventory().getUuid(), PolicyRouteRuleVO.class));
        assertFalse(lastConfig(VR).contains("\"ruleNumber\":1200"));
        // The table's router link must also be gone, and the config must mention neither the table
        // nor rule 1200.
        assertFalse(Q.New(PolicyRouteTableVRouterRefVO.class).eq(PolicyRouteTableVRouterRefVO_.tableUuid, table).isExists());
        assertFalse(lastConfig(VR).contains(table));
    }

    @Test
    public void createAndDeleteRouteEntry() {
        String table = newTable(VR, 130);
        APICreatePolicyRouteTableRouteEntryMsg m = entry(table, "10.20.0.0/16", "172.30.0.1");
        m.setDistance(5);
        APICreatePolicyRouteTableRouteEntryEvent e = ok(m);
        // This substring closes with a brace, so a route object carries exactly these three keys,
        // in this order.
        String route = "{\"destinationCidr\":\"10.20.0.0/16\",\"nextHopIp\":\"172.30.0.1\",\"distance\":5}";
        assertTrue(lastConfig(VR), lastConfig(VR).contains(route));

        APIDeletePolicyRouteTableRouteEntryMsg d = new APIDeletePolicyRouteTableRouteEntryMsg();
        d.setUuid(e.getInventory().getUuid());
        ok(d);
        assertFalse(dbf.isExist(e.getInventory().getUuid(), PolicyRouteTableRouteEntryVO.class));
        assertFalse(lastConfig(VR).contains(route));
    }

    @Test
    public void attachAndDetachRuleSet() {
        String rs = newRuleSet(VR, "rs-attach");
        ok(attach(rs, L3_GUEST2));
        assertTrue(Q.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, rs)
                .eq(PolicyRouteRuleSetL3RefVO_.l3NetworkUuid, L3_GUEST2).isExists());
        // An attached L3 network appears in the config together with a mac address, so both are
        // checked together.
        String ref = "\"l3NetworkUuid\":\"" + L3_GUEST2 + "\",\"mac\":\"fa:16:3e:00:01:04\"";
        assertTrue(lastConfig(VR), lastConfig(VR).contains(ref));

        APIDetachPolicyRouteRuleSetFromL3Msg d = new APIDetachPolicyRouteRuleSetFromL3Msg();
        d.setRuleSetUuid(rs);
        d.setL3Uuid(L3_GUEST2);
        ok(d);
        assertFalse(Q.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, rs).isExists());
        assertFalse(lastConfig(VR).contains(ref));
        // Detaching a second time, after the link is already gone, must still succeed.
        ok(d);
    }

    @Test
    public void getRuleSetsOfVirtualRouter() {
        String rs = newRuleSet(VR, "rs-get");
        // This set belongs to another router; it must not appear in VR's list, so the lookup is
        // limited to the router that was asked for.
        String other = newRuleSet(STOPPED_VR, "rs-get-other");
        APIGetPolicyRouteRuleSetFromVirtualRouterMsg m = new APIGetPolicyRouteRuleSetFromVirtualRouterMsg();
        m.setVmInstanceUuid(VR);
        APIGetPolicyRouteRuleSetFromVirtualRouterReply r = call(m);
        List<String> uuids = uuids(r.getInventories(), PolicyRouteRuleSetInventory::getUuid);
        assertTrue(uuids.contains(rs));
        assertFalse(uuids.contains(other));
    }

    /**
     * Creates one item of each kind and shows that each query message, given one field=value
     * condition, returns exactly that item. Because the lists are compared with assertEquals,
     * extra matches fail the test, not just missing ones.
     */
    @Test
    public void queriesAnswerWithWhatWasMade() {
        String rs = newRuleSet(VR, "rs-query");
        String table = newTable(VR, 140);
        APICreatePolicyRouteRuleEvent rule = ok(rule(rs, table, 1401));
        APICreatePolicyRouteTableRouteEntryEvent entry = ok(entry(table, "10.40.0.0/16", "172.30.0.1"));
        ok(attach(rs, L3_GUEST1));

        assertEquals(Arrays.asList(rs), query(new APIQueryPolicyRouteRuleSetMsg(), "uuid=" + rs,
                PolicyRouteRuleSetInventory::getUuid));
        assertEquals(Arrays.asList(rule.getInventory().getUuid()), query(new APIQueryPolicyRouteRuleMsg(),
                "ruleSetUuid=" + rs, PolicyRouteRuleInventory::getUuid));
        // Table number 140 is used by no other test here, so only this table can match.
        assertEquals(Arrays.asList(table), query(new APIQueryPolicyRouteTableMsg(), "tableNumber=140",
                PolicyRouteTableInventory::getUuid));
        assertEquals(Arrays.asList(entry.getInventory().getUuid()), query(new APIQueryPolicyRouteTableRouteEntryMsg(),
                "tableUuid=" + table, PolicyRouteTableRouteEntryInventory::getUuid));
        assertEquals(Arrays.asList(L3_GUEST1), query(new APIQueryPolicyRouteRuleSetL3RefMsg(), "ruleSetUuid=" + rs,
                PolicyRouteRuleSetL3RefInventory::getL3NetworkUuid));
        assertEquals(Arrays.asList(VR), query(new APIQueryPolicyRouteRuleSetVRouterRefMsg(), "ruleSetUuid=" + rs,
                PolicyRouteRuleSetVRouterRefInventory::getvRouterUuid));
        assertEquals(Arrays.asList(VR), query(new APIQueryPolicyRouteTableVRouterRefMsg(), "tableUuid=" + table,
                PolicyRouteTableVRouterRefInventory::getvRouterUuid));
    }

    /**
     * The query message carries one condition string. The reply's getInventories is read
     * reflectively, so one helper serves every reply type. A missing method or a failed call
     * becomes an AssertionError. The cast checks nothing, so a field function that expects the
     * wrong inventory type throws ClassCastException once the list is mapped.
     */
    @SuppressWarnings("unchecked")
    private static <I> List<String> query(APIQueryMessage q, String condition, Function<I, String> field) {
        q.setConditions(Arrays.asList(condition));
        APIQueryReply reply = call(q);
        try {
            return uuids((List<I>) reply.getClass().getMethod("getInventories").invoke(reply), field);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Maps each inventory to one string in list order; an empty list gives an empty result.
     */
    private static <I> List<String> uuids(List<I> invs, Function<I, String> field) {
        return invs.stream().map(field).collect(java.util.stream.Collectors.toList());
    }
}
