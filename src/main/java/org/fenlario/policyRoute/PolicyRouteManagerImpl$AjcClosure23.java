/*
 * Around closure wrapping PolicyRouteManagerImpl's handler body for APIDeletePolicyRouteTableMsg
 * so advice can run it.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure23 extends AroundClosure {
  public PolicyRouteManagerImpl$AjcClosure23(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // Unpacks the manager, message and join point from state slots 0 to 2; the run arguments are
    // ignored.
    PolicyRouteManagerImpl.handle_aroundBody22(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl) state[0],
        (APIDeletePolicyRouteTableMsg) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
