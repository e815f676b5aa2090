package org.fenlario.policyRoute;

import java.util.List;

import org.fenlario.header.core.Completion;

/**
 * Pushes the policy route config kept in the database to the routers. The server provides the
 * implementation.
 */
public interface VRouterPolicyRouteBackend {
    void syncPolicyRoute(List<String> vRouterUuids, boolean noStateCheck, Completion completion);
}
