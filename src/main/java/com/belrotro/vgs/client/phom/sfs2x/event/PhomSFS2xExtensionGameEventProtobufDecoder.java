/*
 * Turns server extension messages into client game events. v2Process routes each command string to
 * a decoder. Most decoders read a protobuf payload stored under key "m", merge it into a message
 * object with ProtobufIOUtil, and map its fields onto Phom event objects, decoding card strings
 * through the char card encryptor. Turn messages may carry a finish block; most such decoders turn
 * it into an optional reveal event followed by a game-finished event, using the shared helpers
 * v2ParsePhomList and v2ParseGameUserFinish, while player profiles go through parseGameUser. The
 * only outside state touched is the config storage, which the zone-config command fills.
 */
package com.belrotro.vgs.client.phom.sfs2x.event;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEvent.NullServerEvent;
import com.belrotro.vgs.client.phom.Phom;
import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.core.room.PhomTurnState;
import com.belrotro.vgs.client.phom.event.PhomChickenEvent;
import com.belrotro.vgs.client.phom.event.PhomChickenOutEvent;
import com.belrotro.vgs.client.phom.event.PhomDealCardsEvent;
import com.belrotro.vgs.client.phom.event.PhomGameCancelStartEvent;
import com.belrotro.vgs.client.phom.event.PhomGameFinishedEvent;
import com.belrotro.vgs.client.phom.event.PhomGameStartEvent;
import com.belrotro.vgs.client.phom.event.PhomGameStartedEvent;
import com.belrotro.vgs.client.phom.event.PhomRestartGameEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickCardEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomTakeCardEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomTurnEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.event.table.PhomRoomData;
import com.belrotro.vgs.client.phom.event.table.PhomTableStateEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardTurnEvent;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;

import app.position.model.PlayerList;
import app.game.action.ChickenAmount;
import app.game.action.PickCardAction;
import app.game.action.RoomState;
import app.game.action.MoveEvent;
import app.game.action.GameAction;
import app.position.model.PositionTime;
import app.position.model.PlayerProfile;
import app.position.model.RoomSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no per-message state: each call builds new event objects, and zoneConfig is the only path
 * that writes anywhere besides the returned list, namely into phomConfigStorage.
 */
public class PhomSFS2xExtensionGameEventProtobufDecoder implements
        SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder {

    /**
     * Format template for avatar addresses; parseGameUser fills its single %d with the profile's
     * fbId when one is present.
     */
    private static String linkFbID = "http://graph.facebook.com/%d/picture?width=128&height=128";
    /**
     * Receives each PhomConfig built by zoneConfig; nothing in this class reads from it.
     */
    private final ObjectStorage phomConfigStorage;

    public PhomSFS2xExtensionGameEventProtobufDecoder(ObjectStorage phomConfigStorage) {
        this.phomConfigStorage = phomConfigStorage;
    }

    @Override
    public ServerEvent process(String cmd, ISFSObject param) {
        return null;
    }

    /**
     * Picks a decoder by exact, case-sensitive match of cmd and returns its events in the order
     * they are built. A cmd that matches no branch leaves eventList null, so callers must check
     * for null rather than for an empty list. Single-event decoders are wrapped with
     * Arrays.asList, which gives a fixed-size list, whereas the v2 decoders return growable
     * ArrayLists.
     */
    @Override
    public List v2Process(String cmd, ISFSObject param) {
        List eventList = null;
        if ("1e".equals(cmd)) {
            eventList = v2ThrowCard(param);
        } else if ("1d".equals(cmd)) {
            eventList = v2PickCard(param);
        } else if ("1b".equals(cmd)) {
        } else if ("1g".equals(cmd)) {
            eventList = v2TakeCard(param);
        } else if ("1c".equals(cmd)) {
        } else if ("1a".equals(cmd)) {
            eventList = v2DealCards(param);
        } else if ("1k".equals(cmd)) {
            eventList = v2GameFinished(param);
        } else if ("1l".equals(cmd)) {
            eventList = v2RestartGame(param);
        } else if ("3n".equals(cmd)) {
            eventList = Arrays.asList(startGame(param));
        } else if ("3m".equals(cmd)) {
            eventList = Arrays.asList(cancelStartGame(param));
        } else if ("3a".equals(cmd)) {
            eventList = Arrays.asList(startedGame(param));
        } else if ("1i".equals(cmd)) {
            eventList = v2RevealPhom(param);
        } else if ("1f".equals(cmd)) {
        } else if ("1j".equals(cmd)) {
            eventList = v2SendCard(param);
        } else if ("1h".equals(cmd)) {
        } else if ("ga".equals(cmd)) {
            eventList = Arrays.asList(chicken(param));
        } else if ("1".equals(cmd)) {
        } else if ("10".equals(cmd)) {
            // v2RoomState throws GameRTException for a room state it does not handle, and that
            // exception propagates out of v2Process.
            eventList = Arrays.asList((ServerEvent) v2RoomState(param));
        } else if ("zc".equals(cmd)) {
            // zoneConfig stores the timings and returns NullServerEvent.INSTANCE, so this command
            // still yields a one-element list.
            eventList = Arrays.asList(zoneConfig(param));
        } else if ("1m".equals(cmd)) {
            eventList = v2CheckenIn(param);
        } else if ("1n".equals(cmd)) {
            eventList = v2CheckenOut(param);
        }
        return eventList;

    }

    /**
     * These builders ignore param entirely and emit a bare event with no payload.
     */
    private ServerEvent startGame(ISFSObject param) {
        return new PhomGameStartEvent();
    }

    private ServerEvent startedGame(ISFSObject param) {
        return new PhomGameStartedEvent();
    }


    private ServerEvent cancelStartGame(ISFSObject param) {
        return new PhomGameCancelStartEvent();
    }

    private ServerEvent checkenOut(ISFSObject param) {
        return new PhomChickenOutEvent();
    }

    /**
     * Ignores param and always returns a one-element list holding a fresh PhomChickenOutEvent.
     */
    private List v2CheckenOut(ISFSObject param) {
        return Arrays.asList((ServerEvent) new PhomChickenOutEvent());
    }

    /**
     * Reads the optional chicken amount from "m". Without a payload it returns
     * NullServerEvent.INSTANCE; with one it passes 0 as the second PhomChickenEvent argument,
     * unlike v2CheckenIn, which passes the message's new-chicken value.
     */
    private ServerEvent checkenIn(ISFSObject param) {
        ServerEvent serverEvent;

        byte[] chickenAmountBinary = param.getByteArray("m");
        if (chickenAmountBinary != null) {
            ChickenAmount chickenAmount = new ChickenAmount();
            ProtobufIOUtil.mergeFrom(chickenAmountBinary, chickenAmount, chickenAmount.cachedSchema());
            serverEvent = new PhomChickenEvent(chickenAmount.getAmount(), 0);
        } else {
            serverEvent = NullServerEvent.INSTANCE;
        }

        return serverEvent;
    }

    /**
     * Returns an empty list when "m" is absent, otherwise one PhomChickenEvent built from the
     * amount and the new-chicken value cast to int.
     */
    private List v2CheckenIn(ISFSObject param) {
        List eventList = new ArrayList();

        byte[] chickenAmountBinary = param.getByteArray("m");
        if (chickenAmountBinary != null) {
            ChickenAmount chickenAmount = new ChickenAmount();
            ProtobufIOUtil.mergeFrom(chickenAmountBinary, chickenAmount, chickenAmount.cachedSchema());
            eventList.add(new PhomChickenEvent(chickenAmount.getAmount(), (int) chickenAmount.getNewChicken()));
        }

        return eventList;
    }

    /**
     * Copies the plain integer fields "a" to "e" into a new PhomConfig as the pick-or-take,
     * reveal, send, throw and restart durations, in that order, then hands it to the storage. The
     * command produces no event for listeners.
     */
    private ServerEvent zoneConfig(ISFSObject param) {
        PhomConfig config = new PhomConfig();
        config.setPickOrTakeTurnSeconds(param.getInt("a"));
        config.setRevealPhomTurnSeconds(param.getInt("b"));
        config.setSendCardSeconds(param.getInt("c"));
        config.setThrowTurnSeconds(param.getInt("d"));
        config.setRestartSeconds(param.getInt("e"));

        this.phomConfigStorage.put(config);

        return NullServerEvent.INSTANCE;
    }

    /**
     * Unlike the other chicken decoders, this reads plain ints "a" and "c" from the SFS object
     * rather than a protobuf payload.
     */
    private PhomChickenEvent chicken(ISFSObject param) {
        return new PhomChickenEvent(param.getInt("a"), param.getInt("c"));
    }

    /**
     * Decodes a position-model PlayerList from "m" and maps its profiles through parseGameUser; an
     * empty or missing position list gives an event with no users.
     */
    private PhomRestartGameEvent restartGame(ISFSObject param) {
        byte[] playerListBinary = param.getByteArray("m");
        PlayerList playerList = new PlayerList();
        ProtobufIOUtil.mergeFrom(playerListBinary, playerList, playerList.cachedSchema());
        List<CardGameUser> positionList = this.parseGameUser(playerList.getPositions());

        return new PhomRestartGameEvent(positionList);
    }

    /**
     * Same decoding as restartGame, but the single event is returned inside a growable list.
     */
    private List v2RestartGame(ISFSObject params) {
        List eventList = new ArrayList();

        byte[] playerListBinary = params.getByteArray("m");
        PlayerList playerList = new PlayerList();
        ProtobufIOUtil.mergeFrom(playerListBinary, playerList, playerList.cachedSchema());
        List<CardGameUser> positionList = this.parseGameUser(playerList.getPositions());

        eventList.add(new PhomRestartGameEvent(positionList));

        return eventList;
    }

    /**
     * Uses the app.game.action PlayerList, a different message type from the position-model
     * PlayerList imported at the top. Its entries are results rather than profiles, and they
     * become one PhomGameFinishedEvent.
     */
    private List v2GameFinished(ISFSObject params) {
        List eventList = new ArrayList();

        byte[] binaryGame = params.getByteArray("m");
        app.game.action.PlayerList playerList = new app.game.action.PlayerList();
        ProtobufIOUtil.mergeFrom(binaryGame, playerList, playerList.cachedSchema());

        List<CardGameUser> cardGameUserList = this.v2ParseGameUserFinish(playerList.getPlayers());
        eventList.add(new PhomGameFinishedEvent(cardGameUserList));

        return eventList;
    }

    /**
     * Builds one CardGameUser per result, in input order. Each user carries only position, rank
     * and, when the result has on-hand cards, those decoded cards. Null or empty input gives an
     * empty list, so callers can still build a finished event with no users.
     */
    private List<CardGameUser> v2ParseGameUserFinish(List<app.game.action.PlayerResult> playerResultList) {

        List<CardGameUser> cardGameUserList = new ArrayList();

        if (playerResultList != null && playerResultList.size() > 0) {
            Iterator iter = playerResultList.iterator();

            while (iter.hasNext()) {
                app.game.action.PlayerResult playerResult = (app.game.action.PlayerResult) iter.next();
                int position = playerResult.getPosition();
                String encodeCardList = playerResult.getOnHandCards();
                CardGameUser cardGameUser = new CardGameUser();
                if (encodeCardList != null) {
                    // Copying into a new ArrayList gives each user a list of its own, whatever
                    // list type the encryptor returns.
                    List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(encodeCardList));
                    cardGameUser.setCardsList(cardList);
                }
                Integer rank = playerResult.getRank();
                cardGameUser.setPosition(position);
                cardGameUser.setRank(rank);
                cardGameUserList.add(cardGameUser);
            }
        }

        return cardGameUserList;
    }

    /**
     * Emits events in this order: the deal, then a throw turn for the first position when one is
     * given, then, if a finish block is present, an optional reveal event and the finished event.
     * The deal event carries decoded cards only when the cards string is present; otherwise the
     * no-argument constructor is used and the first position is not passed to it.
     */
    private List v2DealCards(ISFSObject params) {
        List eventList = new ArrayList();

        byte[] byteArrayData = params.getByteArray("m");

        // RoundFinish supplies the dealt cards, the first position and an optional finish block.
        app.game.action.RoundFinish roundFinish = new app.game.action.RoundFinish();
        ProtobufIOUtil.mergeFrom(byteArrayData, roundFinish, roundFinish.cachedSchema());

        String cards = roundFinish.getCards();
        PhomDealCardsEvent dealCardsEvent;

        if (cards != null) {

            List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cards));
            // The first position defaults to 0 when the message omits it. For example, cards
            // present with firstPosition null gives PhomDealCardsEvent(cards, 0) and no throw-turn
            // event.
            int dealerFirst = 0;
            if (roundFinish.getFirstPosition() != null) {
                dealerFirst = roundFinish.getFirstPosition();
            }
            dealCardsEvent = new PhomDealCardsEvent(cardList, dealerFirst);

        } else {

            dealCardsEvent = new PhomDealCardsEvent();
        }
        eventList.add(dealCardsEvent);

        if (roundFinish.getFirstPosition() != null) {
            eventList.add(new PhomThrowCardTurnEvent(roundFinish.getFirstPosition()));
        }
        if (roundFinish.getFinish() != null) {

            List<app.game.action.PlayerResult> playerResultList = roundFinish.getFinish().getPlayers();
            // The reveal event is added only when at least one player in the results has phoms,
            // because v2ParsePhomList returns null otherwise.
            if (this.v2ParsePhomList(playerResultList) != null) {
                eventList.add(this.v2ParsePhomList(playerResultList));
            }

            List<CardGameUser> cardGameUserList = this.v2ParseGameUserFinish(playerResultList);
            eventList.add(new PhomGameFinishedEvent(cardGameUserList));
        }
        return eventList;
    }

    /**
     * Scans results in order and builds a reveal event from the first player whose phom list is
     * non-empty, then stops, so later players' phoms are not included. It returns null if no
     * player has any. Example: results for position 0 with no phoms and position 2 with two phoms
     * give one event for position 2 holding two Phom objects.
     */
    private PhomRevealPhomEvent v2ParsePhomList(List<app.game.action.PlayerResult> playerResultList) {
        PhomRevealPhomEvent revealEvent = null;
        Iterator iterator = playerResultList.iterator();
        while (iterator.hasNext()) {
            app.game.action.PlayerResult playerResult = (app.game.action.PlayerResult) iterator.next();
            Integer dealIndex = playerResult.getPosition();
            List<app.game.action.PhomCards2> phomCardsList = playerResult.getPhoms();
            if (phomCardsList == null || phomCardsList.size() <= 0) continue;
            List<Phom> phomList = new ArrayList<>(phomCardsList.size());
            for (app.game.action.PhomCards2 phomCards : phomCardsList) {
                String data = phomCards.getCards();
                List<Card> phomCardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(data));
                int phomId = phomCards.getPhomId();
                phomList.add(new Phom(phomId, phomCardList));
            }
            revealEvent = new PhomRevealPhomEvent();
            // A null position leaves the event's position as PhomRevealPhomEvent initialises it.
            if (dealIndex != null) {
                revealEvent.setPlayerPosition(dealIndex);
            }
            revealEvent.setPhoms(phomList);
            break;
        }
        return revealEvent;
    }

    /**
     * Decodes a send-cards message into, in order, a send event, a pick-or-take turn and the
     * end-of-game events, each added only when its source field is present.
     */
    private List v2SendCard(ISFSObject params) {
        List eventList = new ArrayList();

        byte[] byteArrayData = params.getByteArray("m");

        app.game.action.SendCardsMessage sendCardObj = new app.game.action.SendCardsMessage();
        ProtobufIOUtil.mergeFrom(byteArrayData, sendCardObj, sendCardObj.cachedSchema());
        PhomSendCardEvent event = new PhomSendCardEvent();

        Integer senderPosition = sendCardObj.getSendPosition();
        List<app.game.action.CardTransfer> cardTransfersList = sendCardObj.getSendCards();

        if (cardTransfersList != null && cardTransfersList.size() > 0) {
            List<SendCardInfo> sendCardInfoList = new ArrayList<>(cardTransfersList.size());
            for (app.game.action.CardTransfer cardTransferObj : cardTransfersList) {
                int destPosition = cardTransferObj.getToPlayer();
                String cardEncrypt = cardTransferObj.getCards();
                // Transfers without a card string are dropped, so the info list can be shorter
                // than the transfer list. Each kept transfer records the destination player, the
                // target phom id and the decoded cards.
                if (cardEncrypt != null) {
                    List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cardEncrypt));
                    int phomId = cardTransferObj.getToPhom();
                    SendCardInfo sendCardInfo = new SendCardInfo();
                    sendCardInfo.setDestPosition(destPosition);
                    sendCardInfo.setPhomId(phomId);
                    sendCardInfo.setCards(cardList);
                    sendCardInfoList.add(sendCardInfo);
                }
            }
            event.setSendCardInfos(sendCardInfoList);
        }

        // The send event is emitted only when the sender position is present; without it any
        // decoded transfers are not emitted.
        if (senderPosition != null) {
            event.setSenderPosition(senderPosition);
            eventList.add(event);
        }
        if (sendCardObj.getPickPosition() != null) {
            // Every pick-or-take turn built in this class passes false as its second argument.
            eventList.add(new PhomPickOrTakeCardTurnEvent(sendCardObj.getPickPosition(), false));
        }
        if (sendCardObj.getFinish() != null) {
            List<app.game.action.PlayerResult> playerResultList = sendCardObj.getFinish().getPlayers();
            if (this.v2ParsePhomList(playerResultList) != null) {
                eventList.add(this.v2ParsePhomList(playerResultList));
            }

            List<CardGameUser> cardGameUserList = this.v2ParseGameUserFinish(playerResultList);
            eventList.add(new PhomGameFinishedEvent(cardGameUserList));
        }

        return eventList;
    }

    /**
     * Produces, in order: a reveal event when phoms are present, a send-card turn when the message
     * flags it, a pick-or-take turn when a pick position is given, and a finished event. Unlike
     * the other turn decoders, it adds no reveal event from the finish block.
     */
    private List v2RevealPhom(ISFSObject params) {
        List eventList = new ArrayList();

        byte[] byteArrayData = params.getByteArray("m");

        app.game.action.TurnEvent turnEvent = new app.game.action.TurnEvent();
        ProtobufIOUtil.mergeFrom(byteArrayData, turnEvent, turnEvent.cachedSchema());

        PhomRevealPhomEvent event = new PhomRevealPhomEvent();

        Integer revealPosition = turnEvent.getRevealPosition();
        List<app.game.action.PhomCards2> phomCardsList = turnEvent.getPhoms();
        // With no phoms the reveal event is not emitted at all, even if a reveal position is
        // present.
        if (phomCardsList != null && phomCardsList.size() > 0) {

            List<Phom> phomList = new ArrayList<>(phomCardsList.size());
            for (app.game.action.PhomCards2 phomCards : phomCardsList) {
                String cardsJoin = phomCards.getCards();
                List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cardsJoin));
                int phomId = phomCards.getPhomId();
                Phom phom = new Phom(phomId, cardList);
                phomList.add(phom);
            }

            event.setPhoms(phomList);
            if (revealPosition != null) {
                event.setPlayerPosition(revealPosition);
            }
            eventList.add(event);

        }

        // Boolean.TRUE.equals treats a missing flag as false without the NullPointerException that
        // unboxing a null Boolean would raise.
        if (Boolean.TRUE.equals(turnEvent.getSendCardTurn())) {

            PhomSendCardTurnEvent sendTurnEvent = new PhomSendCardTurnEvent();
            // The send turn goes to the position that revealed, which is null if the message
            // carried none.
            sendTurnEvent.setPosition(revealPosition);

            if (turnEvent.getSendCards() != null) {
                List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(turnEvent.getSendCards()));
                // An empty decoded list leaves cardsToSend unset instead of setting an empty list.
                if (!cardList.isEmpty()) {
                    sendTurnEvent.setCardsToSend(cardList);
                }
            }

            eventList.add(sendTurnEvent);
        }
        if (turnEvent.getPickPosition() != null) {
            eventList.add(new PhomPickOrTakeCardTurnEvent(turnEvent.getPickPosition(), false));
        }
        if (turnEvent.getFinish() != null) {
            List<app.game.action.PlayerResult> playerResultList = turnEvent.getFinish().getPlayers();
            List<CardGameUser> cardGameUserList = this.v2ParseGameUserFinish(playerResultList);
            eventList.add(new PhomGameFinishedEvent(cardGameUserList));
        }

        return eventList;
    }

    /**
     * Emits a pick event and then a throw turn for the same position, so the player who picks is
     * the next to throw. Both depend on the pick position being present, while the card may be
     * null when the card string is missing or decodes to nothing.
     */
    private List v2PickCard(ISFSObject params) {
        List eventList = new ArrayList();

        byte[] byteArrayData = params.getByteArray("m");

        app.game.action.PickCardAction pickCardAction = new PickCardAction();
        ProtobufIOUtil.mergeFrom(byteArrayData, pickCardAction, pickCardAction.cachedSchema());

        Integer position = pickCardAction.getPickPosition();

        String cards = pickCardAction.getPickCard();
        Card card = null;
        if (position != null) {
            if (cards != null) {
                List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cards));
                if (!cardList.isEmpty()) {
                    // Only the first decoded card is used, and any further cards in the string are
                    // ignored.
                    card = cardList.get(0);
                }
            }

            eventList.add(new PhomPickCardEvent(position, card));
        }

        if (position != null) {
            eventList.add(new PhomThrowCardTurnEvent(position));
        }

        if (pickCardAction.getFinish() != null) {
            List<app.game.action.PlayerResult> playerResultList = pickCardAction.getFinish().getPlayers();
            if (this.v2ParsePhomList(playerResultList) != null) {
                eventList.add(this.v2ParsePhomList(playerResultList));
            }

            List<CardGameUser> cardGameUserList = this.v2ParseGameUserFinish(playerResultList);
            eventList.add(new PhomGameFinishedEvent(cardGameUserList));
        }

        return eventList;
    }

    /**
     * The throw event depends only on the card string being present, so a message with a card but
     * no throw position still emits it with a null position. Events follow this order: throw,
     * reveal turn, send turn, pick-or-take turn, then the end-of-game events. The reveal and send
     * turns, when flagged, go to the thrower's position, and the pick-or-take turn goes to
     * pickPosition.
     */
    private List v2ThrowCard(ISFSObject param) {
        byte[] byteArrayData;
        List eventList = new ArrayList();

        byteArrayData = param.getByteArray("m");

        GameAction gameAction = new GameAction();
        ProtobufIOUtil.mergeFrom(byteArrayData, gameAction, gameAction.cachedSchema());
        Integer throwPosition = gameAction.getThrowPosition();
        Integer pickPosition = gameAction.getPickPosition();

        String throwCard = gameAction.getThrowCard();
        Card card = null;
        if (throwCard != null) {

            List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(throwCard));
            if (!cardList.isEmpty()) {
                card = cardList.get(0);
            }

            eventList.add(new PhomThrowCardEvent(throwPosition, card));
        }

        if (Boolean.TRUE.equals(gameAction.getRevealTurn())) {

            PhomRevealPhomTurnEvent event = new PhomRevealPhomTurnEvent();
            event.setPosition(throwPosition);
            eventList.add(event);
        }

        if (Boolean.TRUE.equals(gameAction.getSendCardTurn())) {

            PhomSendCardTurnEvent sendTurnEvent = new PhomSendCardTurnEvent();
            sendTurnEvent.setPosition(throwPosition);
            // The send turn can be emitted without cards when the message flags the turn but
            // carries no card string.
            if (gameAction.getSendCards() != null) {
                List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(gameAction.getSendCards()));
                if (!cardList.isEmpty()) {
                    sendTurnEvent.setCardsToSend(cardList);
                }
            }
            eventList.add(sendTurnEvent);
        }
        if (pickPosition != null) {
            eventList.add(new PhomPickOrTakeCardTurnEvent(pickPosition, false));
        }
        if (gameAction.getFinish() != null) {
            List<app.game.action.PlayerResult> playerResultList = gameAction.getFinish().getPlayers();
            if (this.v2ParsePhomList(playerResultList) != null) {
                eventList.add(this.v2ParsePhomList(playerResultList));
            }

            List<CardGameUser> cardGameUserList = this.v2ParseGameUserFinish(playerResultList);
            eventList.add(new PhomGameFinishedEvent(cardGameUserList));
        }

        return eventList;
    }

    /**
     * Decodes a take together with optional move fields. Move fields are copied onto the event
     * only when present, so absent ones keep the event's defaults. Unlike the pick and throw
     * decoders, the take event and its throw turn are added unconditionally.
     */
    private List v2TakeCard(ISFSObject params) {
        List eventList = new ArrayList();

        byte[] byteArrayData = params.getByteArray("m");

        MoveEvent moveEventObj = new MoveEvent();
        ProtobufIOUtil.mergeFrom(byteArrayData, moveEventObj, moveEventObj.cachedSchema());

        String takeCard = moveEventObj.getTakeCard();

        // Only the first decoded card is kept for both the taken card and the moved card.
        Card takeCardObj = null;
        if (takeCard != null) {
            List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(takeCard));
            if (!cardList.isEmpty()) {
                takeCardObj = cardList.get(0);
            }
        }

        Integer moveFrom = moveEventObj.getMoveFrom();
        Integer moveTo = moveEventObj.getMoveTo();
        String moveCard = moveEventObj.getMoveCard();
        Card moveCardObj = null;
        if (moveCard != null) {
            List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(moveCard));
            if (!cardList.isEmpty()) {
                moveCardObj = cardList.get(0);
            }
        }

        // The same position fills both constructor arguments and the following throw turn, so the
        // taker is the next to throw.
        int position = moveEventObj.getTakePosition();
        PhomTakeCardEvent takeCardEvent = new PhomTakeCardEvent(position, position, takeCardObj);
        if (moveFrom != null) {
            takeCardEvent.setMoveFrom(moveFrom);
        }
        if (moveTo != null) {
            takeCardEvent.setMoveTo(moveTo);
        }
        if (moveCardObj != null) {
            takeCardEvent.setMoveCard(moveCardObj);
        }

        eventList.add(takeCardEvent);
        eventList.add(new PhomThrowCardTurnEvent(position));
        if (moveEventObj.getFinish() != null) {
            List<app.game.action.PlayerResult> playerResultList = moveEventObj.getFinish().getPlayers();
            if (this.v2ParsePhomList(playerResultList) != null) {
                eventList.add(this.v2ParsePhomList(playerResultList));
            }

            List<CardGameUser> cardGameUserList = this.v2ParseGameUserFinish(playerResultList);
            eventList.add(new PhomGameFinishedEvent(cardGameUserList));
        }
        return eventList;
    }

     /**
      * Rebuilds the full table snapshot, with the room state value choosing between two layouts.
      * WAITING, STARTING and RESTARTING carry seated and pending profiles plus ready flags.
      * PLAYING and ENDED carry per-player hands, countdown, turn type and sendable cards. Chicken
      * and room settings are copied in either layout when present; any other state throws
      * GameRTException.
      */
     private PhomTableStateEvent v2RoomState(ISFSObject param) {
        byte[] listGameUsersBinary = param.getByteArray("m");
        RoomState roomState = new RoomState();
        ProtobufIOUtil.mergeFrom(listGameUsersBinary, roomState, roomState.cachedSchema());

        // fromValue maps the numeric state onto the PhomRoomState constant that the switch below
        // depends on.
        PhomRoomState phomRoomState = PhomRoomState.fromValue(roomState.getState());

        PhomTableStateEvent phomTableStateEvent = new PhomTableStateEvent(phomRoomState);
        if (roomState.getChicken() != null) {
            phomTableStateEvent.setChicken(roomState.getChicken());
        }
        if (roomState.getRoomData() != null) {
            RoomSettings roomData = roomState.getRoomData();
            PhomRoomData phomRoomData = new PhomRoomData();
            phomRoomData.setGameRule(roomData.getGameRule());
            phomRoomData.setOwnerPosition(roomData.getOwnerPosition());
            phomRoomData.setRoomStakes(roomData.getRoomStakes());

            phomTableStateEvent.setRoomData(phomRoomData);
        }

        switch (phomRoomState) {
            case WAITING:
            case STARTING:
            case RESTARTING: {
                List<PlayerProfile> gameUserList = roomState.getPositions();
                List<PlayerProfile> pendingGameUserList = roomState.getPendingPositions();

                List<CardGameUser> cardGameUserList = this.parseGameUser(gameUserList);
                List<CardGameUser> pendingCardGameUserList = this.parseGameUser(pendingGameUserList);
                // Marks each seated user whose position appears in the ready list. This loop keeps
                // scanning after a match whereas the playing branch breaks, but the resulting
                // flags are the same.
                if (roomState.getReadyPlayers() != null) {
                    Iterator iter = cardGameUserList.iterator();
                    while (iter.hasNext()) {
                        CardGameUser cardGameUser = (CardGameUser) iter.next();
                        Iterator iterReady = roomState.getReadyPlayers().iterator();
                        while (iterReady.hasNext()) {
                            Integer readyPos = (Integer) iterReady.next();
                            if (readyPos == cardGameUser.getPosition()) {
                                cardGameUser.setReady(true);
                            }
                        }
                    }
                }

                phomTableStateEvent.setCardGameUsers(cardGameUserList);
                phomTableStateEvent.setCardGameUsersPending(pendingCardGameUserList);
                break;
            }
            case PLAYING:
            case ENDED: {
                // Seated users here come from each hand's embedded profile, so the user list and
                // the hand list follow the same order.
                List<app.game.action.PlayerInfo> handsList = roomState.getPlayers();
                List<PlayerProfile> positionList = new ArrayList<>();
                List<CardGameUser> pendingCardGameUserList = this.parseGameUser(roomState.getPendingPositions());
                phomTableStateEvent.setCardGameUsersPending(pendingCardGameUserList);
                List<HandInfo> handInfoList = new ArrayList<>(handsList.size());
                for (app.game.action.PlayerInfo playerInfo : handsList) {
                    positionList.add(playerInfo.getPosition());
                    // HandInfo receives an empty string as its first argument and the player's
                    // seat position as its second.
                    HandInfo handInfo = new HandInfo("", playerInfo.getPosition().getPosition());

                    String throwCard = playerInfo.getThrownCards();
                    if (throwCard != null) {
                        // Thrown and taken card lists are stored as the encryptor returns them,
                        // unlike revealed phom cards, which are copied into new ArrayLists.
                        List<Card> thrownCardList = CardEncryptors.getCharCardEncryptor().decode(throwCard);
                        handInfo.setThrownCards(thrownCardList);
                    }
                    String takenCard = playerInfo.getTakenCards();
                    if (takenCard != null) {
                        List<Card> takenCardList = CardEncryptors.getCharCardEncryptor().decode(takenCard);
                        handInfo.setTakenCards(takenCardList);
                    }
                    String onHandCards = playerInfo.getOnHandCards();
                    if (onHandCards != null) {
                        List<Card> onHandCardList = CardEncryptors.getCharCardEncryptor().decode(onHandCards);
                        handInfo.setOnHandCards(onHandCardList);
                    } else {
                        int numOfCards = playerInfo.getNumOfCards();
                        handInfo.setOnHandCardsNum(numOfCards);
                    }
                    List<app.game.action.PhomCards2> phomCardsList = playerInfo.getRevealedPhoms();
                    if (phomCardsList != null && phomCardsList.size() > 0) {
                        List<Phom> phomList = new ArrayList<>(phomCardsList.size());
                        for (app.game.action.PhomCards2 phomCards : phomCardsList) {
                            String cardsJoin = phomCards.getCards();
                            List<Card> cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cardsJoin));
                            int phomId = phomCards.getPhomId();
                            Phom phom = new Phom(phomId, cardList);
                            phomList.add(phom);
                        }
                        handInfo.setRevealPhoms(phomList);
                    }

                    handInfoList.add(handInfo);
                }

                phomTableStateEvent.setHands(handInfoList);

                List<CardGameUser> cardGameUserList = this.parseGameUser(positionList);
                if (roomState.getReadyPlayers() != null) {
                    Iterator iter = cardGameUserList.iterator();
                    while (iter.hasNext()) {
                        CardGameUser cardGameUser = (CardGameUser) iter.next();
                        Iterator iterReady = roomState.getReadyPlayers().iterator();
                        while (iterReady.hasNext()) {
                            Integer readyPos = (Integer) iterReady.next();
                            if (readyPos == cardGameUser.getPosition()) {
                                cardGameUser.setReady(true);
                                break;
                            }
                        }
                    }
                }

                phomTableStateEvent.setCardGameUsers(cardGameUserList);
                // The countdown, when present, gives the position whose timer is running and its
                // seconds.
                PositionTime countDown = roomState.getCountDown();
                if (countDown != null) {
                    CountDownInfo countDownInfo = new CountDownInfo(countDown.getPosition(), countDown.getSeconds());
                    phomTableStateEvent.setCountDownInfo(countDownInfo);
                }
                Integer state = roomState.getTurnType();
                // Turn type is optional; when it is absent the event's turn state is left as the
                // event initialises it.
                if (state != null) {
                    PhomTurnState phomTurnState = PhomTurnState.fromValue(state);
                    phomTableStateEvent.setPhomTurnState(phomTurnState);
                }

                String sendCardArray = roomState.getCanSendCards();
                if (sendCardArray != null) {
                    // canTake is set to true only when sendable cards are present; nothing in this
                    // method sets it to false.
                    phomTableStateEvent.setCanTake(true);
                    List<Card> cardList = CardEncryptors.getCharCardEncryptor().decode(sendCardArray);
                    phomTableStateEvent.setSendCards(new ArrayList<>(cardList));
                }
                break;
            }
            default: {
                throw new GameRTException("Unknown state: " + phomRoomState);
            }
        }
        return phomTableStateEvent;
    }

    /**
     * Maps profiles to CardGameUser in input order; null or empty input gives an empty list. Win
     * and loss counts are copied only when present, so absent ones keep the CardGameUser defaults.
     */
    private List<CardGameUser> parseGameUser(List<PlayerProfile> positionList) {
        List<CardGameUser> cardGameUserList = new ArrayList<>();
        if (positionList != null && positionList.size() > 0) {
            Iterator iter = positionList.iterator();
            while (iter.hasNext()) {
                PlayerProfile playerProfile = (PlayerProfile) iter.next();
                String username = playerProfile.getUsername();
                int position = playerProfile.getPosition();
                long money = playerProfile.getGold();
                Long fbId = playerProfile.getFbId();

                String avatarUrl;
                // An fbId takes priority over the profile's avatar field. For example, fbId 42
                // fills the template's %d with 42, and the avatar field is ignored.
                if (fbId != null) {
                    avatarUrl = String.format(linkFbID, fbId);
                } else {
                    avatarUrl = playerProfile.getAvatar();
                }

                String fullName = playerProfile.getFullname();
                CardGameUser cardGameUser = new CardGameUser();
                cardGameUser.setPlayerName(username);
                cardGameUser.setPosition(position);
                cardGameUser.setMoney(money);
                cardGameUser.setFullName(fullName);
                cardGameUser.setAvatar(avatarUrl);

                if (playerProfile.getLoseCount() != null) {
                    cardGameUser.setLoseCount(playerProfile.getLoseCount());
                }

                if (playerProfile.getWinCount() != null) {
                    cardGameUser.setWinCount(playerProfile.getWinCount());
                }

                cardGameUserList.add(cardGameUser);
            }
        }
        return cardGameUserList;
    }
}
