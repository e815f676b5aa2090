/*
 * JPA static metamodel for PolicyRouteRuleSetL3RefVO: each field names one persistent attribute so
 * type-checked queries can refer to it, and the JPA provider assigns them when the persistence
 * unit starts, leaving them null before that.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(PolicyRouteRuleSetL3RefVO.class)
public class PolicyRouteRuleSetL3RefVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<PolicyRouteRuleSetL3RefVO, Long> id;
    public static volatile SingularAttribute<PolicyRouteRuleSetL3RefVO, String> ruleSetUuid;
    public static volatile SingularAttribute<PolicyRouteRuleSetL3RefVO, String> l3NetworkUuid;
    public static volatile SingularAttribute<PolicyRouteRuleSetL3RefVO, Timestamp> createDate;
    public static volatile SingularAttribute<PolicyRouteRuleSetL3RefVO, Timestamp> lastOpDate;
}
