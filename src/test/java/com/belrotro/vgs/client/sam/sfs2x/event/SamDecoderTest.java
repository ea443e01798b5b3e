/*
 * Feeds each sam server command code, with a protostuff message filled from JSON, through
 * ListenerDecoders and checks the list of events the table receives. Cards are encoded with the
 * char card encryptor, so the JSON carries them in that encoded form. Each assertion casts the
 * item at a fixed index to the expected event class, so the order of events within a list is part
 * of what is checked.
 */
package com.belrotro.vgs.client.sam.sfs2x.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.game.state.Announcement2;
import app.game.state.FirstPosition;
import app.game.state.GameState;
import app.game.state.HandList;
import app.game.state.PlayerCards;
import app.game.state.RoundState;
import app.game.state.ThrowResult;
import app.position.model.PlayerList;
import com.belrotro.vgs.client.sam.event.SamGameFinishedEvent;
import com.belrotro.vgs.client.sam.event.SamGameRestartEvent;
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
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.dyuproject.protostuff.Message;
import com.game.royal.client.assembler.ListenerDecoders;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SamDecoderTest {

    private final ListenerDecoders decoders = new ListenerDecoders();

    private static String cards(Card... cards) {
        // Encodes the cards with the char card encryptor and casts the result to String, the form
        // the JSON card fields take.
        return (String) CardEncryptors.getCharCardEncryptor().encode(Arrays.asList(cards));
    }

    private <T extends Message<T>> List decode(String cmd, T message, String json) throws Exception {
        // A null message gives an empty SFSObject, for commands such as "2d" that carry no data;
        // otherwise the JSON fills the message before decoding.
        return decoders.decode(cmd, message == null ? new SFSObject() : ListenerDecoders.message(message, json));
    }

    @Test
    public void eachSamCommandDecodesIntoTheEventsTheTableHandles() throws Exception {
        List deal = decode("2a", new PlayerCards(), "{\"cards\":\"" + cards(Card.SPADES_5, Card.HEARTS_3) + "\"}");
        // The cards were encoded five then three but come back three then five, so the decoded
        // deal follows a set order rather than the order sent.
        assertEquals(Arrays.asList(Card.HEARTS_3, Card.SPADES_5), ((SamDealCardsEvent) deal.get(0)).getCards());

        List announce = decode("2b", new Announcement2(), "{\"announcePosition\":2}");
        // "2b" gives two events, the announcement and the turn, both at announcePosition 2.
        assertEquals(2, ((SamAnounceSamEvent) announce.get(0)).getPosition());
        assertEquals(2, ((SamNextEvent) announce.get(1)).getPosition());

        List cancel = decode("2i", new Announcement2(), "{\"announcePosition\":1}");
        assertEquals(1, ((SamCancelAnounceSamEvent) cancel.get(0)).getPosition());

        List turn = decode("2c", new FirstPosition(), "{\"firstPosition\":3}");
        assertEquals(3, ((SamNextEvent) turn.get(0)).getPosition());

        List thrown = decode("2f", new ThrowResult(), "{\"throwPosition\":1,\"throwCards\":\"" + cards(Card.CLUBS_7)
                + "\",\"nextPosition\":2,\"oneCard\":true}");
        assertEquals(1, ((SamThrowCardsEvent) thrown.get(0)).getPosition());
        assertEquals(Arrays.asList(Card.CLUBS_7), ((SamThrowCardsEvent) thrown.get(0)).getCards());
        assertEquals(2, ((SamNextEvent) thrown.get(1)).getPosition());
        // With oneCard true, a third event marks position 1, the thrower, not nextPosition 2.
        assertEquals(1, ((AnounceOneCardSamEvent) thrown.get(2)).getPosition());

        List giveUp = decode("2e", new RoundState(), "{\"giveUpPosition\":1,\"newRound\":true,\"nextPosition\":2}");
        assertEquals(1, ((SamGiveUpEvent) giveUp.get(0)).getPosition());
        // With newRound true, the round-finished singleton sits between the give-up and the next
        // turn, and it is checked by identity.
        assertSame(SamRoundFinishedEvent.INSTANCE, giveUp.get(1));
        assertEquals(2, ((SamNextEvent) giveUp.get(2)).getPosition());

        assertEquals(Arrays.asList(SamRoundFinishedEvent.INSTANCE), decode("2d", null, null));

        List finished = decode("2g", new HandList(), "{\"hands\":[{\"position\":1,\"cards\":\"" + cards(Card.HEARTS_2)
                + "\",\"rank\":20}]}");
        // Each hand in "2g" becomes a CardGameUser that carries its rank and its decoded cards.
        CardGameUser loser = (CardGameUser) ((SamGameFinishedEvent) finished.get(0)).getUsers().get(0);
        assertEquals(20, loser.getRank());
        assertEquals(Arrays.asList(Card.HEARTS_2), loser.getCardsList());

        List restart = decode("2h", new PlayerList(), "{\"positions\":[{\"position\":0,\"username\":\"an\",\"gold\":5}]}");
        assertEquals("an", ((CardGameUser) ((SamGameRestartEvent) restart.get(0)).getUsers().get(0)).getPlayerName());
    }

    @Test
    public void falseNewRoundKeepsTheRoundAndTheSnapshotKeepsCardCounts() throws Exception {
        // With newRound false, only the give-up and the next turn remain: two events instead of
        // three.
        List giveUp = decode("2e", new RoundState(), "{\"giveUpPosition\":1,\"newRound\":false,\"nextPosition\":2}");
        assertEquals(2, giveUp.size());
        assertEquals(2, ((SamNextEvent) giveUp.get(1)).getPosition());

        List snapshot = decode("20", new GameState(), "{\"state\":3,\"roomData\":{\"ownerPosition\":0},"
                + "\"players\":[{\"position\":{\"position\":1,\"username\":\"an\",\"gold\":5},\"cardNum\":4}]}");
        // The snapshot's cardNum of 4 becomes the on-hand count of that player's SamHandInfo.
        SamHandInfo hand = (SamHandInfo) ((SamTableStateEvent) snapshot.get(0)).getHands().get(0);
        assertEquals(4, hand.getOnHandCardsNum());
    }
}
