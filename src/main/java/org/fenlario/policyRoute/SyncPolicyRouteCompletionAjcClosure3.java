package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the body AsyncBackupAspect wraps on success; it leads into the single-call wrapper in
 * success_aroundBody2.
 */
public class SyncPolicyRouteCompletionAjcClosure3 extends AroundClosure {
    public SyncPolicyRouteCompletionAjcClosure3(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = (java.lang.Object[]) this.state;
        SyncPolicyRouteCompletion.success_aroundBody2((SyncPolicyRouteCompletion) args[0]);
        return null;
    }
}
