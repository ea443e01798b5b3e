/*
 * Lays out up to four played cards in a row, sliding each new one in and then spacing all of them
 * 15 px apart. Adding a card starts a move plus a follow-up reformat, which reads the child count
 * when it runs and issues moves for every card; removeCard also reformats. finish swaps each card
 * for a fading throw actor, and the last-card getters read the newest child.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.belrotro.vgs.client.gdx.actor.ThrowCardActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

public class ThrownCardGroup extends NoHitGroup {

    public void reset() {
        clear();
    }

    public void addCardActor(final CardActor cardActor) {
        doAddCardActor(cardActor, 0.2f);
    }

    private void doAddCardActor(CardActor cardActor, final float actionTime) {
        // The card is resized to 28 by 34 even when the limit check below then throws.
        cardActor.setSize(28, 34);

        // The check runs before adding, so a fifth card throws and the group keeps four.
        if (getChildren().size >= 4) {
            throw new IllegalStateException("Have more than 4 thrown cards");
        }

        addActor(cardActor);

        // A lone card just moves to its slot; otherwise the new card first slides right of the row
        // (x+33, x+45 or x+52), then the runnable, whose act returns true so it ends after one
        // call, reformats the whole row.
        switch (getChildren().size) {
            case 1:
                reformat(actionTime);
                break;
            case 2:
                cardActor.addAction(Actions.sequence(
                        Actions.moveTo(getX() + 18 + 15, getY(), actionTime),
                        new RunnableAction() {
                            @Override
                            public boolean act(float delta) {
                                reformat(actionTime);
                                return true;
                            }
                        }
                ));
                break;
            case 3:
                cardActor.addAction(Actions.sequence(
                        Actions.moveTo(getX() + 45, getY(), actionTime),
                        new RunnableAction() {
                            @Override
                            public boolean act(float delta) {
                                reformat(actionTime);
                                return true;
                            }
                        }
                ));
                break;
            case 4:
                cardActor.addAction(Actions.sequence(
                        Actions.moveTo(getX() + 7 + 45, getY(), actionTime),
                        new RunnableAction() {
                            @Override
                            public boolean act(float delta) {
                                reformat(actionTime);
                                return true;
                            }
                        }
                ));
                break;
        }
    }

    /**
     * A zero duration makes each move land on the next act instead of animating.
     */
    public void addCardActorNoAction(final CardActor cardActor) {
        doAddCardActor(cardActor, 0f);
    }

    /**
     * Offsets for n cards: 1 at 24; 2 at 15 and 30; 3 at 7, 22 and 37; 4 at 0, 15, 30 and 45, so a
     * row of 28 px cards stays centred near x+36; every target adds the group's own x and y.
     */
    final void reformat(final float duration) {
        switch (getChildren().size) {
            case 1:
                getChildren().get(0).addAction(Actions.moveTo(getX() + 24, getY(), duration));
                break;

            case 2:
                getChildren().get(0).addAction(Actions.moveTo(getX() + 15, getY(), duration));
                getChildren().get(1).addAction(Actions.moveTo(getX() + 30, getY(), duration));
                break;

            case 3:
                getChildren().get(0).addAction(Actions.moveTo(getX() + 7, getY(), duration));
                getChildren().get(1).addAction(Actions.moveTo(getX() + 7 + 15, getY(), duration));
                getChildren().get(2).addAction(Actions.moveTo(getX() + 7 + 30, getY(), duration));
                break;

            case 4:
                getChildren().get(0).addAction(Actions.moveTo(getX(), getY(), duration));
                getChildren().get(1).addAction(Actions.moveTo(getX() + 15, getY(), duration));
                getChildren().get(2).addAction(Actions.moveTo(getX() + 30, getY(), duration));
                getChildren().get(3).addAction(Actions.moveTo(getX() + 45, getY(), duration));
                break;
        }
    }

    public Card getLastThrownCard() {
        return ((CardActor) (getChildren().get(getChildren().size - 1))).getCard();
    }

    public Vector2 getLastThrownCardPosition() {
        // The chosen x matches the last slot in reformat for the current count; the card is
        // snapped there at once and the same point is returned. An empty group fails on this
        // lookup.
        CardActor actor = (CardActor) (getChildren().get(getChildren().size - 1));

        float x = 0;

        switch (getChildren().size) {
            case 1:
                x = getX() + 24;
                break;
            case 2:
                x = getX() + 30;
                break;
            case 3:
                x = getX() + 7 + 30;
                break;
            case 4:
                x = getX() + 45;
                break;
        }

        actor.setPosition(x, getY());

        return new Vector2(x, getY());
    }

    public void finish(final TextureRegion thrownCard) {
        for (Actor a : getChildren()) {
            // A large step lets pending moves reach their targets before the position is copied.
            a.act(999);
            a.setSize(28, 34);

            ThrowCardActor throwCardActor = new ThrowCardActor((CardActor) a, thrownCard);
            throwCardActor.setPosition(a.getX(), a.getY());
            throwCardActor.setSize(a.getWidth(), a.getHeight());
            // The z-index is read before removal so that the replacement takes the card's place in
            // drawing order; the replacement is only added if the removal succeeded.
            final int zIndex = a.getZIndex();
            if (a.remove()) {
                addActor(throwCardActor);
                throwCardActor.addAction(Actions.fadeOut(2f));
                throwCardActor.setZIndex(zIndex);
            }
        }
    }

    public CardActor removeCard(Card card) {
        for (Actor actor : getChildren()) {
            CardActor cardActor = (CardActor) actor;
            if (cardActor.getCard().equals(card)) {
                removeActor(cardActor);
                // Cards are matched by equals; the first match is removed and the rest are re-laid
                // out over 0.3 s, and if nothing matches the method throws.
                reformat(0.3f);
                return cardActor;
            }
        }

        throw new GameRTException("Cannot find thrown card: " + card);
    }
}
