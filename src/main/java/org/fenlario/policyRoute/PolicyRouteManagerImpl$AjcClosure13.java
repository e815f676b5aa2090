/*
 * Around closure wrapping PolicyRouteManagerImpl's handler body for
 * APICreatePolicyRouteTableRouteEntryMsg so advice can run it.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure13 extends AroundClosure {
  public PolicyRouteManagerImpl$AjcClosure13(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // Manager, message and join point are taken from state[0], state[1] and state[2], and the run
    // arguments are ignored.
    PolicyRouteManagerImpl.handle_aroundBody12(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl) state[0],
        (APICreatePolicyRouteTableRouteEntryMsg) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
