/*
 * Short string codes for the game's commands. Some constants share a code, such as "4a" for
 * DEAL_CARDS_COMMAND and RAISE_COMMAND, so a code on its own does not identify a single constant.
 */
package com.belrotro.vgs.lieng.core.constant;

public final class LiengCommandKeys {
    public static final String CREATE_ROOM_COMMAND = "c5";

    public static final String START_GAME_COMMAND = "st";
    public static final String RESTART_GAME_COMMAND = "4z";

    public static final String DEAL_CARDS_COMMAND = "4a";

    public static final String RAISE_COMMAND = "4a";
    public static final String FOLLOW_COMMAND = "4b";
    public static final String GIVEUP_COMMAND = "4c";

    public static final String USER_RAISE_COMMAND = "4b";
    public static final String USER_FOLLOW_COMMAND = "4c";
    public static final String USER_GIVEUP_COMMAND = "4d";
}
