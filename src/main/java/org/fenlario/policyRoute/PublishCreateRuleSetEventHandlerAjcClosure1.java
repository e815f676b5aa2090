/*
 * AspectJ around-closure that calls PublishCreateRuleSetEventHandler.handle_aroundBody0 with the
 * handler from its first call argument and the Map from slot 1 of its stored array.
 */
package org.fenlario.policyRoute;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class PublishCreateRuleSetEventHandlerAjcClosure1 extends AroundClosure {
    public PublishCreateRuleSetEventHandlerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PublishCreateRuleSetEventHandler.handle_aroundBody0((PublishCreateRuleSetEventHandler) args[0], (Map) state[1]);
        return null;
    }
}
