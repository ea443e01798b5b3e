/*
 * Sends an emoticon button's name, the "@emo_royal" plus index code set in showIcon, as the chat
 * message when that button is tapped.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class EmoticonClickListener extends ClickListener {
    final ChatDialogActor chatDialog;
    final ImageButton button;

    EmoticonClickListener(ChatDialogActor chatDialog, ImageButton button) {
        this.chatDialog = chatDialog;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.chatDialog.sendMsg(this.button.getName());
    }
}
