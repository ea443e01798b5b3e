/*
 * Orders users by seat position ascending, and puts a user with no position first.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.Comparator;

class SamGameState$11 implements Comparator<CardGameUser> {
		final SamGameState gameState;
		
		SamGameState$11(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public int compare(CardGameUser arg0, CardGameUser arg1) {
			// Example: positions 3 and 1 give 2, so the second user sorts first; a null first
			// position returns -1 before the second is read.
			return arg0.getPosition() == null ? -1 :
					arg1.getPosition() == null ? 1 :
						arg0.getPosition() - arg1.getPosition();
		}
	}
