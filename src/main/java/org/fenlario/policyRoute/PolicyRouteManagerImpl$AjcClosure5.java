/*
 * Lets AspectJ around advice resume handling of an APIGetPolicyRouteRuleSetFromVirtualRouterMsg;
 * run unpacks manager, message and join point from state slots 0 to 2 and calls
 * handle_aroundBody4.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure5 extends AroundClosure {
    public PolicyRouteManagerImpl$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl ajc$this = (PolicyRouteManagerImpl) state[0];
        APIGetPolicyRouteRuleSetFromVirtualRouterMsg msg = (APIGetPolicyRouteRuleSetFromVirtualRouterMsg) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        PolicyRouteManagerImpl.handle_aroundBody4(ajc$this, msg, joinPoint);
        return null;
    }
}
