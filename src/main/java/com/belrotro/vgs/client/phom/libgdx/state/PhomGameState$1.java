/*
 * Comparator that sorts CardGameUser objects by seat position in ascending order, with users whose
 * position is null placed first.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.Comparator;

class PhomGameState$1 implements Comparator {
	final PhomGameState state;

	PhomGameState$1(PhomGameState state) {
		this.state = state;
	}

	public int compare(Object object, Object obj1) {
		return compare((CardGameUser) object, (CardGameUser) obj1);
	}

	public int compare(CardGameUser cardGameUser, CardGameUser cardGameUser1) {
		if (cardGameUser.getPosition() == null) {
			return -1;
		} else if (cardGameUser1.getPosition() == null) {
			return 1;
		} else {
			// The difference of the two positions gives the sign. For example, positions 3 and 1
			// yield 2, so position 1 sorts before 3.
			return cardGameUser.getPosition().intValue() - cardGameUser1.getPosition().intValue();
		}
	}
}
