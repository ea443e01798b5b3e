/*
 * String keys that index the table in MapBasedMessageResolver.
 */
package com.belrotro.vgs.client.core.util;

public class MessageKeys {

    public static final String SERVER_CONNECTION_ERROR = "ServerConnectionError";
    public static final String LOGIN_TOKEN_ERROR = "LoginTokenError";
    public static final String BAD_CREDENTIALS = "BAD_CREDENTIALS";
}
