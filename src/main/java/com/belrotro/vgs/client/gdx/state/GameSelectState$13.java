/*
 * Click handler for the top-up button that defers its work to GameSelectState$13$1 through
 * Actions.run, so the config check and panel opening happen when the stage next acts.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$13
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$13(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.stage.addAction(Actions.run(new GameSelectState$13$1(this)));
  }
}
