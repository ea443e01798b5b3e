/*
 * Short string codes keyed by command name, in two blocks of constants. All fourteen values differ
 * from one another, so each code maps back to a single constant. Most codes are two characters
 * long; RESTART_GAME_COMMAND is the only one-character code.
 */
package com.belrotro.vgs.game.tienlen.constant;

public final class TLCommandKeys {

    public static final String RESTART_GAME_COMMAND = "2";
    public static final String START_GAME_COMMAND = "st";
    public static final String CANCEL_START_COMMAND = "3m";
    public static final String USER_THROW_CARD_COMMAND = "tc";
    public static final String USER_GIVE_UP_COMMAND = "gu";

    public static final String STARTED_GAME_COMMAND = "3a";
    public static final String GAME_START_COMMAND = "3n";
    public static final String GAME_FINISHED_COMMAND = "0f";
    public static final String NEXT_COMMAND = "0n";
    public static final String GIVE_UP_COMMAND = "0g";
    public static final String ROUND_FINISHED_COMMAND = "0r";
    public static final String THROW_CARD_COMMAND = "0t";
    public static final String DEAL_CARD_COMMAND = "0d";
    public static final String HAND_FINISHED_COMMAND = "0h";
}
