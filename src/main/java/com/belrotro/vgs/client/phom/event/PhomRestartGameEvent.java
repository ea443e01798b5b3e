/*
 * Announces a new phom game with the seated players; the given list is stored and returned as is.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

public class PhomRestartGameEvent extends PhomEvent {

	private final List<CardGameUser> users;

	public PhomRestartGameEvent(List<CardGameUser> users) {
		this.users = users;
	}

	public List<CardGameUser> getUsers() {
		return users;
	}
}
