package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class EgressWhereComeFromManagerImpl$AjcClosure5 extends AroundClosure {
    public EgressWhereComeFromManagerImpl$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The receiver is read from the run arguments, while the message comes from captured state
        // index 1.
        EgressWhereComeFromManagerImpl.handleAPICreatePolicyRouteRuleSetMsg_aroundBody4((EgressWhereComeFromManagerImpl)args[0], (APICreatePolicyRouteRuleSetMsg)state[1]);
        return null;
    }
}
