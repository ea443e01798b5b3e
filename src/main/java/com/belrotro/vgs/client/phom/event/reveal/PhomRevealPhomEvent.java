/*
 * Carries a player's position and a phom list, both filled through setters after construction with
 * no arguments.
 */
package com.belrotro.vgs.client.phom.event.reveal;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.phom.event.AbstractSequenceAwareEvent;

import java.util.List;

public class PhomRevealPhomEvent extends AbstractSequenceAwareEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0, and phoms stays null, until the matching setter runs.
	 */
	private int playerPosition;
	private List phoms;

	public int getPlayerPosition() {
		return playerPosition;
	}

	public void setPlayerPosition(int playerPosition) {
		this.playerPosition = playerPosition;
	}

	public List getPhoms() {
		return phoms;
	}

	public void setPhoms(List phoms) {
		this.phoms = phoms;
	}

	/**
	 * Labels the position "pos" and prints phoms as null while it is unset.
	 */
	public String toString() {
		return Objects.toStringHelper(this).add("pos", playerPosition).add("phoms", phoms)
				.toString();
	}
}
