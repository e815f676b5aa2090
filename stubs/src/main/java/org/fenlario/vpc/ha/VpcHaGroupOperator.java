// Stand-in of the cloud management server's HA group lookups: a router's group and a group's master, read from the membership rows and the routers' haStatus. Not the real server.
package org.fenlario.vpc.ha;

import java.util.List;

import org.fenlario.appliancevm.ApplianceVmHaStatus;
import org.fenlario.core.db.Q;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO_;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO_;

public class VpcHaGroupOperator {
    /** The HA group the router belongs to, or null. */
    public static String getVpcHaGroupUuid(String vrUuid) {
        if (vrUuid == null) {
            return null;
        }
        List<String> uuids = Q.New(VpcHaGroupApplianceVmRefVO.class)
                .select(VpcHaGroupApplianceVmRefVO_.vpcHaRouterUuid)
                .eq(VpcHaGroupApplianceVmRefVO_.applianceVmUuid, vrUuid)
                .listValues();
        return uuids.isEmpty() ? null : uuids.get(0);
    }

    /** The routers in the HA group. */
    public static List<String> getVirtualRouterUuidsOfHaGroup(String haUuid) {
        return Q.New(VpcHaGroupApplianceVmRefVO.class)
                .select(VpcHaGroupApplianceVmRefVO_.applianceVmUuid)
                .eq(VpcHaGroupApplianceVmRefVO_.vpcHaRouterUuid, haUuid)
                .listValues();
    }

    /** The member of the HA group whose haStatus is Master, or null. */
    public static String getMasterUuidByVpcHaRouterUuid(String haUuid) {
        if (haUuid == null) {
            return null;
        }
        List<String> members = getVirtualRouterUuidsOfHaGroup(haUuid);
        if (members.isEmpty()) {
            return null;
        }
        List<String> masters = Q.New(VirtualRouterVmVO.class)
                .select(ResourceVO_.uuid)
                .in(ResourceVO_.uuid, members)
                .eq(VirtualRouterVmVO_.haStatus, ApplianceVmHaStatus.Master)
                .listValues();
        return masters.isEmpty() ? null : masters.get(0);
    }

    /** The master of the router's HA group, or null when the router is in no group or the group has no master. */
    public static String getMasterUuidByVirtualRouterUuid(String vrUuid) {
        return getMasterUuidByVpcHaRouterUuid(getVpcHaGroupUuid(vrUuid));
    }
}
