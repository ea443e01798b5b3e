/*
 * Carries the players' results when a phom game ends; the list reference is stored and returned
 * exactly as passed.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

public class PhomGameFinishedEvent extends PhomEvent {

	private final List<CardGameUser> result;

	public PhomGameFinishedEvent(List<CardGameUser> result) {
		this.result = result;
	}

	public List<CardGameUser> getResult() {
		return result;
	}
}
