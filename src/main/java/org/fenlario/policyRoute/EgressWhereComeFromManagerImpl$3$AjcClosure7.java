/*
 * Lets the async-backup around advice run the middle fail layer. The receiver comes from args[0]
 * and the error code from captured state index 1.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class EgressWhereComeFromManagerImpl$3$AjcClosure7 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$3$AjcClosure7(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    EgressWhereComeFromManagerImpl$3.fail_aroundBody6((EgressWhereComeFromManagerImpl$3) args[0], (ErrorCode) state[1]);
    return null;
  }
}
