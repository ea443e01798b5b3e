/*
 * Turns game messages from a SmartFoxServer extension into client-side Lieng server events.
 * v2Process picks a handler by command string. Most handlers read protobuf bytes stored under key
 * "m", merge them into a generated message with protostuff's cachedSchema, and copy the fields
 * into event objects. Turn handlers can return two events, the action and then a finish event.
 * Room-state decoding rebuilds users, ready flags, the countdown and per-player hands, and shared
 * helpers turn player profiles and finishing hands into CardGameUser lists, decoding card strings
 * with the char card encryptor.
 */
package com.belrotro.vgs.client.lieng.sfs2x.event;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.lieng.event.LiengGameStateEvent;
import com.belrotro.vgs.client.lieng.event.LiengUserEnterEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengDealCardsEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameFinishedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameRestartedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFoldEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFollowEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserRaiseEvent;
import com.belrotro.vgs.client.lieng.hand.LiengHandInfo;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.lieng.core.constant.LiengCountDown;
import com.belrotro.vgs.lieng.core.constant.LiengRoomData;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;

import app.position.model.PlayerList;
import app.position.model.PlayerProfile;
import app.position.model.PositionTime;
import app.position.model.RoomSettings;
import app.game.messages.BetTurn;
import app.game.messages.CardDeal;
import app.game.messages.PlayerAction;
import app.game.messages.PlayerTurn;
import app.game.messages.PlayerTurnUpdate;
import app.game.messages.PositionCards;
import app.game.messages.RoomState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LiengSFS2xExtensionGameEventProtobufDecoder  implements SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder {

    /**
     * Format template for a player's avatar URL; parseGameUser fills its %d with the player's
     * fbId.
     */
    private static String linkFbID = "http://graph.facebook.com/%d/picture?width=128&height=128";
    private final ObjectStorage liengConfigStorage;

    /**
     * Returns null for every command; these events are decoded through v2Process instead.
     */
    @Override
    public ServerEvent process(String name, ISFSObject params) {
        return null;
    }
    public LiengSFS2xExtensionGameEventProtobufDecoder( ObjectStorage liengConfigStorage) {
        this.liengConfigStorage = liengConfigStorage;
    }

    /**
     * Maps a command string to its handler and returns the events that handler built, in order.
     * Commands not listed here return null, not an empty list, and "40" can also yield null when
     * the room state is not recognised. Single events are wrapped with Arrays.asList, which gives
     * a fixed-size list, so callers can't add to those results. The turn handlers instead return a
     * growable ArrayList.
     */
    @Override
    public List<ServerEvent> v2Process(String cmd, ISFSObject params) {
        if ("1".equals(cmd)) {
            return Arrays.asList(userEnter(params));
        } else if ("40".equals(cmd)) {
            return v2RoomState(params);
        } else if ("4a".equals(cmd)) {
            return Arrays.asList(v2DealCards(params));
        } else if ("4z".equals(cmd)) {//Restart game
            return Arrays.asList(restartGame(params));
        } else if ("4b".equals(cmd)) {// raise
            return v2Raise(params);

        } else if ("4c".equals(cmd)) {// follow
            return v2Follow(params);

        } else if ("4d".equals(cmd)) {// fold
            return v2Giveup(params);

        } else if ("zc".equals(cmd)) {
            return Arrays.asList(zoneConfig(params));
        }

        return null;
    }
    /**
     * Decodes a PlayerTurnUpdate and emits a fold event, then a finish event when the message
     * carries a finish block. nextPosition and raiseDisabled are boxed and copied only when
     * present, so an absent field leaves the event's own default in place.
     */
    private List<ServerEvent> v2Giveup(ISFSObject params) {
        byte[] obinaries = params.getByteArray("m");
        PlayerTurnUpdate pbAction = new PlayerTurnUpdate();
        ProtobufIOUtil.mergeFrom(obinaries, pbAction, pbAction.cachedSchema());


        List<ServerEvent> serverEvents  = new ArrayList<>();
        LiengUserFoldEvent pkr = new LiengUserFoldEvent();
        pkr.setPosition(pbAction.getPosition());
        pkr.setAmount(pbAction.getBetAmount());
        if ( pbAction.getNextPosition() != null) {
            pkr.setNextPos(pbAction.getNextPosition());
        }
        if ( pbAction.getRaiseDisabled()!= null ) {
            pkr.setRaiseDisabled(pbAction.getRaiseDisabled());
        }
        serverEvents.add(pkr);
        // The finish event is appended after the action event, so the list reads as the move
        // followed by the hands shown at the end; a message without a finish block gives a
        // one-event list.
        if (pbAction.getFinish() != null) {
            List<CardGameUser> cardGameUsers = parseV2GameUserFinish(pbAction.getFinish().getHands());
            LiengGameFinishedEvent podResultEvent = new LiengGameFinishedEvent();
            podResultEvent.setGameUsers(cardGameUsers);
            serverEvents.add(podResultEvent);
        }
        return serverEvents;
    }

    /**
     * Same flow as v2Giveup, but it reads a PlayerTurn message and emits a follow event, with the
     * bet amount copied as sent.
     */
    private List<ServerEvent> v2Follow(ISFSObject params) {
        byte[] obinaries = params.getByteArray("m");
        PlayerTurn pbAction = new PlayerTurn();
        ProtobufIOUtil.mergeFrom(obinaries, pbAction, pbAction.cachedSchema());
        List<ServerEvent> serverEvents  = new ArrayList<>();
        LiengUserFollowEvent pkr = new LiengUserFollowEvent();
        pkr.setPosition(pbAction.getPosition());
        pkr.setAmount(pbAction.getBetAmount());
        if ( pbAction.getNextPosition() != null) {
            pkr.setNextPos(pbAction.getNextPosition());
        }
        if ( pbAction.getRaiseDisabled()!= null ) {
            pkr.setRaiseDisabled(pbAction.getRaiseDisabled());
        }
        serverEvents.add(pkr);
        if (pbAction.getFinish() != null) {
            List<CardGameUser> cardGameUsers = parseV2GameUserFinish(pbAction.getFinish().getHands());
            LiengGameFinishedEvent podResultEvent = new LiengGameFinishedEvent();
            podResultEvent.setGameUsers(cardGameUsers);
            serverEvents.add(podResultEvent);
        }
        return serverEvents;
    }

    /**
     * Same flow as the fold and follow handlers, but it reads a BetTurn message and emits a raise
     * event. Since the three handlers repeat this shape separately, a change to it must be made in
     * each of them.
     */
    private List<ServerEvent> v2Raise(ISFSObject params) {
        byte[] obinaries = params.getByteArray("m");
        BetTurn pbAction = new BetTurn();
        ProtobufIOUtil.mergeFrom(obinaries, pbAction, pbAction.cachedSchema());
        List<ServerEvent> serverEvents  = new ArrayList<>();
        LiengUserRaiseEvent pkr = new LiengUserRaiseEvent();
        pkr.setPosition(pbAction.getPosition());
        pkr.setAmount(pbAction.getBetAmount());
        if ( pbAction.getNextPosition() != null) {
            pkr.setNextPos(pbAction.getNextPosition());
        }
        if ( pbAction.getRaiseDisabled()!= null ) {
            pkr.setRaiseDisabled(pbAction.getRaiseDisabled());
        }
        serverEvents.add(pkr);
        if (pbAction.getFinish() != null) {
            List<CardGameUser> cardGameUsers = parseV2GameUserFinish(pbAction.getFinish().getHands());
            LiengGameFinishedEvent podResultEvent = new LiengGameFinishedEvent();
            podResultEvent.setGameUsers(cardGameUsers);
            serverEvents.add(podResultEvent);
        }
        return serverEvents;
    }

    /**
     * Reads nothing from params and returns the shared null-event instance, so "zc" yields a
     * one-element list rather than null.
     */
    private ServerEvent zoneConfig( ISFSObject params) {
        return ServerEvent.NullServerEvent.INSTANCE;

    }

    /**
     * Decodes a PlayerList and wraps its profiles as users in a restart event; an absent or empty
     * positions list gives an event with an empty user list.
     */
    private ServerEvent restartGame(ISFSObject params) {
        byte[] obinaries = params.getByteArray("m");
        PlayerList pbPlayers = new PlayerList();
        ProtobufIOUtil.mergeFrom(obinaries, pbPlayers, pbPlayers.cachedSchema());
        List<CardGameUser> cardGameUsers = parseGameUser(pbPlayers.getPositions());
        LiengGameRestartedEvent liengGameRestartedEvent = new LiengGameRestartedEvent();
        liengGameRestartedEvent.setGameUsers(cardGameUsers);
        return liengGameRestartedEvent;
    }


    /**
     * Cards arrive as one encoded string. They are decoded to cards and copied into a new
     * mutable list.
     */
    private ServerEvent v2DealCards( ISFSObject params) {
        byte[] obinaries = params.getByteArray("m");
        CardDeal pbCardDeal = new CardDeal();
        ProtobufIOUtil.mergeFrom(obinaries, pbCardDeal, pbCardDeal.cachedSchema());
        String onHandCardsString = pbCardDeal.getCards();

        LiengDealCardsEvent liengDealCardsEvent;
        // The next position is read before the null check but stored on the event only when cards
        // are present; with no cards the event gets an empty list and no next position.
        int gpPosi =  pbCardDeal.getNextPosition();
        if (onHandCardsString != null) {
            List<Card> onHandCardsInteger = CardEncryptors.getCharCardEncryptor().decode(onHandCardsString);
            List onHandCards = new ArrayList(onHandCardsInteger);
            liengDealCardsEvent = new LiengDealCardsEvent(onHandCards);
            liengDealCardsEvent.setNextPos(gpPosi);
        } else {
            liengDealCardsEvent = new LiengDealCardsEvent(Collections.emptyList());
        }
        return liengDealCardsEvent;
    }

    /**
     * Builds one game-state event from a RoomState message. Room settings are copied whatever the
     * state, and everything else depends on the state. When fromValue gives null for the state,
     * the method returns null instead of a list.
     */
    private List<ServerEvent> v2RoomState(ISFSObject params) {
        List<ServerEvent> serverEvents = new ArrayList<>();
        byte[] obinaries = params.getByteArray("m");
        RoomState roomState = new RoomState();
        ProtobufIOUtil.mergeFrom(obinaries, roomState, roomState.cachedSchema());
        LiengRoomState state = LiengRoomState.fromValue(roomState.getState());
        LiengGameStateEvent liengGameStateEvent = new LiengGameStateEvent();
        if ( roomState.getRoomData() != null ) {
            RoomSettings roomSettings = roomState.getRoomData();
            LiengRoomData liengRoomData =  new LiengRoomData();
            liengRoomData.setGameRule(roomSettings.getGameRule());
            liengRoomData.setOwnerPosition(roomSettings.getOwnerPosition());
            liengRoomData.setRoomStakes(roomSettings.getRoomStakes());
            liengGameStateEvent.setRoomData(liengRoomData);
        }
        if (state != null) {
            liengGameStateEvent.setLiengRoomState(state);
            // The empty case blocks have no break, so STARTING falls through to the
            // WAITING/RESTARTING branch and ENDED falls through to the PLAYING branch.
            switch (state) {
                case STARTING: {
                }
                case WAITING:
                case RESTARTING: {
                    // Users come straight from the position profiles here. Ready players are
                    // matched by seat: a ready list of [2, 5] marks the users at positions 2 and 5
                    // as ready and leaves the others unchanged.
                    List<CardGameUser> cardGameUsers = parseGameUser(roomState.getPositions());
                    liengGameStateEvent.setCardGameUsers(cardGameUsers);
                    if (roomState.getReadyPlayers() != null) {
                        for (CardGameUser cardGameUser : cardGameUsers) {
                            for (Integer posi : (List<Integer>) roomState.getReadyPlayers()) {
                                if (posi == cardGameUser.getPosition()) cardGameUser.setReady(true);
                            }
                        }
                    }
                    break;
                }
                case ENDED:{
                }
                case PLAYING: {
                    // The countdown is attached only when the message has one; otherwise the event
                    // carries no countdown.
                    LiengCountDown liengCountDown = new LiengCountDown();
                    PositionTime cpt = roomState.getCountdown();
                    if ( cpt != null) {
                        liengCountDown.setPosition(cpt.getPosition());
                        liengCountDown.setSeconds(cpt.getSeconds());
                        liengGameStateEvent.setCountDown(liengCountDown);
                    }
                    List<PlayerProfile> pbPlayerActions =  new ArrayList<>();
                    List<PlayerAction> listAcction =  roomState.getPlayers();
                    List<LiengHandInfo> handInfos = new ArrayList();
                    // Each PlayerAction yields both a profile, later turned into a user, and a
                    // hand info with seat, bet, action and decoded cards. This keeps users and
                    // hand infos in the same order. When there are no actions, neither list is set
                    // on the event.
                    if (listAcction != null && listAcction.size() >0) {
                        for ( PlayerAction playerAction : listAcction) {
                            pbPlayerActions.add(playerAction.getPosition());
                            LiengHandInfo liengHandInfo = new LiengHandInfo();
                            liengHandInfo.setPosition(playerAction.getPosition().getPosition());
                            liengHandInfo.setAmount(playerAction.getBetAmount());
                            liengHandInfo.setAction(playerAction.getAction());
                            if ( playerAction.getOnHandCards() != null) {
                                List<Card> onHandCardsInteger = CardEncryptors.getCharCardEncryptor().decode(playerAction.getOnHandCards());
                                List onHandCards = new ArrayList(onHandCardsInteger);
                                liengHandInfo.setOnHandCards(onHandCards);
                            }
                            handInfos.add(liengHandInfo);
                        }
                        // Unlike the waiting branch, this loop stops at the first matching seat;
                        // the users marked ready come out the same either way.
                        List<CardGameUser> cardGameUsers = parseGameUser(pbPlayerActions);
                        if (roomState.getReadyPlayers() != null) {
                            for (CardGameUser cardGameUser : cardGameUsers) {
                                loop_posi:
                                for (Integer posi : (List<Integer>) roomState.getReadyPlayers()) {
                                    if (posi == cardGameUser.getPosition()) {
                                        cardGameUser.setReady(true);
                                        break loop_posi;
                                    }
                                }
                            }
                        }
                        liengGameStateEvent.setCardGameUsers(cardGameUsers);
                        liengGameStateEvent.setLiengHandInfos(handInfos);
                    }
                    break;
                }
            }
            serverEvents.add(liengGameStateEvent);
        }else {
            serverEvents = null;
        }
        return serverEvents;
    }

    /**
     * Reads the user from the plain SFS object under "u", not from protobuf bytes; the optional
     * int under "1" becomes the chuong position only when that key exists.
     */
    private ServerEvent userEnter( ISFSObject params) {
        ISFSObject userObj = params.getSFSObject("u");
        CardGameUser other = parseGameUser(userObj);
        LiengUserEnterEvent liengUserEnterEvent = new LiengUserEnterEvent(other);
        if ( params.containsKey("1")) {
            liengUserEnterEvent.setChuongPosition(params.getInt("1"));
        }

        return liengUserEnterEvent;
    }

    /**
     * Returns null when no user object was sent, so the enter event can then hold a null user.
     * Name, seat, money and avatar come from the keys "n", "p", "$" and "A".
     */
    private CardGameUser parseGameUser(ISFSObject userObj) {
        CardGameUser other = null;
        if ( userObj != null) {
            String userName = userObj.getUtfString("n");
            int p = userObj.getInt("p");
            long money = userObj.getLong("$");
            String ava = userObj.getUtfString("A");
            other = new CardGameUser();
            other.setPlayerName(userName);
            other.setPosition(p);
            other.setMoney(money);
            other.setAvatar(ava);
        }
        return other;
    }

    /**
     * Converts profiles to users in list order. Null or empty input gives an empty list, never
     * null, so callers can iterate the result without a check.
     */
    private List<CardGameUser> parseGameUser(List<PlayerProfile> pbplayer) {
        List<CardGameUser> cardGameUsers = new ArrayList<>();

        if ( pbplayer != null && pbplayer.size() > 0) {
            for (PlayerProfile player : pbplayer) {
                String uname = player.getUsername();
                int p = player.getPosition();
                long money = player.getGold();
                Long fbId = player.getFbId();
                // A present fbId takes precedence over the sent avatar: fbId 12345 yields the
                // template with 12345 in place of %d. Only a null fbId falls back to getAvatar().
                String ava = fbId != null ? String.format(linkFbID, fbId) : player.getAvatar();
                String fullname = player.getFullname();

                CardGameUser cardGameUser = new CardGameUser();
                cardGameUser.setPlayerName(uname);
                cardGameUser.setFullName(fullname);
                cardGameUser.setPosition(p);
                cardGameUser.setMoney(money);
                cardGameUser.setAvatar(ava);
                // Win and lose counts are boxed and copied only when sent, leaving the user's own
                // defaults otherwise.
                if (player.getLoseCount() != null) cardGameUser.setLoseCount(player.getLoseCount());
                if (player.getWinCount() != null) cardGameUser.setWinCount(player.getWinCount());
                cardGameUsers.add(cardGameUser);
            }
        }
        return cardGameUsers;
    }
    /**
     * Builds users that hold only a seat and, when sent, the decoded card list. Name, money and
     * avatar stay unset, so these users describe hands at the finish rather than full player
     * profiles. Null or empty input gives an empty list.
     */
    private List<CardGameUser> parseV2GameUserFinish(List<PositionCards>  playerList ) {
        List<CardGameUser> cardGameUsers = new ArrayList<>();

        if ( playerList != null && playerList.size() > 0) {
            for (PositionCards player : playerList) {
                int p = player.getPosition();
                String onHandCardString  = player.getCards();

                CardGameUser cardGameUser = new CardGameUser();
                // A player sent without a card string still gets a user with its seat, just with
                // no cards list set.
                if (onHandCardString != null) {
                    List<Card> onHandCardsInteger = CardEncryptors.getCharCardEncryptor().decode(onHandCardString);
                    cardGameUser.setCardsList(new ArrayList(onHandCardsInteger));
                }
                cardGameUser.setPosition(p);
                cardGameUsers.add(cardGameUser);
            }
        }
        return cardGameUsers;
    }

}
