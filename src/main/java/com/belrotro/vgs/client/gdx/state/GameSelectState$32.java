/*
 * Holds a table from AndroidNetworkState ordinals to the numbers 1 to 5, one number for each
 * listed constant, filled once in the static block.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.api.AndroidNetworkState;

// Maps AndroidNetworkState ordinals to switch case labels
class GameSelectState$32
{
  /**
   * The array is sized by values().length, and slots for constants not listed here stay 0.
   */
  static final int[] $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState = new int[AndroidNetworkState.values().length];
  
  static
  {
    // Each NoSuchFieldError is caught, so a constant missing from the enum leaves its slot at 0
    // and the remaining entries still fill.
    try {
      $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.CONNECTING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.ISLOST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.ONLINE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.CHANGE_NETWORK.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.NOT_ONLINE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
