/*
 * Around closure whose run casts slot 0 back to the delete-entry completion and runs its innermost
 * success body, returning null.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$10$AjcClosure1 extends AroundClosure {
   public PolicyRouteManagerImpl$10$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      PolicyRouteManagerImpl$10.success_aroundBody0((PolicyRouteManagerImpl$10)os[0]);
      return null;
   }
}
