/*
 * Carries a pending syncPolicyRoute call through AspectJ around advice: run takes the manager,
 * virtual router UUID, state-check flag, completion and join point from state slots 0 to 4 and
 * invokes syncPolicyRoute_aroundBody28.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.core.Completion;

public class PolicyRouteManagerImpl$AjcClosure29 extends AroundClosure {
    public PolicyRouteManagerImpl$AjcClosure29(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl ajc$this = (PolicyRouteManagerImpl) state[0];
        String vRouterUuid = (String) state[1];
        // The flag is stored boxed in the Object array; Conversions.booleanValue unboxes it for
        // the primitive parameter.
        boolean noStateCheck = Conversions.booleanValue(state[2]);
        Completion completion = (Completion) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        PolicyRouteManagerImpl.syncPolicyRoute_aroundBody28(ajc$this, vRouterUuid, noStateCheck, completion, joinPoint);
        return null;
    }
}
