/*
 * Carries a pending APICreatePolicyRouteRuleSetMsg handler through AspectJ around advice; run
 * unpacks manager, message and join point from state slots 0 to 2 and calls handle_aroundBody26.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure27 extends AroundClosure {
    public PolicyRouteManagerImpl$AjcClosure27(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl ajc$this = (PolicyRouteManagerImpl) state[0];
        APICreatePolicyRouteRuleSetMsg msg = (APICreatePolicyRouteRuleSetMsg) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        PolicyRouteManagerImpl.handle_aroundBody26(ajc$this, msg, joinPoint);
        return null;
    }
}
