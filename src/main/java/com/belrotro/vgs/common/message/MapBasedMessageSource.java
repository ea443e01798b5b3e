/*
 * Resolves message codes by lookup in a supplied map and returns the code itself when no entry
 * exists; the bundle overload passes its code and args to the formatting overload.
 */
package com.belrotro.vgs.common.message;

import java.util.Map;

public class MapBasedMessageSource implements MessageSource {
    /**
     * Held by reference, so later changes to the caller's map affect lookups.
     */
    private final Map messagesByCode;

    public MapBasedMessageSource(Map messagesByCode) {
        this.messagesByCode = messagesByCode;
    }

    @Override
    public String getMessage(String code) {
        String msg = (String) this.messagesByCode.get(code);
        return msg != null ? msg : code;
    }

    @Override
    public String getMessage(String code, Object... args) {
        String msg = (String) this.messagesByCode.get(code);
        // Only a found template goes through String.format, for example "Hi %s" with "x" gives "Hi
        // x"; a missing code comes back unchanged and args are ignored.
        return msg != null ? String.format(msg, args) : code;
    }

    @Override
    public String getMessage(MessageBundle messageBundle) {
        // The bundle's locale is not passed on, so formatting uses the default locale.
        return getMessage(messageBundle.getCode(), messageBundle.getArgs());
    }

}
