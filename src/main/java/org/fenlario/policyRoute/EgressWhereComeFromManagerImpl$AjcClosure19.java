package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.VmNicInventory;

/**
 * Proceeds into the beforeDetachNicRollback body; state must hold receiver, nic, NoErrorCompletion
 * and join point at indexes 0 to 3.
 */
public class EgressWhereComeFromManagerImpl$AjcClosure19 extends AroundClosure {
    public EgressWhereComeFromManagerImpl$AjcClosure19(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        EgressWhereComeFromManagerImpl.beforeDetachNicRollback_aroundBody18((EgressWhereComeFromManagerImpl)state[0], (VmNicInventory)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
