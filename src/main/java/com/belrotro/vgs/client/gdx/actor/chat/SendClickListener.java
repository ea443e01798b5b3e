/*
 * Handles the send button by ignoring an empty field or one still showing the placeholder, and
 * otherwise sending the field's text. The two /sw/ commands are matched without regard to case.
 * They first store a one- or two-byte meta value through the remember-me service and request a
 * reload, and are then still sent like any other message.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.common.base.Strings;

class SendClickListener extends ClickListener {
    final ChatDialogActor chatDialog;

    SendClickListener(ChatDialogActor chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!Strings.isNullOrEmpty(this.chatDialog.messageText.getText())
                && !this.chatDialog.messageText.getText().equalsIgnoreCase("Chạm để chát")) {
            if (this.chatDialog.messageText.getText().equalsIgnoreCase("/sw/test")) {
                this.chatDialog.rememberMeService.storeMeta(new byte[1]);
                this.chatDialog.onFinished.onReload();
            }
            if (this.chatDialog.messageText.getText().equalsIgnoreCase("/sw/server")) {
                this.chatDialog.rememberMeService.storeMeta(new byte[2]);
                this.chatDialog.onFinished.onReload();
            }
            // The field is not cleared here; SendMessageTask clears it once the event has been
            // queued.
            this.chatDialog.sendMsg(this.chatDialog.messageText.getText());
        }
    }
}
