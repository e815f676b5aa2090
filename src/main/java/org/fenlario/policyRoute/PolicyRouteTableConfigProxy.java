/*
 * Keeps the link rows between policy route tables and virtual routers
 * (PolicyRouteTableVRouterRefVO) in step as a router moves into an HA group, and supplies the
 * no-HA storage hooks that VirtualRouterConfigProxy calls. When a router is synced to an HA group,
 * its linked table uuids are read and handed to every registered
 * VirtualRouterHaGroupExtensionPoint to attach. Rollback reads the same rows and detaches them.
 * Once the router has been added, its own link rows are deleted. The sync step therefore has to
 * read the rows before the after-add step removes them, or it would pass on an empty list.
 */
package org.fenlario.policyRoute;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.appliancevm.ApplianceVmSyncConfigToHaGroupExtensionPoint;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.network.service.VirtualRouterHaGroupExtensionPoint;
import org.fenlario.network.service.virtualrouter.ha.VirtualRouterConfigProxy;
import org.fenlario.vpc.ha.VpcHaGroupOperator;

/**
 * pluginRgty and dbf are not declared here, so they come from the base class; with preConstruction
 * set, Spring wires them by type before the constructor body runs, even for instances made with
 * new.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class PolicyRouteTableConfigProxy extends VirtualRouterConfigProxy implements ApplianceVmSyncConfigToHaGroupExtensionPoint {

    /**
     * Looks up tables by the router's own uuid, not by haUuid; a router with no links yields an
     * empty list, and the extensions are still called with it.
     */
    public void applianceVmSyncConfigToHa(ApplianceVmInventory inv, String haUuid) {
        // hand the router's policy route tables over to the ha router
        List<String> tableUuids = Q.New(PolicyRouteTableVRouterRefVO.class)
                .select(PolicyRouteTableVRouterRefVO_.tableUuid)
                .eq(PolicyRouteTableVRouterRefVO_.vRouterUuid, inv.getUuid())
                .listValues();
        // Each extension gets the same key, the simple name "PolicyRouteTableVO", and the router
        // uuid; e.g. links t1,t2 give one call per extension with ("PolicyRouteTableVO", [t1, t2],
        // routerUuid).
        for (VirtualRouterHaGroupExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class)) {
            ext.attachNetworkServiceToHaRouter(PolicyRouteTableVO.class.getSimpleName(), tableUuids, inv.getUuid());
        }
    }

    /**
     * Mirror of the sync step: the same query, but each extension is asked to detach instead of
     * attach.
     */
    @Override
    public void applianceVmSyncConfigToHaRollback(ApplianceVmInventory inv, String haUuid) {
        List<String> tableUuids = Q.New(PolicyRouteTableVRouterRefVO.class)
                .select(PolicyRouteTableVRouterRefVO_.tableUuid)
                .eq(PolicyRouteTableVRouterRefVO_.vRouterUuid, inv.getUuid())
                .listValues();
        for (VirtualRouterHaGroupExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class)) {
            ext.detachNetworkServiceFromHaRouter(PolicyRouteTableVO.class.getSimpleName(), tableUuids, inv.getUuid());
        }
    }

    /**
     * The delete runs before completion.done(), so callers resume only after the router's direct
     * links are gone; NoErrorCompletion offers done as the only outcome.
     */
    @AsyncSafe
    public void applianceVmSyncConfigAfterAddToHaGroup(ApplianceVmInventory inv, String haUuid, NoErrorCompletion completion) {
        // drop the router's own table refs once it belongs to the ha group
        SQL.New(PolicyRouteTableVRouterRefVO.class)
                .eq(PolicyRouteTableVRouterRefVO_.vRouterUuid, inv.getUuid())
                .delete();
        completion.done();
    }

    /**
     * Creates one link row per table not yet linked to this router, so repeating a call adds no
     * duplicate rows for existing pairs; networkServiceType is not consulted.
     */
    @Override
    protected void attachNetworkServiceToNoHaVirtualRouter(String routerUuid, String networkServiceType, List<String> serviceUuids) {
        List<PolicyRouteTableVRouterRefVO> refs = new ArrayList<>();
        for (String tableUuid : serviceUuids) {
            // One existence query per table; e.g. serviceUuids [t1, t2] with t1 already linked
            // leaves only a t2 row to persist.
            if (Q.New(PolicyRouteTableVRouterRefVO.class)
                    .eq(PolicyRouteTableVRouterRefVO_.tableUuid, tableUuid)
                    .eq(PolicyRouteTableVRouterRefVO_.vRouterUuid, routerUuid).isExists()) {
                continue;
            }
            PolicyRouteTableVRouterRefVO ref = new PolicyRouteTableVRouterRefVO();
            ref.setTableUuid(tableUuid);
            ref.setvRouterUuid(routerUuid);
            refs.add(ref);
        }
        // Persisting is skipped when every table was already linked, avoiding an empty batch
        // write.
        if (!refs.isEmpty()) {
            dbf.persistCollection(refs);
        }
    }

    /**
     * Removes only rows pairing this router with one of the given tables; tables that were never
     * linked match nothing and are left as they are.
     */
    @Override
    protected void detachNetworkServiceFromNoHaVirtualRouter(String routerUuid, String networkServiceType, List<String> serviceUuids) {
        SQL.New(PolicyRouteTableVRouterRefVO.class)
                .in(PolicyRouteTableVRouterRefVO_.tableUuid, serviceUuids)
                .eq(PolicyRouteTableVRouterRefVO_.vRouterUuid, routerUuid)
                .delete();
    }

    /**
     * Returns only routers with a direct link row, so routers whose rows were deleted after
     * joining an HA group are not listed.
     */
    @Override
    protected List<String> getNoHaVirtualRouterUuidsByNetworkService(String networkServiceUuid) {
        return Q.New(PolicyRouteTableVRouterRefVO.class)
                .eq(PolicyRouteTableVRouterRefVO_.tableUuid, networkServiceUuid)
                .select(PolicyRouteTableVRouterRefVO_.vRouterUuid)
                .listValues();
    }

    /**
     * Inverse lookup: the table uuids directly linked to one router.
     */
    @Override
    protected List<String> getServiceUuidsByNoHaVirtualRouter(String routerUuid) {
        return Q.New(PolicyRouteTableVRouterRefVO.class)
                .eq(PolicyRouteTableVRouterRefVO_.vRouterUuid, routerUuid)
                .select(PolicyRouteTableVRouterRefVO_.tableUuid)
                .listValues();
    }

    /**
     * Delegates to VpcHaGroupOperator to find which HA group the router belongs to.
     */
    protected String getHaUuidOfVpcRouter(String vrUuid) {
        return VpcHaGroupOperator.getVpcHaGroupUuid(vrUuid);
    }

    /**
     * Delegates to VpcHaGroupOperator to resolve the master router uuid of the given HA group.
     */
    protected String getMasterVrUuid(String haUuid) {
        return VpcHaGroupOperator.getMasterUuidByVpcHaRouterUuid(haUuid);
    }
}
