/*
 * AspectJ around-closure whose run calls PolicyRouteCompletion.success_aroundBody2 on its first
 * argument, cast to PolicyRouteCompletion, and returns null.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteCompletionAjcClosure3 extends AroundClosure {
    public PolicyRouteCompletionAjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PolicyRouteCompletion.success_aroundBody2((PolicyRouteCompletion) args[0]);
        return null;
    }
}
