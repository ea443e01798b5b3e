/*
 * Feeds lieng server commands through one ListenerDecoders chain and checks the table events that
 * come back. Each command key is paired with a protostuff message filled from a JSON body, and the
 * chain returns a raw list of events in order. The first test walks a deal, a raise, a follow, a
 * fold that ends the hand, and a restart. The second decodes a room snapshot once in a waiting
 * state and once in a playing state. The third sends a cfg object and reads the stored LiengConfig
 * back from the same chain.
 */
package com.belrotro.vgs.client.lieng.sfs2x.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.messages.BetTurn;
import app.game.messages.CardDeal;
import app.game.messages.PlayerTurn;
import app.game.messages.PlayerTurnUpdate;
import app.game.messages.RoomState;
import app.position.model.PlayerList;
import com.belrotro.vgs.client.config.LiengConfig;
import com.belrotro.vgs.client.lieng.event.LiengGameStateEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengDealCardsEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameFinishedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameRestartedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFoldEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFollowEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserRaiseEvent;
import com.belrotro.vgs.client.lieng.hand.LiengHandInfo;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;
import com.dyuproject.protostuff.Message;
import com.game.royal.client.assembler.ListenerDecoders;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * Lieng commands through the extension decoders chained as the listener chains them (the other
 * games' decoders claim none of these commands).
 */
public class LiengDecoderTest {

    /**
     * One chain per test instance. The cfg test reads the config back through this instance's
     * liengStore, so decoding and reading must use the same object.
     */
    private final ListenerDecoders decoders = new ListenerDecoders();

    /**
     * Wraps the message and its JSON with ListenerDecoders.message and returns the raw list the
     * chain yields. Callers cast each element to the event they expect, so a ClassCastException
     * means the command decoded to some other event.
     */
    private List decode(String cmd, Message message, String json) throws Exception {
        return decoders.decode(cmd, ListenerDecoders.message(message, json));
    }

    @Test
    public void dealTurnsResultAndRestartDecodeToTheTableEvents() throws Exception {
        // The card string decodes to the three cards asserted below, in that order, and
        // nextPosition becomes the next seat to act.
        LiengDealCardsEvent deal = (LiengDealCardsEvent) decode("4a", new CardDeal(),
                "{\"cards\":\"012\",\"nextPosition\":1}").get(0);
        assertEquals(Arrays.asList(Card.SPADES_A, Card.SPADES_2, Card.SPADES_3), deal.getCards());
        assertEquals(1, deal.getNextPos());

        List raised = decode("4b", new BetTurn(),
                "{\"position\":1,\"betAmount\":2000,\"nextPosition\":2,\"raiseDisabled\":true}");
        LiengUserRaiseEvent raise = (LiengUserRaiseEvent) raised.get(0);
        // A raise yields exactly one event. Position, amount and next seat arrive boxed, and
        // raiseDisabled is carried through unchanged.
        assertEquals(1, raised.size());
        assertEquals(Integer.valueOf(1), raise.getPosition());
        assertEquals(Long.valueOf(2000), raise.getAmount());
        assertEquals(Integer.valueOf(2), raise.getNextPos());
        assertTrue(raise.getRaiseDisabled());

        LiengUserFollowEvent follow = (LiengUserFollowEvent) decode("4c", new PlayerTurn(),
                "{\"position\":2,\"betAmount\":2000}").get(0);
        assertEquals(Integer.valueOf(2), follow.getPosition());
        // The follow body has no nextPosition, so the event's next seat stays null rather than
        // defaulting to zero.
        assertEquals(null, follow.getNextPos());

        // A fold that carries a finish block yields two events in this order: the fold at index 0,
        // then the game-finished event at index 1, whose users are built from the finish hands.
        List folded = decode("4d", new PlayerTurnUpdate(),
                "{\"position\":1,\"betAmount\":2000,\"finish\":{\"hands\":[{\"position\":2,\"cards\":\"qrs\"}]}}");
        assertEquals(Long.valueOf(2000), ((LiengUserFoldEvent) folded.get(0)).getAmount());
        CardGameUser shown = ((LiengGameFinishedEvent) folded.get(1)).getGameUsers().get(0);
        assertEquals(Integer.valueOf(2), shown.getPosition());
        assertEquals(Arrays.asList(Card.DIAMONDS_A, Card.DIAMONDS_2, Card.DIAMONDS_3), shown.getCardsList());

        // The restart rebuilds the seated users from positions, mapping username to player name
        // and gold to money.
        LiengGameRestartedEvent restart = (LiengGameRestartedEvent) decode("4z", new PlayerList(),
                "{\"positions\":[{\"position\":0,\"username\":\"an\",\"gold\":5000}]}").get(0);
        assertEquals("an", restart.getGameUsers().get(0).getPlayerName());
        assertEquals(Long.valueOf(5000), restart.getGameUsers().get(0).getMoney());
    }

    @Test
    public void snapshotSeatsWaitingPlayersAndReplaysARunningHand() throws Exception {
        // state 1 maps to LiengRoomState.WAITING. The users keep the order of positions, so index
        // 1 is the seat at position 3.
        LiengGameStateEvent waiting = (LiengGameStateEvent) decode("40", new RoomState(),
                "{\"roomData\":{\"ownerPosition\":0,\"roomStakes\":1000},\"state\":1,"
                        + "\"positions\":[{\"position\":0,\"username\":\"an\",\"gold\":5000},"
                        + "{\"position\":3,\"username\":\"binh\",\"gold\":7000}],\"readyPlayers\":[3]}").get(0);
        assertEquals(LiengRoomState.WAITING, waiting.getLiengRoomState());
        assertEquals(Integer.valueOf(1000), waiting.getRoomData().getRoomStakes());
        assertEquals("binh", waiting.getCardGameUsers().get(1).getPlayerName());
        // readyPlayers holds positions, not list indexes, so [3] marks only the user seated at
        // position 3 as ready.
        assertFalse(waiting.getCardGameUsers().get(0).isReady());
        assertTrue(waiting.getCardGameUsers().get(1).isReady());

        // In state 3 the users come from players instead of positions. Each player also yields a
        // LiengHandInfo with its action, bet amount and cards on hand, and countDown gives the
        // seat in turn with its seconds.
        LiengGameStateEvent playing = (LiengGameStateEvent) decode("40", new RoomState(),
                "{\"state\":3,\"players\":[{\"position\":{\"position\":3,\"username\":\"binh\",\"gold\":7000},"
                        + "\"onHandCards\":\"012\",\"betAmount\":2000,\"action\":1}],"
                        + "\"countDown\":{\"position\":3,\"seconds\":12}}").get(0);
        assertEquals("binh", playing.getCardGameUsers().get(0).getPlayerName());
        LiengHandInfo hand = (LiengHandInfo) playing.getLiengHandInfos().get(0);
        assertEquals(Integer.valueOf(3), hand.getPosition());
        assertEquals(Integer.valueOf(1), hand.getAction());
        assertEquals(Long.valueOf(2000), hand.getAmount());
        assertEquals(Card.SPADES_A, hand.getOnHandCards().get(0));
        assertEquals(Integer.valueOf(3), playing.getCountDown().getPosition());
        assertEquals(Integer.valueOf(12), playing.getCountDown().getSeconds());
    }

    @Test
    public void configGivesLiengItsTwoTimingsFromTheirOwnKeys() {
        ISFSObject cfg = new SFSObject();
        // The fifteen keys before f all hold 15. Reading back 20 and 8 therefore proves that the
        // two timings come from f and g and not from any shared key.
        for (String key : Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e")) {
            cfg.putByte(key, (byte) 15);
        }
        cfg.putByte("f", (byte) 20);
        cfg.putByte("g", (byte) 8);
        // cfg takes a bare ISFSObject rather than a message. The returned list is ignored, and
        // only the config the chain stored is checked.
        decoders.decode("cfg", cfg);
        LiengConfig config = (LiengConfig) decoders.liengStore.get();
        assertEquals(20, config.getTurnTimeSeconds());
        assertEquals(8, config.getFinishToRestartSeconds());
    }
}
