/*
 * success() hands this closure to the AsyncBackup advice. Its run() casts args[0] and calls
 * success_aroundBody2, which adds the CompletionSingleCall layer.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$5$1$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$5$1$AjcClosure3(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        PolicyRouteManagerImpl$5$1.success_aroundBody2((PolicyRouteManagerImpl$5$1)args[0]);
        return null;
    }
}
