/*
 * Around closure wrapping PolicyRouteManagerImpl's handler body for APICreatePolicyRouteRuleMsg so
 * advice can run it.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure15 extends AroundClosure {
  public PolicyRouteManagerImpl$AjcClosure15(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // Unpacks the manager, message and join point from state slots 0 to 2, the array given at
    // construction.
    PolicyRouteManagerImpl.handle_aroundBody14(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl) state[0],
        (APICreatePolicyRouteRuleMsg) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
