/*
 * Lists five game phases, with ordinals following declaration order from INITED to ENDED.
 */
package com.belrotro.vgs.game.sam.share;

public enum SamGameState {
	INITED, DEALED, ANNOUNCE_SAM, PLAYING, ENDED;
}
