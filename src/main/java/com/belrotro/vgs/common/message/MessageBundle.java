/*
 * Carries a message code, its format arguments and an optional locale for a MessageSource. Both
 * constructors are private, so instances come only from the static of factories.
 */
package com.belrotro.vgs.common.message;

import java.util.Locale;

public class MessageBundle {

    private final String code;
    private final Object[] args;
    private final Locale locale;

    private MessageBundle(String code, Object[] args) {
        // The two-argument form leaves locale null.
        this(code, args, null);
    }

    private MessageBundle(String code, Object[] args, Locale locale) {
        this.code = code;
        this.args = args;
        this.locale = locale;
    }

    public static MessageBundle of(String code, Object[] args) {
        return new MessageBundle(code, args);
    }

    public static MessageBundle of(String code, Object[] args, Locale locale) {
        return new MessageBundle(code, args, locale);
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored array itself, not a copy, so the caller and the bundle share one array.
     */
    public Object[] getArgs() {
        return args;
    }

    public Locale getLocale() {
        return locale;
    }
}
