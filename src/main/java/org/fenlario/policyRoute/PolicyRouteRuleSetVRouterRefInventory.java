/*
 * Carries one link between a rule set and a router out to callers. The constructor copies the five
 * columns of PolicyRouteRuleSetVRouterRefVO, and valueOf wraps it for one row or for a collection,
 * keeping the collection's order.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

/**
 * View of one ref pairing a rule set with a router.
 */
@Inventory(mappingVOClass = PolicyRouteRuleSetVRouterRefVO.class)
public class PolicyRouteRuleSetVRouterRefInventory {
    /**
     * Database-generated key of the link row; it is 0 when the object is built with the
     * no-argument constructor.
     */
    private long id;
    private String ruleSetUuid;
    private String vRouterUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public PolicyRouteRuleSetVRouterRefInventory() {
    }

    /**
     * A null vo throws NullPointerException at the first getter.
     */
    public PolicyRouteRuleSetVRouterRefInventory(PolicyRouteRuleSetVRouterRefVO vo) {
        this.id = vo.getId();
        this.ruleSetUuid = vo.getRuleSetUuid();
        this.vRouterUuid = vo.getvRouterUuid();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRuleSetUuid() {
        return ruleSetUuid;
    }

    public void setRuleSetUuid(String ruleSetUuid) {
        this.ruleSetUuid = ruleSetUuid;
    }

    /**
     * The lowercase v after get makes java.beans.Introspector derive the property name
     * vRouterUuid, which matches the field; getVRouterUuid would give VRouterUuid instead.
     */
    public String getvRouterUuid() {
        return vRouterUuid;
    }

    public void setvRouterUuid(String vRouterUuid) {
        this.vRouterUuid = vRouterUuid;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }

    public static PolicyRouteRuleSetVRouterRefInventory valueOf(PolicyRouteRuleSetVRouterRefVO vo) {
        return new PolicyRouteRuleSetVRouterRefInventory(vo);
    }

    /**
     * An empty collection gives an empty list, and a null one throws NullPointerException when the
     * loop starts.
     */
    public static List<PolicyRouteRuleSetVRouterRefInventory> valueOf(Collection<PolicyRouteRuleSetVRouterRefVO> vos) {
        List<PolicyRouteRuleSetVRouterRefInventory> invs = new ArrayList<>();
        for (PolicyRouteRuleSetVRouterRefVO vo : vos) {
            invs.add(PolicyRouteRuleSetVRouterRefInventory.valueOf(vo));
        }

        return invs;
    }
}
