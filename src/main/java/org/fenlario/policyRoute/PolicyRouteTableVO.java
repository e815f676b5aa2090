/*
 * Persistent policy route table holding its number, description and type, with its route entries
 * loaded in the same fetch. The routes mapping only reads: entries are saved and deleted through
 * their own rows, and changing the set in memory writes nothing for them. As in the rule entity,
 * accountUuid is held only in memory and lastOpDate is cleared before each update.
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
 * A policy route table. Its routes are read through their tableUuid; the database key declared on
 * PolicyRouteTableRouteEntryVO.tableUuid removes them with the table.
 */
@Entity
@Table
public class PolicyRouteTableVO extends ResourceVO implements OwnedByAccount {
    /**
     * The tests show that a number may repeat on different routers but not twice on one router.
     */
    @Column
    private int tableNumber;
    @Column
    private String description;
    /**
     * Stored by name; the value is either User or EgressWhereComeFrom.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private PolicyRouteType type;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /**
     * EAGER loads every entry whenever a table loads. With insertable and updatable set to false,
     * JPA never writes tableUuid through this side, and NO_CONSTRAINT stops schema generation from
     * adding a key for this mapping. The set starts empty, so a new table reports no routes rather
     * than null.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "tableUuid", insertable = false, updatable = false,
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    private Set<PolicyRouteTableRouteEntryVO> routes = new HashSet<>();

    /**
     * Not a column of this table, so it is null after a load until something sets it.
     */
    @Transient
    private String accountUuid;

    /**
     * Runs before each JPA update, so any lastOpDate a caller set is replaced by null in that
     * update.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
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

    /**
     * Returns the field itself rather than a copy, so changes a caller makes show up in this
     * entity's set.
     */
    public Set<PolicyRouteTableRouteEntryVO> getRoutes() {
        return routes;
    }

    /**
     * Replaces the whole set, and null is accepted, after which getRoutes returns null.
     */
    public void setRoutes(Set<PolicyRouteTableRouteEntryVO> routes) {
        this.routes = routes;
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
