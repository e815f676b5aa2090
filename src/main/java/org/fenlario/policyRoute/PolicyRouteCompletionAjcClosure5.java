/*
 * AspectJ around-closure whose run calls PolicyRouteCompletion.fail_aroundBody4 with the
 * completion from its first call argument and the ErrorCode from slot 1 of its stored array.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteCompletionAjcClosure5 extends AroundClosure {
    public PolicyRouteCompletionAjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PolicyRouteCompletion.fail_aroundBody4((PolicyRouteCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
