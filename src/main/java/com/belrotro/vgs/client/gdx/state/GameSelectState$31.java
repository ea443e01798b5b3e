/*
 * Runnable that logs out: it clears the history refs and every buddy list that is not null,
 * disconnects the game connector, switches to loginState, and then marks navigation as going back.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$31
  implements Runnable
{
  final GameSelectState state;
  
  GameSelectState$31(GameSelectState state)
  {
    this.state = state;
  }
  
  public void run()
  {
    this.state.userHistoryRefs.clear();
    if (this.state.buddies != null) {
      this.state.buddies.clear();
    }
    if (this.state.buddiesReceive != null) {
      this.state.buddiesReceive.clear();
    }
    if (this.state.buddiesSent != null) {
      this.state.buddiesSent.clear();
    }
    this.state.gameConnector.disconnect();
    this.state.stateContext.setState(this.state.loginState);
    this.state.stateContext.setBack(true);
  }
}
