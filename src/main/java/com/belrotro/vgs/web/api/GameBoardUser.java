/*
 * Pairs a game name with a list of users. It stores the caller's list reference, so later changes
 * to that list show through getUsers.
 */
package com.belrotro.vgs.web.api;

import java.util.List;

public class GameBoardUser {
 
	private String gameName;
	
	List users;
	
	

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public List getUsers() {
		return users;
	}

	public void setUsers(List users) {
		this.users = users;
	}

	public GameBoardUser(String gameName,List users){
		this.gameName=gameName;
		this.users=users;
		
	}
	
	
}
