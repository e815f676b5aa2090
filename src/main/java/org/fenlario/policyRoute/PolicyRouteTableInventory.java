/*
 * Flat view of a policy route table built from PolicyRouteTableVO: scalar fields are copied, the
 * route entries are converted one by one into PolicyRouteTableRouteEntryInventory, and the type
 * enum is stored as its string form.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

/**
 * Ties this view to PolicyRouteTableVO so search queries on the inventory map onto that entity.
 */
@Inventory(mappingVOClass = PolicyRouteTableVO.class)
public class PolicyRouteTableInventory {
    private String uuid;
    private int tableNumber;
    private String description;
    /**
     * Kept as a String: the constructor stores the enum's toString() result, not the enum itself.
     */
    private String type;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Starts as an empty list so instances built with the no-arg constructor never return null
     * from getRoutes; the VO constructor replaces it.
     */
    private List<PolicyRouteTableRouteEntryInventory> routes = new ArrayList<>();

    public PolicyRouteTableInventory() {
    }

    /**
     * Requires vo.getType() and vo.getRoutes() to be non-null: the type is dereferenced with
     * toString(), and the routes are iterated.
     */
    public PolicyRouteTableInventory(PolicyRouteTableVO vo) {
        this.uuid = vo.getUuid();
        this.tableNumber = vo.getTableNumber();
        this.description = vo.getDescription();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
        // Builds a new list, so later edits to it do not touch the VO's route collection itself.
        this.routes = PolicyRouteTableRouteEntryInventory.valueOf(vo.getRoutes());
        this.type = vo.getType().toString();
    }

    public List<PolicyRouteTableRouteEntryInventory> getRoutes() {
        return routes;
    }

    public void setRoutes(List<PolicyRouteTableRouteEntryInventory> routes) {
        this.routes = routes;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static PolicyRouteTableInventory valueOf(PolicyRouteTableVO vo) {
        return new PolicyRouteTableInventory(vo);
    }

    /**
     * Keeps the collection's iteration order; an empty collection gives an empty list and a null
     * one throws.
     */
    public static List<PolicyRouteTableInventory> valueOf(Collection<PolicyRouteTableVO> vos) {
        List<PolicyRouteTableInventory> invs = new ArrayList<>();
        for (PolicyRouteTableVO vo : vos) {
            invs.add(PolicyRouteTableInventory.valueOf(vo));
        }

        return invs;
    }
}
