/*
 * Sam event carrying a raw list of users; the constructor and setter store the given reference
 * without copying it.
 */
package com.belrotro.vgs.client.sam.event;

import java.util.List;

public class SamGameRestartEvent extends SamEvent {

	private List users;

	public void setUsers(List users) {
		this.users = users;
	}

	public List getUsers() {
		return users;
	}

	public SamGameRestartEvent(List users) {
		this.users = users;

	}

}
