/*
 * Builds the signed-in user's own Avatar from the current Token during init, puts it in
 * avatarStorage, and fetches its picture in the background. The download runs on the injected
 * executor, so init returns without waiting; the bytes are handed to rememberMeService and set on
 * the Avatar, which in turn notifies any attached AvatarView.
 */
package com.belrotro.vgs.client.core.avatar;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.lifecycle.Initable;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.login.RememberMeService;

import java.util.concurrent.ScheduledExecutorService;

import org.c.b_2;
import org.c.c_2;

public class RootAvatarInitiator implements Initable {
    static final b_2 logger = c_2.a("RootAvatarInitiator");
    
    private final ObjectQuery tokenQuery;
    private final ObjectStorage avatarStorage;
    final AvatarDownloader avatarDownloader;
    final RememberMeService rememberMeService;
    private final ScheduledExecutorService executorService;

    public RootAvatarInitiator(ObjectQuery tokenQuery, ObjectStorage avatarStorage,
                               AvatarDownloader avatarDownloader, ScheduledExecutorService executorService,
                               RememberMeService rememberMeService) {
        this.tokenQuery = tokenQuery;
        this.avatarStorage = avatarStorage;
        this.avatarDownloader = avatarDownloader;
        this.executorService = executorService;
        this.rememberMeService = rememberMeService;
    }

    public ObjectStorage getAvatarStorage() {
        return avatarStorage;
    }

    public void init() {
        final Token token = (Token) tokenQuery.get();
        // Without a username no Avatar is created and nothing is downloaded.
        if (token.getUsername() != null) {
            final Avatar avatar = new Avatar(token.getUsername());
            if (token.getFullname() != null)
                avatar.setFullname(token.getFullname());
            avatar.setAvatar(token.getAvatar());
            // The unchecked setter stores the token's amount directly instead of comparing
            // BalanceSequence values.
            avatar.setMoneyUnCheck(token.getMoney());
            avatarStorage.put(avatar);

            if (avatar.getPicture() == null) {
                executorService.execute(() -> {
                    try {
                        // Requests size 128, which the downloader scales by screen height and
                        // clamps before building the URL.
                        final byte[] data = avatarDownloader.getAvatarPicture(avatar, 128);
                        if (data != null && data.length > 0) {
                            rememberMeService.storeAvatar(data);
                            avatar.setPicture(data);
                        } else {
                            // A null or empty result is replaced by a one-element array before
                            // storing, and the Avatar's picture stays null.
                            rememberMeService.storeAvatar(new byte[1]);
                        }
                    } catch (Exception e) {
                        // Failures are passed to logger.d and not rethrown, so the Avatar keeps no
                        // picture.
                        logger.d("getAvatarPicture exception", e);
                    }
                });
            }
        }
    }
}
