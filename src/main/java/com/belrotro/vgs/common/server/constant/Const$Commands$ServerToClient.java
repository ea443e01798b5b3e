/*
 * Holds the string codes the server attaches to messages it sends to clients. They cover errors,
 * zone and game config, room list and room state changes, lobby and arena membership, chat,
 * buddies, invitations, profile panels, and account or payment results. Per-game room state codes
 * are two-digit strings beside the generic ROOM_STATE_COMMAND "0".
 */
package com.belrotro.vgs.common.server.constant;

public final class Const$Commands$ServerToClient {
    public final static String ERROR_COMMAND = "er";
    public final static String ZONE_CONFIG_COMMAND = "zc";
    public final static String ADMIN_MESSAGE = "am";
    public final static String USER_READY = "ry";
    /**
     * These equal the client's USER_READY and USER_CANCEL_READY codes.
     */
    public final static String USER_UN_READY = "uy";
    public final static String LOBBY_USERS = "lu";
    public final static String GAME_START_COMMAND = "3n";
    public final static String ROOM_REMOVE = "rm";
    public final static String ROOM_ADD_REMOVE = "rr";
    public final static String ROOM_UPDATE = "ru";
    public final static String ROOM_ADD = "ra";
    public final static String AUTH_CMD = "auth";
    /**
     * The leaderboard codes "-1" and "-2" equal the client's leaderboard request codes.
     */
    public final static String GOLD_LEADERBOAD = "-1";
    public final static String GAME_LEADERBOAD = "-2";
    public final static String SAM_ROOM_STATE_COMMAND = "20"; // Sam room
    public final static String LIENG_ROOM_STATE_COMMAND = "40"; // lieng
    public final static String PHOM_ROOM_STATE_COMMAND = "10"; // phom room
    public final static String BACAY_ROOM_STATE_COMMAND = "30";
    /**
     * Same "$" as Const.Keys.$_KEY.
     */
    public static final String $_COMMAND = "$";

    public final static String JOIN_ROOM = "rj"; // join room response
    public final static String ROOM_STATE_COMMAND = "0"; // room state info

    public final static String GET_ROOMS = "rooms";
    public final static String CANCEL_START_COMMAND = "3m";
    public final static String OWNER_CHANGE_COMMAND = "8";

    /**
     * "lr" equals the client's LEAVE_ROOM_COMMNAD.
     */
    public final static String LEAVE_ROOM = "lr";

    public final static String JOIN_LOBBY_ROOM = "lj";
    public final static String LEAVE_LOBBY_ROOM = "ll";

    public static final String STARTED_GAME_COMMAND = "3a";
    /**
     * "5" and "4" below also occur in Const$Commands as the unsubscribe and subscribe room-group
     * codes, so these compare equal to them.
     */
    public static final String NEW_ROOMOWNER_COMMAND = "5";
    /**
     * "1" equals the client's JOIN_GAME_ROOM_COMMAND, and "3" below equals its
     * CONFIG_ROOM_COMMAND.
     */
    public static final String USER_ENTER_COMMAND = "1";
    public static final String USER_EXIT_COMMAND = "pe";
    public static final String USER_ENTER_COMMAND_WHEN_PLAYING = "3";
    public static final String USER_LEAVE_COMMAND_WHEN_PLAYING = "4";

    public static final String CHAT_MESSAGES = "p6";
    public static final String PUBLIC_MESSAGE_COMMAND = "pm";
    public static final String MESSAGE_SENT = "md";
    public static final String MESSAGE_SEEN = "mn";
    public static final String MESSAGE_DELETE = "me";
    public static final String NEW_MESSAGE = "mw";
    public static final String MESSAGES = "mm";

    // USER join/leave to arena lobby room
    public static final String JOIN_ARENA_LOBBY = "a1";
    /**
     * Join and leave equal the client's arena lobby codes, but the client's LEAVE_ARENA_GAME
     * shares "a4" with UPDATE_ARENA_LOBBY.
     */
    public static final String LEAVE_ARENA_LOBBY = "a3";
    public static final String UPDATE_ARENA_LOBBY = "a4";

    public final static String USER_CONTINUE = "ur";

    public final static String BUDDY_LIST = "bl";
    /**
     * The buddy codes bl, bc, br and ba equal the client's buddy request codes; "bi" has no client
     * counterpart here.
     */
    public final static String BUDDY_CONFIRM_RESPONSE = "bc";
    public final static String BUDDY_REMOVE_RESPONSE = "br";
    public final static String BUDDY_ADD_RESPONSE = "ba";
    public final static String BUDDY_INVITATION = "bi";

    // User1 invites User2 to play a game
    public final static String GAME_INVITATION = "gi";

    public static final String USER_GAME_STATS = "p1";
    public static final String BUDDY = "p2";
    public static final String TOPUP_CONFIG = "p3";
    public static final String ANNOUNCEMENTS = "p4";
    public static final String FREECOIN_INFO = "p5";

    /**
     * Both constants hold "th", so comparisons cannot tell them apart.
     */
    public static final String REQUEST_TOPUP_HISTORY = "th";
    public static final String TOPUP_HISTORY = "th";

    // Change password
    public static final String CHANGE_PASS = "pp";
    public static final String CHANGE_MOBILE = "pcm";

    // TRANSFER MONEY
    public static final String TRANSFER_MONEY = "tg";

    // GOOGLE_CHARGE
    public static final String GOOGLE_CHARGE = "iapG";

    // >>>>> Out of money error command
    public static final String OUT_OF_MONEY_COMMAND = "(";

    public static final String GAME_CONFIG = "cfg";
}
