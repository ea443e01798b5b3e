/*
 * Holds a single key name, "seq", kept apart from the message keys in Const.Keys.
 */
package com.belrotro.vgs.common.server.constant;

public final class Const$InternalKeys {
    public final static String SEQ_KEY = "seq";
}
