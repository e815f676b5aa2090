// Stand-in of the cloud management server's router network-service ref keeper: refs of routers outside an HA group go through the subclass hooks, of routers in one through the HA-group extensions. Not the real server.
package org.fenlario.network.service.virtualrouter.ha;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.network.service.VirtualRouterHaGroupExtensionPoint;

public abstract class VirtualRouterConfigProxy {
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected PluginRegistry pluginRgty;

    /** Attaches the services to the router, or to its HA group when it is in one. An empty list does nothing. */
    public void attachNetworkService(String vrUuid, String networkServiceType, List<String> serviceUuids) {
        if (serviceUuids == null || serviceUuids.isEmpty()) {
            return;
        }
        if (getHaUuidOfVpcRouter(vrUuid) == null) {
            attachNetworkServiceToNoHaVirtualRouter(vrUuid, networkServiceType, serviceUuids);
            return;
        }
        for (VirtualRouterHaGroupExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class)) {
            ext.attachNetworkServiceToHaRouter(networkServiceType, serviceUuids, vrUuid);
        }
    }

    /** Detaches the services from the router, or from its HA group when it is in one. An empty list does nothing. */
    public void detachNetworkService(String vrUuid, String networkServiceType, List<String> serviceUuids) {
        if (serviceUuids == null || serviceUuids.isEmpty()) {
            return;
        }
        if (getHaUuidOfVpcRouter(vrUuid) == null) {
            detachNetworkServiceFromNoHaVirtualRouter(vrUuid, networkServiceType, serviceUuids);
            return;
        }
        for (VirtualRouterHaGroupExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class)) {
            ext.detachNetworkServiceFromHaRouter(networkServiceType, serviceUuids, vrUuid);
        }
    }

    /** The services of this type on the router; for a router in an HA group, those of the group. */
    public List<String> getServiceUuidsByRouterUuid(String vrUuid, String networkServiceType) {
        if (getHaUuidOfVpcRouter(vrUuid) == null) {
            return new ArrayList<>(new LinkedHashSet<>(getServiceUuidsByNoHaVirtualRouter(vrUuid)));
        }
        Set<String> uuids = new LinkedHashSet<>();
        for (VirtualRouterHaGroupExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class)) {
            uuids.addAll(ext.getNetworkServicesFromHaVrUuid(networkServiceType, vrUuid));
        }
        return new ArrayList<>(uuids);
    }

    /**
     * The routers the service is on: routers outside an HA group that hold it, then the master of
     * each HA group that holds it (a group without a master adds nothing).
     */
    public List<String> getVrUuidsByNetworkService(String networkServiceType, String serviceUuid) {
        Set<String> uuids = new LinkedHashSet<>(getNoHaVirtualRouterUuidsByNetworkService(serviceUuid));
        for (VirtualRouterHaGroupExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class)) {
            for (String haUuid : ext.getHaGroupUuidsFromNetworkService(networkServiceType, serviceUuid)) {
                String master = getMasterVrUuid(haUuid);
                if (master != null) {
                    uuids.add(master);
                }
            }
        }
        return new ArrayList<>(uuids);
    }

    protected abstract void attachNetworkServiceToNoHaVirtualRouter(String vrUuid, String networkServiceType, List<String> serviceUuids);

    protected abstract void detachNetworkServiceFromNoHaVirtualRouter(String vrUuid, String networkServiceType, List<String> serviceUuids);

    protected abstract List<String> getNoHaVirtualRouterUuidsByNetworkService(String serviceUuid);

    protected abstract List<String> getServiceUuidsByNoHaVirtualRouter(String vrUuid);

    /** The HA group of the router, or null when it is in none. */
    protected abstract String getHaUuidOfVpcRouter(String vrUuid);

    /** The master router of the HA group, or null. */
    protected abstract String getMasterVrUuid(String haUuid);
}
