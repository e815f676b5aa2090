package org.fenlario.policyRoute;

/**
 * State of a policy route rule.
 */
public enum PolicyRouteRuleState {
    enable,
}
