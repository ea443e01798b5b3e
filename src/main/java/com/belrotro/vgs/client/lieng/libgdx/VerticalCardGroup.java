/*
 * Lays out up to three card actors in a row at fixed x offsets 0, 15 and cardHeight (32), all at y
 * -6, sized 26x32. The three-card dealCards chains the animations so that each card moves to the
 * group's position, is then added in its slot, and only then starts the next card. revealOne uses
 * the shared cardIndex counter to pick a slot and removes the dealt actor stored for that slot.
 * reveal rebuilds the whole row from the stored list, and restart clears the list, the children
 * and the counter.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

import java.util.ArrayList;
import java.util.List;

public class VerticalCardGroup extends NoHitGroup {

    /**
     * Offsets added to the group's own x/y as the target of the single-card dealCards. They are
     * set by setMove and default to 0.
     */
    private float moveX;
    private float moveY;
    /**
     * Length in seconds of every moveTo animation in this group.
     */
    protected final float duration = 0.20f;
    /**
     * Next slot for revealOne: 0 goes to x 0, 1 goes to x 15, and any higher value goes to the
     * third slot at x 32.
     */
    int cardIndex=0;
    /**
     * Cards shown so far. revealOne appends to it, and reveal replaces or extends it before laying
     * all of it out again.
     */
    List<CardActor> cardActors = new ArrayList<>();
    protected final Label rankLabel;
    protected final Image image;
    /**
     * Kept from the three-card dealCards so that revealOne can remove the dealt actor in the slot
     * it fills. They stay null until that method runs.
     */
    Actor actor1;
    Actor actor2;
    Actor actor3;
    private int cardWidth;
    /**
     * Also used as the x offset of the third slot, so changing the height moves that slot.
     */
    int cardHeight;

    public VerticalCardGroup(Label.LabelStyle labelStyle, Drawable bgCard) {
        rankLabel = new Label("", labelStyle);
        image = new Image(bgCard);
        cardWidth = 26;
        cardHeight = 32;
    }

    /**
     * Removes all current children, then adds the actor and animates it to the group's x/y plus
     * the setMove offsets.
     */
    public void dealCards(Actor actor) {
        clear();

        actor.setSize(cardWidth, cardHeight);
        addActor(actor);
        actor.addAction(Actions.sequence(
                Actions.moveTo(getX() + moveX, getY() + moveY, duration)
        ));
    }

    /**
     * These offsets affect only the single-card dealCards.
     */
    public void setMove(float x, float y) {
        moveX = x;
        moveY = y;
    }

    public void dealCards(Actor actor1, Actor actor2, Actor actor3) {
        this.actor1 = actor1;
        this.actor2 = actor2;
        this.actor3 = actor3;
        clear();

        // Cards are dealt one after another: card 1, then card 2, then card 3.
        RunnableAction action = Actions.run(new Runnable() {
            @Override
            public void run() {
                // Last link of the chain. After its move, actor3 is placed at x = cardHeight (32)
                // and added to the group.
                actor3.addAction(Actions.sequence(
                        Actions.moveTo(getX(), getY(), duration),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                VerticalCardGroup.this.actor3.setPosition(cardHeight, -6);
                                addActor(VerticalCardGroup.this.actor3);
                            }
                        })
                ));
            }
        });


        // Built before actor1's sequence so it can be appended there. It runs actor2's move and
        // slot placement, then starts action for actor3.
        RunnableAction action1 = Actions.run(new Runnable() {
            @Override
            public void run() {
                actor2.addAction(Actions.sequence(
                        Actions.moveTo(getX(), getY(), duration),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                VerticalCardGroup.this.actor2.setPosition(15.0f, -6);
                                addActor(VerticalCardGroup.this.actor2);

                            }
                        }),
                        action
                ));
            }
        });

        // Starts the chain. actor2 begins moving only after actor1 has been added, and actor3 only
        // after actor2.
        actor1.addAction(Actions.sequence(
                Actions.moveTo(getX(), getY(), duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        VerticalCardGroup.this.actor1.setPosition(0f, -6);
                        addActor(VerticalCardGroup.this.actor1);
                    }
                }),
                action1
        ));

        // Gives the three cards the same 26x32 size as the single-card path.
        actor1.setSize(cardWidth,cardHeight);
        actor2.setSize(cardWidth,cardHeight);
        actor3.setSize(cardWidth,cardHeight);
    }

    /**
     * Clears the children and the counter. A list of exactly three replaces the stored cards, and
     * any other size is appended to them. Every stored element must be a CardActor for the loop
     * cast to succeed. Example: one card kept from revealOne plus two passed here gives three
     * cards at x 0, 15 and 32. The counter ends equal to the list size.
     */
    public void reveal(List cardActors) {
        clear();
        cardIndex=0;
        if(cardActors.size() == 3){
            this.cardActors.clear();
        }
        this.cardActors.addAll(cardActors);
        for(CardActor cardActor : this.cardActors)
        {
            cardActor.setSize(cardWidth,cardHeight);
            cardActor.setPosition(0f, -6);
            if(cardIndex ==0)
            {
                cardActor.setPosition(0f, -6);
            }
            else  if(cardIndex ==1)
            {
                cardActor.setPosition(15.0f, -6);
            }
            else
            {
                // Every card after the second gets x = 32, so a fourth card would overlap the
                // third.
                cardActor.setPosition(cardHeight, -6);
            }
            addActor(cardActor);
            cardIndex ++;
        }
    }
    /**
     * Does not clear the group. It places the card in the slot chosen by cardIndex, removes that
     * slot's dealt actor if one was stored, records the card and advances the counter. Calls after
     * the third all land at x 32.
     */
    public void revealOne(CardActor card) {
        card.setSize(cardWidth,cardHeight);
        if (cardIndex ==0)
        {
            if (actor1 != null){
                actor1.remove();
            }
            card.setPosition(0f, -6);
        }
        else if (cardIndex ==1)
        {
            if (actor2 != null) {
                actor2.remove();
            }
            card.setPosition(15.0f, -6);
        }
        else {
            if (actor3 != null){
                actor3.remove();
            }
            card.setPosition(cardHeight, -6);
        }
        addActor(card);
        cardActors.add(card);
        cardIndex ++;
    }

    /**
     * Number of slots filled since the last reveal, restart or construction.
     */
    public int getCardIndex() {
        return cardIndex;
    }

    /**
     * Returns the group to its empty state so that revealOne starts again at slot 0.
     */
    public void restart() {
        cardActors.clear();
        clear();
        cardIndex=0;
    }
}
