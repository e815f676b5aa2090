/*
 * Closure the async-backup advice proceeds with in PolicyRouteManagerImpl$3.run; it calls
 * run_aroundBody2, which adds log-safe advice before the main body.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class PolicyRouteManagerImpl$3$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$3$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl$3.run_aroundBody2((PolicyRouteManagerImpl$3) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
