/*
 * Around closure that runs the guarded success step of PolicyRouteManagerImpl$8 when advice calls
 * its run method.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$8$AjcClosure3 extends AroundClosure {
  public PolicyRouteManagerImpl$8$AjcClosure3(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    PolicyRouteManagerImpl$8.success_aroundBody2(
        (org.fenlario.policyRoute.PolicyRouteManagerImpl$8) args[0]);
    return null;
  }
}
