/*
 * JPA static metamodel for PolicyRouteRuleSetVRouterRefVO. The provider fills each static field
 * when the persistence unit starts, and the Q and SQL builders name columns through these fields.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for PolicyRouteRuleSetVRouterRefVO, used by Q and SQL queries.
 */
@StaticMetamodel(PolicyRouteRuleSetVRouterRefVO.class)
public class PolicyRouteRuleSetVRouterRefVO_ {
    /**
     * Long is the boxed form of the entity's long id; every field name here must match the
     * entity's field exactly.
     */
    public static volatile SingularAttribute<PolicyRouteRuleSetVRouterRefVO, Long> id;
    public static volatile SingularAttribute<PolicyRouteRuleSetVRouterRefVO, String> ruleSetUuid;
    public static volatile SingularAttribute<PolicyRouteRuleSetVRouterRefVO, String> vRouterUuid;
    public static volatile SingularAttribute<PolicyRouteRuleSetVRouterRefVO, Timestamp> createDate;
    public static volatile SingularAttribute<PolicyRouteRuleSetVRouterRefVO, Timestamp> lastOpDate;
}
