// Stand-in of the cloud management server's aspect support: runs an around-closure and turns a throwable into an error. Not the real server.
package org.fenlario.core.aspect;

import java.util.function.Consumer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.errorcode.ErrorCode;

final class Proceed {
    private Proceed() {
    }

    /** Runs the advised body; a throwable passes through unchanged. */
    static Object run(AroundClosure closure) {
        try {
            return closure.run(closure.getState());
        } catch (Throwable t) {
            throw Proceed.<RuntimeException>sneaky(t);
        }
    }

    /** Runs the advised body; a throwable goes to onThrow instead, and the result is then null. */
    static Object runOr(AroundClosure closure, Consumer<Throwable> onThrow) {
        try {
            return closure.run(closure.getState());
        } catch (Throwable t) {
            onThrow.accept(t);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    static ErrorCode toError(Throwable t) {
        if (t instanceof ApiMessageInterceptionException && ((ApiMessageInterceptionException) t).getError() != null) {
            return ((ApiMessageInterceptionException) t).getError();
        }
        return Platform.inerr("unhandled exception: %s", t.toString());
    }
}
