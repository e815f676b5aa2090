/*
 * Static metamodel for PolicyRouteTableVRouterRefVO. The provider fills these fields at startup,
 * and the Q and SQL builders use them, as the tests do when they filter on tableUuid.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for PolicyRouteTableVRouterRefVO, used by Q and SQL queries.
 */
@StaticMetamodel(PolicyRouteTableVRouterRefVO.class)
public class PolicyRouteTableVRouterRefVO_ {
    /**
     * Boxed Long for the entity's long id; each name must match the entity's field.
     */
    public static volatile SingularAttribute<PolicyRouteTableVRouterRefVO, Long> id;
    public static volatile SingularAttribute<PolicyRouteTableVRouterRefVO, String> tableUuid;
    public static volatile SingularAttribute<PolicyRouteTableVRouterRefVO, String> vRouterUuid;
    public static volatile SingularAttribute<PolicyRouteTableVRouterRefVO, Timestamp> createDate;
    public static volatile SingularAttribute<PolicyRouteTableVRouterRefVO, Timestamp> lastOpDate;
}
