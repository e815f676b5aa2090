/*
 * Closure the async-backup advice proceeds with; it calls success_aroundBody2, which adds the
 * single-call guard.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$4$1$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$4$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        PolicyRouteManagerImpl$4$1.success_aroundBody2((PolicyRouteManagerImpl$4$1) args[0]);
        return null;
    }
}
