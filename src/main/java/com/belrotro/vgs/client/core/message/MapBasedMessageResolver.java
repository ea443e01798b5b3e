/*
 * Turns message keys into user-facing text using a table filled once in a static initializer. Keys
 * missing from the table come back unchanged as the result.
 */
package com.belrotro.vgs.client.core.message;

import com.belrotro.vgs.client.core.util.MessageKeys;

import java.util.HashMap;
import java.util.Map;

public class MapBasedMessageResolver implements MessageResolver {

    private static final Map messages;

    static {
        messages = new HashMap();
        messages.put(MessageKeys.BAD_CREDENTIALS, "Sai mật khẩu!");
        messages.put(MessageKeys.LOGIN_TOKEN_ERROR, "Lỗi kết nối đến server!\nBạn vui lòng kiểm tra lại kết nối Internet\nhoặc thông báo với admin!");
        messages.put(MessageKeys.SERVER_CONNECTION_ERROR, "Lỗi kết nối đến server!\nBạn vui lòng kiểm tra lại \nhoặc thông báo với admin!");
    }

    public String resolveMessage(String key) {
        // Checking containsKey first makes the raw key the fallback text; a null key is not in the
        // table, so it returns null.
        return messages.containsKey(key) ? (String) messages.get(key) : key;
    }
}
