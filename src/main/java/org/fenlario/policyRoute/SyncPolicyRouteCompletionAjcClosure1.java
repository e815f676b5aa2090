package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class SyncPolicyRouteCompletionAjcClosure1 extends AroundClosure {
    public SyncPolicyRouteCompletionAjcClosure1(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = (java.lang.Object[]) this.state;
        // This is the innermost success step: success_aroundBody0 advances the flow trigger.
        SyncPolicyRouteCompletion.success_aroundBody0((SyncPolicyRouteCompletion) args[0]);
        return null;
    }
}
