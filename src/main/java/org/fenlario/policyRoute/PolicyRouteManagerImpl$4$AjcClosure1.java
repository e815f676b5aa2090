/*
 * Around-closure that runs PolicyRouteManagerImpl$4's main body with the task from the proceed
 * arguments and the sync chain captured at construction.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class PolicyRouteManagerImpl$4$AjcClosure1 extends AroundClosure {
    public PolicyRouteManagerImpl$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl$4.run_aroundBody0((PolicyRouteManagerImpl$4) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
