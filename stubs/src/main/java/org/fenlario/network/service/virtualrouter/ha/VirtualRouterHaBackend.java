// Stand-in of the cloud management server's router HA backend: tells which HA group a router belongs to. Not the real server.
package org.fenlario.network.service.virtualrouter.ha;

import org.fenlario.vpc.ha.VpcHaGroupOperator;

public class VirtualRouterHaBackend {
    /** The HA group uuid of the router, or null when it is in none. */
    public String getVirtualRouterHaUuid(String vrUuid) {
        return VpcHaGroupOperator.getVpcHaGroupUuid(vrUuid);
    }
}
