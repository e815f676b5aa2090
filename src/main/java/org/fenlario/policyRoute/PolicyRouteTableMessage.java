/*
 * Lets a message report the uuid of the policy route table it acts on.
 */
package org.fenlario.policyRoute;

public interface PolicyRouteTableMessage {
    String getTableUuid();
}
