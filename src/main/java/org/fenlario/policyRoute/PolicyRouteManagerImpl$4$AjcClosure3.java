/*
 * Closure for PolicyRouteManagerImpl$4's run advice; it calls run_aroundBody2 with the task from
 * the proceed arguments and the chain from captured state.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class PolicyRouteManagerImpl$4$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$4$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl$4.run_aroundBody2((PolicyRouteManagerImpl$4) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
