/*
 * Calls fail_aroundBody6, which adds the single-call guard before the failure body; callback from
 * proceed arguments, error code from captured state.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$4$1$AjcClosure7 extends AroundClosure {
    public PolicyRouteManagerImpl$4$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl$4$1.fail_aroundBody6((PolicyRouteManagerImpl$4$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
