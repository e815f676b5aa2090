/*
 * Transport protocols a policy-route rule can name: tcp or udp.
 */
package org.fenlario.policyRoute;

public enum PolicyRouteRuleProtocol {
    tcp,
    udp,
}
