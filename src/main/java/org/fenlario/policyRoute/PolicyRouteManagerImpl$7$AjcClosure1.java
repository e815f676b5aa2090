/*
 * Around-advice closure whose run() casts args[0] to PolicyRouteManagerImpl$7 and calls its
 * success_aroundBody0, returning null since that body is void.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$7$AjcClosure1 extends AroundClosure {
    public PolicyRouteManagerImpl$7$AjcClosure1(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        PolicyRouteManagerImpl$7.success_aroundBody0((PolicyRouteManagerImpl$7)args[0]);
        return null;
    }
}
