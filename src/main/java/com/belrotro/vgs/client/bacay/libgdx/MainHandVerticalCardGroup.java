/*
 * Shows the local player's three dealt cards and lets them be revealed. dealCards animates three
 * given actors into place one after another and makes each clickable. A click replaces the clicked
 * actor with a new one built from the next card of the list given to setCards, and sends a reveal
 * command. revealOne and reveal take in revealed card actors and update the layout. The index
 * field is shared by the click handler, revealOne and reveal, and setActor and setCards must be
 * called before dealing and clicking.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayMainHandActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainHandVerticalCardGroup extends VerticalCardGroup {

    private BacayMainHandActor actor;
    List cards;
    /**
     * Counts cards revealed by clicks, and after reveal the number of actors laid out. Clicks do
     * nothing once it reaches 3.
     */
    int index = 0;
    List cardActors = new ArrayList();
    final BacayCommandSender bacayCommandSender;

    CardActorFactory cardActorFactory;

    int cardWidth;
    int cardHeight;

    public MainHandVerticalCardGroup(CardActorFactory cardActorFactory, BacayCommandSender bacayCommandSender, LabelStyle labelStyle, Drawable bgDrawable) {
        super(labelStyle, bgDrawable);
        this.bacayCommandSender = bacayCommandSender;
        this.cardActorFactory = cardActorFactory;
        // Every card in this group is sized 27x33.
        cardWidth = 27;
        cardHeight = 33;
    }

    public void setActor(BacayMainHandActor actor) {
        this.actor = actor;
    }


    @Override
    public void dealCards(final Actor card1, final Actor card2, final Actor card3) {
        clear();
        // Built from the last card back, because each card's chain ends by starting the next
        // one's. Card1 moves to the group and is added at x -7, then card2 follows at 17 and card3
        // at 41, each move taking 0.2 seconds.
        final RunnableAction addCard3RunAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                card3.addAction(Actions.sequence(Actions.moveTo(getX(), getY(), 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        card3.setPosition(41, -6);
                        addActor(card3);
                    }
                })));
            }
        });
        final RunnableAction addCard2RunAction = Actions.run(new Runnable() {
            @Override
            public void run() {

                card2.addAction(Actions.sequence(Actions.moveTo(getX(), getY(), 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        card2.setPosition(17, -6);
                        addActor(card2);
                    }
                }), addCard3RunAction));
            }
        });
        card1.addAction(Actions.sequence(Actions.moveTo(getX(), getY(), 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                card1.setPosition(-7, -6);
                addActor(card1);
            }
        }), addCard2RunAction));

        card1.setSize(cardWidth, cardHeight);
        card2.setSize(cardWidth, cardHeight);
        card3.setSize(cardWidth, cardHeight);

        // The avatar stays disabled until the cards are revealed, one by one or all at once.
        actor.disableAvatar();
        cardClick(card1);
        cardClick(card2);
        cardClick(card3);
    }

    private void cardClick(final Actor card) {
        card.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (cards != null && cards.size() > 0) {
                    if (index < 3) {
                        // Any click reveals the next card of the list in order, not a card tied to
                        // the clicked actor. The new actor takes the clicked one's x.
                        CardActor cardActor = cardActorFactory.getCardActor((Card) cards.get(index));
                        bacayCommandSender.revealOne(cardActor.getCard());
                        cardActor.setSize(cardWidth, cardHeight);
                        cardActor.setPosition(card.getX(), -6);
                        card.remove();
                        addActor(cardActor);
                        index++;
                    }
                }
            }
        });
    }

    @Override
    public void revealOne(CardActor card) {
        cardActors.add(card);
        // The avatar is enabled here only when all three cards were revealed by clicks in this
        // group.
        if (index == 3) {
            actor.hideRevealBtn();
            actor.enableAvatar();
        }
    }

    @Override
    public void reveal(List cards) {
        clear();
        actor.enableAvatar();
        index = 0;
        // A full set of three replaces what was collected, while fewer are appended to the actors
        // already collected by revealOne.
        if (cards.size() == 3) {
            cardActors.clear();
        }
        cardActors.addAll(cards);
        Iterator list = cardActors.iterator();
        while (list.hasNext()) {
            CardActor pc = (CardActor) list.next();
            pc.setSize(cardWidth,cardHeight);
            pc.setPosition(0, -6);
            // Slots follow list order at x -7, 17 and 41, and any actor past the third also lands
            // at 41. For example, one actor from revealOne plus two passed here fill all three
            // slots and leave index at 3.
            if (index == 0) {
                pc.setPosition(-7, -6);
            } else if (index == 1) {
                pc.setPosition(17, -6);
            } else {
                pc.setPosition(41, -6);
            }
            addActor(pc);
            index++;
        }
    }

    public void setCards(List cards) {
        this.cards = cards;
    }

    @Override
    public void restart() {
        cardActors.clear();
        clear();
        index = 0;
    }
}
