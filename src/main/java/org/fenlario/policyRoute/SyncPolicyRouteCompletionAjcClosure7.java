/*
 * AspectJ around-closure, outer on the failure path, whose run calls
 * SyncPolicyRouteCompletion.fail_aroundBody6 with the completion from its first argument and the
 * ErrorCode from stored slot 1.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SyncPolicyRouteCompletionAjcClosure7 extends AroundClosure {
    public SyncPolicyRouteCompletionAjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SyncPolicyRouteCompletion.fail_aroundBody6((SyncPolicyRouteCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
