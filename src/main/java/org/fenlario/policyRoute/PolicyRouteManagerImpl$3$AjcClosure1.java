/*
 * Around-closure that runs PolicyRouteManagerImpl$3's main deletion body with the task from the
 * proceed arguments and the sync chain from captured state.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class PolicyRouteManagerImpl$3$AjcClosure1 extends AroundClosure {
    public PolicyRouteManagerImpl$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl$3.run_aroundBody0((PolicyRouteManagerImpl$3) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
