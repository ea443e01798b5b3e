/*
 * Holds room-group command codes; "0", "4" and "5" also occur as server-to-client codes.
 */
package com.belrotro.vgs.common.server.constant;

public final class Const$Commands {
    public final static String ROOM_GROUP_COMMAND = "0";
    public final static String SUBCRIBE_ROOM_GROUP_COMMAND = "4";
    public final static String UNSUBCRIBE_ROOM_GROUP_COMMAND = "5";
}
