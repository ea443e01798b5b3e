/*
 * Downloads avatar pictures over HTTP, picking the requested pixel size from the screen
 * dimensions. Each Avatar is first turned into a URL by getAvatarURL; the sized methods then read
 * bytes through a small cache keyed by that URL, while the one-argument method downloads directly
 * each time. Downloads go through imageDownloadHttpUtil when it is set and fall back to
 * httpUtil.get otherwise.
 */
package com.belrotro.vgs.client.core.avatar;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.http.ImageDownloadHttpUtil;
import com.belrotro.vgs.client.core.util.Maths;
import com.belrotro.vgs.web.api.AvatarSize;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class ScreenSizeAwareHttpAvatarDownloader implements AvatarDownloader {
    /**
     * Sentinel for no picture, recognised by identity in the getters.
     */
    static final byte[] emptyBytes = new byte[0];
    final HttpUtil httpUtil;
    final ImageDownloadHttpUtil imageDownloadHttpUtil;
    private final ScreenInfo screenInfo;
    private final LoadingCache avatarBytesCache;
    protected final String avatarUrlString;
    protected final String defaultAvatarUrlString;

    public ScreenSizeAwareHttpAvatarDownloader(final ScreenInfo screenInfo, final HttpUtil httpUtil,
                                               final ImageDownloadHttpUtil imageDownloadHttpUtil,
                                               final String defaultAvatarUrlString,
                                               final String avatarUrlString) {

        this.screenInfo = screenInfo;
        this.httpUtil = httpUtil;
        this.imageDownloadHttpUtil = imageDownloadHttpUtil;
        this.avatarUrlString = avatarUrlString;
        this.defaultAvatarUrlString = defaultAvatarUrlString;

        avatarBytesCache = CacheBuilder.newBuilder()
                .maximumSize(10).expireAfterWrite(60, TimeUnit.SECONDS).build(new CacheLoader<String, byte[]>() {

            @Override
            public byte[] load(final String key) throws IOException {
                byte[] bytes = null;

                if (imageDownloadHttpUtil != null && key != null) {
                    bytes = imageDownloadHttpUtil.downloadImage(key);
                } else {
                    final HttpResponse httpResponse
                            = httpUtil.get(key, Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
                    if (httpResponse.isOk()) {
                        bytes = httpResponse.getBody();
                    }
                }

                // a missing picture is cached as emptyBytes, since the cache cannot hold null
                return bytes == null ? emptyBytes : bytes;
            }
        });
    }

    public byte[] getAvatarPicture(final Avatar avatar) {
        byte[] avatarPicture = null;
        try {
            // Size comes from screen height via calculateSize; the cache is not used here, and any
            // exception leaves the result null.
            String avatarUrl = getAvatarURL(avatar, calculateSize(screenInfo.getScreenHeight()));

            if (avatarUrl != null) {
                if (imageDownloadHttpUtil != null) {
                    avatarPicture = imageDownloadHttpUtil.downloadImage(avatarUrl);
                } else {
                    HttpResponse httpResponse
                            = httpUtil.get(avatarUrl, Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
                    if (httpResponse.isOk()) {
                        avatarPicture = httpResponse.getBody();
                    }
                }

            }
        } catch (final Exception e) {
        }

        return avatarPicture;
    }

    protected String getAvatarURL(final Avatar avatar, int size) {
        if(avatar != null) {
            // A link is returned unchanged and the size is ignored; otherwise avatarUrlString
            // serves as a format string filled with the avatar value and then the size.
            if(avatar.isLink()) {
                return avatar.getAvatar();
            } else if(avatar.getAvatar() != null && avatar.getAvatar() != "") {
                return String.format(avatarUrlString, avatar.getAvatar(), size);
            }
        }

        return null;
    }

    protected static int calculateSize(final int screenHeight){
        // Scales 64 pixels for a 240-pixel-high screen: a 720-pixel screen gives 720*64/240 = 192
        // before rounding to a power of two, and the clamp keeps the result between 64 and 512.
        final int size = Maths.nextPowerOfTwo(screenHeight * 64 / 240);

        return Math.min(Math.max(size, 64), 512);
    }

    public byte[] getAvatarPicture(final Avatar avatar, int size) {
        // Same scaling with the caller's size in place of 64: height 480 and size 128 give
        // 480*128/240 = 256 before rounding, then the result is clamped to the AvatarSize minimum
        // and maximum.
        size = Math.min(Math.max(Maths.nextPowerOfTwo(screenInfo.getScreenHeight() * size / 240), AvatarSize.getMinSize().getSize()), AvatarSize.getMaxSize().getSize());
        final String avatarUrl = getAvatarURL(avatar, size);
        try {
            if (avatarUrl != null) {
                final byte[] avatarPicture = (byte[]) avatarBytesCache.get(avatarUrl);
                // A missing picture comes back as the empty array rather than null, so callers
                // must check its length.
                if (avatarPicture == emptyBytes) {
                    return avatarPicture;
                } else {
                    // Writing the value back restarts its 60-second expire-after-write timer, so a
                    // picture that keeps being requested stays cached, while the empty sentinel is
                    // not rewritten and expires on schedule.
                    avatarBytesCache.put(avatarUrl, avatarPicture);
                    return avatarPicture;
                }
            }
        } catch (final ExecutionException e) {
        }

        // Reached when there is no URL or the load ended in an ExecutionException.
        return null;
    }

    public byte[] getAvatarPictureUnCache(final Avatar avatar, int size) {
        // Sizes from screen width against a 320-pixel base: width 640 and size 64 give 128 before
        // rounding and clamping.
        size = Math.min(Math.max(Maths.nextPowerOfTwo(screenInfo.getScreenWidth() * size / 320), AvatarSize.getMinSize().getSize()), AvatarSize.getMaxSize().getSize());
        // Built as getAvatarPicture builds it: a link as it is, a plain value at the computed size.
        final String avatarUrl = getAvatarURL(avatar, size);

        if(avatarUrl != null) {
            // Asks the cache to reload this URL before reading it, unlike getAvatarPicture, which
            // accepts an entry loaded up to 60 seconds earlier.
            avatarBytesCache.refresh(avatarUrl);

            try {
                final byte[] avatarPicture = (byte[]) avatarBytesCache.get(avatarUrl);
                if (avatarPicture == emptyBytes) {
                    return avatarPicture;
                } else {
                    avatarBytesCache.put(avatarUrl, avatarPicture);
                    return avatarPicture;
                }
            } catch (ExecutionException e) {
            }
        }

        return null;
    }

}
