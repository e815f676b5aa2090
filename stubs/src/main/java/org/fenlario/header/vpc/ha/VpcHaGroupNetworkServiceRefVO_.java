// Stand-in of the cloud management server's HA group network-service metamodel: the attributes Q and SQL name. Not the real server.
package org.fenlario.header.vpc.ha;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VpcHaGroupNetworkServiceRefVO.class)
public class VpcHaGroupNetworkServiceRefVO_ {
    public static volatile SingularAttribute<VpcHaGroupNetworkServiceRefVO, String> vpcHaRouterUuid;
    public static volatile SingularAttribute<VpcHaGroupNetworkServiceRefVO, String> networkServiceName;
    public static volatile SingularAttribute<VpcHaGroupNetworkServiceRefVO, String> networkServiceUuid;
}
