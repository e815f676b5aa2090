/*
 * Lets the single-call around advice run the innermost success body, which calls success() on the
 * wrapped completion.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class EgressWhereComeFromManagerImpl$3$AjcClosure1 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$3$AjcClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    EgressWhereComeFromManagerImpl$3.success_aroundBody0((EgressWhereComeFromManagerImpl$3) args[0]);
    return null;
  }
}
