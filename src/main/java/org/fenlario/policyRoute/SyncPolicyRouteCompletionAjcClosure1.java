/*
 * AspectJ around-closure, innermost on the success path, whose run calls
 * SyncPolicyRouteCompletion.success_aroundBody0 to advance the trigger.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class SyncPolicyRouteCompletionAjcClosure1 extends AroundClosure {
    public SyncPolicyRouteCompletionAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SyncPolicyRouteCompletion.success_aroundBody0((SyncPolicyRouteCompletion) args[0]);
        return null;
    }
}
