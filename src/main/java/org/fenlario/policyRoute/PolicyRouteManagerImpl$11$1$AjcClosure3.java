/*
 * Around closure for the outer success step of the cascade-check completion, entering the
 * single-call advice step for the completion in slot 0.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$11$1$AjcClosure3 extends AroundClosure {
   public PolicyRouteManagerImpl$11$1$AjcClosure3(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      PolicyRouteManagerImpl$11$1.success_aroundBody2((PolicyRouteManagerImpl$11$1)os[0]);
      return null;
   }
}
