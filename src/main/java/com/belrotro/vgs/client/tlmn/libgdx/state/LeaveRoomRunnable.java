/*
 * Leaves the room: clears the chat dialog and hides the timer, sends the leave request, then shows
 * a loading dialog with an empty message over the stage.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class LeaveRoomRunnable implements Runnable {
    final TLMNGameState tLMNGameState;

    LeaveRoomRunnable(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    public void run() {
        this.tLMNGameState.chatDialogActor.reset();
        this.tLMNGameState.timeLeft.hide();
        this.tLMNGameState.commonCommandSender.leaveRoom();
        this.tLMNGameState.progressDialog.showLoading(this.tLMNGameState.getStage(), "");
    }
}
