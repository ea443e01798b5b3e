/*
 * Defines the short field keys used in messages and four game lookup tables, all built once in
 * Keys' static initializer. A game can be named by a lowercase name, a one-letter select code, an
 * integer id, or a display name, and the maps convert between these forms.
 */
package com.belrotro.vgs.common.server.constant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no members of its own; the keys sit in its nested Keys class and the other constants in
 * the Const$ classes of this package.
 */
public class Const {

    public static final class Keys {
        public final static String ERROR_CODE_KEY = "e";
        public final static String ERROR_MESSAGE_KEY = "em";
        public final static String ACTION_ID_KEY = ".";
        public final static String NONCE_KEY = "'";
        public final static String USER_ID_KEY = "uid";
        public final static String USERNAME_KEY = "n";
        public final static String FULLNAME_KEY = ":";
        public final static String SESSION_ID = "sid";
        public final static String DATA_KEY = "dt";
        public final static String VERSION_KEY = "version";
        public final static String ERROR_COMMAND_KEY = "ec";
        /**
         * "$" matches Const$Commands$ServerToClient.$_COMMAND.
         */
        public final static String $_KEY = "$";
        public static final String GAME_TYPE_KEY = "t";
        public final static String ROOM_ID = "ri";
        public final static String ROOM_PASSWORD = "rp";
        public final static String ROOM_BET_AMOUNT = "bt";
        /**
         * "gi" matches Const$Commands$ServerToClient.GAME_INVITATION.
         */
        public final static String ROOM_GROUP_ID = "gi";

        /**
         * Each map is set once in the static block to an unmodifiable view, so put or remove on it
         * throws UnsupportedOperationException.
         */
        public static Map SELECT_GAME_CMD_MAP;
        public static Map GAME_SCORE_MAP;
        public static Map EVENT_GAME_MAP;

        public final static String GAME_NAME = "g";
        // phat them game , add vo day
        public static Map GAME_NAME_MAP;

        static {
            SELECT_GAME_CMD_MAP = new HashMap();
            Map selectGameCmds = new HashMap();
            // Maps a lowercase game name to its one-letter select code, for example "tlmndl" to
            // "d".
            selectGameCmds.put("phom", "p");
            selectGameCmds.put("sam", "s");
            selectGameCmds.put("bacay", "b");
            selectGameCmds.put("lieng", "l");
            selectGameCmds.put("tlmn", "t");
            selectGameCmds.put("tlmndl", "d");
            SELECT_GAME_CMD_MAP = Collections.unmodifiableMap(selectGameCmds);

            GAME_SCORE_MAP = new HashMap();
            Map gameScores = new HashMap();
            // Keys are Integer ids 1 to 5 and 8, with no 6 or 7, so get(6) returns null. The value
            // for 1 is "Phom" with a capital P, unlike the lowercase "phom" keys of the other
            // maps.
            gameScores.put(1, "Phom");
            gameScores.put(2, "tlmn");
            gameScores.put(3, "bacay");
            gameScores.put(4, "sam");
            gameScores.put(5, "tlmndl");
            gameScores.put(8, "lieng");
            GAME_SCORE_MAP = Collections.unmodifiableMap(gameScores);

            EVENT_GAME_MAP = new HashMap();
            Map eventGames = new HashMap();
            // The reverse of GAME_SCORE_MAP using lowercase names, for example "lieng" to 8.
            // Looking up a score name here round-trips for every game except id 1, since "Phom"
            // finds no entry.
            eventGames.put("phom", 1);
            eventGames.put("tlmn", 2);
            eventGames.put("bacay", 3);
            eventGames.put("sam", 4);
            eventGames.put("tlmndl", 5);
            eventGames.put("lieng", 8);
            EVENT_GAME_MAP = Collections.unmodifiableMap(eventGames);

            // phat them game, add vo day
            GAME_NAME_MAP = new HashMap();
            Map gameNames = new HashMap();
            // Uses the same integer ids as GAME_SCORE_MAP, mapped to display names with Vietnamese
            // diacritics, so these literals need the source to be read in its correct encoding.
            gameNames.put(1, "Phỏm");
            gameNames.put(2, "Tlmn");
            gameNames.put(3, "Ba cây");
            gameNames.put(4, "Sâm");
            gameNames.put(5, "Tlmn Đếm lá");
            gameNames.put(8, "Liêng");
            GAME_NAME_MAP = Collections.unmodifiableMap(gameNames);
        }
    }
}
