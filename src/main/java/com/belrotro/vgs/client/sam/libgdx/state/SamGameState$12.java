/*
 * When a topup configuration is present, hides the turn timer, plays the screen-change sound,
 * slides the stage into view and shows the group from getNapXuGroup.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class SamGameState$12 implements Runnable {
		final SamGameState gameState;
		
		SamGameState$12(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void run() {
			if(gameState.cfgTopup.get() != null){
				gameState.timeLeft.hide();
				
				gameState.changeScreenSound.play();

				// An instant move down by one screen height, then a 0.3-second move back up, makes
				// the stage appear to rise into place.
				gameState.stage.addAction(Actions.moveBy(0, -gameState.screenInfo.getScreenHeight()));
				gameState.stage.addAction(Actions.moveBy(0, gameState.screenInfo.getScreenHeight(),0.3f));
				
				gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(gameState.stage, gameState);				
			}			
		}
	}
