/*
 * Lets AsyncSafeAspect's around advice run the real body of
 * applianceVmSyncConfigAfterAddToHaGroup: run unpacks this, vm, haUuid, completion and join point
 * from slots 0 to 4, the order PolicyRouteRuleSetConfigProxy packs them, and calls the body that
 * deletes the VM's rule-set refs.
 */
package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.header.core.NoErrorCompletion;

public class PolicyRouteRuleSetConfigProxy$AjcClosure1 extends AroundClosure {
    public PolicyRouteRuleSetConfigProxy$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteRuleSetConfigProxy ajc$this = (PolicyRouteRuleSetConfigProxy) state[0];
        ApplianceVmInventory vm = (ApplianceVmInventory) state[1];
        String haUuid = (String) state[2];
        NoErrorCompletion completion = (NoErrorCompletion) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        PolicyRouteRuleSetConfigProxy.applianceVmSyncConfigAfterAddToHaGroup_aroundBody0(ajc$this, vm, haUuid, completion, joinPoint);
        return null;
    }
}
