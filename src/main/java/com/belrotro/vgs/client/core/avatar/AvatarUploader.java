/*
 * Uploads a local image file to a fixed avatar URL with the current session token attached as a
 * cookie, and returns the handle that httpUtil.upload gives back.
 */
package com.belrotro.vgs.client.core.avatar;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.util.CookieUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AvatarUploader {
    private final ObjectQuery tokenQuery;
    private final HttpUtil httpUtil;
    private final String avatarUploadURL;

    public AvatarUploader(final ObjectQuery tokenQuery, final HttpUtil httpUtil, final String avatarUploadURL) {
        this.tokenQuery = tokenQuery;
        this.httpUtil = httpUtil;
        this.avatarUploadURL = avatarUploadURL;
    }

    public HttpUtil.UploadHandle uploadAvatar(final File avatar, final HttpUtil.UploadListener uploadListener) {
        // The token is read afresh on each call, so an upload uses whatever token tokenQuery holds
        // at that moment; the map is sized for the one session cookie.
        final Map<String, String> cookies = new HashMap<String, String>(1);
        CookieUtil.putSessionCookie(cookies, (Token) tokenQuery.get());
        return httpUtil.upload(avatarUploadURL, avatar, cookies, uploadListener);
    }
}
