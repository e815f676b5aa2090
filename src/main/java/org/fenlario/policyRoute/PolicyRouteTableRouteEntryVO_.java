/*
 * JPA static metamodel for PolicyRouteTableRouteEntryVO, naming its columns as typed attributes
 * for criteria queries, with the shared resource attributes inherited from ResourceVO_.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(PolicyRouteTableRouteEntryVO.class)
public class PolicyRouteTableRouteEntryVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<PolicyRouteTableRouteEntryVO, String> tableUuid;
    public static volatile SingularAttribute<PolicyRouteTableRouteEntryVO, String> destinationCidr;
    /**
     * Boxed Integer, as metamodel attributes take object types even though the entity field is an
     * int.
     */
    public static volatile SingularAttribute<PolicyRouteTableRouteEntryVO, Integer> distance;
    public static volatile SingularAttribute<PolicyRouteTableRouteEntryVO, String> nextHopIp;
    public static volatile SingularAttribute<PolicyRouteTableRouteEntryVO, Timestamp> createDate;
    public static volatile SingularAttribute<PolicyRouteTableRouteEntryVO, Timestamp> lastOpDate;
}
