/*
 * Around closure that starts the guarded success step of PolicyRouteManagerImpl$9 when advice
 * calls run.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$9$AjcClosure3 extends AroundClosure {
  public PolicyRouteManagerImpl$9$AjcClosure3(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    PolicyRouteManagerImpl$9.success_aroundBody2(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl$9) args[0]);
    return null;
  }
}
