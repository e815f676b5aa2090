/*
 * Lets the async-backup around advice run the middle success layer, which then hands off to the
 * single-call advice.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class EgressWhereComeFromManagerImpl$3$AjcClosure3 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$3$AjcClosure3(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    EgressWhereComeFromManagerImpl$3.success_aroundBody2((EgressWhereComeFromManagerImpl$3) args[0]);
    return null;
  }
}
