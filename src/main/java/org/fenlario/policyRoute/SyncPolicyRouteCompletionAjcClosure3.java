/*
 * AspectJ around-closure, outer on the success path, whose run calls
 * SyncPolicyRouteCompletion.success_aroundBody2 to enter the single-call advice.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class SyncPolicyRouteCompletionAjcClosure3 extends AroundClosure {
    public SyncPolicyRouteCompletionAjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SyncPolicyRouteCompletion.success_aroundBody2((SyncPolicyRouteCompletion) args[0]);
        return null;
    }
}
