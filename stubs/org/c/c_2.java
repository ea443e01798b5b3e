// Stand-in for the obfuscated logger factory of the original build (not on any registry):
// hands on to slf4j's LoggerFactory.
package org.c;

import org.slf4j.LoggerFactory;

public final class c_2 {

    private c_2() {
    }

    public static b_2 a(String name) {
        return new b_2(LoggerFactory.getLogger(name));
    }

    public static b_2 a(Class<?> type) {
        return new b_2(LoggerFactory.getLogger(type));
    }
}
