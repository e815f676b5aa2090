/*
 * Closure around the detach task's body: run() takes the task from args[0] and the SyncTaskChain
 * from state slot 1, then calls run_aroundBody0 inside the LogSafe advice.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class PolicyRouteManagerImpl$5$AjcClosure1 extends AroundClosure {
    public PolicyRouteManagerImpl$5$AjcClosure1(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = this.state;
        PolicyRouteManagerImpl$5.run_aroundBody0((PolicyRouteManagerImpl$5)args[0], (SyncTaskChain)state[1]);
        return null;
    }
}
