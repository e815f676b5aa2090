/*
 * Flat view of one link row between a policy route table and a virtual router, copied from
 * PolicyRouteTableVRouterRefVO. Unlike the table and route views, it is keyed by a numeric id
 * rather than a uuid. The list valueOf turns query results into views in iteration order.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

/**
 * Ties this view to PolicyRouteTableVRouterRefVO so search queries on the inventory map onto that
 * entity.
 */
@Inventory(mappingVOClass = PolicyRouteTableVRouterRefVO.class)
public class PolicyRouteTableVRouterRefInventory {
    /**
     * Primitive long copied from the VO's id, so a view built with the no-arg constructor reports
     * 0.
     */
    private long id;
    private String tableUuid;
    private String vRouterUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public PolicyRouteTableVRouterRefInventory() {
    }

    /**
     * Copies the values held by the VO at construction time; later changes to the VO are not
     * reflected here.
     */
    public PolicyRouteTableVRouterRefInventory(PolicyRouteTableVRouterRefVO vo) {
        this.id = vo.getId();
        this.tableUuid = vo.getTableUuid();
        this.vRouterUuid = vo.getvRouterUuid();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTableUuid() {
        return tableUuid;
    }

    public void setTableUuid(String tableUuid) {
        this.tableUuid = tableUuid;
    }

    /**
     * The lowercase v after "get" matches the VO's own accessor getvRouterUuid, which the
     * constructor calls.
     */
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

    public static PolicyRouteTableVRouterRefInventory valueOf(PolicyRouteTableVRouterRefVO vo) {
        return new PolicyRouteTableVRouterRefInventory(vo);
    }

    /**
     * One view per row, in the collection's iteration order; an empty collection gives an empty
     * list and a null one throws.
     */
    public static List<PolicyRouteTableVRouterRefInventory> valueOf(Collection<PolicyRouteTableVRouterRefVO> vos) {
        List<PolicyRouteTableVRouterRefInventory> invs = new ArrayList<>();
        for (PolicyRouteTableVRouterRefVO vo : vos) {
            invs.add(PolicyRouteTableVRouterRefInventory.valueOf(vo));
        }

        return invs;
    }
}
