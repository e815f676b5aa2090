/*
 * Around closure that runs the success body of PolicyRouteManagerImpl$8, taking the completion
 * from the run arguments.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$8$AjcClosure1 extends AroundClosure {
  public PolicyRouteManagerImpl$8$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    PolicyRouteManagerImpl$8.success_aroundBody0(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl$8) args[0]);
    return null;
  }
}
