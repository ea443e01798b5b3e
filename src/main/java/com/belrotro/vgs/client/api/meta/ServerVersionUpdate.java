/*
 * Mutable bean that setters fill with an offered version, an update message, an app link, an app
 * name and a hotline; every field stays null until its setter is called.
 */
package com.belrotro.vgs.client.api.meta;

/**
 * The version the server offers, with the message and the app link for the update.
 */
public class ServerVersionUpdate {
    private Version version;
    private String versionUpdateMessage;
    private String appLink;
    private String appName;
    private String hotline;

    /**
     * Returns the Version exactly as it was set, or null if setVersion was never called.
     */
    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public String getVersionUpdateMessage() {
        return versionUpdateMessage;
    }

    public void setVersionUpdateMessage(String versionUpdateMessage) {
        this.versionUpdateMessage = versionUpdateMessage;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }
}
