/*
 * Downloads an icon by filling a URL template with the screen size and sending a GET through the
 * injected HTTP helper, with two empty maps as the extra arguments. A null template, a non-ok
 * response or an IOException each give null, so callers must handle a missing picture.
 */
package com.belrotro.vgs.client.core.promotion;

import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;

import java.io.IOException;
import java.util.Collections;

public class ScreenSizeAwareHttpIconDownloader implements PromotionIconDownloader {

    private final HttpUtil httpUtil;

    public ScreenSizeAwareHttpIconDownloader(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
    }

    public byte[] getPicture(String urlTemplate, int screenSize) {
        byte[] picture = null;
        if (urlTemplate != null) {
            try {
                // Each call makes one request; nothing here caches the result.
                HttpResponse response = httpUtil.get(getURL(urlTemplate, screenSize), Collections.emptyMap(), Collections.emptyMap());
                if (response.isOk()) {
                    picture = response.getBody();
                }
            } catch (IOException e) {
                // download failure yields no picture
            }
        }
        return picture;
    }

    /**
     * The template is a format string: "icon_%d.png" with 480 becomes "icon_480.png". Being
     * protected, this method can be overridden to build the URL another way.
     */
    protected String getURL(String urlTemplate, int screenSize) {
        return String.format(urlTemplate, screenSize);
    }
}
