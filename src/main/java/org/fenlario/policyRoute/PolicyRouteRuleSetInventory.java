/*
 * Builds the read-only view of a rule set. The constructor copies the VO's own columns and turns
 * its set of PolicyRouteRuleVO rows into a list through PolicyRouteRuleInventory.valueOf, so one
 * call yields the set together with its rules. The static valueOf methods wrap that constructor
 * for one VO or for a collection.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a PolicyRouteRuleSetVO, carrying its rules as well.
 */
@Inventory(mappingVOClass = PolicyRouteRuleSetVO.class)
public class PolicyRouteRuleSetInventory {
    private String uuid;
    private String name;
    private String vyosName;
    private String description;
    /**
     * Held as a string rather than as the VO's PolicyRouteType, and filled from the enum's
     * toString.
     */
    private String type;
    private Timestamp createDate;
    private Timestamp lastOpDate;
    /**
     * Starts as an empty list, so an inventory made with the no-argument constructor returns an
     * empty rule list rather than null.
     */
    private List<PolicyRouteRuleInventory> rules = new ArrayList<>();

    public PolicyRouteRuleSetInventory() {
    }

    public PolicyRouteRuleSetInventory(PolicyRouteRuleSetVO vo) {
        this.uuid = vo.getUuid();
        this.name = vo.getName();
        this.vyosName = vo.getVyosName();
        this.description = vo.getDescription();
        // A VO with a null type throws NullPointerException here.
        this.type = vo.getType().toString();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
        // The list follows the set's iteration order; rules are not sorted by ruleNumber here. A
        // null set from the VO throws NullPointerException inside valueOf.
        this.rules = PolicyRouteRuleInventory.valueOf(vo.getRules());
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVyosName() {
        return vyosName;
    }

    public void setVyosName(String vyosName) {
        this.vyosName = vyosName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PolicyRouteRuleInventory> getRules() {
        return rules;
    }

    /**
     * Replaces the list reference outright, so null can be stored and is then returned by
     * getRules.
     */
    public void setRules(List<PolicyRouteRuleInventory> rules) {
        this.rules = rules;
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

    public static PolicyRouteRuleSetInventory valueOf(PolicyRouteRuleSetVO vo) {
        return new PolicyRouteRuleSetInventory(vo);
    }

    /**
     * Returns a new list in the collection's iteration order; an empty collection gives an empty
     * list.
     */
    public static List<PolicyRouteRuleSetInventory> valueOf(Collection<PolicyRouteRuleSetVO> vos) {
        List<PolicyRouteRuleSetInventory> invs = new ArrayList<>();
        for (PolicyRouteRuleSetVO vo : vos) {
            invs.add(PolicyRouteRuleSetInventory.valueOf(vo));
        }

        return invs;
    }
}
