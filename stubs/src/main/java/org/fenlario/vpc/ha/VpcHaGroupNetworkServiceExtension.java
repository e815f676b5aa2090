// Stand-in of the cloud management server's HA-group network-service store: keeps services attached to a whole HA group in VpcHaGroupNetworkServiceRefVO rows. Not the real server.
package org.fenlario.vpc.ha;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.network.service.VirtualRouterHaGroupExtensionPoint;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO_;

public class VpcHaGroupNetworkServiceExtension implements VirtualRouterHaGroupExtensionPoint {
    @Autowired
    private DatabaseFacade dbf;

    @Override
    public void attachNetworkServiceToHaRouter(String type, List<String> serviceUuids, String vrUuid) {
        String haUuid = VpcHaGroupOperator.getVpcHaGroupUuid(vrUuid);
        if (haUuid == null || serviceUuids == null || serviceUuids.isEmpty()) {
            return;
        }
        Set<String> attached = new HashSet<>(servicesOfHaGroup(haUuid, type));
        List<VpcHaGroupNetworkServiceRefVO> refs = new ArrayList<>();
        for (String uuid : new LinkedHashSet<>(serviceUuids)) {
            if (attached.contains(uuid)) {
                continue;
            }
            VpcHaGroupNetworkServiceRefVO ref = new VpcHaGroupNetworkServiceRefVO();
            ref.setVpcHaRouterUuid(haUuid);
            ref.setNetworkServiceName(type);
            ref.setNetworkServiceUuid(uuid);
            refs.add(ref);
        }
        if (!refs.isEmpty()) {
            dbf.persistCollection(refs);
        }
    }

    @Override
    public void detachNetworkServiceFromHaRouter(String type, List<String> serviceUuids, String vrUuid) {
        String haUuid = VpcHaGroupOperator.getVpcHaGroupUuid(vrUuid);
        if (haUuid == null || serviceUuids == null || serviceUuids.isEmpty()) {
            return;
        }
        SQL.New(VpcHaGroupNetworkServiceRefVO.class)
                .eq(VpcHaGroupNetworkServiceRefVO_.vpcHaRouterUuid, haUuid)
                .eq(VpcHaGroupNetworkServiceRefVO_.networkServiceName, type)
                .in(VpcHaGroupNetworkServiceRefVO_.networkServiceUuid, serviceUuids)
                .delete();
    }

    @Override
    public List<String> getNetworkServicesFromHaVrUuid(String type, String vrUuid) {
        String haUuid = VpcHaGroupOperator.getVpcHaGroupUuid(vrUuid);
        if (haUuid == null) {
            return new ArrayList<>();
        }
        return servicesOfHaGroup(haUuid, type);
    }

    private static List<String> servicesOfHaGroup(String haUuid, String type) {
        return Q.New(VpcHaGroupNetworkServiceRefVO.class)
                .select(VpcHaGroupNetworkServiceRefVO_.networkServiceUuid)
                .eq(VpcHaGroupNetworkServiceRefVO_.vpcHaRouterUuid, haUuid)
                .eq(VpcHaGroupNetworkServiceRefVO_.networkServiceName, type)
                .listValues();
    }

    @Override
    public List<String> getHaGroupUuidsFromNetworkService(String type, String serviceUuid) {
        return Q.New(VpcHaGroupNetworkServiceRefVO.class)
                .select(VpcHaGroupNetworkServiceRefVO_.vpcHaRouterUuid)
                .eq(VpcHaGroupNetworkServiceRefVO_.networkServiceName, type)
                .eq(VpcHaGroupNetworkServiceRefVO_.networkServiceUuid, serviceUuid)
                .listValues();
    }
}
