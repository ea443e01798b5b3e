/*
 * Checks that server commands decode into the client's phom events in the right order and with the
 * right values. Each command arrives either as a message filled from JSON or as a raw SFSObject.
 * Every move command yields the event for the move itself, followed by a turn event for whoever
 * acts next. So the tests check both the list size and the position carried by the trailing turn
 * event. The one ListenerDecoders instance is the only state, and every call ends in the
 * two-argument decode.
 */
package com.belrotro.vgs.client.phom.sfs2x.event;

import static com.belrotro.vgs.common.card.core.Card.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.action.ChickenAmount;
import app.game.action.GameAction;
import app.game.action.MoveEvent;
import app.game.action.PickCardAction;
import app.game.action.PlayerList;
import app.game.action.RoomState;
import app.game.action.RoundFinish;
import app.game.action.SendCardsMessage;
import app.game.action.TurnEvent;
import com.belrotro.vgs.client.phom.Phom;
import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.core.room.PhomTurnState;
import com.belrotro.vgs.client.phom.event.PhomChickenEvent;
import com.belrotro.vgs.client.phom.event.PhomDealCardsEvent;
import com.belrotro.vgs.client.phom.event.PhomGameFinishedEvent;
import com.belrotro.vgs.client.phom.event.PhomRestartGameEvent;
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
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.game.royal.client.assembler.ListenerDecoders;
import com.dyuproject.protostuff.Message;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * Server replies through the decoder chain as create() builds it, into the events PhomGameState handles.
 */
public class PhomDecoderTest {

    /**
     * Every test in an instance shares this registry. JUnit builds a fresh test object per test
     * method, so no decoder state carries from one test to the next.
     */
    private final ListenerDecoders decoders = new ListenerDecoders();

    /**
     * Hands the command key and its params to the decoder registered for that key. The events come
     * back as a raw List, which is why every assertion casts the element it reads.
     */
    private List decode(String cmd, ISFSObject params) {
        return decoders.decode(cmd, params);
    }

    /**
     * Lets fixtures use single quotes. They become double quotes before ListenerDecoders.message
     * fills the given message, so a fixture cannot hold an apostrophe inside a value.
     */
    private List decode(String cmd, Message message, String json) throws Exception {
        return decode(cmd, ListenerDecoders.message(message, json.replace('\'', '"')));
    }

    @Test
    public void movesComeWithTheTurnThatFollows() throws Exception {
        // A deal gives the hand first (ten cards here), then a throw turn for firstPosition, 2.
        List events = decode("1a", new RoundFinish(), "{'cards':'0123456789','firstPosition':2}");
        assertEquals(10, ((PhomDealCardsEvent) events.get(0)).getCards().size());
        assertEquals(2, ((PhomThrowCardTurnEvent) events.get(1)).getPosition());

        // With sendCardTurn true there are three events: the throw, a send-card turn for the
        // thrower (throwPosition 1), and a pick-or-take turn for pickPosition 2.
        events = decode("1e", new GameAction(),
                "{'throwPosition':1,'throwCard':'5','revealTurn':false,'sendCardTurn':true,'sendCards':'ab','pickPosition':2}");
        assertEquals(3, events.size());
        assertEquals(SPADES_6, ((PhomThrowCardEvent) events.get(0)).getCard());
        PhomSendCardTurnEvent sendTurn = (PhomSendCardTurnEvent) events.get(1);
        assertEquals(1, sendTurn.getPosition());
        assertEquals(Arrays.asList(SPADES_J, SPADES_Q), sendTurn.getCardsToSend());
        assertEquals(2, ((PhomPickOrTakeCardTurnEvent) events.get(2)).getPosition());
        // With revealTurn true and no send turn, only two events come out. The second is a reveal
        // turn for the thrower, position 1, not a pick turn.
        events = decode("1e", new GameAction(), "{'throwPosition':1,'throwCard':'5','revealTurn':true,'sendCardTurn':false}");
        assertEquals(2, events.size());
        assertEquals(1, ((PhomRevealPhomTurnEvent) events.get(1)).getPosition());

        // After a pick, the player who picked must throw next, so the turn event repeats
        // pickPosition 3.
        events = decode("1d", new PickCardAction(), "{'pickPosition':3,'pickCard':'d'}");
        assertEquals(CLUBS_A, ((PhomPickCardEvent) events.get(0)).getCard());
        assertEquals(3, ((PhomThrowCardTurnEvent) events.get(1)).getPosition());

        // A take also carries the card moved between players, from moveFrom to moveTo. The turn
        // then goes back to the taker, position 0.
        events = decode("1g", new MoveEvent(), "{'takePosition':0,'takeCard':'5','moveFrom':3,'moveTo':1,'moveCard':'9'}");
        PhomTakeCardEvent take = (PhomTakeCardEvent) events.get(0);
        assertEquals(SPADES_6, take.getTakenCard());
        assertEquals(SPADES_10, take.getMoveCard());
        assertEquals(3, take.getMoveFrom());
        assertEquals(0, ((PhomThrowCardTurnEvent) events.get(1)).getPosition());

        // A reveal followed by the pick turn for pickPosition 1. Because sendCardTurn is false, no
        // send turn sits in between, so the list holds exactly two events.
        events = decode("1i", new TurnEvent(),
                "{'revealPosition':0,'phoms':[{'phomId':1,'cards':'012'}],'sendCardTurn':false,'pickPosition':1}");
        assertEquals(2, events.size());
        Phom phom = (Phom) ((PhomRevealPhomEvent) events.get(0)).getPhoms().get(0);
        assertEquals(1, phom.getId());
        assertEquals(3, phom.getCards().size());
        assertEquals(1, ((PhomPickOrTakeCardTurnEvent) events.get(1)).getPosition());

        // Each sendCards entry becomes one SendCardInfo naming the target phom. Only the first is
        // read here, and the pick turn follows as before.
        events = decode("1j", new SendCardsMessage(),
                "{'sendPosition':0,'sendCards':[{'cards':'3','toPlayer':1,'toPhom':2}],'pickPosition':1}");
        SendCardInfo info = (SendCardInfo) ((PhomSendCardEvent) events.get(0)).getSendCardInfos().iterator().next();
        assertEquals(Arrays.asList(SPADES_4), info.getCards());
        assertEquals(2, info.getPhomId());
        assertEquals(1, ((PhomPickOrTakeCardTurnEvent) events.get(1)).getPosition());
    }

    @Test
    public void resultsRestartChickenAndSnapshot() throws Exception {
        // The finishing list carries each player's rank and the cards left in hand, decoded into
        // Card values.
        List events = decode("1k", new PlayerList(), "{'players':[{'position':2,'rank':4,'onHandCards':'45'}]}");
        CardGameUser user = ((PhomGameFinishedEvent) events.get(0)).getResult().get(0);
        assertEquals(4, user.getRank());
        assertEquals(Arrays.asList(SPADES_5, SPADES_6), user.getCardsList());

        // Restart uses a different PlayerList class, whose entries are positions with names. It is
        // written out in full because the other PlayerList is imported.
        events = decode("1l", new app.position.model.PlayerList(),
                "{'positions':[{'position':1,'username':'an','gold':500}]}");
        assertEquals("an", ((PhomRestartGameEvent) events.get(0)).getUsers().get(0).getPlayerName());

        // The chicken event can come from a typed message or, under "ga", from a raw SFSObject
        // with short keys. The test only checks that key "c" surfaces through getRemain.
        events = decode("1m", new ChickenAmount(), "{'amount':800,'newChicken':1}");
        assertEquals(800, ((PhomChickenEvent) events.get(0)).getAmount());
        ISFSObject chicken = new SFSObject();
        chicken.putInt("a", 300);
        chicken.putInt("c", 2);
        assertEquals(2, ((PhomChickenEvent) decode("ga", chicken).get(0)).getRemain());

        // A full table snapshot for a client joining mid-game. The assertions tie state 3 to
        // PLAYING and turnType 4 to SEND_CARD.
        events = decode("10", new RoomState(), "{'state':3,'roomData':{'gameRule':2,'ownerPosition':0,'roomStakes':1000},"
                + "'players':[{'position':{'position':0,'username':'an','gold':500},'numOfCards':6,"
                + "'revealedPhoms':[{'phomId':1,'cards':'012'}]}],'countDown':{'position':0,'seconds':9},'turnType':4}");
        PhomTableStateEvent snapshot = (PhomTableStateEvent) events.get(0);
        assertEquals(PhomRoomState.PLAYING, snapshot.getRoomState());
        assertEquals(PhomTurnState.SEND_CARD, snapshot.getPhomTurnState());
        HandInfo hand = (HandInfo) snapshot.getHands().get(0);
        assertEquals(6, hand.getOnHandCardsNum());
        // Revealed phoms in the snapshot must decode into Card values, not raw strings. A
        // membership check is enough to show that.
        assertTrue(hand.getRevealPhoms().iterator().next().getCards().contains(SPADES_A));
    }
}
