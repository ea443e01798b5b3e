/*
 * Runs on the dialog's executor, posting a public message event with the given text and then
 * clearing the chat field. If queuing fails the field keeps its text. An interrupt restores the
 * thread's interrupt flag, and other errors are logged.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.belrotro.vgs.client.core.event.view.PublicMessageViewEvent;

class SendMessageTask implements Runnable {
    final ChatDialogActor chatDialog;
    final String text;

    SendMessageTask(ChatDialogActor chatDialog, String text) {
        this.chatDialog = chatDialog;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            this.chatDialog.eventQueue.putEvent(new PublicMessageViewEvent(this.text));
            this.chatDialog.messageText.setText("");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e2) {
            ChatDialogActor.logger.d("Error when put PublicMessage", e2);
        }
    }
}
