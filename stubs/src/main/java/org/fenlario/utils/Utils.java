// Stand-in of the cloud management server's Utils: the logger factory. Not the real server.
package org.fenlario.utils;

import org.fenlario.utils.logging.CLogger;

public class Utils {
    public static CLogger getLogger(Class<?> clz) {
        return new CLogger(clz);
    }
}
