package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.vm.VmNicInventory;

public class EgressWhereComeFromManagerImpl$AjcClosure11 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$AjcClosure11(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    // All four values come from captured state, not from the run arguments: receiver, nic,
    // completion and join point, in that order.
    EgressWhereComeFromManagerImpl.afterAttachNic_aroundBody10((EgressWhereComeFromManagerImpl) state[0], (VmNicInventory) state[1], (Completion) state[2], (JoinPoint) state[3]);
    return null;
  }
}
