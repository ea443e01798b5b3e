/*
 * Feeds tien len server commands through ListenerDecoders and checks which client events each one
 * produces, in what order and with which fields. Each case pairs a command code with a protostuff
 * message filled from JSON, and the snapshot case checks that one message brings back a running
 * game's seats, turn and cards.
 */
package com.belrotro.vgs.client.tlmn.sfs2x.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.state.GameState;
import app.game.state.HandList;
import app.game.state.RoundState;
import app.position.model.PlayerList;
import com.belrotro.vgs.client.tlmn.event.TLMNTableStateEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNDealCardsEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGiveUpEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNHandFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRestartGameEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRoundFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNThrownCardsEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.dyuproject.protostuff.Message;
import com.game.royal.client.assembler.ListenerDecoders;
import com.smartfoxserver.v2.entities.data.SFSObject;
import game.protocol.PlayTurn;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import protocol.game.card.message.model.tlmn.ThrownCards;

public class TLMNDecoderTest {

    /**
     * One decoder chain serves every call in a test method; JUnit makes a new test instance for
     * each method.
     */
    private final ListenerDecoders decoders = new ListenerDecoders();

    private List decode(String cmd, Message message, String json) throws Exception {
        // A null message means a command with no payload and sends an empty SFSObject, as the 0r
        // case does.
        return decoders.decode(cmd, message == null ? new SFSObject() : ListenerDecoders.message(message, json));
    }

    /**
     * Reduces events to their classes so that count, kinds and order are all checked by one list
     * comparison.
     */
    private static List<Class> classes(List events) {
        List<Class> result = new ArrayList<>();
        for (Object event : events) {
            result.add(event.getClass());
        }
        return result;
    }

    @Test
    public void gameCommandsBecomeTheEventsTheTableHandles() throws Exception {
        // A deal yields the dealt cards and then whose turn it is, with nextPosition 1 carried
        // into the TLMNNextEvent.
        List deal = decode("0d", new PlayTurn(), "{\"cards\":\"f2\",\"nextPosition\":1}");
        assertEquals(Arrays.asList(TLMNDealCardsEvent.class, TLMNNextEvent.class), classes(deal));
        assertEquals(Arrays.asList(Card.SPADES_3, Card.CLUBS_3), ((TLMNDealCardsEvent) deal.get(0)).getCards());
        assertEquals(1, ((TLMNNextEvent) deal.get(1)).getPosition());

        // One throw carries four outcomes at once: newRound, nextPosition, handFinish and finish.
        List thrown = decode("0t", new ThrownCards(), "{\"position\":1,\"cards\":\"2\",\"newRound\":true,\"nextPosition\":2,"
                + "\"handFinish\":[{\"position\":1,\"rank\":1}],\"finish\":{\"hands\":[{\"position\":2,\"cards\":\"f\",\"rank\":2}]}}");
        // The order is thrown cards, round end, next turn, hand end, game end, and get(4) below
        // depends on the game-end event coming fifth.
        assertEquals(Arrays.asList(TLMNThrownCardsEvent.class, TLMNRoundFinishedEvent.class, TLMNNextEvent.class,
                TLMNHandFinishedEvent.class, TLMNGameFinishedEvent.class), classes(thrown));
        assertEquals(Arrays.asList(Card.SPADES_3), ((TLMNThrownCardsEvent) thrown.get(0)).getCards());
        // The finish list's first hand becomes the first user, keeping the cards left in that hand
        // and its rank.
        CardGameUser loser = ((TLMNGameFinishedEvent) thrown.get(4)).getUsers().get(0);
        assertEquals(Arrays.asList(Card.CLUBS_3), loser.getCardsList());
        assertEquals(2, loser.getRank());

        // A pass gives the give-up event, then a round end because newRound is true, then the next
        // turn at position 0.
        List pass = decode("0g", new RoundState(), "{\"giveUpPosition\":3,\"newRound\":true,\"nextPosition\":0}");
        assertEquals(Arrays.asList(TLMNGiveUpEvent.class, TLMNRoundFinishedEvent.class, TLMNNextEvent.class), classes(pass));
        assertEquals(3, ((TLMNGiveUpEvent) pass.get(0)).getPosition());

        List handFinished = decode("0h", new HandList(), "{\"hands\":[{\"position\":2,\"rank\":4}]}");
        assertEquals(4, ((TLMNHandFinishedEvent) handFinished.get(0)).getUsers().get(0).getRank());
        // 0h and 0f take the same HandList message; the command alone decides between a
        // hand-finished and a game-finished event.
        assertEquals(Arrays.asList(TLMNGameFinishedEvent.class), classes(decode("0f", new HandList(), "{\"hands\":[{\"position\":2,\"rank\":1}]}")));
        // 0r needs no payload and still yields one round-finished event.
        assertEquals(Arrays.asList(TLMNRoundFinishedEvent.class), classes(decode("0r", null, null)));

        // The restart command takes a PlayerList, and the username at the first position becomes
        // the player name.
        List restart = decode("2", new PlayerList(), "{\"positions\":[{\"position\":1,\"username\":\"an\",\"gold\":500}]}");
        assertEquals("an", ((TLMNRestartGameEvent) restart.get(0)).getUsers().get(0).getPlayerName());
    }

    @Test
    public void snapshotOfARunningGameRestoresSeatsTurnAndCards() throws Exception {
        // Each player entry nests its seat as a position object, with the card count and the
        // give-up flag beside it.
        List events = decode("0", new GameState(), "{\"state\":3,\"roomData\":{\"ownerPosition\":0,\"roomStakes\":1000},"
                + "\"players\":[{\"position\":{\"position\":0,\"username\":\"an\",\"gold\":500},\"cardNum\":9,\"giveUp\":true}],"
                + "\"readyPlayers\":[0],\"countdown\":{\"position\":0,\"seconds\":7},\"lastThrownCards\":\"2\",\"onHandCards\":\"gf\"}");
        TLMNTableStateEvent snapshot = (TLMNTableStateEvent) events.get(0);
        // The state number 3 in the message is expected to decode as PLAYING.
        assertEquals(TLMNRoomState.PLAYING, snapshot.getRoomState());
        CardGameUser user = (CardGameUser) snapshot.getCardGameUsers().get(0);
        assertEquals("an", user.getPlayerName());
        // Readiness comes from readyPlayers listing position 0, not from the player entry itself.
        assertTrue(user.isReady());
        TLMNHandInfo hand = (TLMNHandInfo) snapshot.getHands().get(0);
        assertEquals(9, hand.getOnHandCardsNum());
        assertEquals(Boolean.TRUE, hand.getGiveup());
        assertEquals(7, snapshot.getCountDownInfo().getRemainSeconds().intValue());
        // Copying into an ArrayList turns the check into an ordered list equality, whatever
        // collection the getter returns.
        assertEquals(Arrays.asList(Card.SPADES_3), new ArrayList(snapshot.getLastestCardsOut()));
        assertEquals(Arrays.asList(Card.CLUBS_3, Card.CLUBS_4), new ArrayList(snapshot.getHandCards()));
    }
}
