package com.belrotro.vgs.game.sam.share;

/**
 * Keys are one to three characters. Each must stay distinct from every key sharing the same
 * payload, e.g. "g" against "g1".
 */
public class SamDataKeys {

	/** time for give up card stage */
	public static final String CFG_giveUpSeconds = "-";

	/** time for announce sam stage */
	public static final String CFG_announceSamSeconds = "/";

	/** time for restart game */
	public static final String CFG_restartSeconds = ".";

	/** giveUp positions */
	public static final String GIVEUP_POSTIONS = "g";

	/** remaining time of countdown */
	public static final String PLAYER_COUNTDOWN_TIME = "pt";

	/** position of user who is counting down their turn */
	public static final String PLAYER_COUNTDOWN_POSTION = "pc";

	/**
	 * These keys describe one player's hand: position, card count, username and cards.
	 */
	public static final String SAM_HAND_POSITION = "p";

	public static final String SAM_HAND_CARD_NUM = "cn";

	public static final String SAM_HAND_USERNAME = "n";

	public static final String SAM_HAND_CARDS = "c";

	public static final String SAM_POSITION = "sam";

	public static final String LAST_CARDS_OUT = "co";

	/**
	 * Total and remaining game countdown, plus the state title.
	 */
	public static final String GAME_COUNTDOWN_TOTAL = "g2";

	public static final String GAME_COUNTDOWN_REMAIN = "g1";

	public static final String GAME_STATE_TITLE = "g3";
}
