// Stand-in of the cloud management server's CompletionSingleCallAspect: a completion's success or fail runs once; later calls are dropped. Not the real server.
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class CompletionSingleCallAspect {
    private static final CLogger logger = Utils.getLogger(CompletionSingleCallAspect.class);
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    /** The advised methods are Completion's, so completion is always an AbstractCompletion. */
    private Object once(Object completion, AroundClosure closure, String what) {
        if (!((AbstractCompletion) completion).markCalled()) {
            logger.debug(String.format("%s of %s dropped: the completion was already called", what, completion.getClass().getName()));
            return null;
        }
        return Proceed.run(closure);
    }

    /** Around Completion.success. */
    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Object completion, AroundClosure closure) {
        return once(completion, closure, "success");
    }

    /** Around Completion.fail. */
    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Object completion, AroundClosure closure) {
        return once(completion, closure, "fail");
    }
}
