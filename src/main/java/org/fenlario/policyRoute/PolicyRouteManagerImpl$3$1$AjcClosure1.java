package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$3$1$AjcClosure1 extends AroundClosure {
   public PolicyRouteManagerImpl$3$1$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      // Runs the plain success body, which answers the deletion message, when the single-call
      // advice proceeds.
      PolicyRouteManagerImpl$3$1.success_aroundBody0((PolicyRouteManagerImpl$3$1)os[0]);
      return null;
   }
}
