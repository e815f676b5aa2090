/*
 * The detach task's run() gives this closure to the AsyncBackup advice. Its run() reads the task
 * from args[0] and the chain from state[1], then calls run_aroundBody2.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class PolicyRouteManagerImpl$5$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$5$AjcClosure3(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = this.state;
        PolicyRouteManagerImpl$5.run_aroundBody2((PolicyRouteManagerImpl$5)args[0], (SyncTaskChain)state[1]);
        return null;
    }
}
