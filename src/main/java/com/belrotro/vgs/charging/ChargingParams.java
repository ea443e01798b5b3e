/*
 * Short string keys naming the user sequence, user id, user name, amount and user balance
 * parameters.
 */
package com.belrotro.vgs.charging;

/**
 * Params name
 * 
 */
public class ChargingParams {

  public static final String USER_SEQUENCE_PARAM = "sq";
  public static final String USER_ID_PARAM = "ui";
  public static final String USER_NAME_PARAM = "un";
  public static final String AMOUNT_PARAM = "a";
  public static final String USER_BALANCE_PARAM = "bl";
}
