package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class EgressWhereComeFromManagerImpl$AjcClosure3 extends AroundClosure {
    public EgressWhereComeFromManagerImpl$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // A value of the wrong type at any of state indexes 0 to 3 fails here with
        // ClassCastException.
        EgressWhereComeFromManagerImpl.removeSystemPolicyRouteRuleSet_aroundBody2((EgressWhereComeFromManagerImpl)state[0], (PolicyRouteRuleSetInventory)state[1], (Completion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
