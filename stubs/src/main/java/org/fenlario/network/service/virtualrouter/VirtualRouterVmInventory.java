// Stand-in of the cloud management server's virtual router inventory: an appliance VM inventory with its nics picked out by role. Not the real server.
package org.fenlario.network.service.virtualrouter;

import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.header.vm.VmNicInventory;

public class VirtualRouterVmInventory extends ApplianceVmInventory {
    private String publicNetworkUuid;

    protected VirtualRouterVmInventory(VirtualRouterVmVO vo) {
        super(vo);
        publicNetworkUuid = vo.getPublicNetworkUuid();
    }

    public static VirtualRouterVmInventory valueOf(VirtualRouterVmVO vo) {
        return new VirtualRouterVmInventory(vo);
    }

    /** The nic with the public role, else the nic on publicNetworkUuid, else null. */
    public VmNicInventory getPublicNic() {
        for (VmNicInventory nic : getVmNics()) {
            if (VirtualRouterNicMetaData.isPublicNic(nic)) {
                return nic;
            }
        }
        for (VmNicInventory nic : getVmNics()) {
            if (nic.getL3NetworkUuid() != null && nic.getL3NetworkUuid().equals(publicNetworkUuid)) {
                return nic;
            }
        }
        return null;
    }

    /** A new, modifiable list on every call. */
    public List<VmNicInventory> getAdditionalPublicNics() {
        return getVmNics().stream().filter(VirtualRouterNicMetaData::isAddinitionalPublicNic).collect(Collectors.toList());
    }

    /** A new, modifiable list on every call. */
    public List<VmNicInventory> getGuestNics() {
        return getVmNics().stream().filter(VirtualRouterNicMetaData::isGuestNic).collect(Collectors.toList());
    }
}
