package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SyncPolicyRouteCompletionAjcClosure5 extends AroundClosure {
    public SyncPolicyRouteCompletionAjcClosure5(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = (java.lang.Object[]) this.state;
        // This is the innermost fail step. The ErrorCode comes from state slot 1, matching the
        // array built in fail_aroundBody6.
        SyncPolicyRouteCompletion.fail_aroundBody4((SyncPolicyRouteCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
