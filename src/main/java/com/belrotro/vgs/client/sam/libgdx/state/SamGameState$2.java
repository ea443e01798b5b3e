/*
 * Leaves the room: hides the timer, resets the chat dialog, sends the leave-room command and shows
 * a loading indicator with empty text on the stage.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameState$2 implements Runnable {
		final SamGameState gameState;
		
		SamGameState$2(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void run() {
			gameState.timeLeft.hide();
			gameState.chatDialogActor.reset();
			
			gameState.commonCommandSender.leaveRoom();
			
			gameState.progressDialog.showLoading(gameState.getStage(), "");			
		}
	}
