/*
 * Runs PolicyRouteManagerImpl$4$1's failure body for the callback in the proceed arguments, with
 * the error code captured at construction.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$4$1$AjcClosure5 extends AroundClosure {
    public PolicyRouteManagerImpl$4$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl$4$1.fail_aroundBody4((PolicyRouteManagerImpl$4$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
