/*
 * Around-closure that resumes PolicyRouteManagerImpl$3$2's run body, taking the callback from the
 * proceed arguments and the bus reply from captured state.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class PolicyRouteManagerImpl$3$2$AjcClosure1 extends AroundClosure {
    public PolicyRouteManagerImpl$3$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        PolicyRouteManagerImpl$3$2.run_aroundBody0((PolicyRouteManagerImpl$3$2) args[0], (MessageReply) state[1]);
        return null;
    }
}
