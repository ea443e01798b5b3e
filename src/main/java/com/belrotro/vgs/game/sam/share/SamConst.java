package com.belrotro.vgs.game.sam.share;

public class SamConst {
	/** minimum number of players */
	public static final int MIN_PLAYERS = 2;
	/**
	 * Together with MIN_PLAYERS, this allows 2 to 5 players.
	 */
	public static final int MAX_PLAYERS = 5;
}
