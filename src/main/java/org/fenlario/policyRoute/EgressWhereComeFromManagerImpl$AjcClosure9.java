package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.vm.VmNicInventory;

public class EgressWhereComeFromManagerImpl$AjcClosure9 extends AroundClosure {
    public EgressWhereComeFromManagerImpl$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Receiver from run's arguments, nic from state index 1; the boolean result is boxed
        // because run returns Object.
        return Conversions.booleanObject(EgressWhereComeFromManagerImpl.attachSystemPolicyRoute_aroundBody8((EgressWhereComeFromManagerImpl)args[0], (VmNicInventory)state[1]));
    }
}
