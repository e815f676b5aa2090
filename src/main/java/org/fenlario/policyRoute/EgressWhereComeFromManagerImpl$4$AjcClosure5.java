/*
 * Lets the single-call around advice run the innermost fail body. The receiver comes from args[0]
 * and the error code from captured state index 1.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class EgressWhereComeFromManagerImpl$4$AjcClosure5 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$4$AjcClosure5(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    EgressWhereComeFromManagerImpl$4.fail_aroundBody4((EgressWhereComeFromManagerImpl$4) args[0], (ErrorCode) state[1]);
    return null;
  }
}
