/*
 * Lays out and animates one player's cards: face-down cards in the backs group and face-up taken
 * cards in the takens group. Positions come from setters that must run before cards are added:
 * start, destination, the step between taken cards, and the reveal origin. Dealing moves each back
 * card from start to destination with a staggered delay. Taken cards are placed one step apart
 * from a moving cursor. revealCards empties both groups and lays the given cards out in rows by
 * seat.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo;

public class BackCardGroup extends NoHitGroup {

    protected static final Random random = new Random();

    private final Group backs;
    private final Group takens;

    private float startX;
    private float startY;
    private float desX;
    private float desY;
    /**
     * Cursor for the next taken card; it advances by disX/disY after each add and is reset to the
     * destination by reset().
     */
    private float takenX;
    private float takenY;
    private float disX;
    private float disY;
    /**
     * Origin for revealed cards; 1 until setReveal is called.
     */
    private float revealX = 1;
    private float revealY = 1;

    private boolean inverseOrder;

    /**
     * takens is added first, so backs is drawn over it until takenCardOnTop brings takens to the
     * front.
     */
    public BackCardGroup() {
        takens = new Group();
        addActor(takens);
        backs = new Group();
        addActor(backs);
    }

    public void reset() {
        backs.clear();
        takens.clear();
        // Taken cards restart at the destination point, not at the value last given to setTaken.
        takenX = desX;
        takenY = desY;
    }

    public void takenCardOnTop() {
        takens.toFront();
    }

    public void inverseOrder() {
        // Once set it stays set for this group, and each new back or taken card is then sent
        // behind its siblings, so earlier cards draw on top.
        this.inverseOrder = true;
    }

    public void dealBackCard(Actor actor) {
        addBackCard(actor, 0.35f);
    }

    private void addBackCard(Actor actor, float duration) {
        actor.setPosition(startX, startY);
        actor.setSize(28, 34);

        backs.addActor(actor);
        if (inverseOrder) actor.toBack();
        // The delay uses the child count after the add. The first card starts at once, and the
        // fourth waits 3 × 0.05 = 0.15 s; this stagger still applies when duration is 0.
        actor.addAction(delay((backs.getChildren().size - 1) * 0.05f, parallel(
                moveTo(desX, desY, duration),
                sizeTo(28, 34, duration)
        )));
    }

    public void addBackCardNoAction(Actor actor) {
        addBackCard(actor, 0);
    }

    public Actor removeBackCard() {
        Array<Actor> children = backs.getChildren();
        // Needs at least one back card, since Random.nextInt(0) throws. The actor is not removed
        // here; it leaves backs when the caller adds it to another group, which scene2d does by
        // detaching it from its old parent. Clearing actions stops any pending deal move.
        Actor actor = children.get(random.nextInt(children.size));
        actor.clearActions();
        return actor;
    }

    public void addTakenCard(CardActor actor) {
        doAddTakenCard(actor, 0.3f);
    }

    public void addTakenCardNoAction(CardActor actor) {
        doAddTakenCard(actor, 0);
    }

    private void doAddTakenCard(CardActor actor, final float duration) {
        takens.addActor(actor);
        actor.setSize(28, 34);
        if (inverseOrder) actor.toBack();
        // With takenX 100 and disX 10, three taken cards go to 100, 110 and 120.
        actor.addAction(moveTo(takenX, takenY, duration));
        takenX += disX;
        takenY += disY;
    }

    private void repositionBackCards(int removedIdx) {
        Array<Actor> children = backs.getChildren();
        for (int i = 0; i < children.size; i++) {
            Actor backCard = children.get(i);
            backCard.setSize(28, 34);
            backCard.clearActions();
            float xx = calculateXPosition(i, children.size);
            float yy = calculateYPosition(i, children.size);
            backCard.addAction(moveTo(xx, yy, 0.3f));
        }
    }

    public int getBackCardsSize() {
        return backs.getChildren().size;
    }

    public int getTakenCardsSize() {
        return takens.getChildren().size;
    }

    public void revealCards(Collection<CardActor> pairCards, PhomHandPosition position) {
        backs.clear();
        takens.clear();

        switch (position) {
            case TOP:
                revealTop(pairCards);
                break;
            case LEFT:
                revealLeft(pairCards);
                break;
            case RIGHT:
                revealRight(pairCards);
                break;
            case BOTTOM:
                revealBottom(pairCards);
                break;
        }
    }

    private void revealRight(Collection<CardActor> pairCards) {
        float xx = revealX;
        float yy = revealY;
        int index = 0;
        int row2 = 0;
        int row3 = 0;
        // Lays up to three cards per row, stepping 14 left from revealX. Cards 3–5 go 16 above and
        // the rest 31 above, so index 4 lands at (revealX − 14, revealY + 16). toBack puts each
        // later card under earlier ones.
        for (CardActor actor : pairCards) {

            if (index < 3) {
                actor.setPosition(xx - (14 * index), yy);
            } else if (index >= 3 && index < 6) {
                actor.setPosition(xx - (14 * row2), yy + 15 + 1);
                row2++;
            } else {
                actor.setPosition(xx - (14 * row3), yy + 30 + 1);
                row3++;
            }
            backs.addActor(actor);
            actor.toBack();
            actor.setSize(28, 34);
            index++;
        }
    }

    private void revealLeft(Collection<CardActor> pairCards) {
        float xx = revealX;
        float yy = revealY;
        int row1 = 0;
        int row2 = 0;
        int row3 = 0;
        // row1 counts every card, which gives the same three-per-row layout as revealRight.
        for (CardActor actor : pairCards) {

            if (row1 < 3) {
                actor.setPosition(xx - (14 * row1), yy);
            } else if (row1 >= 3 && row1 < 6) {
                actor.setPosition(xx - (14 * row2), yy + 15 + 1);
                row2++;
            } else {
                actor.setPosition(xx - (14 * row3), yy + 30 + 1);
                row3++;
            }
            backs.addActor(actor);
            actor.toBack();
            actor.setSize(28, 34);
            row1++;
        }
    }

    private void revealBottom(Collection<CardActor> pairCards) {
        float xx = revealX;
        float yy = revealY;
        int index = 0;
        int row2 = 0;
        // The first four cards share the revealY row, stepping 14 left. The rest form one row 28
        // above, each sent behind the earlier cards.
        for (CardActor actor : pairCards) {

            if (index < 4) {
                actor.setPosition(xx - (14 * index), yy);
            } else {
                actor.setPosition(xx - (14 * row2), yy + 27 + 1);
                row2++;
            }
            backs.addActor(actor);
            actor.toBack();
            actor.setSize(28, 34);
            index++;
        }
    }

    private void revealTop(Collection<CardActor> pairCards) {
        float xx = revealX;
        float yy = revealY;
        int index = 0;
        int row2 = 0;
        // Steps 14 right instead, with the second row 27 below. Without toBack, later cards draw
        // over earlier ones.
        for (CardActor actor : pairCards) {

            if (index < 4) {
                actor.setPosition(xx + (14 * index), yy);
            } else {
                actor.setPosition(xx + (14 * row2), yy - (27));
                row2++;
            }
            actor.setSize(28, 34);
            backs.addActor(actor);
            index++;
        }
    }

    private float calculateXPosition(int index, int size) {
        if (inverseOrder) return desX + (disX * (size - index - 1));
        else return desX - (disX * index);
    }

    private float calculateYPosition(int index, int size) {
        if (inverseOrder) return desY + (disY * (size - index - 1));
        else return revealY - (disY * index);
    }

    public boolean hasTakenCards() {
        return takens.getChildren().size != 0;
    }

    public List removeAllTakenCard() {
        // Copied before clearing because clear() empties the children being iterated. Every child
        // is a CardActor, since only doAddTakenCard adds to takens.
        List list = new ArrayList(takens.getChildren().size);
        for (Actor actor : takens.getChildren()) {
            CardActor ca = (CardActor) actor;
            list.add(ca);
        }
        takens.clear();
        return list;
    }

    public void setStart(float x, float y) {
        this.startX = x;
        this.startY = y;
    }

    public void setDestination(float x, float y) {
        this.desX = x;
        this.desY = y;
    }

    public void setTaken(float x, float y) {
        this.takenX = x;
        this.takenY = y;
    }

    public void setDistance(float x, float y) {
        this.disX = x;
        this.disY = y;
    }

    public void setReveal(float x, float y) {
        this.revealX = x;
        this.revealY = y;
    }
}
