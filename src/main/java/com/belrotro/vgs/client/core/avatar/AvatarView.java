/*
 * Callback target that Avatar notifies when its picture, money or full name changes.
 */
package com.belrotro.vgs.client.core.avatar;

public interface AvatarView {

    Avatar getAvatar();

    void pictureChanged();

    void moneyChanged();

    void fullnameChanged();
}
