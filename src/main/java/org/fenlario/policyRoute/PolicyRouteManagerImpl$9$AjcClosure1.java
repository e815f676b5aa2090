/*
 * Around closure that calls the success body of PolicyRouteManagerImpl$9 with the completion taken
 * from the run arguments.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$9$AjcClosure1 extends AroundClosure {
  public PolicyRouteManagerImpl$9$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    PolicyRouteManagerImpl$9.success_aroundBody0(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl$9) args[0]);
    return null;
  }
}
