// Stand-in of the cloud management server's appliance VM inventory: the read view of a router VM row with its nics. Not the real server.
package org.fenlario.appliancevm;

import java.sql.Timestamp;
import java.util.List;

import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;

public class ApplianceVmInventory {
    private String uuid;
    private String name;
    private String description;
    private String type;
    private String state;
    private String applianceVmType;
    private String status;
    private String haStatus;
    private String managementNetworkUuid;
    private String defaultRouteL3NetworkUuid;
    private List<VmNicInventory> vmNics;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    protected ApplianceVmInventory() {
    }

    protected ApplianceVmInventory(VirtualRouterVmVO vo) {
        uuid = vo.getUuid();
        name = vo.getName();
        description = vo.getDescription();
        type = vo.getType();
        state = vo.getState() == null ? null : vo.getState().toString();
        applianceVmType = vo.getApplianceVmType();
        status = vo.getStatus() == null ? null : vo.getStatus().toString();
        haStatus = vo.getHaStatus() == null ? null : vo.getHaStatus().toString();
        managementNetworkUuid = vo.getManagementNetworkUuid();
        defaultRouteL3NetworkUuid = vo.getDefaultRouteL3NetworkUuid();
        vmNics = VmNicInventory.valueOf(vo.getVmNics());
        createDate = vo.getCreateDate();
        lastOpDate = vo.getLastOpDate();
    }

    public static ApplianceVmInventory valueOf(VirtualRouterVmVO vo) {
        return new ApplianceVmInventory(vo);
    }

    public String getUuid() {
        return uuid;
    }

    public String getHaStatus() {
        return haStatus;
    }

    public String getDefaultRouteL3NetworkUuid() {
        return defaultRouteL3NetworkUuid;
    }

    /** In device id order. */
    public List<VmNicInventory> getVmNics() {
        return vmNics;
    }
}
