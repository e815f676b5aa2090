/*
 * fail() hands this closure to the AsyncBackup advice. Its run() pairs args[0] with the ErrorCode
 * kept in state[1] and calls fail_aroundBody6.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PolicyRouteManagerImpl$6$AjcClosure7 extends AroundClosure {
    public PolicyRouteManagerImpl$6$AjcClosure7(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = this.state;
        PolicyRouteManagerImpl$6.fail_aroundBody6((PolicyRouteManagerImpl$6)args[0], (ErrorCode)state[1]);
        return null;
    }
}
