/*
 * Mutable bean gathering what the server reports: an APK link, a raw list of SFS servers, a
 * maintenance message, promotion and version-update details, a hotline and SMS info. Every field
 * starts null and is set only through its setter, with no validation.
 */
package com.belrotro.vgs.client.api.meta;

import java.util.List;

public class ServerMetaData {
	private String apkLink;
	/**
	 * This is a raw list with no element type. setSfsServers stores the caller's list itself, so
	 * later changes to that list show through here.
	 */
	private List sfsServers;
	private String mainternanceMessage;
	private ServerPromotion serverPromotion;
	private ServerVersionUpdate versionUpdate;
	private String hotline;
	private SMSInfo smsInfo;
    public String getApkLink() {
		return apkLink;
	}
	public void setApkLink(String apkLink) {
		this.apkLink = apkLink;
	}
	public List getSfsServers() {
		return sfsServers;
	}
	public void setSfsServers(List sfsServers) {
		this.sfsServers = sfsServers;
	}
	public String getMainternanceMessage() {
		return mainternanceMessage;
	}
	public void setMainternanceMessage(String mainternanceMessage) {
		this.mainternanceMessage = mainternanceMessage;
	}
	public ServerPromotion getServerPromotion() {
		return serverPromotion;
	}
	public void setServerPromotion(ServerPromotion serverPromotion) {
		this.serverPromotion = serverPromotion;
	}
	/**
	 * @return the versionUpdate
	 */

	public ServerVersionUpdate getVersionUpdate() {
		return versionUpdate;
	}
	/**
	 * @param versionUpdate the versionUpdate to set
	 */
	public void setVersionUpdate(ServerVersionUpdate versionUpdate) {
		this.versionUpdate = versionUpdate;
	}
	
	/**
	 * The getter and setter for the hotline are split around the SMS info accessors, but they form
	 * a normal pair.
	 */
	public String getHotline() {
		return hotline;
	}
	public void setSmsInfo(SMSInfo smsInfo) {
		this.smsInfo = smsInfo;
	}
	public SMSInfo getSmsInfo() {
		return smsInfo;
	}
	public void setHotline(String hotline) {
		this.hotline = hotline;
	}
	
}
