/*
 * Orders users by seat position, ascending, by subtracting the two values. A null position on the
 * first user places it first; otherwise a null on the second places the second first.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.Comparator;

class PositionComparator implements Comparator<CardGameUser> {

	final TLMNGameState state;

	PositionComparator(TLMNGameState state) {
		this.state = state;
	}

	@Override
	public int compare(final CardGameUser o1, final CardGameUser o2) {
		return o1.getPosition() == null ? -1 : o2.getPosition() == null ? 1 : o1.getPosition() - o2.getPosition();
	}
}
