/*
 * Fixed settings for the tlmn extension: its name, a four-player room cap, the owner-kick seconds
 * and the bounds for bot give-up timing.
 */
package com.belrotro.vgs.game.tienlen.constant;

public class TLMNApplicationConst {
    public static final String EXTENSION_NAME = "tlmn";
    public static final int ROOM_MAX_PLAYERS = 4;
    public static final int KICK_OWNER_SECONDS = 20;
    public static final int SCHEDULED_GIVE_UP_BOT_MIN_SECONDS = 1;
    public static final int SCHEDULED_GIVE_UP_BOT_RANGE_SECONDS = 4;

}
