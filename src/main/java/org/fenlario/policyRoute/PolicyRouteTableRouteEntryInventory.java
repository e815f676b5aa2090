/*
 * Flat view of a single route entry in a policy route table, copied field by field from
 * PolicyRouteTableRouteEntryVO. It is the element type of PolicyRouteTableInventory.routes, and
 * its list valueOf is what that class calls to turn a table's entries into views.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

/**
 * Ties this view to PolicyRouteTableRouteEntryVO so search queries on the inventory map onto that
 * entity.
 */
@Inventory(mappingVOClass = PolicyRouteTableRouteEntryVO.class)
public class PolicyRouteTableRouteEntryInventory {
    private String uuid;
    /**
     * The uuid of the owning table, which lets an entry be matched back to its
     * PolicyRouteTableInventory.
     */
    private String tableUuid;
    private String destinationCidr;
    private String nextHopIp;
    /**
     * A primitive int, so an entry built with the no-arg constructor reports 0 until setDistance
     * is called.
     */
    private int distance;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public PolicyRouteTableRouteEntryInventory() {
    }

    /**
     * Copies the values held by the VO at construction time; later changes to the VO are not
     * reflected here.
     */
    public PolicyRouteTableRouteEntryInventory(PolicyRouteTableRouteEntryVO vo) {
        this.uuid = vo.getUuid();
        this.tableUuid = vo.getTableUuid();
        this.destinationCidr = vo.getDestinationCidr();
        this.nextHopIp = vo.getNextHopIp();
        this.distance = vo.getDistance();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public String getDestinationCidr() {
        return destinationCidr;
    }

    public void setDestinationCidr(String destinationCidr) {
        this.destinationCidr = destinationCidr;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTableUuid() {
        return tableUuid;
    }

    public void setTableUuid(String tableUuid) {
        this.tableUuid = tableUuid;
    }

    public String getNextHopIp() {
        return nextHopIp;
    }

    public void setNextHopIp(String nextHopIp) {
        this.nextHopIp = nextHopIp;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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

    /**
     * Single-entry factory used by the list form below.
     */
    public static PolicyRouteTableRouteEntryInventory valueOf(PolicyRouteTableRouteEntryVO vo) {
        return new PolicyRouteTableRouteEntryInventory(vo);
    }

    /**
     * One view per entry, in the collection's iteration order; an empty collection gives an empty
     * list and a null one throws.
     */
    public static List<PolicyRouteTableRouteEntryInventory> valueOf(Collection<PolicyRouteTableRouteEntryVO> vos) {
        List<PolicyRouteTableRouteEntryInventory> invs = new ArrayList<>();
        for (PolicyRouteTableRouteEntryVO vo : vos) {
            invs.add(PolicyRouteTableRouteEntryInventory.valueOf(vo));
        }

        return invs;
    }
}
