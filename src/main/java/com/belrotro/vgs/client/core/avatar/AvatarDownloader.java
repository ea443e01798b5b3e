/*
 * Fetches an Avatar's picture bytes, optionally at a given size or bypassing any cache.
 */
package com.belrotro.vgs.client.core.avatar;

public interface AvatarDownloader {

    byte[] getAvatarPicture(Avatar avatar);

    byte[] getAvatarPicture(Avatar avatar, int size);

    byte[] getAvatarPictureUnCache(Avatar avatar, int size);
}
