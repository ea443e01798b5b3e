/*
 * Adapter that forwards each UserInf call to the wrapped SmartFox client User, reading through on
 * every call and keeping no copies.
 */
package com.belrotro.vgs.sfs2x;

import com.belrotro.vgs.client.api.domain.UserInf;

import sfs2x.client.entities.User;

/**
 * UserInf over a SmartFox User: its name and its user variables.
 */
public class SFS2xUserInf implements UserInf {

	private final User user;

	public SFS2xUserInf(User user) {
		this.user = user;
	}

	@Override
	public String getName() {
		return user.getName();
	}

	@Override
	public Object getVariable(String varName) {
		return user.getVariable(varName);
	}
}
