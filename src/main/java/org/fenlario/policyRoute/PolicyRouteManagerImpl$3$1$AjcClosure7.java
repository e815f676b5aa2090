/*
 * Outer fail closure of $3$1: passes the completion from os[0] and the code from its stored
 * state[1] to fail_aroundBody6, which adds the single-call layer.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$3$1$AjcClosure7 extends AroundClosure {
   public PolicyRouteManagerImpl$3$1$AjcClosure7(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      PolicyRouteManagerImpl$3$1.fail_aroundBody6((PolicyRouteManagerImpl$3$1)os[0], (ErrorCode)state[1]);
      return null;
   }
}
