/*
 * Serializable session token holding the user reference, session id, avatar, money, history
 * references and server list. The full constructor derives SessionCredentials from the user
 * reference and session id. The session-only constructor leaves every user field and the
 * credentials null, so the user getters fall back to 0 or null. The avatar, money, server list and
 * change permissions can still be updated after construction.
 */
package com.belrotro.vgs.client.api.token;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.api.SessionCredentials;
import com.belrotro.vgs.common.api.UserRef;

import java.io.Serializable;
import java.util.List;

public class Token implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These are boxed, so they stay null until set; neither constructor assigns them.
	 */
	private Boolean canChangePass;
	private Boolean canChangeAvatar;
	private final UserRef userRef;
	private String avatar;
	private final String sessionId;
	private final SessionCredentials sessionCredentials;
	/**
	 * The reference is final, but the list is stored as given and returned directly, so it can
	 * still change.
	 */
	private final List userHistoryRefs;
	private Long money;
	private List sfsServers;
	
	
	public Token(UserRef userRef, String avatar, Long money, String sessionId, List userHistoryRefs,List sfsServers) {
		this.userRef = userRef;
		this.avatar = avatar;
		this.sessionId = sessionId;
		this.userHistoryRefs = userHistoryRefs;
		this.money = money;
		this.sfsServers = sfsServers;
        // userRef must be non-null here, since its username and user id are read. The two
        // remaining credential fields are set to empty strings.
        this.sessionCredentials = new SessionCredentials(userRef.getUsername(),userRef.getUserId(),"",sessionId,"");
	}
	/**
	 * Token holding only a session id, without user data.
	 * @param sessionId
	 */
	public Token(String sessionId){
		// Every user-related field is null, so getSessionCredentials and getUserRef return null
		// for this token.
		this.sessionCredentials = null;
		this.userRef = null;
		this.avatar = null;
		this.sessionId = sessionId;
		this.userHistoryRefs = null;
		this.money = null;
		this.sfsServers = null;
	}
	
	public SessionCredentials getSessionCredentials() {
		return sessionCredentials;
	}
	
	public String getAvatar() {
		return avatar;
	}
	public int getUserId() {
		// This returns 0 rather than throwing when the token holds only a session id.
		return userRef != null ? userRef.getUserId() : 0 ;
	}
	public String getUsername() {
		return userRef != null ? userRef.getUsername() : null;
	}
	public String getMobile() {
		return userRef != null ? userRef.getMobile() : null;
	}
	public String getFullname() {
		return userRef != null ? userRef.getFullname() : null;
	}
	public UserRef getUserRef() {
		return userRef;
	}
	public String getSessionId() {
		return sessionId;
	}
	public List getUserHistoryRefs() {
		return userHistoryRefs;
	}
	public Long getMoney() {
		return money;
	}
	
	
	public List getSfsServers() {
		return sfsServers;
	}
	public void setSfsServers(List sfsServers) {
		this.sfsServers = sfsServers;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setMoney(Long money) {
		this.money = money;
	}
	public Boolean getCanChangePass() {
		return canChangePass;
	}
	public void setCanChangePass(Boolean canChangePass) {
		this.canChangePass = canChangePass;
	}
	public Boolean getCanChangeAvatar() {
		return canChangeAvatar;
	}
	public void setCanChangeAvatar(Boolean canChangeAvatar) {
		this.canChangeAvatar = canChangeAvatar;
	}
	/**
	 * Only the user, avatar and session are listed; money, servers, history and credentials are
	 * left out of the output.
	 */
	public String toString(){
		return Objects.toStringHelper(this)
				.add("user", userRef)
				.add("avatar", avatar)
				.add("session", sessionId)
				.toString();
	}
	
	
}
