/*
 * Turns SmartFoxServer extension messages for the Phom card game into typed client events.
 * `process` picks a private decoder by the command string. Each decoder reads short keys from the
 * `ISFSObject` payload, turns card strings into `Card` lists through the char card encryptor, and
 * builds the matching event. Zone config is the one decoder with a side effect: it writes a fresh
 * `PhomConfig` into the injected storage and returns the null event. Player lists come from two
 * shared helpers, one for table users and one for end-of-game results.
 */
package com.belrotro.vgs.client.phom.sfs2x.event;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.phom.Phom;
import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.core.room.PhomTurnState;
import com.belrotro.vgs.client.phom.event.PhomChickenEvent;
import com.belrotro.vgs.client.phom.event.PhomDealCardsEvent;
import com.belrotro.vgs.client.phom.event.PhomGameFinishedEvent;
import com.belrotro.vgs.client.phom.event.PhomRestartGameEvent;
import com.belrotro.vgs.client.phom.event.PhomUserEnterEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickCardEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomTakeCardEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomTurnEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.event.table.PhomTableStateEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardTurnEvent;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The injected storage is the only field, so decoding one message never depends on an earlier one,
 * except through what `zoneConfig` puts into that storage.
 */
public abstract class PhomSFS2xExtensionGameEventDecoder implements SFS2xExtensionGameEventDecoder {

    /**
     * Receives the `PhomConfig` built from each "zc" message; no method of this class reads it
     * back.
     */
    private final ObjectStorage phomConfigStorage;

    /**
     * The storage is kept as given and is used only when a "zc" command arrives.
     */
    public PhomSFS2xExtensionGameEventDecoder(ObjectStorage phomConfigStorage) {
        this.phomConfigStorage = phomConfigStorage;
    }

    /**
     * Each command code is tested by calling `equals` on the literal, so a null `cmd` compares
     * false instead of throwing. Because every code in the chain is distinct, the order of the
     * tests does not change which decoder runs. A code not listed, such as "2a", falls through to
     * null, so callers must treat a null return as a command this decoder does not handle.
     */
    @Override
    public ServerEvent process(String cmd, ISFSObject params) {//command
        return "1e".equals(cmd) ? throwCard(params)
                : "1d".equals(cmd) ? pickCard(params)
                : "1b".equals(cmd) ? pickOrTakeTurn(params)
                : "1g".equals(cmd) ? takeCard(params)
                : "1c".equals(cmd) ? throwCardTurn(params)
                : "1a".equals(cmd) ? dealCards(params)
                : "1k".equals(cmd) ? gameFinished(params)
                : "1l".equals(cmd) ? restartGame(params)
                : "1i".equals(cmd) ? revealPhom(params)
                : "1f".equals(cmd) ? revealPhomTurn(params)
                : "1j".equals(cmd) ? sendCard(params)
                : "1h".equals(cmd) ? sendCardTurn(params)
                : "ga".equals(cmd) ? chicken(params)
                : "1".equals(cmd) ? userEnter(params)
                : "10".equals(cmd) ? roomState(params)
                : "zc".equals(cmd) ? zoneConfig(params)
                : null;
    }

    /**
     * All five timers are read as ints from keys "a" to "e" and copied into a new `PhomConfig`,
     * which replaces the stored one as a whole. For example, a message with a=20 and e=5 sets the
     * pick-or-take turn to 20 seconds and the restart delay to 5. The null event is returned so
     * that `process` gives back a non-null result for this command, even though it carries no game
     * data.
     */
    private ServerEvent zoneConfig(ISFSObject params) {
        PhomConfig phomConfig = new PhomConfig();
        int pickOrTakeTurnSeconds = params.getInt("a");
        phomConfig.setPickOrTakeTurnSeconds(pickOrTakeTurnSeconds);
        int revealPhomTurnSeconds = params.getInt("b");
        phomConfig.setRevealPhomTurnSeconds(revealPhomTurnSeconds);
        int sendCardSeconds = params.getInt("c");
        phomConfig.setSendCardSeconds(sendCardSeconds);
        int throwTurnSeconds = params.getInt("d");
        phomConfig.setThrowTurnSeconds(throwTurnSeconds);
        int restartSeconds = params.getInt("e");
        phomConfig.setRestartSeconds(restartSeconds);
        phomConfigStorage.put(phomConfig);
        return ServerEvent.NullServerEvent.INSTANCE;
    }

    /**
     * The owner position comes from "a" and the chicken position from "c"; no other key is read.
     */
    private PhomChickenEvent chicken(ISFSObject params) {
        int ownerPosition = params.getInt("a");
        int chickenPosition = params.getInt("c");
        return new PhomChickenEvent(ownerPosition, chickenPosition);
    }

    /**
     * The users array sits under "p" and has the same entry layout as the table-state user list.
     * If "p" is missing or empty, the event gets an empty list.
     */
    private PhomRestartGameEvent restartGame(ISFSObject params) {
        ISFSArray gameUsersParam = params.getSFSArray("p");
        List<CardGameUser> gameUsers = parseGameUser(gameUsersParam);
        return new PhomRestartGameEvent(gameUsers);
    }

    /**
     * Results use a different entry layout from the table users (byte position, optional cards,
     * rank), so they go through `parseGameUserFinish` rather than `parseGameUser`.
     */
    private PhomGameFinishedEvent gameFinished(ISFSObject params) {
        ISFSArray playerResultArray = params.getSFSArray("r");
        List<CardGameUser> cardGameUsers = parseGameUserFinish(playerResultArray);
        return new PhomGameFinishedEvent(cardGameUsers);
    }

    /**
     * Builds one `CardGameUser` per entry, in array order. Each entry gives a byte position "p",
     * an optional card string "c" and a rank "t". A null or empty array gives an empty list, never
     * null. Users whose entry has no "c" never have `setCardsList` called.
     */
    private List<CardGameUser> parseGameUserFinish(ISFSArray sfsArray) {
        List<CardGameUser> users = new ArrayList<>();
        if (sfsArray != null && sfsArray.size() > 0) {
            CardGameUser gameUser;
            for (int i = 0; i < sfsArray.size(); i++) {
                ISFSObject sfsObject = sfsArray.getSFSObject(i);
                byte position = sfsObject.getByte("p");
                String userCardsMessage = sfsObject.getUtfString("c");
                gameUser = new CardGameUser();
                if (userCardsMessage != null) {
                    // The decoded cards are copied into a new `ArrayList`, so the user holds its
                    // own modifiable list rather than the one `decode` returned.
                    List<Card> userCards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(userCardsMessage));
                    gameUser.setCardsList(userCards);
                }
                Byte rank = sfsObject.getByte("t");
                gameUser.setPosition(position);
                gameUser.setRank(rank);
                users.add(gameUser);
            }
        }
        return users;
    }

    /**
     * When "c" is present, the hand is decoded and the start position is read from "f". A message
     * without "c" still yields an event, with an empty card list and start position 0, so callers
     * always get a non-null deal event.
     */
    private PhomDealCardsEvent dealCards(ISFSObject params) {
        PhomDealCardsEvent event = null;
        if (params.containsKey("c")) {
            String userCardsMessage = params.getUtfString("c");
            List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(userCardsMessage));
            byte startPosition = params.getByte("f");
            event = new PhomDealCardsEvent(cards, startPosition);
        } else {
            event = new PhomDealCardsEvent(Collections.<Card>emptyList(), (byte) 0);
        }
        return event;
    }

    /**
     * The position is always read from "p". Cards to send are set only when "c" is present;
     * otherwise the event keeps whatever `cardsToSend` value it was constructed with.
     */
    private PhomSendCardTurnEvent sendCardTurn(ISFSObject params) {
        byte gameUserPosition = params.getByte("p");
        PhomSendCardTurnEvent event = new PhomSendCardTurnEvent();
        event.setPosition(gameUserPosition);
        if (params.containsKey("c")) {
            String userCardsMessage = params.getUtfString("c");
            event.setCardsToSend(new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(userCardsMessage)));
        }
        return event;
    }

    /**
     * The top-level "p" is the sender's position, but inside each entry of "s" the same key "p"
     * holds the phom id, while "h" holds the destination hand and "c" holds the cards. For
     * example, an "s" array with two entries gives two `SendCardInfo` objects in the same order.
     * Without "s", `setSendCardInfos` is never called.
     */
    private PhomSendCardEvent sendCard(ISFSObject params) {
        PhomSendCardEvent event = new PhomSendCardEvent();
        byte senderPosition = params.getByte("p");
        if (params.containsKey("s")) {
            ISFSArray sendCardsList = params.getSFSArray("s");
            List<SendCardInfo> sendCardInfos = new ArrayList<>(sendCardsList.size());
            for (int i = 0; i < sendCardsList.size(); i++) {
                ISFSObject sendCard = sendCardsList.getSFSObject(i);
                byte destPosition = sendCard.getByte("h");
                String userCardsMessage = sendCard.getUtfString("c");
                List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(userCardsMessage));
                byte revealPhomId = sendCard.getByte("p");
                SendCardInfo sendCardInfo = new SendCardInfo();
                sendCardInfo.setDestPosition(destPosition);
                sendCardInfo.setPhomId(revealPhomId);
                sendCardInfo.setCards(cards);
                sendCardInfos.add(sendCardInfo);
            }
            event.setSendCardInfos(sendCardInfos);
        }
        // The sender position is set whether or not "s" was present, so even an event with no send
        // infos carries who sent it.
        event.setSenderPosition(senderPosition);
        return event;
    }

    /**
     * Only the position of the player whose turn it is to reveal is decoded.
     */
    private PhomRevealPhomTurnEvent revealPhomTurn(ISFSObject params) {
        byte gameUserPosition = params.getByte("p");
        PhomRevealPhomTurnEvent event = new PhomRevealPhomTurnEvent();
        event.setPosition(gameUserPosition);
        return event;
    }

    /**
     * Each object in "ph" carries its cards under "c" and its phom id under "p", which become one
     * `Phom` in list order. When "ph" is missing, `setPhoms` is not called. The player position is
     * always read from the top-level "p".
     */
    private PhomRevealPhomEvent revealPhom(ISFSObject params) {
        PhomRevealPhomEvent event = new PhomRevealPhomEvent();

        byte playerPosition = params.getByte("p");
        if (params.containsKey("ph")) {
            ISFSArray revealPhomList = params.getSFSArray("ph");
            List<Phom> phoms = new ArrayList<>(revealPhomList.size());
            for (int i = 0; i < revealPhomList.size(); i++) {
                ISFSObject phom = revealPhomList.getSFSObject(i);
                String userCardsMessage = phom.getUtfString("c");
                List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(userCardsMessage));
                byte revealPhomId = phom.getByte("p");
                phoms.add(new Phom(revealPhomId, cards));
            }
            event.setPhoms(phoms);
        }
        event.setPlayerPosition(playerPosition);
        return event;
    }

    /**
     * The flag under "t" is optional; a missing value (null `Boolean`) is passed to the event as
     * false.
     */
    private PhomPickOrTakeCardTurnEvent pickOrTakeTurn(ISFSObject params) {
        byte gameUserPosition = params.getByte("p");
        Boolean brugAnSD = params.getBool("t");
        return new PhomPickOrTakeCardTurnEvent(gameUserPosition, brugAnSD != null ? brugAnSD : false);
    }

    /**
     * Only the position of the player who must throw is decoded.
     */
    private PhomThrowCardTurnEvent throwCardTurn(ISFSObject params) {
        byte gameUserPosition = params.getByte("p");
        return new PhomThrowCardTurnEvent(gameUserPosition);
    }

    /**
     * Only the first decoded card of "c" is used; any further cards are ignored. A missing "c" or
     * an empty decode leaves the picked card null. The optional "o" array holds plain card
     * strings, one per phom, rather than objects.
     */
    private PhomPickCardEvent pickCard(ISFSObject params) {
        byte gameUserPosition = params.getByte("p");
        Card pickCard = null;
        if (params.containsKey("c")) {
            String message = params.getUtfString("c");
            List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message));
            if (!cards.isEmpty()) {
                pickCard = cards.get(0);
            }
        }
        PhomPickCardEvent event = new PhomPickCardEvent(gameUserPosition, pickCard);

        if (params.containsKey("o")) {
            ISFSArray revealPhoms = params.getSFSArray("o");
            List<Phom> phoms = new ArrayList<>(revealPhoms.size());
            for (int i = 0; i < revealPhoms.size(); i++) {
                String message = revealPhoms.getUtfString(i);
                List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message));
                // No phom id is sent in "o", so each phom is built with id 0.
                phoms.add(new Phom(0, cards));
            }
            event.setPhoms(phoms);
        }

        return event;
    }

    /**
     * Unlike `pickCard`, the card string "c" is read without a `containsKey` check. If the decoded
     * list is empty, the thrown card is null.
     */
    private PhomThrowCardEvent throwCard(ISFSObject params) {
        byte gameUserPosition = params.getByte("p");
        String message = params.getUtfString("c");
        List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message));
        Card throwCard = !cards.isEmpty() ? cards.get(0) : null;
        PhomThrowCardEvent event = new PhomThrowCardEvent(gameUserPosition, throwCard);

        // Same layout as in `pickCard`: each string in "o" is one phom, given id 0.
        if (params.containsKey("o")) {
            ISFSArray revealPhoms = params.getSFSArray("o");
            List<Phom> phoms = new ArrayList<>(revealPhoms.size());
            for (int i = 0; i < revealPhoms.size(); i++) {
                String message2 = revealPhoms.getUtfString(i);
                List<Card> cards2 = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message2));
                phoms.add(new Phom(0, cards2));
            }
            event.setPhoms(phoms);
        }

        return event;
    }

    /**
     * The taken card is the first decoded card of "c". The move fields "mf", "mt" and "mc" are
     * each optional. They are collected first and applied only when present, so an event for a
     * plain take keeps its default move values.
     */
    private PhomTakeCardEvent takeCard(ISFSObject params) {
        byte gameUserPosition = params.getByte("p");
        String message = params.getUtfString("c");
        List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message));
        Card takeCard = !cards.isEmpty() ? cards.get(0) : null;
        // `getByte` gives a `Byte`, so each of these ternaries yields either the boxed value or
        // null, which is then tested below.
        Byte moveFromPosition = params.containsKey("mf") ? params.getByte("mf") : null;
        Byte moveToPosition = params.containsKey("mt") ? params.getByte("mt") : null;
        Card moveCard = null;
        // As with the taken card, only the first decoded card of "mc" becomes the move card; an
        // empty decode leaves it null.
        if (params.containsKey("mc")) {
            String message2 = params.getUtfString("mc");
            List<Card> cards2 = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message2));
            if (!cards2.isEmpty()) {
                moveCard = cards2.get(0);
            }
        }
        PhomTakeCardEvent event = new PhomTakeCardEvent(gameUserPosition, gameUserPosition, takeCard);
        if (moveFromPosition != null) {
            event.setMoveFrom(moveFromPosition);
        }
        if (moveToPosition != null) {
            event.setMoveTo(moveToPosition);
        }
        if (moveCard != null) {
            event.setMoveCard(moveCard);
        }

        // Phoms under "o" are plain strings with no id, decoded exactly as in `pickCard` and
        // `throwCard`.
        if (params.containsKey("o")) {
            ISFSArray revealPhoms = params.getSFSArray("o");
            List<Phom> phoms = new ArrayList<>(revealPhoms.size());
            for (int i = 0; i < revealPhoms.size(); i++) {
                String message2 = revealPhoms.getUtfString(i);
                List<Card> cards2 = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message2));
                phoms.add(new Phom(0, cards2));
            }
            event.setPhoms(phoms);
        }

        return event;
    }

    /**
     * The room state string "s" is looked up first, and it decides how much of the payload is
     * read. WAITING and STARTING read only the user list. PLAYING adds per-hand details and
     * several optional table fields. ENDED and RESTARTING return the event with only the state
     * set. Any other state throws `GameRTException`.
     */
    private PhomTableStateEvent roomState(ISFSObject params) {

        String roomState = params.getUtfString("s");
        PhomRoomState phomRoomState = PhomRoomState.lookUp(roomState);

        PhomTableStateEvent event = new PhomTableStateEvent(phomRoomState);

        switch (phomRoomState) {
            case WAITING:
            case STARTING:
                ISFSArray gameUserArray = params.getSFSArray("p");
                List<CardGameUser> gameUsers = parseGameUser(gameUserArray);
                event.setCardGameUsers(gameUsers);
                break;
            case PLAYING:
                ISFSArray gameUserArray2 = params.getSFSArray("p");
                List<CardGameUser> gameUsers2 = parseGameUser(gameUserArray2);
                event.setCardGameUsers(gameUsers2);

                ISFSArray handsInfoArray = params.getSFSArray("h");
                List<HandInfo> handInfoList = new ArrayList<>(handsInfoArray.size());
                for (int i = 0; i < handsInfoArray.size(); i++) {
                    ISFSObject handInfo = handsInfoArray.getSFSObject(i);
                    byte handPosition = handInfo.getByte("p");
                    // Each hand starts with an empty string and its position from "p"; the
                    // optional keys below then fill in its card lists.
                    HandInfo handInfoObject = new HandInfo("", handPosition);
                    if (handInfo.containsKey(">")) {
                        String message = handInfo.getUtfString(">");
                        // Unlike most decoders here, the thrown, taken and on-hand lists are
                        // passed on exactly as `decode` returns them, without copying into a new
                        // `ArrayList`.
                        List<Card> cards = CardEncryptors.getCharCardEncryptor().decode(message);
                        handInfoObject.setThrownCards(cards);
                    }
                    if (handInfo.containsKey("<")) {
                        String message = handInfo.getUtfString("<");
                        List<Card> cards = CardEncryptors.getCharCardEncryptor().decode(message);
                        handInfoObject.setTakenCards(cards);
                    }
                    // A hand carries either its full cards under "c" or only a count under "n",
                    // never both. For example, a hand sent with n=9 and no "c" gets a count of 9
                    // and no card list.
                    if (handInfo.containsKey("c")) {
                        String message = handInfo.getUtfString("c");
                        List<Card> cards = CardEncryptors.getCharCardEncryptor().decode(message);
                        handInfoObject.setOnHandCards(cards);
                    } else {
                        // The byte is widened to int and cast back to byte, so the count reaches
                        // the hand unchanged.
                        int cardsOnHandNum = handInfo.getByte("n");
                        handInfoObject.setOnHandCardsNum((byte) cardsOnHandNum);
                    }

                    //process phoms
                    if (handInfo.containsKey("o")) {
                        // As in the pick, throw and take decoders, these phoms are plain strings
                        // and get id 0.
                        ISFSArray phomListSfsArray = handInfo.getSFSArray("o");
                        List<Phom> phoms = new ArrayList<>(phomListSfsArray.size());
                        for (int j = 0; j < phomListSfsArray.size(); j++) {
                            String message = phomListSfsArray.getUtfString(j);
                            List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message));
                            phoms.add(new Phom(0, cards));
                        }
                        handInfoObject.setPhoms(phoms);
                    }

                    //process reveal phoms
                    if (handInfo.containsKey("v")) {
                        // Revealed phoms are objects that carry their own id under "p", unlike the
                        // plain strings under "o".
                        ISFSArray revealPhomListSfsArray = handInfo.getSFSArray("v");
                        List<Phom> revealPhoms = new ArrayList<>(revealPhomListSfsArray.size() / 2);
                        for (int j = 0; j < revealPhomListSfsArray.size(); j++) {
                            ISFSObject revealPhom = revealPhomListSfsArray.getSFSObject(j);
                            String message = revealPhom.getUtfString("c");
                            List<Card> cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(message));
                            byte revealPhomId = revealPhom.getByte("p");
                            revealPhoms.add(new Phom(revealPhomId, cards));
                        }
                        handInfoObject.setRevealPhoms(revealPhoms);
                    }

                    handInfoList.add(handInfoObject);
                }
                event.setHands(handInfoList);

                // The countdown is optional. When ":" is present, "-" is read alongside it, and
                // both bytes are widened to int for `CountDownInfo`.
                if (params.containsKey(":")) {
                    int phomTime = params.getByte(":");
                    int phomState = params.getByte("-");
                    CountDownInfo countDownInfo = new CountDownInfo(phomTime, phomState);
                    event.setCountDownInfo(countDownInfo);
                }

                // The turn state string is turned into a `PhomTurnState` by `lookUp`; it is set
                // only when "t" is present.
                if (params.containsKey("t")) {
                    String phomTurnStateMessage = params.getUtfString("t");
                    PhomTurnState phomTurnState = PhomTurnState.lookUp(phomTurnStateMessage);
                    event.setPhomTurnState(phomTurnState);
                }

                // The take flag under "c<" is set only when the key is present; otherwise the
                // event keeps its default.
                if (params.containsKey("c<")) {
                    Boolean canTake = params.getBool("c<");
                    event.setCanTake(canTake);
                }

                // Cards the current player may send come under "cs" and are copied into a new
                // `ArrayList`.
                if (params.containsKey("cs")) {
                    String userCardsMessage = params.getUtfString("cs");
                    event.setSendCards(new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(userCardsMessage)));
                }
                break;
            case ENDED:
            case RESTARTING:
                break;
            default:
                // Reached for any looked-up state that none of the case labels above covers.
                throw new GameRTException("Unknown state: " + phomRoomState);
        }


        return event;
    }

    /**
     * A single user object sits under "u". If it is absent, `parseGameUser` returns null and the
     * event is built with a null user.
     */
    private PhomUserEnterEvent userEnter(ISFSObject params) {
        ISFSObject gameUserSfs = params.getSFSObject("u");
        CardGameUser gameUser = parseGameUser(gameUserSfs);
        return new PhomUserEnterEvent(gameUser);
    }

    /**
     * Reads name "n", position "p" as an int (the results helper reads it as a byte), money "$" as
     * a long and avatar "A". Users are added in array order. A null or empty array gives an empty
     * list.
     */
    private List<CardGameUser> parseGameUser(ISFSArray sfsArray) {
        List<CardGameUser> users = new ArrayList<>();
        if (sfsArray != null && sfsArray.size() > 0) {
            CardGameUser gameUser;
            for (int i = 0; i < sfsArray.size(); i++) {
                ISFSObject sfsObject = sfsArray.getSFSObject(i);
                String userName = sfsObject.getUtfString("n");
                int userPosition = sfsObject.getInt("p");
                long userMoney = sfsObject.getLong("$");
                String avatar = sfsObject.getUtfString("A");
                gameUser = new CardGameUser();
                gameUser.setPlayerName(userName);
                gameUser.setPosition(userPosition);
                gameUser.setMoney(userMoney);
                gameUser.setAvatar(avatar);
                users.add(gameUser);
            }
        }
        return users;
    }

    /**
     * Uses the same field mapping as the array overload, but for one object. A null object gives
     * null rather than an empty user.
     */
    private CardGameUser parseGameUser(ISFSObject sfsObject) {
        CardGameUser gameUser = null;
        if (sfsObject != null) {
            String userName = sfsObject.getUtfString("n");
            int userPosition = sfsObject.getInt("p");
            long userMoney = sfsObject.getLong("$");
            String avatar = sfsObject.getUtfString("A");
            gameUser = new CardGameUser();
            gameUser.setPlayerName(userName);
            gameUser.setPosition(userPosition);
            gameUser.setMoney(userMoney);
            gameUser.setAvatar(avatar);
        }
        return gameUser;
    }
}
