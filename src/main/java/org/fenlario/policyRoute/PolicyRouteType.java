package org.fenlario.policyRoute;

/**
 * Kind of a rule set or table: made by a user, or made by the system for traffic that must leave
 * through the public network it came in on.
 */
public enum PolicyRouteType {
    User,
    EgressWhereComeFrom,
}
