/*
 * Manages the chat field's placeholder text. Gaining focus clears the field if it still shows the
 * placeholder, compared without regard to case. Losing focus puts the placeholder back when the
 * field is empty. Losing focus hides the onscreen keyboard in both cases.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;

class MessageFocusListener extends FocusListener {
    final ChatDialogActor chatDialog;

    MessageFocusListener(ChatDialogActor chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {

        if (focused) {
            if (this.chatDialog.messageText.getText().equalsIgnoreCase("Chạm để chát")) {
                this.chatDialog.messageText.setText("");
            }
        } else if (this.chatDialog.messageText.getText().equalsIgnoreCase("")) {
            this.chatDialog.messageText.setText("Chạm để chát");
            Gdx.input.setOnscreenKeyboardVisible(false);
        }else {
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
    }
}
