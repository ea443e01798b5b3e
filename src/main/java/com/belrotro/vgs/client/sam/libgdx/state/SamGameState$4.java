/*
 * Leaves the room: resets the chat dialog, hides the timer, sends the leave-room command and shows
 * a loading indicator with empty text on the stage.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameState$4 implements Runnable {
		final SamGameState gameState;
		
		SamGameState$4(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void run() {
			gameState.chatDialogActor.reset();
			gameState.timeLeft.hide();
			
			gameState.commonCommandSender.leaveRoom();
			
			gameState.progressDialog.showLoading(gameState.getStage(), "");
		}
	}
