// Stand-in of the cloud management server's Platform: uuids and the error-code makers. Not the real server.
package org.fenlario.core;

import java.util.UUID;

import org.fenlario.header.errorcode.ErrorCode;

public class Platform {
    private static final String ARGUMENT_ERROR = "INVALID_ARGUMENT";
    private static final String OPERATION_ERROR = "OPERATION_FAILURE";
    private static final String INTERNAL_ERROR = "INTERNAL_ERROR";

    /** 32 lower-case hex digits. */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }

    /** An invalid API argument. */
    public static ErrorCode argerr(String fmt, Object... args) {
        return new ErrorCode(ARGUMENT_ERROR, "One or more API arguments are invalid", format(fmt, args));
    }

    /** An operation that failed. */
    public static ErrorCode operr(String fmt, Object... args) {
        return new ErrorCode(OPERATION_ERROR, "An operation failed", format(fmt, args));
    }

    /** An internal error, such as an unexpected exception. */
    public static ErrorCode inerr(String fmt, Object... args) {
        return new ErrorCode(INTERNAL_ERROR, "An internal error happened", format(fmt, args));
    }
}
