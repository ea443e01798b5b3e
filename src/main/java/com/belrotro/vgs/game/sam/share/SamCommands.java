/*
 * Holds the string codes for game commands, two characters each. The USER_ group reuses strings
 * from the first group, so a received code alone does not fix which constant it matches.
 */
package com.belrotro.vgs.game.sam.share;

public class SamCommands {
	public static final String NEXT_COMMAND = "2c";

	public static final String DEAL_CARD_COMMAND = "2a";

	public static final String START_GAME_COMMAND = "st";

	public static final String RESTART_GAME_COMMAND = "2h";

	public static final String ROUND_FINISHED_COMMAND = "2d";

	public static final String GAME_FINISHED_COMMAND = "2g";

	public static final String STARTED_GAME_COMMAND = "3a";

	public static final String GAME_START_COMMAND = "3n";

	public static final String CANCEL_START_COMMAND = "3m";

	public static final String ANNOUNCE_SAM_COMMAND = "2b";

	public static final String GIVE_UP_COMMAND = "2e";

	public static final String THROW_CARD_COMMAND = "2f";

	/**
	 * Equals NEXT_COMMAND ("2c"). Likewise, the next three equal ROUND_FINISHED_COMMAND,
	 * DEAL_CARD_COMMAND and ANNOUNCE_SAM_COMMAND.
	 */
	public static final String USER_ANNOUNCE_SAM_COMMAND = "2c";

	public static final String USER_CANCEL_ANNOUNCE_SAM_COMMAND = "2d";

	public static final String USER_GIVE_UP_COMMAND = "2a";

	public static final String USER_THROW_CARD_COMMAND = "2b";

	public static final String USER_CANCEL_SAM_COMMAND = "2i";
}
