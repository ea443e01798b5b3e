/*
 * Leaves the room: it resets chat, hides the timer, sends the leave command, then shows a loading
 * dialog until the response arrives.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class LeaveRoomRunnable implements Runnable {
    final LiengGameState gameState;

    LeaveRoomRunnable(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void run() {
        this.gameState.chatDialogActor.reset();
        this.gameState.timeLeft.hide();
        this.gameState.commonCommandSender.leaveRoom();
        this.gameState.progressDialog.showLoading(this.gameState.getStage(), "");
    }
}
