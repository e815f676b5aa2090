/*
 * JPA entity for one route entry in a policy route table: a destination CIDR, a next-hop IP and a
 * distance. Each row points at its PolicyRouteTableVO through tableUuid, with deletion cascading
 * from the table. The account uuid is held only in memory, and an update hook clears lastOpDate
 * before each update.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class PolicyRouteTableRouteEntryVO extends ResourceVO implements OwnedByAccount {
    /**
     * The cascade option means that deleting the parent policy route table also removes all of its
     * route entries.
     */
    @Column
    @ForeignKey(parentEntityClass = PolicyRouteTableVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String tableUuid;
    @Column
    private String destinationCidr;
    @Column
    private String nextHopIp;
    /**
     * Stored as a primitive int, so an unset distance is persisted as 0 rather than null.
     */
    @Column
    private int distance;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /**
     * Transient, so the account uuid set for ownership checks is never written to this entity's
     * table.
     */
    @Transient
    private String accountUuid;

    /**
     * Called by the JPA provider before each update; it clears lastOpDate, so any value set
     * through setLastOpDate is replaced with null in that update.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTableUuid() {
        return tableUuid;
    }

    public void setTableUuid(String tableUuid) {
        this.tableUuid = tableUuid;
    }

    public String getDestinationCidr() {
        return destinationCidr;
    }

    public void setDestinationCidr(String destinationCidr) {
        this.destinationCidr = destinationCidr;
    }

    public String getNextHopIp() {
        return nextHopIp;
    }

    public void setNextHopIp(String nextHopIp) {
        this.nextHopIp = nextHopIp;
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
