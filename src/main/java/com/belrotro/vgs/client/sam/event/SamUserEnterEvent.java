/*
 * Sam event naming one CardGameUser; the user stays null until setUser is called.
 */
package com.belrotro.vgs.client.sam.event;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

public class SamUserEnterEvent extends SamEvent {
	private CardGameUser user;

	public CardGameUser getUser() {
		return user;
	}

	public void setUser(CardGameUser user) {
		this.user = user;
	}
}
