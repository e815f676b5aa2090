/*
 * Innermost fail closure for PolicyRouteManagerImpl$6: the completion comes from args[0] and the
 * ErrorCode from state[1] of the array fail_aroundBody6 built; both go to fail_aroundBody4.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$6$AjcClosure5 extends AroundClosure {
    public PolicyRouteManagerImpl$6$AjcClosure5(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = this.state;
        PolicyRouteManagerImpl$6.fail_aroundBody4((PolicyRouteManagerImpl$6)args[0], (ErrorCode)state[1]);
        return null;
    }
}
