/*
 * Turns SmartFoxServer extension messages for the Bacay card game into client ServerEvent objects,
 * choosing a decoder by a short command string. Most payloads arrive as a byte array under key
 * "m". That array is merged into a freshly created protostuff message through its cached schema,
 * and the fields are then copied into event objects. Encoded card strings are expanded into Card
 * lists by the char card encryptor and copied into ArrayLists. process returns one event per
 * command, and v2Process returns a list, either by wrapping a single event or by taking the list
 * built for a room-state snapshot. The "zc" command writes timing values into the injected config
 * storage, and private helpers turn player profiles and card hands into CardGameUser objects for
 * the restart, finish and room-state paths.
 */
package com.belrotro.vgs.client.bacay.sfs2x.event;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.bacay.core.constant.BacayCountDown;
import com.belrotro.vgs.bacay.core.constant.BacayRoomData;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.client.bacay.event.BacayGameStateEvent;
import com.belrotro.vgs.client.bacay.event.BacayUserEnterEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayCancelStartEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongNewEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayDealCardsEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameFinishedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameRestartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameStartEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameStartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealHandEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealOneCardEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayStartBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserInviteBoundEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserReplyBoundEvent;
import com.belrotro.vgs.client.config.BacayConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEvent.NullServerEvent;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import app.position.model.PlayerList;
import app.position.model.PlayerProfile;
import app.position.model.RoomSettings;
import game.message.BetRound;
import game.message.CardHands;
import game.message.DealtHands;
import game.message.InviteInfo;
import game.message.OnHandCards;
import game.message.PlayerCards;
import game.message.PositionAmount;
import game.message.PositionInfo;
import game.message.PositionedCard;
import game.message.PositionedCards;
import game.message.RoomState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @see SFS2xExtensionGameEventDecoder
 */
public class BacaySFS2xExtensionGameEventProtobufDecoder implements SFS2xExtensionGameEventDecoder {
    /**
     * Picture URL template whose %d slot receives a profile's numeric id in parseGameUser. A
     * profile that carries a non-null id gets this generated avatar in place of its own avatar
     * field.
     */
    private static String     linkFbID = "http://graph.facebook.com/%d/picture?width=128&height=128";
    /**
     * Receives a new BacayConfig on every "zc" command. Apart from the static template, it is the
     * only state the decoder holds, so decoding itself keeps no per-message state.
     */
    private final ObjectStorage bacayConfigStorage;

    /**
     * The storage reference is kept as given, and zoneConfig is the only method that writes to it.
     */
    public BacaySFS2xExtensionGameEventProtobufDecoder(ObjectStorage bacayConfigStorage) {
        this.bacayConfigStorage = bacayConfigStorage;
    }

    /**
     * Legacy single-event path. Unknown commands return null, not NullServerEvent, so callers must
     * check for null. On this path "3k" and "3l" decode invite payloads, as they do in
     * v2Process.
     */
    @Override
    public ServerEvent process(String cmd, ISFSObject isfsObject) {
        // Each constant is on the left of equals, so a null cmd matches no branch and reaches the
        // final else instead of throwing.
        if ("3c".equals(cmd)) {
            return bet(isfsObject);
        } else if ("1".equals(cmd)) {
            return userEnter(isfsObject);
        } else if ("30".equals(cmd)) {
            return roomState(isfsObject);
        } else if ("3e".equals(cmd)) {
            return dealCards(isfsObject);
        } else if ("3h".equals(cmd)) {
            return gameFinished(isfsObject);
        } else if ("3d".equals(cmd)) {
            return newChuong(isfsObject);
        } else if ("3i".equals(cmd)) {
            return restartGame(isfsObject);
        } else if ("3g".equals(cmd)) {
            return revealHand(isfsObject);
        } else if ("3j".equals(cmd)) {
            return revealOne(isfsObject);
        } else if ("3f".equals(cmd)) {
            return selectChuong(isfsObject);
        } else if ("3b".equals(cmd)) {
            return startBet(isfsObject);
        } else if ("3a".equals(cmd)) {
            return startGame(isfsObject);
        } else if ("zc".equals(cmd)) {
            return zoneConfig(isfsObject);
        } else if ("3k".equals(cmd)) {
            return inviteBound(isfsObject);
        } else if ("3l".equals(cmd)) {
            return replyBound(isfsObject);
        } else {
            return null;
        }
    }

    /**
     * Routes differ from process in several ways. "30" goes to v2RoomState, which may return null.
     * "3g" and "3j" both go through v2Reveal, which picks the event type from the card count. "3a"
     * yields the started event rather than the start event. "3n" and "3m" are recognised only
     * here.
     */
    @Override
    public List v2Process(String cmd, ISFSObject isfsObject) {
        if ("3c".equals(cmd)) {
            // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from the
            // result of these single-event branches.
            return Arrays.asList(v2Bet(isfsObject));
        } else if ("1".equals(cmd)) {
            return Arrays.asList(userEnter(isfsObject));
        } else if ("30".equals(cmd)) {
            // Returned as is, without wrapping, because v2RoomState already builds its own list,
            // or returns null for an unknown state.
            return v2RoomState(isfsObject);
        } else if ("3e".equals(cmd)) {
            return Arrays.asList(v2DealCards(isfsObject));
        } else if ("3h".equals(cmd)) {
            return Arrays.asList(v2GameFinished(isfsObject));
        } else if ("3d".equals(cmd)) {
            return Arrays.asList(v2NewChuong(isfsObject));
        } else if ("3i".equals(cmd)) {
            return Arrays.asList(restartGame(isfsObject));
        } else if ("3g".equals(cmd)) {
            return Arrays.asList(v2Reveal(isfsObject));
        } else if ("3j".equals(cmd)) {
            return Arrays.asList(v2Reveal(isfsObject));
        } else if ("3f".equals(cmd)) {
            return Arrays.asList(v2SelectChuong(isfsObject));
        } else if ("3b".equals(cmd)) {
            return Arrays.asList(startBet(isfsObject));
        } else if ("3m".equals(cmd)) {
            return Arrays.asList(cancelStartGame(isfsObject));
        } else if ("3a".equals(cmd)) {
            return Arrays.asList(startedGame(isfsObject));
        } else if ("zc".equals(cmd)) {
            return Arrays.asList(zoneConfig(isfsObject));
        } else if ("3k".equals(cmd)) {
            return Arrays.asList(inviteBound(isfsObject));
        } else if ("3l".equals(cmd)) {
            return Arrays.asList(replyBound(isfsObject));
        } else if ("3n".equals(cmd)) {
            return Arrays.asList(startGame(isfsObject));
        } else if ("3a".equals(cmd)) {
            return Arrays.asList(startedGame(isfsObject));
        } else {
            return null;
        }
    }

    /**
     * Builds a new config from four int entries under the keys "-", "/", "." and "+", and puts it
     * into storage. Nothing is updated in place, and no game event is produced.
     */
    private ServerEvent zoneConfig(ISFSObject isfsObject) {
        BacayConfig bacayConfig = new BacayConfig();
        bacayConfig.setBetToDealSeconds(isfsObject.getInt("-"));
        bacayConfig.setDealToFinishSeconds(isfsObject.getInt("/"));
        bacayConfig.setFinishToRestartSeconds(isfsObject.getInt("."));
        bacayConfig.setSelectChuongSeconds(isfsObject.getInt("+"));
        bacayConfigStorage.put(bacayConfig);
        // The shared null event tells the caller there is no game event to dispatch, unlike
        // unknown commands, which yield null.
        return NullServerEvent.INSTANCE;
    }

    /**
     * The payload is an InviteInfo message. mergeFrom fills the fresh instance, so fields missing
     * from the bytes keep the instance's initial values. Inviter, invitee and amount are passed
     * through unchecked.
     */
    private ServerEvent inviteBound(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        InviteInfo inviteInfo = new InviteInfo();
        ProtobufIOUtil.mergeFrom(byteArray, inviteInfo, inviteInfo.cachedSchema());
        return new BacayUserInviteBoundEvent(inviteInfo.getInviter(), inviteInfo.getInvitee(), inviteInfo.getAmount());
    }

    private ServerEvent replyBound(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        InviteInfo inviteInfo = new InviteInfo();
        ProtobufIOUtil.mergeFrom(byteArray, inviteInfo, inviteInfo.cachedSchema());
        // The accepted flag may be absent from the message, and absence is read as a decline. For
        // example, a payload that carries only inviter, invitee and amount gives accepted=false.
        boolean accepted = inviteInfo.getAccepted() != null ? inviteInfo.getAccepted() : false;
        return new BacayUserReplyBoundEvent(inviteInfo.getInviter(), inviteInfo.getInvitee(), inviteInfo.getAmount(),
                accepted);
    }

    /**
     * The payload is ignored, and the event carries no data. startedGame and cancelStartGame below
     * follow the same pattern.
     */
    private ServerEvent startGame(ISFSObject isfsObject) {
        return new BacayGameStartEvent();
    }

    private ServerEvent startedGame(ISFSObject isfsObject) {
        return new BacayGameStartedEvent();
    }

    private ServerEvent cancelStartGame(ISFSObject isfsObject) {
        return new BacayCancelStartEvent();
    }

    /**
     * The bet timer is held in a byte. Zero is treated as not sent and leaves the event's own
     * default timer untouched. For example, t=15 sets the timer to 15, and t=0 sets nothing.
     */
    private ServerEvent startBet(ISFSObject isfsObject) {
        byte timeBet = isfsObject.getByte("t");
        BacayStartBetEvent bacayStartBetEvent = new BacayStartBetEvent();
        if (timeBet != 0) {
            bacayStartBetEvent.setTimebet(timeBet);
        }
        return bacayStartBetEvent;
    }

    /**
     * Decodes a PositionedCards message into a single user. The position is copied even when
     * absent. Cards are decoded only when the string is present, so a payload with a position and
     * no cards gives a user whose card list was never set.
     */
    private ServerEvent revealHand(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PositionedCards positionedCards = new PositionedCards();
        ProtobufIOUtil.mergeFrom(byteArray, positionedCards, positionedCards.cachedSchema());

        BacayRevealHandEvent event = new BacayRevealHandEvent();
        Integer position = positionedCards.getPosition();
        String cards = positionedCards.getCards();
        CardGameUser gameUser = new CardGameUser();
        gameUser.setPosition(position);
        if (cards != null) {
            List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
            // Copying into an ArrayList gives the user a mutable list of its own, whatever list
            // type the encryptor returns.
            List<Card> cardsList = new ArrayList<>(decode);
            gameUser.setCardsList(cardsList);
        }
        event.setGameUser(gameUser);

        return event;
    }

    /**
     * Decodes the same message shape as revealHand, but wraps the user in a reveal-one event
     * regardless of how many cards were decoded.
     */
    private ServerEvent revealOne(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PositionedCards positionedCards = new PositionedCards();
        ProtobufIOUtil.mergeFrom(byteArray, positionedCards, positionedCards.cachedSchema());

        BacayRevealOneCardEvent event = new BacayRevealOneCardEvent();
        Integer position = positionedCards.getPosition();
        String cards = positionedCards.getCards();
        CardGameUser gameUser = new CardGameUser();
        gameUser.setPosition(position);
        if (cards != null) {
            List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
            List<Card> cardsList = new ArrayList<>(decode);
            gameUser.setCardsList(cardsList);
        }
        event.setGameUser(gameUser);

        return event;
    }

    /**
     * Picks the event type from the decoded card count. Exactly one card gives a reveal-one event.
     * No card string, or zero, two or more cards, gives a reveal-hand event. For example, a string
     * that decodes to 3 cards yields BacayRevealHandEvent holding those 3 cards and the position.
     */
    private ServerEvent v2Reveal(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PositionedCards positionedCards = new PositionedCards();
        ProtobufIOUtil.mergeFrom(byteArray, positionedCards, positionedCards.cachedSchema());

        Integer position = positionedCards.getPosition();
        String cards = positionedCards.getCards();
        CardGameUser gameUser = new CardGameUser();
        gameUser.setPosition(position);
        // Kept null rather than empty so the size check below can tell a missing card string apart
        // from a decoded one.
        List<Card> cardsList = null;
        if (cards != null) {
            List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
            cardsList = new ArrayList<>(decode);
            gameUser.setCardsList(cardsList);
        }

        BacayEvent event;
        if ((cardsList != null) && (cardsList.size() == 1)) {
            BacayRevealOneCardEvent revealOneCardEvent = new BacayRevealOneCardEvent();
            event = revealOneCardEvent;
            revealOneCardEvent.setGameUser(gameUser);
        } else {
            BacayRevealHandEvent revealHandEvent = new BacayRevealHandEvent();
            event = revealHandEvent;
            revealHandEvent.setGameUser(gameUser);
        }

        return event;
    }

    /**
     * Decodes a PlayerList and converts its profiles with parseGameUser. A missing or empty
     * positions list gives an event with an empty user list, not null.
     */
    private ServerEvent restartGame(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PlayerList playerList = new PlayerList();
        ProtobufIOUtil.mergeFrom(byteArray, playerList, playerList.cachedSchema());
        List<PlayerProfile> playerListProfile = playerList.getPositions();

        List<CardGameUser> cardGameUserList = parseGameUser(playerListProfile);
        BacayGameRestartedEvent event = new BacayGameRestartedEvent();
        event.setGameUsers(cardGameUserList);

        return event;
    }

    /**
     * The CardHands payload lists each position's remaining cards, and parseGameUserFinish turns
     * them into one user per hand.
     */
    private ServerEvent gameFinished(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        CardHands cardHands = new CardHands();
        ProtobufIOUtil.mergeFrom(byteArray, cardHands, cardHands.cachedSchema());
        BacayGameFinishedEvent event = new BacayGameFinishedEvent();
        event.setGameUsers(parseGameUserFinish(cardHands.getHands()));
        return event;
    }

    /**
     * Same payload as gameFinished on the v2 path, converted by parseV2GameUserFinish, which
     * builds the user list the same way.
     */
    private ServerEvent v2GameFinished(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        CardHands cardHands = new CardHands();
        ProtobufIOUtil.mergeFrom(byteArray, cardHands, cardHands.cachedSchema());
        BacayGameFinishedEvent event = new BacayGameFinishedEvent();
        event.setGameUsers(parseV2GameUserFinish(cardHands.getHands()));
        return event;
    }

    /**
     * Decodes a DealtHands message in which each PositionedCard gives one user with its position
     * and the cards decoded from its card string. The user list is set only when hands are present
     * and non-empty, and the chuong position only when sent, so either can stay at the event's
     * defaults.
     */
    private ServerEvent selectChuong(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        DealtHands dealtHands = new DealtHands();
        ProtobufIOUtil.mergeFrom(byteArray, dealtHands, dealtHands.cachedSchema());

        BacayChuongSelectEvent event = new BacayChuongSelectEvent();
        List<PositionedCard> list = dealtHands.getHands();
        List<CardGameUser> cardGameUserList = new ArrayList<>();
        Integer chuongPosition = dealtHands.getChuongPosition();

        // An empty hands list is treated like a missing one: setGameUsers is not called at all.
        if ((list != null) && (list.size() > 0)) {
            for (PositionedCard positionedCard : list) {
                Integer position = positionedCard.getPosition();
                String cards = positionedCard.getCard();

                CardGameUser gameUser = new CardGameUser();
                gameUser.setPosition(position);
                if (cards != null) {
                    List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
                    List<Card> cardsList = new ArrayList<>(decode);
                    gameUser.setCardsList(cardsList);
                }
                cardGameUserList.add(gameUser);
            }
            event.setGameUsers(cardGameUserList);
        }

        if (chuongPosition != null) {
            event.setChuongPosition(chuongPosition);
        }

        return event;
    }

    /**
     * Same decoding as selectChuong, used by v2Process for "3f".
     */
    private ServerEvent v2SelectChuong(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        DealtHands dealtHands = new DealtHands();
        ProtobufIOUtil.mergeFrom(byteArray, dealtHands, dealtHands.cachedSchema());

        BacayChuongSelectEvent event = new BacayChuongSelectEvent();
        List<PositionedCard> list = dealtHands.getHands();
        List<CardGameUser> cardGameUserList = new ArrayList<>();
        Integer chuongPosition = dealtHands.getChuongPosition();

        if ((list != null) && (list.size() > 0)) {
            for (PositionedCard positionedCard : list) {
                Integer position = positionedCard.getPosition();
                String cards = positionedCard.getCard();

                CardGameUser gameUser = new CardGameUser();
                gameUser.setPosition(position);
                if (cards != null) {
                    List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
                    List<Card> cardsList = new ArrayList<>(decode);
                    gameUser.setCardsList(cardsList);
                }
                cardGameUserList.add(gameUser);
            }
            event.setGameUsers(cardGameUserList);
        }

        if (chuongPosition != null) {
            event.setChuongPosition(chuongPosition);
        }

        return event;
    }

    /**
     * Reads only the position field of the PositionInfo payload and hands it to the event as the
     * new chuong position, with no null check.
     */
    private ServerEvent newChuong(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PositionInfo positionInfo = new PositionInfo();
        ProtobufIOUtil.mergeFrom(byteArray, positionInfo, positionInfo.cachedSchema());

        BacayChuongNewEvent event = new BacayChuongNewEvent();
        event.setChuongPosition(positionInfo.getPosition());
        return event;
    }

    /**
     * Same decoding as newChuong, used by v2Process for "3d".
     */
    private ServerEvent v2NewChuong(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PositionInfo positionInfo = new PositionInfo();
        ProtobufIOUtil.mergeFrom(byteArray, positionInfo, positionInfo.cachedSchema());

        BacayChuongNewEvent event = new BacayChuongNewEvent();
        event.setChuongPosition(positionInfo.getPosition());
        return event;
    }

    /**
     * A missing card string yields an event built with the immutable empty list, so the event
     * never gets null. Decoded cards are instead copied into a mutable ArrayList.
     */
    private ServerEvent dealCards(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        OnHandCards onHandCards = new OnHandCards();
        ProtobufIOUtil.mergeFrom(byteArray, onHandCards, onHandCards.cachedSchema());
        String cards = onHandCards.getOnHandCards();
        BacayDealCardsEvent dealCardEvent;
        if (cards != null) {
            List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
            List<Card> onHandCardsList = new ArrayList<>(decode);
            dealCardEvent = new BacayDealCardsEvent(onHandCardsList);
        } else {
            dealCardEvent = new BacayDealCardsEvent(Collections.emptyList());
        }
        return dealCardEvent;
    }

    /**
     * Same decoding as dealCards, used by v2Process for "3e".
     */
    private ServerEvent v2DealCards(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        OnHandCards onHandCards = new OnHandCards();
        ProtobufIOUtil.mergeFrom(byteArray, onHandCards, onHandCards.cachedSchema());
        String cards = onHandCards.getOnHandCards();
        BacayDealCardsEvent dealCardEvent;
        if (cards != null) {
            List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
            List<Card> onHandCardsList = new ArrayList<>(decode);
            dealCardEvent = new BacayDealCardsEvent(onHandCardsList);
        } else {
            dealCardEvent = new BacayDealCardsEvent(Collections.emptyList());
        }
        return dealCardEvent;
    }

    /**
     * Amount and position are optional in the PositionAmount message. Each is copied only when
     * present, so an absent one stays at the event's default. For example, a payload with amount
     * 500 and no position sets only the amount.
     */
    private ServerEvent bet(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PositionAmount positionAmount = new PositionAmount();
        ProtobufIOUtil.mergeFrom(byteArray, positionAmount, positionAmount.cachedSchema());

        Integer amount = positionAmount.getAmount();
        Integer position = positionAmount.getPosition();
        BacayUserBetEvent bacayUserBetEvent = new BacayUserBetEvent();
        if (amount != null) {
            bacayUserBetEvent.setAmount(amount);
        }
        if (position != null) {
            bacayUserBetEvent.setPosition(position);
        }
        return bacayUserBetEvent;
    }

    /**
     * Same decoding as bet, used by v2Process for "3c".
     */
    private ServerEvent v2Bet(ISFSObject isfsObject) {
        byte[] byteArray = isfsObject.getByteArray("m");
        PositionAmount positionAmount = new PositionAmount();
        ProtobufIOUtil.mergeFrom(byteArray, positionAmount, positionAmount.cachedSchema());

        Integer amount = positionAmount.getAmount();
        Integer position = positionAmount.getPosition();
        BacayUserBetEvent bacayUserBetEvent = new BacayUserBetEvent();
        if (amount != null) {
            bacayUserBetEvent.setAmount(amount);
        }
        if (position != null) {
            bacayUserBetEvent.setPosition(position);
        }
        return bacayUserBetEvent;
    }

    /**
     * Room state is decoded only on the v2 path. Here "30" yields null, the same result as an
     * unknown command.
     */
    private ServerEvent roomState(ISFSObject isfsObject) {
        return null;
    }

    /**
     * Builds one BacayGameStateEvent from a RoomState snapshot and returns it in a one-element
     * mutable list. When BacayRoomState.fromValue gives null for the state number, the whole
     * result is null and any room data already copied is dropped.
     */
    private List v2RoomState(ISFSObject isfsObject) {
        List listEventList = new ArrayList();

        byte[] byteArray = isfsObject.getByteArray("m");
        RoomState roomStateMessage = new RoomState();
        ProtobufIOUtil.mergeFrom(byteArray, roomStateMessage, roomStateMessage.cachedSchema());
        Integer state = roomStateMessage.getState();
        BacayRoomState bacayRoomState = BacayRoomState.fromValue(state);
        BacayGameStateEvent bacayGameStateEvent = new BacayGameStateEvent();
        // Room settings are copied before the state is checked and independently of it: game rule,
        // owner position and stakes.
        if (roomStateMessage.getRoomData() != null) {
            RoomSettings roomData = roomStateMessage.getRoomData();
            BacayRoomData bacayRoomData = new BacayRoomData();
            bacayRoomData.setGameRule(roomData.getGameRule());
            bacayRoomData.setOwnerPosition(roomData.getOwnerPosition());
            bacayRoomData.setRoomStakes(roomData.getRoomStakes());
            bacayGameStateEvent.setRoomData(bacayRoomData);
        }
        if (bacayRoomState != null) {
            bacayGameStateEvent.setBacayRoomState(bacayRoomState);
            // Pre-game states (waiting, starting, restarting) report the seated profiles, the
            // chuong position and readiness. In-game states (playing, ended) report countdowns,
            // per-position bets and cards, and the users taken from the bet rounds. Any other
            // recognised state sets only the state and the room data.
            switch (bacayRoomState) {
                case WAITING:
                case STARTING:
                case RESTARTING: {
                    List<PlayerProfile> playerList = roomStateMessage.getPositions();
                    List<CardGameUser> listGameUser = parseGameUser(playerList);
                    bacayGameStateEvent.setCardGameUsers(listGameUser);
                    Integer chuongPosition = roomStateMessage.getChuongPosition();
                    if (chuongPosition != null) {
                        bacayGameStateEvent.setChuongPosition(chuongPosition);
                    }
                    // A user is marked ready when its position appears in the ready list. For
                    // example, a ready list [0, 2] with users at seats 0, 1 and 2 marks users 0
                    // and 2 and leaves user 1 as it was.
                    if (roomStateMessage.getReadyPlayers() != null) {
                        for (CardGameUser gameUser : listGameUser) {
                            for (Integer readyPosition : (List<Integer>) roomStateMessage.getReadyPlayers()) {
                                if (readyPosition == gameUser.getPosition()) {
                                    gameUser.setReady(true);
                                }
                            }
                        }
                    }
                    break;
                }
                case PLAYING:
                case ENDED: {
                    // Each of the four countdowns is copied only when the snapshot carries it, so
                    // unsent ones keep the BacayCountDown defaults.
                    BacayCountDown bacayCountDown = new BacayCountDown();
                    Integer betTime = roomStateMessage.getBetCountdown();
                    if (betTime != null) {
                        bacayCountDown.setBetCountDown(betTime);
                    }
                    Integer finishRestartTime = roomStateMessage.getFinishedToRestartCountDown();
                    if (finishRestartTime != null) {
                        bacayCountDown.setFinishedToRestartCountDown(finishRestartTime);
                    }
                    Integer selectChuongTime = roomStateMessage.getSelectChuongCountdown();
                    if (selectChuongTime != null) {
                        bacayCountDown.setSelectChuongCountDown(selectChuongTime);
                    }
                    Integer dealCardFinishTime = roomStateMessage.getDealCardToFinishCountdown();
                    if (dealCardFinishTime != null) {
                        bacayCountDown.setDealCardToFinishCountdown(dealCardFinishTime);
                    }
                    bacayGameStateEvent.setCountDown(bacayCountDown);
                    Integer chuongPosition = roomStateMessage.getChuongPosition();
                    if (chuongPosition != null) {
                        bacayGameStateEvent.setChuongPosition(chuongPosition);
                    }
                    // Profiles are gathered from each BetRound's player position, so the users
                    // built below line up with the maps keyed by that same position.
                    List<PlayerProfile> positionList = new ArrayList<PlayerProfile>();
                    List<BetRound> listPlayer = roomStateMessage.getPlayers();
                    // With no BetRound entries, the event gets a countdown and possibly a chuong
                    // position, but no users, no bet map and no card maps.
                    if ((listPlayer != null) && (listPlayer.size() > 0)) {
                        // All three maps are keyed by seat position. A position that repeats in
                        // the list overwrites the earlier entry in each map.
                        Map<Integer, Integer> positionToBetMap = new HashMap<>(listPlayer.size());
                        Map<Integer, List<Card>> positionToCardMap = new HashMap<>(listPlayer.size());
                        Map<Integer, List<Card>> chuongCardMap = new HashMap<>(listPlayer.size());
                        for (BetRound data : listPlayer) {
                            positionList.add(data.getPlayerPosition());
                            positionToBetMap.put(data.getPlayerPosition().getPosition(), data.getBetAmount());
                            String cardIDs = data.getOnHandCards();
                            // Only non-empty on-hand card lists are kept, and each one replaces
                            // the previous. If several players carry them, the event holds the
                            // cards of the last such player in list order.
                            if (cardIDs != null) {
                                List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cardIDs);
                                List<Card> cards = new ArrayList<>(decode);
                                if (cards != null && cards.size() > 0) {
                                    bacayGameStateEvent.setHandCards(cards);
                                }
                            }
                            // Revealed cards go into the per-position card map only for players
                            // whose string is present, so a player who has revealed nothing has no
                            // map entry.
                            String roundCardString = data.getRevealedCards();
                            if (roundCardString != null) {
                                List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(roundCardString);
                                List<Card> roundCards = new ArrayList<>(decode);
                                positionToCardMap.put(data.getPlayerPosition().getPosition(), roundCards);
                            }
                            // Cards shown while choosing the chuong are mapped per position in the
                            // same way, in a separate map.
                            String chuongCardString = data.getSelectChuongCards();
                            if (chuongCardString != null) {
                                List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(chuongCardString);
                                List<Card> chuongCards = new ArrayList<>(decode);
                                chuongCardMap.put(data.getPlayerPosition().getPosition(), chuongCards);
                            }
                        }
                        // Reuses the profile converter, so avatars, win counts and lose counts
                        // follow the same rules as in the pre-game branch.
                        List<CardGameUser> listGameUser = parseGameUser(positionList);
                        if (roomStateMessage.getReadyPlayers() != null) {
                            for (CardGameUser gameUser : listGameUser) {
                                for (Integer readyPosition : (List<Integer>) roomStateMessage.getReadyPlayers()) {
                                    if (readyPosition == gameUser.getPosition()) {
                                        gameUser.setReady(true);
                                        // Stops scanning the ready list at the first match for
                                        // this user.
                                        break;
                                    }
                                }
                            }
                        }
                        bacayGameStateEvent.setCardGameUsers(listGameUser);
                        bacayGameStateEvent.setPositionCardMap(positionToCardMap);
                        bacayGameStateEvent.setPositionBetMap(positionToBetMap);
                        bacayGameStateEvent.setPositionChuongCardMap(chuongCardMap);
                    }
                    break;
                }

            }// end switch

            // Added after the switch, so every recognised state yields exactly one event, even
            // when neither branch matched.
            listEventList.add(bacayGameStateEvent);

        } else {
            listEventList = null;
        }
        return listEventList;
    }

    /**
     * The user comes from the nested SFS object under "u", and parseGameUser returns null when
     * that object is null. The chuong position is set only when key "1" exists, because getInt on
     * a missing key would leave nothing to set.
     */
    private ServerEvent userEnter(ISFSObject isfsObject) {
        CardGameUser gameUser = parseGameUser(isfsObject.getSFSObject("u"));
        BacayUserEnterEvent enterEvent = new BacayUserEnterEvent(gameUser);
        if (isfsObject.containsKey("1")) {
            Integer chuongPosition = isfsObject.getInt("1");
            enterEvent.setChuongPosition(chuongPosition);
        }
        return enterEvent;
    }

    /**
     * Reads name, position, money and avatar from the keys "n", "p", "$" and "A". Position and
     * money are stored in primitive locals. A null input gives a null user rather than an empty
     * one.
     */
    private CardGameUser parseGameUser(ISFSObject isfsObject) {
        CardGameUser gameUser = null;
        if (isfsObject != null) {
            String playerName = isfsObject.getUtfString("n");
            int position = isfsObject.getInt("p");
            long money = isfsObject.getLong("$");
            String avatar = isfsObject.getUtfString("A");

            gameUser = new CardGameUser();
            gameUser.setPlayerName(playerName);
            gameUser.setPosition(position);
            gameUser.setMoney(money);
            gameUser.setAvatar(avatar);
        }
        return gameUser;
    }

    /**
     * Converts protobuf profiles into users, and never returns null: null or empty input gives an
     * empty list. A non-null id overrides the avatar field with the formatted picture URL, so id
     * 42 fills the template's %d with 42. Win and lose counts are set only when present.
     */
    private List parseGameUser(List<PlayerProfile> playerListProfile) {
        List<CardGameUser> cardGameUserList = new ArrayList<CardGameUser>();
        if ((playerListProfile != null) && (playerListProfile.size() > 0)) {
            for (PlayerProfile playerProfile : playerListProfile) {
                String playerName = playerProfile.getUsername();
                int position = playerProfile.getPosition();
                long money = playerProfile.getGold();
                Long getFbId = playerProfile.getFbId();
                String fullName = playerProfile.getFullname();
                String avatar;
                if (getFbId != null) {
                    avatar = String.format(linkFbID, getFbId);
                } else {
                    avatar = playerProfile.getAvatar();
                }

                CardGameUser gameUser = new CardGameUser();
                gameUser.setPlayerName(playerName);
                gameUser.setFullName(fullName);
                gameUser.setPosition(position);
                gameUser.setMoney(money);
                gameUser.setAvatar(avatar);
                if (playerProfile.getLoseCount() != null) {
                    gameUser.setLoseCount(playerProfile.getLoseCount());
                }
                if (playerProfile.getWinCount() != null) {
                    gameUser.setWinCount(playerProfile.getWinCount());
                }
                cardGameUserList.add(gameUser);
            }
        }

        return cardGameUserList;
    }

    /**
     * Builds one user per PlayerCards entry, holding its position and, when the string is present,
     * the decoded remaining cards. Null or empty input gives an empty list.
     */
    private List parseGameUserFinish(List<PlayerCards> listRemain) {
        List<CardGameUser> listGameUser = new ArrayList<CardGameUser>();
        if ((listRemain != null) && (listRemain.size() > 0)) {
            for (PlayerCards playerCards : listRemain) {
                int position = playerCards.getPosition();
                String cards = playerCards.getRemainCards();

                CardGameUser gameUser = new CardGameUser();
                if (cards != null) {
                    List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
                    List<Card> remainCards = new ArrayList<>(decode);
                    gameUser.setCardsList(remainCards);
                }
                gameUser.setPosition(position);
                listGameUser.add(gameUser);
            }
        }
        return listGameUser;
    }

    /**
     * Same conversion as parseGameUserFinish, called from v2GameFinished: one user per entry with
     * the position and any decoded remaining cards.
     */
    private List parseV2GameUserFinish(List<PlayerCards> listRemain) {
        List<CardGameUser> listGameUser = new ArrayList<CardGameUser>();
        if ((listRemain != null) && (listRemain.size() > 0)) {
            for (PlayerCards playerCards : listRemain) {
                int position = playerCards.getPosition();
                String cards = playerCards.getRemainCards();

                CardGameUser gameUser = new CardGameUser();
                if (cards != null) {
                    List<Card> decode = CardEncryptors.getCharCardEncryptor().decode(cards);
                    List<Card> remainCards = new ArrayList<>(decode);
                    gameUser.setCardsList(remainCards);
                }
                gameUser.setPosition(position);
                listGameUser.add(gameUser);
            }
        }
        return listGameUser;
    }
}
