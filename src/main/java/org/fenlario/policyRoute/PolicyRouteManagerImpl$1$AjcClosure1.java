/*
 * Around closure whose run casts slot 0 of its argument back to the completion and runs that
 * completion's innermost success body, returning null.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$1$AjcClosure1 extends AroundClosure {
   public PolicyRouteManagerImpl$1$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      // Null is returned because the success body is void.
      PolicyRouteManagerImpl$1.success_aroundBody0((PolicyRouteManagerImpl$1)os[0]);
      return null;
   }
}
