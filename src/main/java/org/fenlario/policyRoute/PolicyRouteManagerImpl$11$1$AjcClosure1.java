/*
 * Around closure whose run casts slot 0 to the cascade-check completion and runs its innermost
 * success body, returning null.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$11$1$AjcClosure1 extends AroundClosure {
   public PolicyRouteManagerImpl$11$1$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      PolicyRouteManagerImpl$11$1.success_aroundBody0((PolicyRouteManagerImpl$11$1)os[0]);
      return null;
   }
}
