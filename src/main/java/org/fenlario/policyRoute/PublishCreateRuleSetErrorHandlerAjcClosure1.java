/*
 * AspectJ around-closure that lets the async-backup advice proceed to
 * PublishCreateRuleSetErrorHandler.handle_aroundBody0, passing the handler from its first call
 * argument and the ErrorCode and Map from stored slots 1 and 2.
 */
package org.fenlario.policyRoute;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PublishCreateRuleSetErrorHandlerAjcClosure1 extends AroundClosure {
    public PublishCreateRuleSetErrorHandlerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PublishCreateRuleSetErrorHandler.handle_aroundBody0((PublishCreateRuleSetErrorHandler) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
