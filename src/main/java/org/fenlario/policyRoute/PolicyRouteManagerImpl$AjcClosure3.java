/*
 * Lets AspectJ around advice resume handling of a PolicyRouteRuleSetDeletionMsg; run unpacks
 * manager, message and join point from state slots 0 to 2 and calls handle_aroundBody2.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl ajc$this = (PolicyRouteManagerImpl) state[0];
        PolicyRouteRuleSetDeletionMsg msg = (PolicyRouteRuleSetDeletionMsg) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        PolicyRouteManagerImpl.handle_aroundBody2(ajc$this, msg, joinPoint);
        return null;
    }
}
