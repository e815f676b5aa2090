/*
 * AspectJ around-closure whose run calls PolicyRouteCompletion.success_aroundBody0 on its first
 * argument, cast to PolicyRouteCompletion, and returns null.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteCompletionAjcClosure1 extends AroundClosure {
    public PolicyRouteCompletionAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PolicyRouteCompletion.success_aroundBody0((PolicyRouteCompletion) args[0]);
        return null;
    }
}
