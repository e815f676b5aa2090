// Stand-in of the cloud management server's HA group membership metamodel: the attributes Q and SQL name. Not the real server.
package org.fenlario.header.vpc.ha;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VpcHaGroupApplianceVmRefVO.class)
public class VpcHaGroupApplianceVmRefVO_ {
    public static volatile SingularAttribute<VpcHaGroupApplianceVmRefVO, String> vpcHaRouterUuid;
    public static volatile SingularAttribute<VpcHaGroupApplianceVmRefVO, String> applianceVmUuid;
}
