/*
 * Around closure for the fail step of PolicyRouteManagerImpl$8 that sits behind the single-call
 * advice, run by the backup advice.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$8$AjcClosure7 extends AroundClosure {
  public PolicyRouteManagerImpl$8$AjcClosure7(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // The completion comes from the run arguments and the error code from the stored state array.
    PolicyRouteManagerImpl$8.fail_aroundBody6(
        (PolicyRouteManagerImpl$8) args[0], (ErrorCode) state[1]);
    return null;
  }
}
