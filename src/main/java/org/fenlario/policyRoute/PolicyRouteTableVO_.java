/*
 * JPA static metamodel for PolicyRouteTableVO, letting criteria queries refer to its columns by
 * typed attribute on top of ResourceVO_.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(PolicyRouteTableVO.class)
public class PolicyRouteTableVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<PolicyRouteTableVO, Integer> tableNumber;
    public static volatile SingularAttribute<PolicyRouteTableVO, String> description;
    /**
     * Typed with the PolicyRouteType enum, so queries compare against enum values and not strings.
     */
    public static volatile SingularAttribute<PolicyRouteTableVO, PolicyRouteType> type;
    public static volatile SingularAttribute<PolicyRouteTableVO, Timestamp> createDate;
    public static volatile SingularAttribute<PolicyRouteTableVO, Timestamp> lastOpDate;
}
