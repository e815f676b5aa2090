// Stand-in of the cloud management server's VM nic metamodel: the attributes Q and SQL name for VmNicVO. Not the real server.
package org.fenlario.header.vm;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(VmNicVO.class)
public class VmNicVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<VmNicVO, String> vmInstanceUuid;
    public static volatile SingularAttribute<VmNicVO, String> l3NetworkUuid;
}
