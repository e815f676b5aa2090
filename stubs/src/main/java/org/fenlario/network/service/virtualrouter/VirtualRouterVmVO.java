// Stand-in of the cloud management server's virtual router row: a VM row plus appliance status, HA role and its management/public/default-route networks. Not the real server.
package org.fenlario.network.service.virtualrouter;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.appliancevm.ApplianceVmHaStatus;
import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.header.vm.VmInstanceVO;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid")
public class VirtualRouterVmVO extends VmInstanceVO {
    @Column
    private String applianceVmType = "VirtualRouter";
    @Column
    @Enumerated(EnumType.STRING)
    private ApplianceVmStatus status = ApplianceVmStatus.Connected;
    @Column
    @Enumerated(EnumType.STRING)
    private ApplianceVmHaStatus haStatus = ApplianceVmHaStatus.NoHa;
    @Column
    private String managementNetworkUuid;
    @Column
    private String publicNetworkUuid;
    @Column
    private String defaultRouteL3NetworkUuid;

    public VirtualRouterVmVO() {
        setType("ApplianceVm");
    }

    public String getApplianceVmType() {
        return applianceVmType;
    }

    public void setApplianceVmType(String applianceVmType) {
        this.applianceVmType = applianceVmType;
    }

    public ApplianceVmStatus getStatus() {
        return status;
    }

    public void setStatus(ApplianceVmStatus status) {
        this.status = status;
    }

    public ApplianceVmHaStatus getHaStatus() {
        return haStatus;
    }

    public void setHaStatus(ApplianceVmHaStatus haStatus) {
        this.haStatus = haStatus;
    }

    public String getManagementNetworkUuid() {
        return managementNetworkUuid;
    }

    public String getPublicNetworkUuid() {
        return publicNetworkUuid;
    }

    public String getDefaultRouteL3NetworkUuid() {
        return defaultRouteL3NetworkUuid;
    }

    public void setDefaultRouteL3NetworkUuid(String defaultRouteL3NetworkUuid) {
        this.defaultRouteL3NetworkUuid = defaultRouteL3NetworkUuid;
    }
}
