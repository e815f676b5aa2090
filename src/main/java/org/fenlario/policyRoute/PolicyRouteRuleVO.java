/*
 * Persistent rule whose columns hold the match fields and the rule number that the router config
 * carries, while accountUuid exists only in memory. The rule points to its rule set through
 * ruleSetUuid and to its table through tableUuid, and only tableUuid has a cascading key declared.
 * A JPA pre-update callback clears lastOpDate before any update is written.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;

/**
 * One rule of a rule set: traffic matching the source/destination ip, port and protocol is routed
 * by the table tableUuid. Deleting the table cascades to its rules through the foreign key on
 * tableUuid.
 */
@Entity
@Table
public class PolicyRouteRuleVO extends ResourceVO implements OwnedByAccount {
    /**
     * No key is declared on this column, so nothing in this mapping removes rules when their rule
     * set row goes away.
     */
    @Column
    private String ruleSetUuid;
    /**
     * Because of this cascade, deleting a table also deletes the rules that point to it, whatever
     * rule set they belong to; createAndDeleteTable checks this for rule 1200.
     */
    @Column
    @ForeignKey(parentEntityClass = PolicyRouteTableVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String tableUuid;
    /**
     * Must be unique within a rule set but not across sets: the tests accept 1500 in two sets that
     * share one table.
     */
    @Column
    private int ruleNumber;
    @Column
    private String sourceIp;
    @Column
    private String destIp;
    @Column
    private String sourcePort;
    @Column
    private String destPort;
    /**
     * Stored by constant name, so renaming a constant breaks rows already saved; a request that
     * sends TCP ends up here as tcp.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private PolicyRouteRuleProtocol protocol;
    @Column
    @Enumerated(EnumType.STRING)
    private PolicyRouteRuleState state;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /**
     * Not a column of this table, so it is null after a load until something sets it.
     */
    @Transient
    private String accountUuid;

    /**
     * Runs before each JPA update of this entity, so any lastOpDate a caller set is replaced by
     * null in that update.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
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

    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    @Override
    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
