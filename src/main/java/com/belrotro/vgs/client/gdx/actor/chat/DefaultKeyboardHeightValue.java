/*
 * Fallback keyboard height for the chat text field when the configuration supplies none; it always
 * reports a height of 0.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;

class DefaultKeyboardHeightValue implements OnscreenKeyboardHeightValue {
    final ChatDialogActor chatDialog;

    DefaultKeyboardHeightValue(ChatDialogActor chatDialog) {
        this.chatDialog = chatDialog;
    }

    public int getOnscreenKeyboardHeight() {
        return 0;
    }
}
