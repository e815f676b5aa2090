/*
 * Innermost success closure for PolicyRouteManagerImpl$5$1: run() casts args[0] to the completion
 * and calls success_aroundBody0, returning null for the void body.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$5$1$AjcClosure1 extends AroundClosure {
    public PolicyRouteManagerImpl$5$1$AjcClosure1(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        PolicyRouteManagerImpl$5$1.success_aroundBody0((PolicyRouteManagerImpl$5$1)args[0]);
        return null;
    }
}
