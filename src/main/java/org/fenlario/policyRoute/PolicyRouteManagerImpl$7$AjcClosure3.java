/*
 * Around-advice closure whose run() casts args[0] to PolicyRouteManagerImpl$7 and calls its
 * success_aroundBody2, returning null because the call has no result.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$7$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$7$AjcClosure3(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        PolicyRouteManagerImpl$7.success_aroundBody2((PolicyRouteManagerImpl$7)args[0]);
        return null;
    }
}
