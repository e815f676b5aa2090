/*
 * Around closure that runs PolicyRouteManagerImpl's handler body for
 * APIDeletePolicyRouteTableRouteEntryMsg when advice proceeds.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure19 extends AroundClosure {
  public PolicyRouteManagerImpl$AjcClosure19(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // Manager, message and join point are read from state[0..2], and the run arguments are not
    // used.
    PolicyRouteManagerImpl.handle_aroundBody18(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl) state[0],
        (APIDeletePolicyRouteTableRouteEntryMsg) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
