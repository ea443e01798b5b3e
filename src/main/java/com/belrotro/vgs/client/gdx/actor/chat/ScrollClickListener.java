/*
 * Closes the chat dialog when the message history pane is tapped; its table ignores touches, so
 * clicks reach the pane.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ScrollClickListener extends ClickListener {
    final ChatDialogActor chatDialog;

    ScrollClickListener(ChatDialogActor chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.chatDialog.doHide();
    }
}
