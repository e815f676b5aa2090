/*
 * Around closure wrapping PolicyRouteManagerImpl's handler body for APIDeletePolicyRouteRuleSetMsg
 * so advice can run it.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure21 extends AroundClosure {
  public PolicyRouteManagerImpl$AjcClosure21(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // Reads the manager, message and join point from the state array given at construction, in
    // slots 0, 1 and 2.
    PolicyRouteManagerImpl.handle_aroundBody20(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl) state[0],
        (APIDeletePolicyRouteRuleSetMsg) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
