/*
 * Runnable that switches the state context to the state returned by the owner's getLoginState.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$29
  implements Runnable
{
  final GameSelectState state;
  
  GameSelectState$29(GameSelectState state)
  {
    this.state = state;
  }
  
  public void run()
  {
    this.state.stateContext.setState(this.state.getLoginState());
  }
}
