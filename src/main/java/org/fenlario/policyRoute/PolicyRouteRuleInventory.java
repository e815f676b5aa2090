/*
 * Holds a detached copy of one policy route rule row for returning to callers. The constructor
 * reads each field from a PolicyRouteRuleVO through its getters, and the two valueOf methods wrap
 * that constructor for a single row or a whole collection. The setters let an object made with the
 * no-argument constructor be filled field by field instead.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

/**
 * View of one policy route rule.
 */
@Inventory(mappingVOClass = PolicyRouteRuleVO.class)
public class PolicyRouteRuleInventory {
    private String uuid;
    private String ruleSetUuid;
    private String tableUuid;
    /**
     * Primitive int, so an inventory built with the no-argument constructor reports 0 here until
     * set, not null.
     */
    private int ruleNumber;
    /**
     * Addresses and ports are kept as strings exactly as the VO returns them, with no parsing or
     * range check here.
     */
    private String sourceIp;
    private String destIp;
    private String sourcePort;
    private String destPort;
    /**
     * Protocol and state keep the VO's enum values as they are; unlike the rule set inventory's
     * type, they are not turned into strings.
     */
    private PolicyRouteRuleProtocol protocol;
    private PolicyRouteRuleState state;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Leaves every object field null and ruleNumber 0, for callers that fill the object through
     * setters.
     */
    public PolicyRouteRuleInventory() {
    }

    /**
     * Copies all twelve fields one to one from the VO; a null vo throws NullPointerException at
     * the first getter.
     */
    public PolicyRouteRuleInventory(PolicyRouteRuleVO vo) {
        this.uuid = vo.getUuid();
        this.ruleSetUuid = vo.getRuleSetUuid();
        this.tableUuid = vo.getTableUuid();
        this.ruleNumber = vo.getRuleNumber();
        this.sourceIp = vo.getSourceIp();
        this.destIp = vo.getDestIp();
        this.sourcePort = vo.getSourcePort();
        this.destPort = vo.getDestPort();
        this.protocol = vo.getProtocol();
        this.state = vo.getState();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRuleSetUuid() {
        return ruleSetUuid;
    }

    public void setRuleSetUuid(String ruleSetUuid) {
        this.ruleSetUuid = ruleSetUuid;
    }

    public String getTableUuid() {
        return tableUuid;
    }

    public void setTableUuid(String tableUuid) {
        this.tableUuid = tableUuid;
    }

    public int getRuleNumber() {
        return ruleNumber;
    }

    public void setRuleNumber(int ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public String getDestIp() {
        return destIp;
    }

    public void setDestIp(String destIp) {
        this.destIp = destIp;
    }

    public String getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(String sourcePort) {
        this.sourcePort = sourcePort;
    }

    public String getDestPort() {
        return destPort;
    }

    public void setDestPort(String destPort) {
        this.destPort = destPort;
    }

    public PolicyRouteRuleProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(PolicyRouteRuleProtocol protocol) {
        this.protocol = protocol;
    }

    public PolicyRouteRuleState getState() {
        return state;
    }

    public void setState(PolicyRouteRuleState state) {
        this.state = state;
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

    public static PolicyRouteRuleInventory valueOf(PolicyRouteRuleVO vo) {
        return new PolicyRouteRuleInventory(vo);
    }

    /**
     * Builds a new ArrayList with one inventory per VO, in the collection's iteration order. An
     * empty collection gives an empty list, and a null collection throws NullPointerException when
     * the loop starts. A List input with repeated VOs yields repeated inventories.
     */
    public static List<PolicyRouteRuleInventory> valueOf(Collection<PolicyRouteRuleVO> vos) {
        List<PolicyRouteRuleInventory> invs = new ArrayList<>();
        for (PolicyRouteRuleVO vo : vos) {
            invs.add(PolicyRouteRuleInventory.valueOf(vo));
        }

        return invs;
    }
}
