// Stand-in of the cloud management server's AsyncSafeAspect: when an @AsyncSafe body throws, the callback among its arguments gets the error. Not the real server.
package org.fenlario.core.aspect;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class AsyncSafeAspect {
    private static final CLogger logger = Utils.getLogger(AsyncSafeAspect.class);
    private static final AsyncSafeAspect INSTANCE = new AsyncSafeAspect();

    public static AsyncSafeAspect aspectOf() {
        return INSTANCE;
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(AroundClosure closure, JoinPoint joinPoint) {
        return Proceed.runOr(closure, t -> {
            logger.warn(String.format("unhandled exception in %s", joinPoint.getSignature()), t);
            Object[] args = joinPoint.getArgs();
            AsyncBackupAspect.handOver(Proceed.toError(t), Arrays.stream(args == null ? new Object[0] : args)
                    .filter(a -> a instanceof AsyncBackup).toList());
        });
    }
}
