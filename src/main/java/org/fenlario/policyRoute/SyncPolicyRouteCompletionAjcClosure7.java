package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * This is the body AsyncBackupAspect wraps on fail. State slot 1 carries the ErrorCode passed to
 * fail.
 */
public class SyncPolicyRouteCompletionAjcClosure7 extends AroundClosure {
    public SyncPolicyRouteCompletionAjcClosure7(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = (java.lang.Object[]) this.state;
        SyncPolicyRouteCompletion.fail_aroundBody6((SyncPolicyRouteCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
