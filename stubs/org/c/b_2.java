// Stand-in for the obfuscated logger of the original build (not on any registry):
// a = trace, b = debug, c = info, d = warn, e = error, handed on to an slf4j Logger.
package org.c;

import org.slf4j.Logger;

public final class b_2 {

    private final Logger logger;

    b_2(Logger logger) {
        this.logger = logger;
    }

    public void a(String format, Object arg1, Object arg2) {
        logger.trace(format, arg1, arg2);
    }

    public void b(String format, Object... args) {
        logger.debug(format, args);
    }

    public void c(String format, Object... args) {
        logger.info(format, args);
    }

    public void d(String format, Object... args) {
        logger.warn(format, args);
    }

    public void d(String message, Throwable t) {
        logger.warn(message, t);
    }

    public void e(String message, Throwable t) {
        logger.error(message, t);
    }
}
