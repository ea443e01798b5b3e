/*
 * Constants for the phom game: its extension name and two timeouts in seconds.
 */
package com.belrotro.vgs.phom.core.constant;

public class PhomApplicationConst {
    public static final int KICK_OWNER_SECONDS = 20;
    public static final int RESTART_GAME_SECONDS = 10;
    public static final String EXTENSION_NAME = "phom";
}
