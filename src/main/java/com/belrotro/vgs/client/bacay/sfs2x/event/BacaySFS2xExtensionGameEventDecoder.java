/*
 * Turns SmartFoxServer extension messages for a Bacay card game into client-side ServerEvent
 * objects. Each message is keyed by a short command string. process picks a private builder per
 * command; each builder reads fields from the ISFSObject by one- or two-character keys and fills a
 * matching event. Card sets arrive as encoded strings, and the char card encryptor decodes them
 * into lists, which are then copied into new ArrayLists. The zone config command is the one
 * exception that produces no game event: it stores a BacayConfig in the injected ObjectStorage and
 * returns the NullServerEvent singleton.
 */
package com.belrotro.vgs.client.bacay.sfs2x.event;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.bacay.core.constant.BacayCountDown;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.bacay.event.BacayGameStateEvent;
import com.belrotro.vgs.client.bacay.event.BacayUserEnterEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongNewEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayDealCardsEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameFinishedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameRestartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameStartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealHandEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealOneCardEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayStartBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserBetEvent;
import com.belrotro.vgs.client.config.BacayConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BacaySFS2xExtensionGameEventDecoder implements SFS2xExtensionGameEventDecoder {
    /**
     * Written on each "zc" message and never read in this class, so later consumers of the storage
     * see the most recent timings.
     */
    private final ObjectStorage bacayConfigStorage;

    public BacaySFS2xExtensionGameEventDecoder(final ObjectStorage bacayConfigStorage) {
        this.bacayConfigStorage = bacayConfigStorage;
    }


    @Override
    public ServerEvent process(final String cmd, final ISFSObject param) {
        // Matching is exact and case-sensitive. Any command not listed falls through to null,
        // which is distinct from NullServerEvent. NullServerEvent means the command was handled
        // but has no event to raise, so callers must treat the two cases separately.
        if ("3c".equals(cmd)) {
            return bet(param);
        } else if ("1".equals(cmd)) {
            return userEnter(param);
        } else if ("30".equals(cmd)) {
            return roomState(param);
        } else if ("3e".equals(cmd)) {
            return dealCards(param);
        } else if ("3h".equals(cmd)) {
            return gameFinished(param);
        } else if ("3d".equals(cmd)) {
            return newChuong(param);
        } else if ("3i".equals(cmd)) {
            return restartGame(param);
        } else if ("3g".equals(cmd)) {
            return revealHand(param);
        } else if ("3j".equals(cmd)) {
            return revealOne(param);
        } else if ("3f".equals(cmd)) {
            return selectChuong(param);
        } else if ("3b".equals(cmd)) {
            return startBet(param);
        } else if ("3a".equals(cmd)) {
            return startGame(param);
        } else if ("zc".equals(cmd)) {
            return zoneConfig(param);
        }

        return null;
    }

    private ServerEvent zoneConfig(final ISFSObject param) {
        BacayConfig config = new BacayConfig();
        // Each key supplies one phase duration in seconds: bet to deal, deal to finish, finish to
        // restart, and chuong selection.
        config.setBetToDealSeconds(param.getInt("-"));
        config.setDealToFinishSeconds(param.getInt("/"));
        config.setFinishToRestartSeconds(param.getInt("."));
        config.setSelectChuongSeconds(param.getInt("+"));

        // Storing the config is the real result of this command, which is why the returned event
        // carries nothing.
        bacayConfigStorage.put(config);

        return ServerEvent.NullServerEvent.INSTANCE;
    }

    /**
     * The payload is ignored here, and the same is true for startBet: both events are signals with
     * no fields.
     */
    private ServerEvent startGame(final ISFSObject param) {
        return new BacayGameStartedEvent();
    }

    private ServerEvent startBet(final ISFSObject param) {
        return new BacayStartBetEvent();
    }

    private ServerEvent revealHand(final ISFSObject param) {
        BacayRevealHandEvent event = new BacayRevealHandEvent();
        // When "c" is absent, parseGameUserReveal returns null, so the event's game user may be
        // null. revealOne below shares this behaviour.
        event.setGameUser(parseGameUserReveal(param));
        return event;
    }

    private ServerEvent revealOne(final ISFSObject param) {
        BacayRevealOneCardEvent event = new BacayRevealOneCardEvent();
        event.setGameUser(parseGameUserReveal(param));
        return event;
    }

    private ServerEvent restartGame(final ISFSObject param) {
        BacayGameRestartedEvent event = new BacayGameRestartedEvent();
        // Players are read from the "p" array with the list overload of parseGameUser. A missing
        // or empty array gives an empty list, not null.
        event.setGameUsers(parseGameUser(param.getSFSArray("p")));

        return event;
    }

    private ServerEvent gameFinished(final ISFSObject param) {
        BacayGameFinishedEvent event = new BacayGameFinishedEvent();
        // Finish results sit under "h", not "p". Each entry carries only a position and an
        // optional encoded hand.
        event.setGameUsers(parseGameUserFinish(param.getSFSArray("h")));

        return event;
    }

    private ServerEvent selectChuong(final ISFSObject param) {
        BacayChuongSelectEvent event = new BacayChuongSelectEvent();
        // The position is read as a boxed Byte and unboxed, so this assumes "p" is always sent
        // with this command. The same assumption holds in newChuong.
        byte chuongPostion = param.getByte("p");
        event.setChuongPosition(chuongPostion);
        event.setGameUsers(parseGameUserChuong(param.getSFSArray("h")));

        return event;
    }

    private ServerEvent newChuong(final ISFSObject param) {
        BacayChuongNewEvent event = new BacayChuongNewEvent();
        byte chuongPostion = param.getByte("p");
        event.setChuongPosition(chuongPostion);

        return event;
    }

    private ServerEvent dealCards(final ISFSObject param) {
        BacayDealCardsEvent event;

        // Without "c", the event still gets a list, but it is the immutable empty list. With "c",
        // the decoded cards are copied into a mutable ArrayList.
        if (param.containsKey("c")) {
            String encodedCards = param.getUtfString("c");

            List cardValues = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(encodedCards));
            event = new BacayDealCardsEvent(cardValues);
        } else {
            event = new BacayDealCardsEvent(Collections.emptyList());
        }
        return event;
    }

    private ServerEvent bet(final ISFSObject param) {
        BacayUserBetEvent event = new BacayUserBetEvent();
        // The amount is an int under "$", while the seat is a byte under "p". This differs from
        // user objects, where "$" is read as a long.
        event.setAmount(param.getInt("$"));
        event.setPosition(param.getByte("p"));
        return event;
    }

    private ServerEvent roomState(final ISFSObject param) {
        // An unrecognised state string leaves roomState null. In that case the whole method
        // returns null, the same result an unknown command gives, and none of the optional keys
        // are read.
        BacayRoomState roomState = BacayRoomState.fromStringValue(param.getUtfString("s"));
        BacayGameStateEvent startGameEvent = null;
        if (roomState != null) {
            List<CardGameUser> cardGameUsers = parseGameUser(param.getSFSArray("p"));
            startGameEvent = new BacayGameStateEvent();
            startGameEvent.setBacayRoomState(roomState);
            startGameEvent.setCardGameUsers(cardGameUsers);
            BacayCountDown countDown = new BacayCountDown();

            // Each countdown is optional and sent as a byte, then widened to int, so the wire
            // range is -128 to 127. Any countdown that is absent keeps its default in the new
            // BacayCountDown.
            if (param.containsKey("2")) {
                countDown.setBetCountDown(param.getByte("2").intValue());
            }
            if (param.containsKey("3")) {
                countDown.setFinishedToRestartCountDown(param.getByte("3").intValue());
            }
            if (param.containsKey("4")) {
                countDown.setSelectChuongCountDown(param.getByte("4").intValue());
            }
            startGameEvent.setCountDown(countDown);

            if (param.containsKey("1")) {
                startGameEvent.setChuongPosition(param.getByte("1"));
            }
            if (param.containsKey("0")) {
                // flat array of alternating position / bet amount entries
                ISFSArray sfsArray = param.getSFSArray("0");
                // Capacity is half the array length because each pair holds a position and an
                // amount. For example, [2, 500, 4, 1000] becomes {2=500, 4=1000}. The index
                // advances twice per pass, so the array is expected to have even length. If a
                // position repeats, its later amount overwrites the earlier one.
                Map<Integer, Integer> positionBetMap = new HashMap<>(sfsArray.size() / 2);
                for (int i = 0; i < sfsArray.size(); ) {
                    Integer key = (int) sfsArray.getByte(i++);
                    int value = sfsArray.getInt(i++);
                    positionBetMap.put(key, value);
                }
                startGameEvent.setPositionBetMap(positionBetMap);
            }

            if (param.containsKey("o")) {
                String encryptedHandCards = param.getUtfString("o");
                List handCards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(encryptedHandCards));
                // Hand cards are set only when decoding yields at least one card. An empty decode
                // leaves the event's hand unset instead of setting an empty list.
                if (handCards != null && handCards.size() > 0) {
                    startGameEvent.setHandCards(handCards);
                }
            }

            if (param.containsKey("5")) {
                // flat array of alternating position / encoded cards entries
                ISFSArray sfsArray = param.getSFSArray("5");
                // This uses the same pairing as the bets map, but the second element of each pair
                // is an encoded string. Every position gets its own decoded, mutable card list.
                Map<Integer, List> positionCardMap = new HashMap<>(sfsArray.size() / 2);
                for (int i = 0; i < sfsArray.size(); ) {
                    Integer key = (int) sfsArray.getByte(i++);
                    String revealCards = sfsArray.getUtfString(i++);
                    List cardValueList = new ArrayList(CardEncryptors.getCharCardEncryptor().decode(revealCards));
                    positionCardMap.put(key, cardValueList);
                }
                startGameEvent.setPositionCardMap(positionCardMap);
            }
        }

        return startGameEvent;
    }

    private ServerEvent userEnter(final ISFSObject param) {
        // A missing "u" makes parseGameUser return null, and that null is passed straight into the
        // event constructor.
        ISFSObject sfsUser = param.getSFSObject("u");
        CardGameUser cardGameUser = parseGameUser(sfsUser);

        BacayUserEnterEvent event = new BacayUserEnterEvent(cardGameUser);

        if (param.containsKey("1")) {
            // Here the chuong position is read as an int. Other commands read it as a byte.
            event.setChuongPosition(param.getInt("1"));
        }
        return event;
    }

    /**
     * Each array element must carry name "n", int position "p", long money "$" and avatar "A".
     * Cards are not read here.
     */
    private List<CardGameUser> parseGameUser(final ISFSArray sfsArray) {
        List<CardGameUser> cardGameUserList = new ArrayList<>();

        if (sfsArray != null && sfsArray.size() > 0) {
            for (int i = 0; i < sfsArray.size(); i++) {
                ISFSObject userObj = sfsArray.getSFSObject(i);
                String username = userObj.getUtfString("n");
                int position = userObj.getInt("p");
                long money = userObj.getLong("$");
                String playerAvatar = userObj.getUtfString("A");

                CardGameUser cardGameUser = new CardGameUser();
                cardGameUser.setPlayerName(username);
                cardGameUser.setPosition(position);
                cardGameUser.setMoney(money);
                cardGameUser.setAvatar(playerAvatar);

                cardGameUserList.add(cardGameUser);
            }
        }
        return cardGameUserList;
    }

    /**
     * Builds the same fields as the list overload, but for a single object. A null input returns
     * null rather than throwing.
     */
    private CardGameUser parseGameUser(final ISFSObject sfsUser) {
        CardGameUser cardGameUser = null;


        if (sfsUser != null) {
            String username = sfsUser.getUtfString("n");
            int position = sfsUser.getInt("p");
            long money = sfsUser.getLong("$");
            String playerAvatar = sfsUser.getUtfString("A");

            cardGameUser = new CardGameUser();
            cardGameUser.setPlayerName(username);
            cardGameUser.setPosition(position);
            cardGameUser.setMoney(money);
            cardGameUser.setAvatar(playerAvatar);
        }

        return cardGameUser;
    }

    /**
     * Without "c", the result is null and "p" is never read. With "c", the byte position is
     * widened into the user's int position.
     */
    private CardGameUser parseGameUserReveal(final ISFSObject param) {
        CardGameUser user = null;

        if (param.containsKey("c")) {
            String encodedCards = param.getUtfString("c");
            List cardValues = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(encodedCards));

            byte position = param.getByte("p");
            user = new CardGameUser();
            user.setPosition(position);
            user.setCardsList(cardValues);
        }
        return user;
    }

    /**
     * Each entry has a byte position and an optional encoded hand. An entry without "c" keeps its
     * default card list, which is not replaced by an empty one. Every entry still adds one user,
     * so the list size equals the array size.
     */
    private List<CardGameUser> parseGameUserChuong(final ISFSArray sfsArray) {
        List<CardGameUser> cardGameUserList = new ArrayList<>();

        if (sfsArray != null && sfsArray.size() > 0) {
            for (int i = 0; i < sfsArray.size(); i++) {
                ISFSObject userObj = sfsArray.getSFSObject(i);

                byte position = userObj.getByte("p");
                String encodedCards = userObj.getUtfString("c");

                CardGameUser cardGameUser = new CardGameUser();
                if (encodedCards != null) {
                    List cardValues = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(encodedCards));

                    cardGameUser.setCardsList(cardValues);
                }
                cardGameUser.setPosition(position);

                cardGameUserList.add(cardGameUser);
            }
        }
        return cardGameUserList;
    }

    /**
     * Parses entries the same way as parseGameUserChuong: one user per entry with a byte position,
     * and a card list only when "c" is present.
     */
    private List<CardGameUser> parseGameUserFinish(final ISFSArray sfsArray) {
        List<CardGameUser> cardGameUserList = new ArrayList<>();

        if (sfsArray != null && sfsArray.size() > 0) {
            for (int i = 0; i < sfsArray.size(); i++) {
                ISFSObject userObj = sfsArray.getSFSObject(i);

                byte position = userObj.getByte("p");
                String encodedCards = userObj.getUtfString("c");

                CardGameUser cardGameUser = new CardGameUser();
                if (encodedCards != null) {
                    List cardValues = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(encodedCards));

                    cardGameUser.setCardsList(cardValues);
                }
                cardGameUser.setPosition(position);

                cardGameUserList.add(cardGameUser);
            }
        }
        return cardGameUserList;
    }

}
