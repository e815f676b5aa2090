/*
 * Shared constants for the policy-route service: its service id and action category, a rule-set
 * name prefix, an HA sync name and path, and rule-set id bounds by type.
 */
package org.fenlario.policyRoute;

import org.fenlario.header.configuration.PythonClass;

@PythonClass
public interface PolicyRouteConstants {
    String SERVICE_ID = "policyRoute";
    String ACTION_CATEGORY = "policyRoute";
    String RULE_SET_PREFIX = "ZS-PR-RS-";
    String HA_GC_SYNC_POLICY_ROUTE_NAME = "haPolicyRouteSync";
    String POLICY_ROUTE_SYNC = "/policyroute/sync";
    int UserRuleSetStartId = 1;
    int EgressWhereComeFromRulesetStartId = 180;
    int EgressWhereComeFromRulesetEndId = 239;
    int EgressWhereComeFromRuleNumber = 1;
}
