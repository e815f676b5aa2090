/*
 * Carries a pending APIAttachPolicyRouteRuleSetToL3Msg handler through AspectJ around advice; run
 * unpacks manager, message and join point from slots 0 to 2 and calls handle_aroundBody6.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure7 extends AroundClosure {
    public PolicyRouteManagerImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl ajc$this = (PolicyRouteManagerImpl) state[0];
        APIAttachPolicyRouteRuleSetToL3Msg msg = (APIAttachPolicyRouteRuleSetToL3Msg) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        PolicyRouteManagerImpl.handle_aroundBody6(ajc$this, msg, joinPoint);
        return null;
    }
}
