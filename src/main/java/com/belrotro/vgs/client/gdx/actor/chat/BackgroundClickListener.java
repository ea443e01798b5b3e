/*
 * Closes the chat dialog when its full-screen backdrop image is clicked, by calling the dialog's
 * doHide.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackgroundClickListener extends ClickListener {
    final ChatDialogActor chatDialog;

    BackgroundClickListener(ChatDialogActor chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.chatDialog.doHide();
    }
}
