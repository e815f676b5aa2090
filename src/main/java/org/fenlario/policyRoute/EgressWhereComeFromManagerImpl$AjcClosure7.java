package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class EgressWhereComeFromManagerImpl$AjcClosure7 extends AroundClosure {
    public EgressWhereComeFromManagerImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The receiver is read from run's arguments, not state; only state index 1, the message,
        // is used.
        EgressWhereComeFromManagerImpl.rollbackAPICreatePolicyRouteRuleSetMsg_aroundBody6((EgressWhereComeFromManagerImpl)args[0], (APICreatePolicyRouteRuleSetMsg)state[1]);
        return null;
    }
}
