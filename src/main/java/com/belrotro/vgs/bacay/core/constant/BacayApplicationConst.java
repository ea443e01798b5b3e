/*
 * Holds two shared constants: the extension name and an integer multiplier.
 */
package com.belrotro.vgs.bacay.core.constant;

public final class BacayApplicationConst {
  public static final String EXTENSION_NAME = "bacay";
  public static final int CHOICHUONG_BET_MIN_TO_MAX_TIMES = 5;

}
