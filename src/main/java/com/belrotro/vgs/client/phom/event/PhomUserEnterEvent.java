/*
 * Carries one CardGameUser as the entering user. Unlike the immutable events here, that user can
 * be replaced after construction through setNewUser.
 */
package com.belrotro.vgs.client.phom.event;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

public class PhomUserEnterEvent extends PhomEvent {

	private CardGameUser newUser;

	public PhomUserEnterEvent(CardGameUser newUser) {
		this.newUser = newUser;
	}

	public CardGameUser getNewUser() {
		return newUser;
	}

	public void setNewUser(CardGameUser newUser) {
		this.newUser = newUser;
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).add("newUser", newUser).toString();
	}
}
