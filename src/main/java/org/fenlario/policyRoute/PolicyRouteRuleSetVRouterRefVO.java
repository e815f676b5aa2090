/*
 * JPA entity for one row that links a rule set uuid to a router uuid. Each row has a
 * database-generated numeric id and two timestamps. It holds only getters and setters, with no
 * logic.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.fenlario.header.vo.ForeignKey;

/**
 * Ties a rule set to a router outside an HA group.
 */
@Entity
@Table
public class PolicyRouteRuleSetVRouterRefVO {
    /**
     * IDENTITY means the database assigns the id on insert, so an instance that has not been saved
     * holds 0.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    /**
     * The key declared here cascades deletes from PolicyRouteRuleSetVO, so removing a rule set
     * also removes its router links; deleteRuleSet in the tests checks that no link is left.
     */
    @Column
    @ForeignKey(parentEntityClass = PolicyRouteRuleSetVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String ruleSetUuid;
    /**
     * A plain column with no key declared, so nothing in this mapping removes the row when the
     * router is gone.
     */
    @Column
    private String vRouterUuid;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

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
}
