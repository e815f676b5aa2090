package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class EgressWhereComeFromManagerImpl$AjcClosure1 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$AjcClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Runs the body of deleteSystemPolicyRouteRuleSet. The String argument is read from captured
    // state slot 1, the receiver from the run arguments.
    EgressWhereComeFromManagerImpl.deleteSystemPolicyRouteRuleSet_aroundBody0((EgressWhereComeFromManagerImpl) args[0], (String) state[1]);
    return null;
  }
}
