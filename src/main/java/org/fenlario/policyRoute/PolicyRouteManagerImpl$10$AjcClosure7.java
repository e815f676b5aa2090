/*
 * Around closure for the outer fail step: completion from slot 0 of the run argument, error code
 * from slot 1 of the captured state, leading into the single-call advice step.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$10$AjcClosure7 extends AroundClosure {
   public PolicyRouteManagerImpl$10$AjcClosure7(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      PolicyRouteManagerImpl$10.fail_aroundBody6((PolicyRouteManagerImpl$10)os[0], (ErrorCode)state[1]);
      return null;
   }
}
