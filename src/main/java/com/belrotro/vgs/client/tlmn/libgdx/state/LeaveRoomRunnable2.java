/*
 * Runs the same steps in the same order as LeaveRoomRunnable: chat reset, timer hidden, leave
 * request sent, and a loading dialog with an empty message shown.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class LeaveRoomRunnable2 implements Runnable {


    final TLMNGameState tLMNGameState;

    LeaveRoomRunnable2(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    public void run() {
        this.tLMNGameState.chatDialogActor.reset();
        this.tLMNGameState.timeLeft.hide();
        this.tLMNGameState.commonCommandSender.leaveRoom();
        this.tLMNGameState.progressDialog.showLoading(this.tLMNGameState.getStage(), "");
    }
}
