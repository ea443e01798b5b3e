/*
 * Stage for the game-select screen that sends the back key to GameSelectState.back, and onBackKey
 * always returns true after that call.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.gdx.BackableStage;

class GameSelectState$1
  extends BackableStage
{
  final GameSelectState state;
  
  GameSelectState$1(GameSelectState state, float width, float height, boolean keepAspectRatio, SpriteBatch batch)
  {
    super(width, height, keepAspectRatio, batch);
    this.state = state;
  }
  
  protected boolean onBackKey()
  {
    this.state.back();
    return true;
  }
}
