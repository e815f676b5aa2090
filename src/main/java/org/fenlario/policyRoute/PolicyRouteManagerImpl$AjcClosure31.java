/*
 * Resumes a lambda body of PolicyRouteManagerImpl through AspectJ around advice: run unpacks the
 * manager, an ErrorCodeList, a route VM UUID, a WhileCompletion and the join point and passes them
 * to lambda$0_aroundBody30.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

public class PolicyRouteManagerImpl$AjcClosure31 extends AroundClosure {
    public PolicyRouteManagerImpl$AjcClosure31(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Slot order must match the array built where this closure is created; a mismatch fails
        // here with ClassCastException.
        Object[] state = super.state;
        PolicyRouteManagerImpl ajc$this = (PolicyRouteManagerImpl) state[0];
        ErrorCodeList errorCodeList = (ErrorCodeList) state[1];
        String routeVmUuid = (String) state[2];
        WhileCompletion completion = (WhileCompletion) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        PolicyRouteManagerImpl.lambda$0_aroundBody30(ajc$this, errorCodeList, routeVmUuid, completion, joinPoint);
        return null;
    }
}
