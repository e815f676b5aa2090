// Stand-in of the cloud management server's virtual router metamodel: the attributes Q and SQL name for VirtualRouterVmVO. Not the real server.
package org.fenlario.network.service.virtualrouter;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.appliancevm.ApplianceVmHaStatus;
import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(VirtualRouterVmVO.class)
public class VirtualRouterVmVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<VirtualRouterVmVO, ApplianceVmHaStatus> haStatus;
}
