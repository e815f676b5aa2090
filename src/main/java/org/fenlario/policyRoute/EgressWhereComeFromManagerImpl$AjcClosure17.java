package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.vm.VmNicInventory;

/**
 * Proceeds into the beforeDetachNic body; state order is receiver, nic, Completion, join point,
 * and a wrong type fails the cast.
 */
public class EgressWhereComeFromManagerImpl$AjcClosure17 extends AroundClosure {
    public EgressWhereComeFromManagerImpl$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        EgressWhereComeFromManagerImpl.beforeDetachNic_aroundBody16((EgressWhereComeFromManagerImpl)state[0], (VmNicInventory)state[1], (Completion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
