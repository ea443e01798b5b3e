/*
 * Holds single-letter string keys, named for per-phase turn time limits and the restart delay.
 */
package com.belrotro.vgs.client.phom.core;

public class PhomDataKeys {

	public static final String Cfg_PickOrTakeTurnSeconds = "a";
	public static final String Cfg_RevealPhomTurnSeconds = "b";
	public static final String Cfg_SendCardTurnSeconds = "c";
	public static final String Cfg_ThrowTurnSeconds = "d";
	public static final String Cfg_RestartSeconds = "e";

}
