/*
 * Around closure whose run casts slot 0 to its completion and runs that completion's innermost
 * success body, returning null.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$12$1$AjcClosure1 extends AroundClosure {
   public PolicyRouteManagerImpl$12$1$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      PolicyRouteManagerImpl$12$1.success_aroundBody0((PolicyRouteManagerImpl$12$1)os[0]);
      return null;
   }
}
