/*
 * Persists one link between a rule set and an L3 network as a row of its own, keyed by a generated
 * number rather than by the pair of uuids.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Ties a rule set to an L3 network whose traffic it routes.
 */
@Entity
@Table
public class PolicyRouteRuleSetL3RefVO {
    /**
     * IDENTITY leaves the key to the database, so id stays 0 on a new object until it is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    /**
     * Stored as plain strings with no JPA relationship, so loading a link does not load the rule
     * set or the network. No unique constraint is declared, so nothing here stops the same pair
     * from being stored twice.
     */
    @Column
    private String ruleSetUuid;
    @Column
    private String l3NetworkUuid;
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
}
