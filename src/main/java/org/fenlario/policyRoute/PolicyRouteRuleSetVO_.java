/*
 * JPA metamodel for PolicyRouteRuleSetVO. It declares one static attribute per field of that class
 * and inherits the rest from ResourceVO_, for building type-checked queries on rule sets.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

/**
 * Static metamodel for PolicyRouteRuleSetVO, used by Q and SQL queries.
 */
@StaticMetamodel(PolicyRouteRuleSetVO.class)
public class PolicyRouteRuleSetVO_ extends ResourceVO_ {
    /**
     * The JPA provider fills these fields at startup, and they are null until then; volatile makes
     * the filled values visible across threads.
     */
    public static volatile SingularAttribute<PolicyRouteRuleSetVO, String> name;
    public static volatile SingularAttribute<PolicyRouteRuleSetVO, String> vyosName;
    public static volatile SingularAttribute<PolicyRouteRuleSetVO, String> description;
    public static volatile SingularAttribute<PolicyRouteRuleSetVO, PolicyRouteType> type;
    public static volatile SingularAttribute<PolicyRouteRuleSetVO, Timestamp> createDate;
    public static volatile SingularAttribute<PolicyRouteRuleSetVO, Timestamp> lastOpDate;
    /**
     * A SetAttribute, matching the Set type of the rules field.
     */
    public static volatile SetAttribute<PolicyRouteRuleSetVO, PolicyRouteRuleVO> rules;
}
