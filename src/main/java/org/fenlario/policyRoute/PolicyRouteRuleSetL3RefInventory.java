/*
 * Carries one link between a rule set and an L3 network out to callers. The constructor copies all
 * five columns from PolicyRouteRuleSetL3RefVO, and valueOf wraps it for one row or for a
 * collection of rows.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

/**
 * View of one ref pairing a rule set with an L3 network.
 */
@Inventory(mappingVOClass = PolicyRouteRuleSetL3RefVO.class)
public class PolicyRouteRuleSetL3RefInventory {
    /**
     * The database-generated key of the link row; it is 0 for an inventory built with the
     * no-argument constructor.
     */
    private long id;
    /**
     * Both sides of the link are plain uuid strings; nothing here checks that the rule set or the
     * network exists.
     */
    private String ruleSetUuid;
    private String l3NetworkUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public PolicyRouteRuleSetL3RefInventory() {
    }

    /**
     * A null vo throws NullPointerException at the first getter.
     */
    public PolicyRouteRuleSetL3RefInventory(PolicyRouteRuleSetL3RefVO vo) {
        this.id = vo.getId();
        this.ruleSetUuid = vo.getRuleSetUuid();
        this.l3NetworkUuid = vo.getL3NetworkUuid();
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

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }

    public void setL3NetworkUuid(String l3NetworkUuid) {
        this.l3NetworkUuid = l3NetworkUuid;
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

    public static PolicyRouteRuleSetL3RefInventory valueOf(PolicyRouteRuleSetL3RefVO vo) {
        return new PolicyRouteRuleSetL3RefInventory(vo);
    }

    /**
     * Returns a new list in the collection's iteration order. An empty collection gives an empty
     * list, and a null one throws NullPointerException when the loop starts.
     */
    public static List<PolicyRouteRuleSetL3RefInventory> valueOf(Collection<PolicyRouteRuleSetL3RefVO> vos) {
        List<PolicyRouteRuleSetL3RefInventory> invs = new ArrayList<>();
        for (PolicyRouteRuleSetL3RefVO vo : vos) {
            invs.add(PolicyRouteRuleSetL3RefInventory.valueOf(vo));
        }

        return invs;
    }
}
