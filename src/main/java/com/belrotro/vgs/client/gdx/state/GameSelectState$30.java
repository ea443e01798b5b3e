/*
 * Runnable that dismisses the state's progress dialog and does nothing else.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$30
  implements Runnable
{
  final GameSelectState state;
  
  GameSelectState$30(GameSelectState state)
  {
    this.state = state;
  }
  
  public void run()
  {
    this.state.progressDialog.dismiss();
  }
}
