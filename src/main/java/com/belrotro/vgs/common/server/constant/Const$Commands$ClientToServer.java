/*
 * Holds the short string codes that name each request a client can send, grouped by feature:
 * buddies, readiness, rooms, arena, account changes, payments, chat and game selection. Many equal
 * the code the server uses for its reply on the same feature, for example "md", "a1" and "tg" in
 * Const$Commands$ServerToClient. Not every value is distinct, so equal codes cannot be told apart
 * by string comparison alone.
 */
package com.belrotro.vgs.common.server.constant;

public final class Const$Commands$ClientToServer {
    public final static String REQUEST_BUDDY_LIST = "bl";
    public final static String CONFIRM_BUDDY_REQUESST = "bc";
    public final static String REMOVE_BUDDY_REQUEST = "br";
    public final static String ADD_BUDDY_REQUEST = "ba";
    public final static String ADD_BUDDY_COMMAND = "ab";
    public final static String REMOVE_BUDDY_COMMAND = "rb";
    /**
     * Same value as CONFIRM_BUDDY_REQUESST, so a switch on the command string cannot list both as
     * separate cases.
     */
    public final static String BUDDY_CHAT_COMMAND = "bc";

    // - Common commands

    public final static String USER_READY = "ry";
    /**
     * Together with USER_READY above, these equal the server's USER_READY and USER_UN_READY
     * values, so readiness uses the same code in both directions.
     */
    public final static String USER_CANCEL_READY = "uy";
    /**
     * The two leaderboard requests equal the server's GOLD_LEADERBOAD and GAME_LEADERBOAD codes.
     */
    public final static String REQUEST_GOLD_LEADERBOAD = "-1";
    public final static String REQUEST_GAME_LEADERBOAD = "-2";
    public final static String UN_SELECT_GAME_COMMAND = "ug";

    // ROOM
    public final static String CONFIG_ROOM_COMMAND = "3";
    /**
     * Room join, leave and config use bare digit strings that also occur among server codes, for
     * example "1" as USER_ENTER_COMMAND and "3" as USER_ENTER_COMMAND_WHEN_PLAYING.
     */
    public final static String JOIN_GAME_ROOM_COMMAND = "1";
    public final static String LEAVE_GAME_ROOM_COMMAND = "2";
    public final static String PLAY_NOW = "pl";
    public final static String JOIN_WITH_FRIEND = "jf";
    public final static String INVI_LOBBY_USER = "iv";
    public final static String KICK_USER = "kk";
    public final static String JOIN_ROOM_COMMNAD = "jr";
    public final static String LEAVE_ROOM_COMMNAD = "lr";
    public final static String RELOAD_ROOM_COMMNAD = "f5";
    public final static String LOBBY_USER = "gu";
    public final static String DENIEL_ALL = "rgi"; // rgi: reject game invitation

    // Arena
    public final static String JOIN_ARENA_LOBBY = "a1";
    /**
     * "a1" and "a3" equal the server's arena join and leave codes, while the server uses "a4" for
     * UPDATE_ARENA_LOBBY rather than a leave.
     */
    public final static String JOIN_ARENA_GAME = "a2";
    public final static String LEAVE_ARENA_LOBBY = "a3";
    public final static String LEAVE_ARENA_GAME = "a4";

    // CHANGE PASSWORD
    public static final String CHANGE_PASS = "pp";
    public static final String CHANGE_MOBILE = "pcm";

    // TRANSFER MONEY
    public static final String TRANSFER_MONEY = "tg";

    // freecoin
    public static final String Z_FREECOIN_SHARE = "fcs";
    public static final String Z_FREECOIN_LIKE = "fcl";
    public static final String Z_FREECOIN_INVITE = "fci";

    // >>> >>> >>> ADD CASH
    public static final String GOOGLE_CHARGE = "iapG";
    /**
     * "th" is also the value of both the server's REQUEST_TOPUP_HISTORY and TOPUP_HISTORY.
     */
    public static final String REQUEST_TOPUP_HISTORY = "th";

    // >>>>>> TLMN >>>>>>
    public final static String TLMN_CREATE_ROOM_COMMAND = "cr";

    // >>>>> PHOM >>>>>
    public final static String PHOM_CREATE_ROOM_COMMAND = "c2";

    // >>>>> SAM >>>>>>
    public final static String SAM_CREATE_ROOM_COMMAND = "c3";

    // >>>>>> BACAY >>>>>>
    public static final String BACAY_CREATE_ROOM_COMMAND = "c1";

    // >>>> TLMNDL <<<<<
    public static final String TLMNDL_CREATE_ROOM_COMMAND = "c4";

    // >>> >>> >>> CHAT COMMAND >>> >> >>
    public final static String CHAT_MESSAGE_COMMAND = "pm";
    /**
     * Send, read and delete equal the server's MESSAGE_SENT, MESSAGE_SEEN and MESSAGE_DELETE
     * values, and "pm" above equals PUBLIC_MESSAGE_COMMAND.
     */
    public final static String COMMENT_MESSAGE = "cp";
    public final static String SEND_MESSAGE = "md";
    public final static String READ_MESSAGE = "mn";
    public final static String DELETE_MESSAGE = "me";

    // >>> >>> >>> CATEGORY GAME >>> >>> >>>
    public final static String SELECT_GAME_COMMAND = "sg";

    // >>> >>>>>> C O M M O N G A M E C O M M A N D >>> >>> >>>>
    public final static String SIT_DOWN = "sd"; // sd: sit down

}
