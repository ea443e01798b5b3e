/*
 * Keeps recently used avatars in a Guava LoadingCache and fetches their pictures in the
 * background. On the first lookup of an avatar, the loader queues a download on the given executor
 * and caches that same instance at once, so getAvatar may return it before its picture is set.
 * Later lookups of an equal avatar return the cached instance. Entries expire 300 seconds after
 * their last access, and cacheSize caps how many are kept.
 */
package com.belrotro.vgs.client.core.avatar.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class SizeBasedAvatarCache {

    private final LoadingCache<Avatar, Avatar> avatarCache;

    public SizeBasedAvatarCache(int cacheSize, final ExecutorService executorService, final AvatarDownloader avatarDownloader) {
        avatarCache = CacheBuilder
                .newBuilder()
                .expireAfterAccess(300, TimeUnit.SECONDS)
                .maximumSize(cacheSize)
                .build(new CacheLoader<Avatar, Avatar>() {
                    @Override
                    public Avatar load(final Avatar avatar) {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                byte[] avatarPicture = avatarDownloader.getAvatarPicture(avatar, 128);
                                if (avatarPicture != null) {
                                    avatar.setPicture(avatarPicture);
                                }
                            }
                        });
                        // If getAvatarPicture returns null, the avatar keeps its current picture;
                        // a reload after expiry queues another download.
                        return avatar;
                    }
                });
    }

    public Avatar getAvatar(Avatar avatar) {
        return avatarCache.getUnchecked(avatar);
    }

}
