package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.vm.VmNicInventory;

public class EgressWhereComeFromManagerImpl$AjcClosure13 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$AjcClosure13(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Boxes the boolean result of detachSystemPolicyRoute so the around advice can return it as an
    // Object.
    return Conversions.booleanObject(EgressWhereComeFromManagerImpl.detachSystemPolicyRoute_aroundBody12((EgressWhereComeFromManagerImpl) args[0], (VmNicInventory) state[1]));
  }
}
