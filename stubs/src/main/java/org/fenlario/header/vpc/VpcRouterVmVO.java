// Stand-in of the cloud management server's VPC router row: a virtual router row of a VPC, HA-enabled when it belongs to an HA group. Not the real server.
package org.fenlario.header.vpc;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.vpc.ha.VpcHaGroupOperator;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid")
public class VpcRouterVmVO extends VirtualRouterVmVO {
    public VpcRouterVmVO() {
        setApplianceVmType("vrouter");
    }

    /** Read from the HA group membership rows (VpcHaGroupApplianceVmRefVO). */
    public boolean isHaEnabled() {
        return VpcHaGroupOperator.getVpcHaGroupUuid(getUuid()) != null;
    }
}
