/*
 * Holds two public string constants, each with its own distinct value.
 */
package com.belrotro.vgs.card.tienlen;

public class TLMNDataKeys {
  public static final String CFG_giveUpSeconds = "1";
  public static final String CFG_restartSeconds = "2";
}
