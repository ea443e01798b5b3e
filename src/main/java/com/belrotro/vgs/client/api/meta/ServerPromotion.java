/*
 * Mutable bean describing a promoted server by its name, an icon address and a web page address;
 * each field starts null until its setter runs, and the getters return exactly what was set.
 */
package com.belrotro.vgs.client.api.meta;

public class ServerPromotion {
    private String iconUrl;
    private String webUrl;
    private String name;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
