// Stand-in of the cloud management server's CLogger: a class logger, here over java.util.logging. Not the real server.
package org.fenlario.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CLogger {
    private final Logger logger;
    private final String name;

    public CLogger(Class<?> clz) {
        name = clz.getName();
        logger = Logger.getLogger(name);
    }

    public void debug(String msg) {
        logger.logp(Level.FINE, name, null, msg);
    }

    public void info(String msg) {
        logger.logp(Level.INFO, name, null, msg);
    }

    public void warn(String msg) {
        logger.logp(Level.WARNING, name, null, msg);
    }

    public void warn(String msg, Throwable t) {
        logger.logp(Level.WARNING, name, null, msg, t);
    }

    public void error(String msg) {
        logger.logp(Level.SEVERE, name, null, msg);
    }
}
