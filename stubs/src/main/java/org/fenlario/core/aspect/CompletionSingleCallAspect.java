// Stand-in of the cloud management server's CompletionSingleCallAspect: a completion's success or fail runs once; later calls are dropped. Not the real server.
package org.fenlario.core.aspect;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class CompletionSingleCallAspect {
    private static final CLogger logger = Utils.getLogger(CompletionSingleCallAspect.class);
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();
    private final Map<Object, Boolean> called = Collections.synchronizedMap(new WeakHashMap<>());

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    private boolean first(Object completion) {
        if (completion instanceof AbstractCompletion) {
            return ((AbstractCompletion) completion).markCalled();
        }
        return called.putIfAbsent(completion, Boolean.TRUE) == null;
    }

    private Object once(Object completion, AroundClosure closure, String what) {
        if (!first(completion)) {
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
