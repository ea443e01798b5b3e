/*
 * Opens the games panel over the game-select screen and wires the two transparent overlays so that
 * clicking either one closes it again. Opening hides the bottom table at once, adds the games
 * table, slides a temporary bottom-bar image down off screen, and only after 0.5 seconds puts the
 * overlays on the stage. Closing removes the panel and both overlays, re-enables the play button
 * and animates the bottom table back up into view. The play button stays untouchable between the
 * open and the close.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;

class PlayGameListener extends ClickListener {
  final GameSelectState gameSelectState;

  PlayGameListener(GameSelectState gameSelectState) {
    this.gameSelectState = gameSelectState;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    // Disabled until an overlay click closes the panel, so a second click cannot open the panel
    // again while it is showing.
    gameSelectState.playgame.setTouchable(Touchable.disabled);

    // The two close handlers differ only in the order they remove the overlays; each one removes
    // both overlays and the games table, then drops the bottom table by its own height at once and
    // moves it back up over 0.5 seconds.
    gameSelectState.transBg.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
    	gameSelectState.playgame.setTouchable(Touchable.enabled);
        gameSelectState.gamesTable.remove();
        gameSelectState.transbg2.remove();
        gameSelectState.transBg.remove();
        gameSelectState.bottomTable.addAction(Actions.moveBy(0, -gameSelectState.bottomTable.getHeight()));
        gameSelectState.bottomTable.addAction(Actions.moveBy(0, gameSelectState.bottomTable.getHeight(), 0.5f));
        gameSelectState.stage.addActor(gameSelectState.bottomTable);
      }
    });
    gameSelectState.transbg2.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
    	gameSelectState.playgame.setTouchable(Touchable.enabled);
        gameSelectState.gamesTable.remove();
        gameSelectState.transBg.remove();
        gameSelectState.transbg2.remove();
        gameSelectState.bottomTable.addAction(Actions.moveBy(0, -gameSelectState.bottomTable.getHeight()));
        gameSelectState.bottomTable.addAction(Actions.moveBy(0, gameSelectState.bottomTable.getHeight(), 0.5f));
        gameSelectState.stage.addActor(gameSelectState.bottomTable);
      }
    });

    // The first overlay covers a 90-unit strip across the full width at the top of the stage.
    gameSelectState.transBg.setSize(gameSelectState.stage.getWidth(), 90);
    gameSelectState.transBg.setPosition(0, gameSelectState.stage.getHeight() - 90);
    
    // The second overlay starts at x=105, y=80 and is 70 units high; for a 400-wide stage it is
    // 305 wide.
    gameSelectState.transbg2.setSize(gameSelectState.stage.getWidth()-95, 70);
    gameSelectState.transbg2.setPosition(105,80);

    // A throwaway 80-unit bar at the bottom edge; it is added after the games table, so it draws
    // above it while it slides away.
    Image bgbottom = new Image(CommonTexture.instance().bgbottomRegion);
    bgbottom.setSize(gameSelectState.stage.getWidth(), 80);
    bgbottom.setPosition(0, 0);

    gameSelectState.stage.addActor(gameSelectState.gamesTable);
    gameSelectState.stage.addActor(bgbottom);

    // Slides the bar down by its own 80-unit height over 0.6 seconds, taking it below the screen.
    bgbottom.addAction(Actions.moveBy(0, -bgbottom.getHeight(), 0.6f));
    
    // After 0.5 seconds the overlays are added and the bar is removed, so clicks during the first
    // half second cannot close the panel.
    bgbottom.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
        @Override
        public void run() {
          gameSelectState.stage.addActor(gameSelectState.transBg);
          gameSelectState.stage.addActor(gameSelectState.transbg2);
          bgbottom.remove();
        }
    })));
    
    // The bottom table leaves the stage at once; only a close handler adds it back.
    gameSelectState.bottomTable.remove();
  }
}
