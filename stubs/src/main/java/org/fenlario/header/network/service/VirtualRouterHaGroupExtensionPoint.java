// Stand-in of the cloud management server's HA-group side of router network services: keeps which services (by type and uuid) are attached to a router's HA group. Not the real server.
package org.fenlario.header.network.service;

import java.util.List;

public interface VirtualRouterHaGroupExtensionPoint {
    /** Attaches the services to the HA group of router vrUuid; nothing happens when the router is in no group. */
    void attachNetworkServiceToHaRouter(String type, List<String> serviceUuids, String vrUuid);

    void detachNetworkServiceFromHaRouter(String type, List<String> serviceUuids, String vrUuid);

    /** The services of this type attached to the HA group of router vrUuid. */
    List<String> getNetworkServicesFromHaVrUuid(String type, String vrUuid);

    /** The uuids of the HA groups this service is attached to. */
    List<String> getHaGroupUuidsFromNetworkService(String type, String serviceUuid);
}
