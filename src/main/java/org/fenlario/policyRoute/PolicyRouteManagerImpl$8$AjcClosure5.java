/*
 * Holds the failure body of PolicyRouteManagerImpl$8, which deletes the rule row and publishes the
 * error, as an around closure.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$8$AjcClosure5 extends AroundClosure {
  public PolicyRouteManagerImpl$8$AjcClosure5(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // Takes the completion from args[0] and the error code from state[1], the array given at
    // construction.
    PolicyRouteManagerImpl$8.fail_aroundBody4(
        (PolicyRouteManagerImpl$8) args[0], (ErrorCode) state[1]);
    return null;
  }
}
