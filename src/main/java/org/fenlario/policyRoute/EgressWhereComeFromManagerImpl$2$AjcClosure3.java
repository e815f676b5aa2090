/*
 * Lets the async-backup around advice run the middle success layer, which then hands off to the
 * single-call advice.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class EgressWhereComeFromManagerImpl$2$AjcClosure3 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$2$AjcClosure3(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    EgressWhereComeFromManagerImpl$2.success_aroundBody2((EgressWhereComeFromManagerImpl$2) args[0]);
    return null;
  }
}
