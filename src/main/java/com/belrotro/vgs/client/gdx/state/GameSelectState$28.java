/*
 * Runnable whose run calls reConnect on the owning GameSelectState and nothing else.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$28
  implements Runnable
{
  final GameSelectState state;
  
  GameSelectState$28(GameSelectState state)
  {
    this.state = state;
  }
  
  public void run()
  {
    this.state.reConnect();
  }
}
