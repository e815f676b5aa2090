/*
 * Around closure for the outer success step: run casts slot 0 to the delete-entry completion and
 * enters the single-call advice step.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$10$AjcClosure3 extends AroundClosure {
   public PolicyRouteManagerImpl$10$AjcClosure3(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      PolicyRouteManagerImpl$10.success_aroundBody2((PolicyRouteManagerImpl$10)os[0]);
      return null;
   }
}
