/*
 * Tests that deleting the rule set returned by systemOn removes every EgressWhereComeFrom rule set
 * and table of the router, with their rules, L3 refs and routes, while the user ones stay and are
 * sent again. Also tests how PolicyRouteManager.getNextRuleSetName picks numbers: User sets start
 * from 1 and EgressWhereComeFrom sets fall within 180 to 239. Numbers used on the router or passed
 * in as excluded are skipped, and an IllegalStateException is thrown when nothing is left.
 */
package org.fenlario.policyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.vo.ResourceVO_;
import org.junit.Test;

/** Turning system policy route off, and the numbers rule sets get on a router. */
public class SystemPolicyRouteDeleteTest extends SystemPolicyRouteTestBase {

    @Test
    public void deletingTheSystemRuleSetRemovesEverySystemRuleSetOfTheRouter() {
        String system = systemOn(VR);
        String rs = newRuleSet(VR, "rs-user");
        String table = newTable(VR, 10);
        // Only the system rows carry the router uuid in their description; the user set and table
        // were made without one and do not match.
        List<String> sets = Q.New(PolicyRouteRuleSetVO.class).like(PolicyRouteRuleSetVO_.description, "%" + VR + "%")
                .select(ResourceVO_.uuid).listValues();
        List<String> tables = Q.New(PolicyRouteTableVO.class).like(PolicyRouteTableVO_.description, "%" + VR + "%")
                .select(ResourceVO_.uuid).listValues();
        // The count is 3: two sets (180, and 181 for the additional public nic) plus table 181.
        assertEquals(3, sets.size() + tables.size());
        APIDeletePolicyRouteRuleSetMsg m = new APIDeletePolicyRouteRuleSetMsg();
        m.setUuid(system);
        ok(m);
        assertEquals(Arrays.asList(), systemRows(VR));
        assertFalse(Q.New(PolicyRouteRuleSetVO.class).in(ResourceVO_.uuid, sets).isExists());
        assertFalse(Q.New(PolicyRouteRuleVO.class).in(PolicyRouteRuleVO_.ruleSetUuid, sets).isExists());
        assertFalse(Q.New(PolicyRouteRuleSetL3RefVO.class).in(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, sets).isExists());
        assertFalse(Q.New(PolicyRouteTableVO.class).in(ResourceVO_.uuid, tables).isExists());
        assertFalse(Q.New(PolicyRouteTableRouteEntryVO.class).in(PolicyRouteTableRouteEntryVO_.tableUuid, tables).isExists());
        // Deleting resends the config, which now holds the user set and table but no system
        // entries.
        String sent = lastConfig(VR);
        assertFalse(sent, sent.contains("\"system\":true"));
        assertTrue(sent, sent.contains(rs) && sent.contains(table));
    }

    @Test
    public void nextRuleSetNameIsTheLowestFreeNumberOfItsRange() {
        PolicyRouteManager mgr = ctx.getBean(PolicyRouteManager.class);
        // Table number 1 is taken first, yet the user set below is still named 1, so User
        // numbering does not count User table numbers.
        newTable(STOPPED_VR, 1);
        APICreatePolicyRouteRuleSetEvent user = ok(ruleSet(STOPPED_VR, "rs-1"));
        assertEquals("ZS-PR-RS-1", user.getInventory().getVyosName());
        assertEquals(2, mgr.getNextRuleSetName(STOPPED_VR, PolicyRouteType.User));
        // 1 is in use, and 2 and 3 are excluded, so the lowest free number is 4.
        assertEquals(4, mgr.getNextRuleSetName(STOPPED_VR, PolicyRouteType.User, Arrays.asList(2, 3)));

        assertEquals(180, mgr.getNextRuleSetName(STOPPED_VR, PolicyRouteType.EgressWhereComeFrom));
        // An EgressWhereComeFrom table numbered 180 is persisted and attached directly, without
        // the API, so that number is already held when systemOn runs.
        PolicyRouteTableVO t = new PolicyRouteTableVO();
        t.setUuid(Platform.getUuid());
        t.setTableNumber(180);
        t.setType(PolicyRouteType.EgressWhereComeFrom);
        dbf.persist(t);
        ctx.getBean(PolicyRouteTableConfigProxy.class).attachNetworkService(STOPPED_VR, PolicyRouteTableVO.class.getSimpleName(), Arrays.asList(t.getUuid()));
        systemOn(STOPPED_VR);
        // Because the table holds 180, the router's only EgressWhereComeFrom set is named 181.
        assertEquals("ZS-PR-RS-181", Q.New(PolicyRouteRuleSetVO.class).eq(PolicyRouteRuleSetVO_.type, PolicyRouteType.EgressWhereComeFrom)
                .select(PolicyRouteRuleSetVO_.vyosName).findValue());
        // 180 is held by the table, 181 by the set and 182 by the exclusion, so the next number is
        // 183.
        assertEquals(183, mgr.getNextRuleSetName(STOPPED_VR, PolicyRouteType.EgressWhereComeFrom, Arrays.asList(182)));
        assertEquals(180, mgr.getNextRuleSetName(VR, PolicyRouteType.EgressWhereComeFrom));
        List<Integer> all = IntStream.rangeClosed(180, 239).boxed().collect(Collectors.toList());
        // Excluding all 60 numbers from 180 to 239 leaves none free.
        assertThrows(IllegalStateException.class, () -> mgr.getNextRuleSetName(VR, PolicyRouteType.EgressWhereComeFrom, all));
    }
}
