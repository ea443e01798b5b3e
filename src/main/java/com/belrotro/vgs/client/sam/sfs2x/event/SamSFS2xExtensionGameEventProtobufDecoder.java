/*
 * Turns SmartFox extension responses for the Sâm card game into lists of client ServerEvent
 * objects. v2Process picks a handler by command key. Most handlers read protostuff bytes stored
 * under "m", merge them into a generated message object, and turn its optional fields into one or
 * more events in a set order. Encoded card strings are decoded through the char card encryptor
 * and, for hands, sorted with CARD_COMPARATOR. Player profiles and finishing hands go through
 * shared helpers. The one handler that writes shared state is zoneConfig, which puts settings into
 * the injected storage.
 */
package com.belrotro.vgs.client.sam.sfs2x.event;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.sam.event.SamGameCancelStartEvent;
import com.belrotro.vgs.client.sam.event.SamGameFinishedEvent;
import com.belrotro.vgs.client.sam.event.SamGameRestartEvent;
import com.belrotro.vgs.client.sam.event.SamGameStartEvent;
import com.belrotro.vgs.client.sam.event.SamGameStartedEvent;
import com.belrotro.vgs.client.sam.event.SamTableStateEvent;
import com.belrotro.vgs.client.sam.event.logic.AnounceOneCardSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamCancelAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamDealCardsEvent;
import com.belrotro.vgs.client.sam.event.logic.SamGiveUpEvent;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.event.logic.SamRoundFinishedEvent;
import com.belrotro.vgs.client.sam.event.logic.SamThrowCardsEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.util.ClientTLUtil;
import com.belrotro.vgs.common.CountDown;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.sam.share.SamRoomData;
import com.belrotro.vgs.game.sam.share.SamRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;

import app.position.model.PlayerList;
import app.position.model.PositionTime;
import app.position.model.PlayerProfile;
import app.position.model.RoomSettings;
import app.game.state.Announcement2;
import app.game.state.FirstPosition;
import app.game.state.GameState;
import app.game.state.HandList;
import app.game.state.PlayerAction;
import app.game.state.PlayerCards;
import app.game.state.PlayerHand;
import app.game.state.RoundState;
import app.game.state.ThrowResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SamSFS2xExtensionGameEventProtobufDecoder implements SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder {

    /**
     * Format template for a player's avatar URL; parseGameUser fills the %d placeholder with the
     * player's numeric id when one is present.
     */
    private static String linkFbID = "http://graph.facebook.com/%d/picture?width=128&height=128";
    /**
     * Storage passed in by the caller; zoneConfig puts a new SamConfig into it each time zone
     * settings arrive.
     */
    private final ObjectStorage samConfigStorage;

    public SamSFS2xExtensionGameEventProtobufDecoder(ObjectStorage samConfigStorage) {
        this.samConfigStorage = samConfigStorage;
    }


    /**
     * Returns null for every key; all decoding in this class goes through v2Process instead.
     */
    @Override
    public ServerEvent process(String key, ISFSObject params) {
        return null;
    }

    // Maps each extension command key to the events it produces; unknown keys yield null.
    @Override
    public List v2Process(String key, ISFSObject params) {
        // Keys are distinct, so the order of checks does not matter. Branches that wrap one event
        // use Arrays.asList, which returns a fixed-size list, while the v2 handlers return
        // growable ArrayLists, so callers should not add to the result.
        if ("2e".equals(key)) {
            return v2GiveUp(params);
        } else if ("2f".equals(key)) {
            return v2ThrownCards(params);
        }
        else if("2d".equals(key)){
            // The round-finished key needs no payload; every such message yields the same shared
            // singleton event.
            return Arrays.asList(new ServerEvent[]{SamRoundFinishedEvent.INSTANCE});
        }
        else if ("2c".equals(key)) {
            return v2Next(params);
        } else if ("2a".equals(key)) {
            return v2DealCards(params);
        } else if ("2b".equals(key)) {
            return v2AnnounceSam(params);
        }
        else if ("2i".equals(key)) {
            return v2CancelAnnounceSam(params);
        }
        else if ("20".equals(key)) {
            return Arrays.asList(new ServerEvent[]{v2RoomState(params)});
        }
        else if ("1".equals(key)) {
            return Arrays.asList(new ServerEvent[]{userEnter(params)});
        }
        else if ("2g".equals(key)) {
            return v2GameFinished(params);
        }
        else if ("3n".equals(key)) {
            return Arrays.asList(new ServerEvent[]{startGame(params)});
        } else if ("3m".equals(key)) {
            return Arrays.asList(new ServerEvent[]{cancelStartGame(params)});
        } else if ("3a".equals(key)) {
            return Arrays.asList(new ServerEvent[]{startedGame(params)});
        } else if ("2h".equals(key)) {
            return v2RestartGame(params);
        }else if ("zc".equals(key)) {
            // The zone config handler stores settings as a side effect and returns a null-object
            // event, so the list still holds one element.
            return Arrays.asList(new ServerEvent[]{zoneConfig(params)});
        }
        return null;
    }




    /**
     * The start, started and cancel-start handlers ignore params; the event type alone carries the
     * signal, and each call builds a new instance.
     */
    private ServerEvent startGame(ISFSObject params) {
        return new SamGameStartEvent();
    }

    private ServerEvent startedGame(ISFSObject params) {
        return new SamGameStartedEvent();
    }

    private ServerEvent cancelStartGame(ISFSObject params) {
        return new SamGameCancelStartEvent();
    }

    /**
     * Reads three ints stored under single-character keys, copies them into a fresh SamConfig and
     * puts it into storage before returning, so anything reading the storage after this call sees
     * the new timings.
     */
    private ServerEvent zoneConfig(ISFSObject params) {
        SamConfig samConfig = new SamConfig();
        samConfig.setAnnounceSamSeconds(params.getInt("/"));
        samConfig.setGiveUpSeconds(params.getInt("-"));
        samConfig.setRestartSeconds(params.getInt("."));

        samConfigStorage.put(samConfig);
        return ServerEvent.NullServerEvent.INSTANCE;
    }

    /**
     * Decodes a PlayerList from "m" and converts its positions into users for a single restart
     * event; v2RestartGame does the same but wraps the event in a list.
     */
    private ServerEvent restartGame(ISFSObject params) {
        byte[] bytes = params.getByteArray("m");

        PlayerList playerList = new PlayerList();
        ProtobufIOUtil.mergeFrom(bytes, playerList, playerList.cachedSchema());
        List<CardGameUser> cardGameUsers = parseGameUser(playerList.getPositions());
        return new SamGameRestartEvent(cardGameUsers);
    }

    /**
     * Restart handling: the positions in the payload become the users of the restarted game, in
     * payload order; a missing or empty position list gives an empty user list.
     */
    private List v2RestartGame(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");

        PlayerList playerList = new PlayerList();
        ProtobufIOUtil.mergeFrom(bytes, playerList, playerList.cachedSchema());
        List<CardGameUser> cardGameUsers = parseGameUser(playerList.getPositions());
        list.add(new SamGameRestartEvent(cardGameUsers));
        return list;
    }

    /**
     * Single-event form of the finish decoding; it builds users with parseGameUserFinish, which
     * gives the same result as the v2 helper.
     */
    private ServerEvent gameFinished(ISFSObject params) {
        byte[] bytes = params.getByteArray("m");

        HandList handList = new HandList();
        ProtobufIOUtil.mergeFrom(bytes, handList, handList.cachedSchema());
        List<CardGameUser> cardGameUsers = parseGameUserFinish(handList.getHands());

        return new SamGameFinishedEvent(cardGameUsers);
    }

    /**
     * Decodes a HandList from "m" and yields one finished event whose users carry each position's
     * rank and sorted leftover cards.
     */
    private List v2GameFinished(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");

        HandList handList = new HandList();
        ProtobufIOUtil.mergeFrom(bytes, handList, handList.cachedSchema());
        List<CardGameUser> cardGameUsers = v2ParseGameUserFinish(handList.getHands());

        list.add(  new SamGameFinishedEvent(cardGameUsers));
        return list;
    }



    /**
     * Emits the announce event and then a next event for the same position, so listeners first
     * learn who announced and then that this player holds the turn. Reversing the two would report
     * the turn change before the announcement.
     */
    private List v2AnnounceSam(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");

        Announcement2 announcement = new Announcement2();
        ProtobufIOUtil.mergeFrom(bytes, announcement, announcement.cachedSchema());
        Integer announcePosition = announcement.getAnnouncePosition();
        SamAnounceSamEvent samAnounceSamEvent = new SamAnounceSamEvent();
        samAnounceSamEvent.setPosition(announcePosition);
        list.add(samAnounceSamEvent);

        SamNextEvent samNextEvent = new SamNextEvent(announcePosition, new byte[1]);
        list.add(samNextEvent);
        return list;
    }

    /**
     * Unlike an announcement, a cancel yields only the cancel event; no next event follows, so the
     * turn is not moved here.
     */
    private List v2CancelAnnounceSam(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");

        Announcement2 announcement = new Announcement2();
        ProtobufIOUtil.mergeFrom(bytes, announcement, announcement.cachedSchema());
        Integer announcePosition = announcement.getAnnouncePosition();
        SamCancelAnounceSamEvent samAnounceSamEvent = new SamCancelAnounceSamEvent();
        samAnounceSamEvent.setPosition(announcePosition);
        list.add(samAnounceSamEvent);

        return list;
    }


    private ServerEvent userEnter(ISFSObject params) {
        return null;
    }

    /**
     * Builds one table snapshot from a GameState. The numeric state is mapped with
     * SamRoomState.fromValue and the room settings are copied when present. The switch then
     * decides which player fields are read: lobby-like states use profile lists, while PLAYING and
     * ENDED use per-player action records.
     */
    private ServerEvent v2RoomState(ISFSObject params) {
        byte[] bytes = params.getByteArray("m");

        GameState gameState = new GameState();
        ProtobufIOUtil.mergeFrom(bytes, gameState, gameState.cachedSchema());
        SamRoomState samRoomState = SamRoomState.fromValue(gameState.getState());
        SamTableStateEvent samTableStateEvent = new SamTableStateEvent();
        samTableStateEvent.setState(samRoomState);

        // Room data is optional, so an event without it leaves the room data on the table event
        // unset.
        if(gameState.getRoomData()!=null){
            RoomSettings roomSettings = gameState.getRoomData();
            SamRoomData samRoomData = new SamRoomData();
            samRoomData.setGameRule(roomSettings.getGameRule());
            samRoomData.setOwnerPosition(roomSettings.getOwnerPosition());
            samRoomData.setRoomStakes(roomSettings.getRoomStakes());
            samTableStateEvent.setRoomData(samRoomData);
        }

        switch (samRoomState) {
            case WAITING:
            case RESTARTING:
            case STARTING: {
                List<PlayerProfile> players = gameState.getPositions();
                List<PlayerProfile> pendingPlayers = gameState.getPendingPositions();

                List<CardGameUser> cardGameUsers = parseGameUser(players);
                List<CardGameUser> pendingcardGameUsers = parseGameUser(pendingPlayers);
                // Marks a user ready when their position appears in the ready list. For example,
                // ready positions [0, 2] with users at 0, 1 and 2 set ready on 0 and 2 only.
                // Repeated positions just set true again.
                if (gameState.getReadyPlayers() != null) {
                    for (CardGameUser player : cardGameUsers) {
                        for (Integer readyPos : (List<Integer>) gameState.getReadyPlayers()) {
                            if (readyPos == player.getPosition()) {
                                player.setReady(true);
                            }
                        }
                    }
                }

                samTableStateEvent.setCardGameUsers(cardGameUsers);
                samTableStateEvent.setCardGameUsersPending(pendingcardGameUsers);
                break;
            }
            case PLAYING:
            case ENDED: {
                // In play, each PlayerAction carries the profile plus hand details, so the profile
                // list is rebuilt from those records.
                List<PlayerAction> hands = gameState.getPlayers();

                List<PlayerProfile> players1 = new ArrayList<>();
                // players1 and hands1 are filled in step, and parseGameUser keeps order, so the
                // user at index i and the hand info at index i describe the same seat.
                List hands1 = new ArrayList<>(players1.size());
                List<PlayerProfile> pendingPlayers = gameState.getPendingPositions();
                for (PlayerAction playerHand : hands) {
                    players1.add(playerHand.getPosition());
                    Integer position = playerHand.getPosition().getPosition();
                    Boolean isOneCard = playerHand.getOneCard();
                    // Each optional field is copied only when present, so absent values keep the
                    // SamHandInfo defaults instead of being overwritten with null.
                    SamHandInfo samHandInfo = new SamHandInfo(position,"");
                    Boolean giveup = playerHand.getGiveUp();
                    if(giveup!=null)
                        samHandInfo.setGiveup(giveup);
                    Integer rank = playerHand.getRank();
                    if(rank!=null)
                        samHandInfo.setRank(rank);
                    if(isOneCard!=null)
                        samHandInfo.setIsOneCard(isOneCard);
                    Integer cardNum = playerHand.getCardNum();
                    if(cardNum!=null)
                        samHandInfo.setOnHandCardsNum(cardNum);
                    hands1.add(samHandInfo);
                }
                List<CardGameUser> cardGameUsers = parseGameUser(players1);
                List<CardGameUser> pendingcardGameUsers = parseGameUser(pendingPlayers);
                samTableStateEvent.setCardGameUsers(cardGameUsers);
                samTableStateEvent.setCardGameUsersPending(pendingcardGameUsers);
                samTableStateEvent.setHands(hands1);

                // This ready check stops at the first matching position for each user.
                if (gameState.getReadyPlayers() != null) {
                    for (CardGameUser player : cardGameUsers) {
                        for (Integer readyPos : (List<Integer>) gameState.getReadyPlayers()) {
                            if (readyPos == player.getPosition()) {
                                player.setReady(true);
                                break;
                            }
                        }
                    }
                }


                // A countdown, when present, is tied to the position whose turn is being timed.
                PositionTime countdown = gameState.getCountdown();
                if (countdown != null) {
                    samTableStateEvent.setHandCountDownInfo(new CountDownInfo(countdown.getPosition(), countdown.getSeconds()));
                }


                String lastThrownCards = gameState.getLastThrownCards();
                if (lastThrownCards != null) {
                    // The last thrown cards are decoded into a new list but not sorted, so they
                    // keep the order the encoded string gives.
                    samTableStateEvent.setLastestCardsOut(new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(lastThrownCards)));

                }

                String onHandCards = gameState.getOnHandCards();
                if (onHandCards != null) {
                    // Hand cards are sorted for display. If the encoded string decodes to nothing,
                    // the size check leaves the hand cards unset rather than setting an empty
                    // list.
                    List cards = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(onHandCards));
                    Collections.sort(cards, ClientTLUtil.CARD_COMPARATOR);
                    if (cards != null && cards.size()>0) {
                        samTableStateEvent.setHandCards(cards);
                    }
                }

                // The seat of the player who announced is copied only when present.
                Integer samUser = gameState.getSamUser();
                if (samUser != null) {
                    samTableStateEvent.setSamPosition(samUser);
                }

                // When an announce countdown is running, the snapshot also gets a game countdown
                // with those seconds and a fixed announcement title.
                Integer announceSamCountdownSeconds = gameState.getAnnounceSamCountdownSeconds();
                if(announceSamCountdownSeconds != null) {
                    samTableStateEvent.setGameCountDown(new CountDown(announceSamCountdownSeconds));
                    samTableStateEvent.setGameStateTitle("Mời Sâm");
                }
                break;
            }
            default: {
            }
        }

        return samTableStateEvent;
    }


    /**
     * Deal handling. Absent bytes give one empty deal event. Otherwise a sorted deal event is
     * added when cards are present, then a finished event when the deal payload also ends the
     * game. A payload with both gives [deal, finished], and one with neither gives an empty list.
     */
    private List v2DealCards(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");
        PlayerCards playerCards = new PlayerCards();
        if (bytes != null) {
            ProtobufIOUtil.mergeFrom(bytes, playerCards, playerCards.cachedSchema());
            String cards = playerCards.getCards();
            if (cards != null) {
                ArrayList cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cards));
                Collections.sort(cardList, ClientTLUtil.CARD_COMPARATOR);
                list.add(new SamDealCardsEvent(cardList));
            }

            if (playerCards.getFinish() != null) {
                List<CardGameUser> cardGameUsers = v2ParseGameUserFinish(playerCards.getFinish().getHands());

                list.add( new SamGameFinishedEvent(cardGameUsers));
            }
        } else {
            list.add(new SamDealCardsEvent());
        }
        return list;
    }

    /**
     * Decodes the first position from the payload and reports it as the next player to act.
     */
    private List v2Next(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");

        FirstPosition firstPosition = new FirstPosition();
        ProtobufIOUtil.mergeFrom(bytes, firstPosition, firstPosition.cachedSchema());
        Integer first = firstPosition.getFirstPosition();
        SamNextEvent samNextEvent = new SamNextEvent(first,new byte[1]);
        list.add(samNextEvent);
        return list;
    }

    /**
     * Turns one throw result into events in this order: throw, next, one-card, finished. For
     * example, position 1 throwing with next 2 and the one-card flag set gives [Throw(1), Next(2),
     * OneCard(1)], plus Finished when the result also ends the game.
     */
    private List v2ThrownCards(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");

        ThrowResult throwResult = new ThrowResult();
        ProtobufIOUtil.mergeFrom(bytes, throwResult, throwResult.cachedSchema());

        Integer position = throwResult.getThrowPosition();

        String cards = throwResult.getThrowCards();
        // A throw event needs both the seat and the cards; if either is missing, no throw event is
        // added, but the later checks still run.
        if(position!=null&&cards!=null){
            ArrayList list2 = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cards));
            Collections.sort(list2, ClientTLUtil.CARD_COMPARATOR);
            list.add(new SamThrowCardsEvent(position, list2));
        }


        if (throwResult.getNextPosition() != null) {
            Integer next = throwResult.getNextPosition();
            SamNextEvent samNextEvent = new SamNextEvent(next,new byte[1]);
            list.add(samNextEvent);

            // The one-card flag is checked only inside the next-position branch, so a result
            // without a next position never yields a one-card event. The announcement is tied to
            // the player who threw, not to the next player.
            if(throwResult.getOneCard()!=null&&throwResult.getOneCard()){
                AnounceOneCardSamEvent enounceOneCardSamEvent = new AnounceOneCardSamEvent(position,new byte[1]);
                list.add(enounceOneCardSamEvent);
            }
        }
        if (throwResult.getFinish() != null) {
            List<CardGameUser> cardGameUsers = v2ParseGameUserFinish(throwResult.getFinish().getHands());

            list.add(new SamGameFinishedEvent(cardGameUsers));
        }

        return list;
    }

    /**
     * Turns a round state into events in this order: give up, round finished, next, finished. Each
     * is added only when its field is present; the round-finished event also needs the new-round
     * flag to be true. An all-empty payload gives an empty list.
     */
    private List v2GiveUp(ISFSObject params) {
        List list = new ArrayList();
        byte[] bytes = params.getByteArray("m");

        RoundState roundState = new RoundState();
        ProtobufIOUtil.mergeFrom(bytes, roundState, roundState.cachedSchema());
        if (roundState.getGiveUpPosition() != null) {
            list.add(new SamGiveUpEvent(roundState.getGiveUpPosition()));
        }
        if (roundState.getNewRound() != null && roundState.getNewRound()) {
            list.add(SamRoundFinishedEvent.INSTANCE);
        }
        if (roundState.getNextPosition() != null) {
            Integer next = roundState.getNextPosition();

            SamNextEvent samNextEvent = new SamNextEvent(next,new byte[1]);
            list.add(samNextEvent);
        }
        if (roundState.getFinish() != null) {
            List<CardGameUser> cardGameUsers = v2ParseGameUserFinish(roundState.getFinish().getHands());
            list.add( new SamGameFinishedEvent(cardGameUsers));
        }

        return list;

    }

    /**
     * Converts profiles into users in input order, and null or empty input gives an empty list.
     * The avatar comes from the URL template when a numeric id exists, otherwise from the
     * profile's own avatar field. Win and lose counts are set only when present, so absent counts
     * keep the user's defaults.
     */
    private List parseGameUser(List<PlayerProfile> players) {
        List<CardGameUser> cardGameUsers = new ArrayList<>();
        if (players != null && players.size() > 0) {
            for (PlayerProfile player : players) {

                String username = player.getUsername();
                int position = player.getPosition();
                long balance = player.getGold();
                Long fbId = player.getFbId();
                String avatar;
                // For example, an id of 42 produces the template with 42 in place of %d, and the
                // profile avatar field is ignored.
                if (fbId != null) {
                    avatar = String.format(linkFbID, fbId);
                } else {
                    avatar = player.getAvatar();
                }
                String fullName = player.getFullname();

                CardGameUser cardGameUser = new CardGameUser();
                cardGameUser.setPlayerName(username);
                cardGameUser.setPosition(position);
                cardGameUser.setMoney(balance);
                cardGameUser.setFullName(fullName);
                cardGameUser.setAvatar(avatar);


                if (player.getLoseCount() != null) {
                    cardGameUser.setLoseCount(player.getLoseCount());
                }
                if (player.getWinCount() != null) {
                    cardGameUser.setWinCount(player.getWinCount());
                }
                cardGameUsers.add(cardGameUser);

            }
        }
        return cardGameUsers;
    }


    /**
     * Maps finishing hands to users carrying position, rank and sorted cards; the output matches
     * v2ParseGameUserFinish for the same input.
     */
    private List parseGameUserFinish(List<PlayerHand> players) {
        List<CardGameUser> cardGameUsers = new ArrayList<>();
        if (players != null && players.size() > 0) {
            for (PlayerHand player : players) {

                int position = player.getPosition();

                String cards = player.getCards();
                CardGameUser cardGameUser = new CardGameUser();
                // A hand with no card string leaves the user's card list unset rather than set to
                // an empty list.
                if (cards != null) {
                    ArrayList cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cards));
                    Collections.sort(cardList, ClientTLUtil.CARD_COMPARATOR);
                    cardGameUser.setCardsList(cardList);
                }

                Integer rank = player.getRank();

                cardGameUser.setPosition(position);
                // The rank is copied as-is, so a hand without a rank yields a user whose rank is
                // null.
                cardGameUser.setRank(rank);
                cardGameUsers.add(cardGameUser);

            }
        }
        return cardGameUsers;
    }


    /**
     * Typed finish mapping used by the v2 handlers. Null or empty input gives an empty list, order
     * is kept, and each user's cards are decoded and sorted only when a card string is present.
     */
    private List<CardGameUser> v2ParseGameUserFinish(List<PlayerHand> players) {
        List<CardGameUser> cardGameUsers = new ArrayList<>();
        if (players != null && players.size() > 0) {
            for (PlayerHand player : players) {

                int position = player.getPosition();

                String cards = player.getCards();
                CardGameUser cardGameUser = new CardGameUser();
                if (cards != null) {
                    ArrayList cardList = new ArrayList<>(CardEncryptors.getCharCardEncryptor().decode(cards));
                    Collections.sort(cardList, ClientTLUtil.CARD_COMPARATOR);
                    cardGameUser.setCardsList(cardList);
                }

                Integer rank = player.getRank();

                cardGameUser.setPosition(position);
                cardGameUser.setRank(rank);
                cardGameUsers.add(cardGameUser);

            }
        }
        return cardGameUsers;
    }


}
