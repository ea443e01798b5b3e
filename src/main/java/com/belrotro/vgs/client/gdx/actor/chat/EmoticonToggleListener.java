/*
 * Swaps the dialog's quick panel between the emoticon grid and the phrase buttons on each tap. The
 * dialog's iconClick flag records which one is currently showing.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class EmoticonToggleListener extends ClickListener {
    final ChatDialogActor chatDialog;

    EmoticonToggleListener(ChatDialogActor chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!this.chatDialog.iconClick) {
            this.chatDialog.showIcon();
            this.chatDialog.iconClick = true;
            return;
        }
        this.chatDialog.showTemplate();
        this.chatDialog.iconClick = false;
    }
}
