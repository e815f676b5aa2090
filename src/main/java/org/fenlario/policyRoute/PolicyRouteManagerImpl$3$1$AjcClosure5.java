/*
 * Innermost fail closure of $3$1: calls fail_aroundBody4 with the completion from os[0] and the
 * error code from the closure's own state[1].
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$3$1$AjcClosure5 extends AroundClosure {
   public PolicyRouteManagerImpl$3$1$AjcClosure5(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      PolicyRouteManagerImpl$3$1.fail_aroundBody4((PolicyRouteManagerImpl$3$1)os[0], (ErrorCode)state[1]);
      return null;
   }
}
