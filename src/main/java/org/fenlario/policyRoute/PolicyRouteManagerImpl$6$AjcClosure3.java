/*
 * success() hands this closure to the AsyncBackup advice. Its run() calls success_aroundBody2,
 * which adds the CompletionSingleCall advice before the body.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;

public class PolicyRouteManagerImpl$6$AjcClosure3 extends AroundClosure {
    public PolicyRouteManagerImpl$6$AjcClosure3(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        PolicyRouteManagerImpl$6.success_aroundBody2((PolicyRouteManagerImpl$6)args[0]);
        return null;
    }
}
