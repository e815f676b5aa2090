/*
 * Around-closure that runs PolicyRouteManagerImpl$4$1's success body for the callback in the
 * proceed arguments, using no captured state.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$4$1$AjcClosure1 extends AroundClosure {
    public PolicyRouteManagerImpl$4$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        PolicyRouteManagerImpl$4$1.success_aroundBody0((PolicyRouteManagerImpl$4$1) args[0]);
        return null;
    }
}
