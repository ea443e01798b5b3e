/*
 * Carries one buddy's profile, which holds ids, names, avatar, gold, an online flag, a game and a
 * lock flag, and it offers two orderings. The natural order from compareTo sorts by upper-cased
 * username alone. WebBuddyComparator first places offline buddies before online ones and compares
 * names only among online buddies. The two orders can disagree, and Collections.sort without a
 * comparator uses the name-only one.
 */
package com.belrotro.vgs.web.api;

import java.util.Comparator;

public class WebBuddy implements Comparable<WebBuddy>{

	/**
	 * If the first buddy is offline, the result is -1, or 0 when both are offline. Otherwise an offline second buddy
	 * gives 1. Two online buddies compare by upper-cased username, which must not be null.
	 */
	public static Comparator<WebBuddy> WebBuddyComparator = new Comparator<WebBuddy>() {

		@Override
		public int compare(WebBuddy buddy1, WebBuddy buddy2) {
			String u1 = null;
			String u2 = null;

			if(!buddy1.isOnline()){
				// Offline buddies therefore sort ahead of online ones, and names never break ties
				// between two offline buddies.
				return buddy2.isOnline() ? -1 : 0;
			}else if(!buddy2.isOnline()){
				return 1;
			}else{
				// Upper-casing makes "bob" and "BOB" equal, while "alice" against "Bob" compares
				// "ALICE" with "BOB" and gives a negative result.
				u1 = buddy1.getUsername().toUpperCase();
				u2 = buddy2.getUsername().toUpperCase();

				return u1.compareTo(u2);
			}
		}

	};
	
	private int userId;

	private String username;

	private String avatar;

	private boolean online;

	private long gold;
	
	private String fullName;
	
	private String fbUsername;
	
	private String fbName;
	
	private long fbId;
	
	private String game;
	
	/**
	 * Boxed, so it stays null until setIsLock is called, because neither constructor sets it.
	 */
	private Boolean isLock;
	
	//Constructor
	public WebBuddy(){
		//Empty Constructor
	}
	
	/**
	 * Sets every field except isLock; the argument order differs from the field order, with
	 * fullName last.
	 */
	public WebBuddy(int userId, String username, String avatar, boolean online, long gold, String fbUsername, String fbName, long fbId, String game , String fullName) {
		this.userId = userId;
		this.username = username;
		this.avatar = avatar;
		this.online = online;
		this.gold = gold;

		this.fbUsername = fbUsername;
		this.fbName = fbName;
		this.fbId = fbId;
		this.game = game;
		this.fullName = fullName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public String getFbUsername() {
		return fbUsername;
	}

	public void setFbUsername(String fbUsername) {
		this.fbUsername = fbUsername;
	}

	public String getFbName() {
		return fbName;
	}

	public void setFbName(String fbName) {
		this.fbName = fbName;
	}

	public long getFbId() {
		return fbId;
	}

	public void setFbId(long fbId) {
		this.fbId = fbId;
	}
	
	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}	
	
	public String getFullName(){
		return fullName;
	}
	
	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public Boolean getIsLock() {
		return isLock;
	}

	public void setIsLock(Boolean isLock) {
		this.isLock = isLock;
	}
	
	
	/**
	 * Compares upper-cased usernames only and ignores online state, so names that differ only in
	 * case compare as 0. It throws NullPointerException if either username is null.
	 */
	@Override
	public int compareTo(WebBuddy o) {
		String u1 = null;
		String u2 = null;
		u1 = this.getUsername().toUpperCase();
		u2 = o.getUsername().toUpperCase();

		return u1.compareTo(u2);
	}

}
