/*
 * Maps one rule set row; it extends ResourceVO and satisfies OwnedByAccount through a field kept
 * only in memory. The rules set is filled eagerly from the PolicyRouteRuleVO rows whose
 * ruleSetUuid matches. A JPA callback changes lastOpDate before each update.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.ResourceVO;

/**
 * A policy route rule set. Its rules are read through their ruleSetUuid and are written only as
 * PolicyRouteRuleVO rows of their own.
 */
@Entity
@Table
public class PolicyRouteRuleSetVO extends ResourceVO implements OwnedByAccount {
    @Column
    private String name;
    @Column
    private String vyosName;
    @Column
    private String description;
    /**
     * Saved as the constant's name, so renaming a PolicyRouteType constant leaves existing rows
     * unreadable.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private PolicyRouteType type;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /**
     * EAGER loads every rule whenever the set is loaded. The join column is read-only from this
     * side, so adding to or removing from this set does not change any rule row's ruleSetUuid.
     * NO_CONSTRAINT keeps schema generation from adding a foreign key.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "ruleSetUuid", insertable = false, updatable = false,
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    private Set<PolicyRouteRuleVO> rules = new HashSet<>();

    /**
     * Transient, so the owning account is not stored in this table. The value lasts only as long
     * as this object, and it is null unless setAccountUuid was called.
     */
    @Transient
    private String accountUuid;

    /**
     * Clears lastOpDate just before each update is flushed, so a value set through setLastOpDate
     * does not survive an update.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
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

    public PolicyRouteType getType() {
        return type;
    }

    public void setType(PolicyRouteType type) {
        this.type = type;
    }

    public Set<PolicyRouteRuleVO> getRules() {
        return rules;
    }

    public void setRules(Set<PolicyRouteRuleVO> rules) {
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

    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    @Override
    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
