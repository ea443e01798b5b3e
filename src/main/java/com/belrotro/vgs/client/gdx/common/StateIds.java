/*
 * Holds short string codes that identify client states: first the menu screens for login,
 * register, channel, game, table and friend selection, then one code per card game.
 */
package com.belrotro.vgs.client.gdx.common;

public class StateIds {

    public final static String LOGIN_STATE = "LGIS";
    public final static String REGISTER_STATE = "REGS";
    public final static String GAME_CHANNEL_SELECT_STATE = "GCSS";
    public final static String GAME_SELECT_STATE = "GMSS";
    public final static String GAME_TABLE_SELECT_STATE = "GTSS";
    public final static String FRIEND_STATE = "FRIS";

    public final static String BACAY_GAME_STATE = "GBC";
    public final static String SAM_GAME_STATE = "SAM";
    public final static String PHOM_GAME_STATE = "PHO";
    public final static String TLMN_GAME_STATE = "TLN";
}
