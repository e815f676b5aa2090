/*
 * Carries a pending APIDetachPolicyRouteRuleSetFromL3Msg handler through AspectJ around advice;
 * run unpacks manager, message and join point from slots 0 to 2 and calls handle_aroundBody8.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure9 extends AroundClosure {
    public PolicyRouteManagerImpl$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl ajc$this = (PolicyRouteManagerImpl) state[0];
        APIDetachPolicyRouteRuleSetFromL3Msg msg = (APIDetachPolicyRouteRuleSetFromL3Msg) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        PolicyRouteManagerImpl.handle_aroundBody8(ajc$this, msg, joinPoint);
        return null;
    }
}
