package org.fenlario.policyRoute;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.VmNicInventory;

/**
 * Proceeds into the afterAttachNicRollback body; state holds receiver, nic, NoErrorCompletion and
 * join point at indexes 0 to 3, always returning null.
 */
public class EgressWhereComeFromManagerImpl$AjcClosure15 extends AroundClosure {
    public EgressWhereComeFromManagerImpl$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        EgressWhereComeFromManagerImpl.afterAttachNicRollback_aroundBody14((EgressWhereComeFromManagerImpl)state[0], (VmNicInventory)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
