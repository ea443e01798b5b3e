/*
 * Performs the same four leave-room steps as LeaveRoomRunnable, in the same order: chat reset,
 * timer hide, leave command, then loading dialog.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class LeaveRoomSecondRunnable implements Runnable {
    final LiengGameState gameState;

    LeaveRoomSecondRunnable(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void run() {
        this.gameState.chatDialogActor.reset();
        this.gameState.timeLeft.hide();
        this.gameState.commonCommandSender.leaveRoom();
        this.gameState.progressDialog.showLoading(this.gameState.getStage(), "");
    }
}
