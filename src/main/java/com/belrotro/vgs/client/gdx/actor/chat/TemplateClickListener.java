/*
 * Sends the label of one of showTemplate's built-in phrase buttons as a chat message when it is
 * tapped, using the dialog's sendMsg.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TemplateClickListener extends ClickListener {
    final ChatDialogActor chatDialog;
    final TextButton button;

    TemplateClickListener(ChatDialogActor chatDialog, TextButton button) {
        this.chatDialog = chatDialog;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.chatDialog.sendMsg(button.getText().toString());
    }
}
