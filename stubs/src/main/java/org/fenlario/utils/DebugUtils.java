// Stand-in of the cloud management server's DebugUtils: assertions that hold in production too. Not the real server.
package org.fenlario.utils;

public class DebugUtils {
    /** Throws IllegalStateException with msg when condition is false. */
    public static void Assert(boolean condition, String msg) {
        if (!condition) {
            throw new IllegalStateException(msg);
        }
    }
}
