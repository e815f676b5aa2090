package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteCompletionAjcClosure1 extends AroundClosure {
    public PolicyRouteCompletionAjcClosure1(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = (java.lang.Object[]) this.state;
        // Calls PolicyRouteCompletion.success_aroundBody0 on the completion passed in args[0].
        PolicyRouteCompletion.success_aroundBody0((PolicyRouteCompletion) args[0]);
        return null;
    }
}
