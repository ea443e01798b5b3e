/*
 * Topup button handler. It acts only when a topup configuration exists and offers at least one of
 * card, SMS or in-app purchase. It then plays the change sound, moves the timer behind its
 * siblings, slides the stage into view, and opens the group, passing it the timer and the state.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class SamGameState$9 extends ClickListener {
		final SamGameState gameState;
		
		SamGameState$9(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// With no configuration, or one whose card, SMS and IAP entries are all null, a click
			// does nothing.
			if(gameState.cfgTopup.get() != null && 
					((((TopupConfig) gameState.cfgTopup.get()).getCard() != null || ((TopupConfig) gameState.cfgTopup.get()).getSms() != null
					|| ((TopupConfig) gameState.cfgTopup.get()).getIap() != null))){
				gameState.changeScreenSound.play();
				gameState.timeLeft.toBack();
				
				// The stage jumps one screen height down, then moves back over 0.3 seconds, so the
				// new screen appears to rise into place.
				gameState.stage.addAction(Actions.moveBy(0, -gameState.screenInfo.getScreenHeight()));
				gameState.stage.addAction(Actions.moveBy(0, gameState.screenInfo.getScreenHeight(),0.3f));
				
				gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(gameState.stage, gameState.timeLeft, gameState);
			}
		}
	}
