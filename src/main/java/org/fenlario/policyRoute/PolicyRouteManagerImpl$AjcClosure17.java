/*
 * Around closure that runs PolicyRouteManagerImpl's handler body for APIDeletePolicyRouteRuleMsg
 * when advice calls run.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure17 extends AroundClosure {
  public PolicyRouteManagerImpl$AjcClosure17(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // All three arguments come from the stored state array in the order manager, message, join
    // point.
    PolicyRouteManagerImpl.handle_aroundBody16(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl) state[0],
        (APIDeletePolicyRouteRuleMsg) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
