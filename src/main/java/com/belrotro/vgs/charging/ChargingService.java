/*
 * Lifecycle contract with only two operations, init and dispose.
 */
package com.belrotro.vgs.charging;

public interface ChargingService {
  void init();

  void dispose();
}
