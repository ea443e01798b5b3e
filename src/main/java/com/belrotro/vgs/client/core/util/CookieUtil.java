/*
 * Builds the JSESSIONID cookie value and either writes it into a header map or returns it as a
 * string.
 */
package com.belrotro.vgs.client.core.util;

import com.belrotro.vgs.client.api.token.Token;

import java.util.Map;

public class CookieUtil {
    public static void putSessionCookie(Map headers, Token token) {
        // Map.put replaces any existing COOKIE entry, so an earlier cookie value is lost.
        headers.put("COOKIE", "JSESSIONID=" + token.getSessionId());
    }

    public static String prepareSessionHeader(String jSessionId) {
        return "JSESSIONID=" + jSessionId;
    }
}
