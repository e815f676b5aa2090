/*
 * Static metamodel for PolicyRouteRuleVO. It extends ResourceVO_ so the inherited resource
 * attributes come with it, and its fields stay null until the JPA provider fills them at startup.
 */
package org.fenlario.policyRoute;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

/**
 * Static metamodel for PolicyRouteRuleVO, used by Q and SQL queries.
 */
@StaticMetamodel(PolicyRouteRuleVO.class)
public class PolicyRouteRuleVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<PolicyRouteRuleVO, String> ruleSetUuid;
    public static volatile SingularAttribute<PolicyRouteRuleVO, String> tableUuid;
    /**
     * Integer is the boxed type of the entity's int ruleNumber, so queries compare it as a number.
     */
    public static volatile SingularAttribute<PolicyRouteRuleVO, Integer> ruleNumber;
    public static volatile SingularAttribute<PolicyRouteRuleVO, String> sourceIp;
    public static volatile SingularAttribute<PolicyRouteRuleVO, String> destIp;
    public static volatile SingularAttribute<PolicyRouteRuleVO, String> sourcePort;
    public static volatile SingularAttribute<PolicyRouteRuleVO, String> destPort;
    /**
     * Typed by the enum so that queries compare against constants, which fits the entity's STRING
     * mapping.
     */
    public static volatile SingularAttribute<PolicyRouteRuleVO, PolicyRouteRuleProtocol> protocol;
    public static volatile SingularAttribute<PolicyRouteRuleVO, PolicyRouteRuleState> state;
    public static volatile SingularAttribute<PolicyRouteRuleVO, Timestamp> createDate;
    public static volatile SingularAttribute<PolicyRouteRuleVO, Timestamp> lastOpDate;
}
