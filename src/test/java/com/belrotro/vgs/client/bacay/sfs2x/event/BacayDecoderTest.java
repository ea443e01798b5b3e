/*
 * Checks that ListenerDecoders turns each table command and its SmartFox parameters into exactly
 * one client event that carries the decoded fields. Protostuff messages are filled from JSON text
 * and wrapped into an ISFSObject by ListenerDecoders.message. They are then passed with the
 * command string to decoders.decode. The plain overload asserts the list size, so every case also
 * proves that a command yields one event, not zero or several.
 */
package com.belrotro.vgs.client.bacay.sfs2x.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.bacay.event.BacayGameStateEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongNewEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayDealCardsEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameFinishedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameRestartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealHandEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealOneCardEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayStartBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserInviteBoundEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserReplyBoundEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartedEvent;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.dyuproject.protostuff.Message;
import com.game.royal.client.assembler.ListenerDecoders;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import app.position.model.PlayerList;
import game.message.CardHands;
import game.message.DealtHands;
import game.message.InviteInfo;
import game.message.OnHandCards;
import game.message.PositionAmount;
import game.message.PositionInfo;
import game.message.PositionedCards;
import game.message.RoomState;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class BacayDecoderTest {

    /**
     * Shared by both tests; JUnit 4 builds a fresh test instance for each test method, so each
     * test gets its own decoder.
     */
    private final ListenerDecoders decoders = new ListenerDecoders();

    /**
     * Fills the given empty protostuff message from the JSON text, wraps it as SmartFox parameters
     * and decodes it. Each call site passes a new message object, so no field set by an earlier
     * case can leak into a later one.
     */
    private Object decode(String cmd, Message message, String json) throws Exception {
        return decode(cmd, ListenerDecoders.message(message, json));
    }

    private Object decode(String cmd, ISFSObject params) {
        // Asserting size 1 here makes an unmapped command (an empty list) or a command mapped
        // twice fail at this point, rather than at the cast in the caller.
        List events = decoders.decode(cmd, params);
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void tableCommandsDecodeIntoTheEventsTheTableHandles() throws Exception {
        // The start commands carry no fields, so an empty SFSObject is enough and only the event
        // type is checked.
        assertTrue(decode("3n", new SFSObject()) instanceof GameStartEvent);
        assertTrue(decode("3a", new SFSObject()) instanceof GameStartedEvent);
        ISFSObject startBet = new SFSObject();
        // The bet time travels as a byte under key "t", and the value 15 must come back unchanged
        // from getTimebet.
        startBet.putByte("t", (byte) 15);
        assertEquals(15, ((BacayStartBetEvent) decode("3b", startBet)).getTimebet());

        // The position comes back as an int while the amount is boxed, which is why the expected
        // amount uses Integer.valueOf.
        BacayUserBetEvent bet = (BacayUserBetEvent) decode("3c", new PositionAmount(), "{\"position\":2,\"amount\":5000}");
        assertEquals(2, bet.getPosition());
        assertEquals(Integer.valueOf(5000), bet.getAmount());

        // A three-character card string yields three cards, kept in the same order.
        BacayDealCardsEvent deal = (BacayDealCardsEvent) decode("3e", new OnHandCards(), "{\"onHandCards\":\"qrs\"}");
        assertEquals(Arrays.asList(Card.DIAMONDS_A, Card.DIAMONDS_2, Card.DIAMONDS_3), deal.getCards());
        // With onHandCards absent, the decoder gives an empty list rather than null.
        assertTrue(((BacayDealCardsEvent) decode("3e", new OnHandCards(), "{}")).getCards().isEmpty());

        // Commands 3g and 3j share the PositionedCards message, and both wrap the position and
        // cards into a single game user.
        BacayRevealOneCardEvent one = (BacayRevealOneCardEvent) decode("3g", new PositionedCards(),
                "{\"position\":1,\"cards\":\"q\"}");
        assertEquals(Arrays.asList(Card.DIAMONDS_A), one.getGameUser().getCardsList());
        BacayRevealHandEvent hand = (BacayRevealHandEvent) decode("3j", new PositionedCards(),
                "{\"position\":1,\"cards\":\"qrs\"}");
        assertEquals(Integer.valueOf(1), hand.getGameUser().getPosition());

        // Each dealt hand becomes a CardGameUser in input order, so index 1 is the position-5 hand
        // with its single card; chuongPosition is copied as it is.
        BacayChuongSelectEvent select = (BacayChuongSelectEvent) decode("3f", new DealtHands(),
                "{\"hands\":[{\"position\":0,\"card\":\"w\"},{\"position\":5,\"card\":\"x\"}],\"chuongPosition\":5}");
        assertEquals(5, select.getChuongPosition());
        assertEquals(Arrays.asList(Card.DIAMONDS_8), ((CardGameUser) select.getGameUsers().get(1)).getCardsList());
        assertEquals(5, ((BacayChuongNewEvent) decode("3d", new PositionInfo(), "{\"position\":5}")).getChuongPosition());

        BacayUserInviteBoundEvent invite = (BacayUserInviteBoundEvent) decode("3k", new InviteInfo(),
                "{\"inviter\":6,\"invitee\":0,\"amount\":1000}");
        assertEquals(6, invite.getInviter());
        assertEquals(0, invite.getInvitee());
        // With accepted left out, the reply reads as false; the next case sets it to true.
        assertFalse(((BacayUserReplyBoundEvent) decode("3l", new InviteInfo(),
                "{\"inviter\":6,\"invitee\":0,\"amount\":1000}")).isAceept());
        assertTrue(((BacayUserReplyBoundEvent) decode("3l", new InviteInfo(),
                "{\"inviter\":6,\"invitee\":0,\"amount\":1000,\"accepted\":true}")).isAceept());

        // remainCards becomes the finished user's card list: three characters give three cards.
        BacayGameFinishedEvent finished = (BacayGameFinishedEvent) decode("3h", new CardHands(),
                "{\"hands\":[{\"position\":5,\"remainCards\":\"tuv\"}]}");
        assertEquals(3, ((CardGameUser) finished.getGameUsers().get(0)).getCardsList().size());
        // Each entry in positions becomes a game user, and username becomes its player name.
        BacayGameRestartedEvent restarted = (BacayGameRestartedEvent) decode("3i", new PlayerList(),
                "{\"positions\":[{\"position\":0,\"username\":\"me\",\"gold\":100000}]}");
        assertEquals("me", ((CardGameUser) restarted.getGameUsers().get(0)).getPlayerName());
    }

    @Test
    public void runningTableSnapshotCarriesBetsHandAndRevealedAndChuongCards() throws Exception {
        // State 3 maps to PLAYING. Each player entry nests its seat under position and adds
        // whichever of betAmount, onHandCards, selectChuongCards or revealedCards applies. The
        // event splits these into separate maps keyed by seat number.
        BacayGameStateEvent state = (BacayGameStateEvent) decode("30", new RoomState(), "{\"roomData\":"
                + "{\"ownerPosition\":5,\"roomStakes\":1000,\"gameRule\":0},\"state\":3,\"players\":["
                + "{\"position\":{\"position\":0,\"username\":\"me\",\"gold\":100000},\"betAmount\":2000,\"onHandCards\":\"qrs\"},"
                + "{\"position\":{\"position\":5,\"username\":\"guest\",\"gold\":100000},\"selectChuongCards\":\"x\"},"
                + "{\"position\":{\"position\":6,\"username\":\"guest2\",\"gold\":100000},\"revealedCards\":\"d\"}],"
                + "\"chuongPosition\":5,\"dealCardToFinishCountdown\":20}");
        assertEquals(BacayRoomState.PLAYING, state.getBacayRoomState());
        assertEquals(3, state.getCardGameUsers().size());
        // The bet and card maps are keyed by seat, not by list index: seat 6 is the third entry
        // but is looked up as 6.
        assertEquals(2000, state.getPositionBetMap().get(0));
        // The hand cards come from the only entry that has onHandCards, which is seat 0.
        assertEquals(Arrays.asList(Card.DIAMONDS_A, Card.DIAMONDS_2, Card.DIAMONDS_3), state.getHandCards());
        assertEquals(Arrays.asList(Card.CLUBS_A), state.getPositionCardMap().get(6));
        assertEquals(Arrays.asList(Card.DIAMONDS_8), state.getPositionChuongCardMap().get(5));
        // The countdown and the chuong seat come from top-level fields outside the player list.
        assertEquals(Integer.valueOf(20), state.getCountDown().getDealCardToFinishCountdown());
        assertEquals(Integer.valueOf(5), state.getChuongPosition());
    }
}
