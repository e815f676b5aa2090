/*
 * Gives the policy-route API tests their shared scaffolding. A BeforeClass boot builds a Spring
 * context from stubs/topology.json and keeps its ApiGateway and DatabaseFacade in static fields
 * that every helper reads, so the helpers only work between boot and close. The builders fill just
 * the fields a test needs. ok, refused, refusedWith and failsWith send the messages through the
 * gateway and assert on success, or on the ApiException status and details. setStatus writes a
 * router's status straight into the database, and lastConfig reads back the last policy-route sync
 * recorded for a router.
 */
package org.fenlario.policyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.network.service.virtualrouter.VirtualRouterAgent;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.server.ApiException;
import org.fenlario.server.ApiGateway;
import org.fenlario.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.context.ConfigurableApplicationContext;

/** Boots the stand-in server once per test class from stubs/topology.json (a fresh database each boot). */
public abstract class PolicyRouteTestBase {
    /**
     * Fixed uuids for routers, an HA group, L3 networks and router nics. The tests look them up in
     * the booted database, so each one must exist in the topology that boot loads.
     */
    static final String VR = "c0000000000000000000000000000001";
    static final String STOPPED_VR = "c0000000000000000000000000000002";
    static final String HA_MASTER = "c0000000000000000000000000000003";
    static final String HA_BACKUP = "c0000000000000000000000000000004";
    static final String HA_GROUP = "e0000000000000000000000000000001";
    static final String L3_MANAGEMENT = "a0000000000000000000000000000001";
    static final String L3_PUBLIC = "a0000000000000000000000000000002";
    static final String L3_ADDITIONAL_PUBLIC = "a0000000000000000000000000000003";
    static final String L3_GUEST1 = "a0000000000000000000000000000004";
    static final String L3_GUEST2 = "a0000000000000000000000000000005";
    static final String L3_IPV6 = "a0000000000000000000000000000006";
    static final String L3_GUEST3 = "a0000000000000000000000000000007";
    static final String L3_GUEST_HA = "a0000000000000000000000000000008";
    static final String NIC_VR_ADDITIONAL_PUBLIC = "d0000000000000000000000000000103";
    static final String NIC_VR_GUEST1 = "d0000000000000000000000000000104";
    static final String NIC_VR_GUEST2 = "d0000000000000000000000000000105";

    /**
     * These are set by boot and shared by every test of the class, so rows one test leaves behind
     * are seen by the later tests of the same class.
     */
    static ConfigurableApplicationContext ctx;
    static ApiGateway api;
    static DatabaseFacade dbf;

    @BeforeClass
    public static void boot() {
        ctx = Server.boot("stubs/topology.json");
        api = ctx.getBean(ApiGateway.class);
        dbf = ctx.getBean(DatabaseFacade.class);
    }

    @AfterClass
    public static void close() {
        ctx.close();
    }

    /**
     * The cast is unchecked, so a wrong T does not fail here but as a ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    static <T extends Message> T call(APIMessage msg) {
        return (T) api.call(msg);
    }

    /** The event of a call that must succeed. */
    static <T extends APIEvent> T ok(APIMessage msg) {
        T e = call(msg);
        // String.valueOf makes the assertion message "null" when the event carries no error,
        // instead of throwing.
        assertTrue(String.valueOf(e.getError()), e.isSuccess());
        return e;
    }

    static ApiException refused(APIMessage msg) {
        // A call that returns normally is discarded and the assertion fails; only an ApiException
        // with status 400 gives a result.
        return failsWith(400, () -> api.call(msg));
    }

    /** A call refused with a 400 whose error details contain the text. */
    static void refusedWith(APIMessage msg, String text) {
        String details = refused(msg).getError().getDetails();
        // If the details are null, contains throws a NullPointerException rather than failing the
        // assertion.
        assertTrue(details, details.contains(text));
    }

    /** The ApiException of a call that must fail with the status. */
    static ApiException failsWith(int status, Runnable call) {
        try {
            // Only ApiException is caught, so any other exception from the call escapes to the
            // test unchanged.
            call.run();
        } catch (ApiException e) {
            assertEquals(status, e.getStatus());
            return e;
        }
        fail("the call did not fail");
        // fail throws an AssertionError, so this return is reached on no path and only gives the
        // method a value to end with.
        return null;
    }

    static void setStatus(String vrUuid, ApplianceVmStatus status) {
        // The row is edited and written with updateAndRefresh, bypassing the API; the tests set
        // Disconnected this way to make later router syncs fail.
        VirtualRouterVmVO vr = dbf.findByUuid(vrUuid, VirtualRouterVmVO.class);
        vr.setStatus(status);
        dbf.updateAndRefresh(vr);
    }

    /** The policy-route config the router stand-in last got for the router, as JSON (or null). */
    static String lastConfig(String vrUuid) {
        // The lookup is keyed by router uuid and the POLICY_ROUTE_SYNC command; a router that was
        // never sent one gives null, as the HA backup check relies on.
        return ctx.getBean(VirtualRouterAgent.class).getLastCommand(vrUuid, PolicyRouteConstants.POLICY_ROUTE_SYNC);
    }

    /**
     * Only the named fields are set, so everything else keeps the message's default, for example
     * the rule-set type that systemOn sets afterwards.
     */
    static APICreatePolicyRouteRuleSetMsg ruleSet(String vrUuid, String name) {
        APICreatePolicyRouteRuleSetMsg m = new APICreatePolicyRouteRuleSetMsg();
        m.setvRouterUuid(vrUuid);
        m.setName(name);
        return m;
    }

    static APICreatePolicyRouteTableMsg table(String vrUuid, int number) {
        APICreatePolicyRouteTableMsg m = new APICreatePolicyRouteTableMsg();
        m.setvRouterUuid(vrUuid);
        m.setNumber(number);
        return m;
    }

    static APICreatePolicyRouteRuleMsg rule(String ruleSetUuid, String tableUuid, int number) {
        APICreatePolicyRouteRuleMsg m = new APICreatePolicyRouteRuleMsg();
        m.setRuleSetUuid(ruleSetUuid);
        m.setTableUuid(tableUuid);
        m.setRuleNumber(number);
        return m;
    }

    static APIAttachPolicyRouteRuleSetToL3Msg attach(String ruleSetUuid, String l3Uuid) {
        APIAttachPolicyRouteRuleSetToL3Msg m = new APIAttachPolicyRouteRuleSetToL3Msg();
        m.setRuleSetUuid(ruleSetUuid);
        m.setL3Uuid(l3Uuid);
        return m;
    }

    static APICreatePolicyRouteTableRouteEntryMsg entry(String tableUuid, String cidr, String nextHopIp) {
        APICreatePolicyRouteTableRouteEntryMsg m = new APICreatePolicyRouteTableRouteEntryMsg();
        m.setTableUuid(tableUuid);
        m.setDestinationCidr(cidr);
        m.setNextHopIp(nextHopIp);
        return m;
    }

    /** The uuid of a new rule set (User) on the router. */
    static String newRuleSet(String vrUuid, String name) {
        // T is inferred from the assignment target; a call without one, as in the HA test, needs
        // an explicit cast.
        APICreatePolicyRouteRuleSetEvent e = ok(ruleSet(vrUuid, name));
        return e.getInventory().getUuid();
    }

    /** The uuid of a new table on the router. */
    static String newTable(String vrUuid, int number) {
        APICreatePolicyRouteTableEvent e = ok(table(vrUuid, number));
        return e.getInventory().getUuid();
    }
}
