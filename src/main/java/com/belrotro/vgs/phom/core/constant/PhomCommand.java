/*
 * String codes for phom game commands, grouped by action: start and restart, dealing, picking,
 * throwing, taking, revealing phoms, sending cards, chicken commands and game start. Each USER_
 * code equals some other constant's code; for example, USER_PICK_CARD_COMMAND and
 * DEAL_CARDS_COMMAND are both "1a", and USER_SEND_CARD_COMMAND equals THROW_CARD_COMMAND.
 * Comparing codes alone therefore cannot tell these constants apart.
 */
package com.belrotro.vgs.phom.core.constant;

public class PhomCommand {

    public static final String START_GAME_COMMAND = "st";
    public static final String RESTART_GAME_COMMAND = "1l";

    public static final String DEAL_CARDS_COMMAND = "1a";

    public static final String USER_PICK_CARD_COMMAND = "1a";
    public static final String PICK_CARD_COMMAND = "1d";

    public static final String USER_THROW_CARD_COMMAND = "1b";
    public static final String THROW_CARD_TURN_COMMAND = "1c";
    public static final String THROW_CARD_COMMAND = "1e";

    public static final String USER_TAKE_CARD_COMMAND = "1c";
    public static final String PICK_OR_TAKE_CARD_TURN_COMMAND = "1b";
    public static final String TAKE_CARD_COMMAND = "1g";

    public static final String REVEAL_PHOMS_COMMAND = "1i";
    public static final String USER_REVEAL_PHOMS_COMMAND = "1d";
    public static final String REVEAL_PHOMS_TURN_COMMAND = "1f";

    public static final String GAME_FINISHED_COMMAND = "1k";

    public static final String CHICKEN_COMMAND = "ga";
    public static final String CHICKEN_IN = "1m";
    public static final String CHICKEN_OUT = "1n";

    public static final String USER_SEND_CARD_COMMAND = "1e";
    public static final String SEND_CARD_COMMAND = "1j";
    public static final String SEND_CARD_TURN_COMMAND = "1h";

    public static final String GAME_START_COMMAND = "3n";
    public static final String STARTED_GAME_COMMAND = "3a";
    public static final String CANCEL_START_COMMAND = "3m";

}
