/*
 * Shows three cards stacked near the middle of the stage and plays scripted moves that slide the
 * upper cards aside to reveal the ones beneath, turning hand overlays on and off along the way.
 * initCards builds the stack and must run before any squeeze method. Each squeeze first calls
 * repositionCards to restore the stack, then chains Actions, with Runnable steps starting the
 * moves that must wait. reset hides the group and drops the cards.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

public class SqueezeCardActor extends Group {
	/**
	 * One listener instance is shared by all three cards, so any of them can be dragged.
	 */
	private final EventListener gestureListener;
    private final FullCardActorFactory cardActorFactory;
    private final TextureRegion handLeftTextureRegion;
    private final TextureRegion handRightTextureRegion;

    /**
     * Children are added in the order 1, 2, 3, so cardActor3 is drawn last, on top of the stack;
     * all three fields are null before initCards and after reset.
     */
    FullCardWithHandActor cardActor1;
    FullCardWithHandActor cardActor2;
    private FullCardWithHandActor cardActor3;
    
    public SqueezeCardActor(TextureRegion handLeftTextureRegion, TextureRegion handRightTextureRegion, FullCardActorFactory factory) {
    	gestureListener = new SqueezeCardGestureListener(this);
        this.handLeftTextureRegion = handLeftTextureRegion;
        this.handRightTextureRegion = handRightTextureRegion;
        cardActorFactory = factory;
    }

    public void initCards(final Card card1, final Card card2, final Card card3) {
        setVisible(true);
        // Removes the cards of an earlier round so that calling initCards again does not stack
        // duplicates.
        clear();

        CardActor cardActor1 = cardActorFactory.getCardActor(card1);
        CardActor cardActor2 = cardActorFactory.getCardActor(card2);
        CardActor cardActor3 = cardActorFactory.getCardActor(card3);
        this.cardActor1 = new FullCardWithHandActor(cardActor1, handLeftTextureRegion, handRightTextureRegion);
        this.cardActor2 = new FullCardWithHandActor(cardActor2, handLeftTextureRegion, handRightTextureRegion);
        this.cardActor3 = new FullCardWithHandActor(cardActor3, handLeftTextureRegion, handRightTextureRegion);

        this.cardActor1.addListener(gestureListener);
        this.cardActor2.addListener(gestureListener);
        this.cardActor3.addListener(gestureListener);

        addActor(this.cardActor1);
        addActor(this.cardActor2);
        addActor(this.cardActor3);
        // The group must already be on a stage, since repositionCards reads the stage size.
        repositionCards();
    }

    /**
     * Stops running animations and hides hands, so an interrupted squeeze cannot keep moving, then
     * rebuilds the stack. Example: on an 800x480 stage with 100x140 cards, card 1 sits at (350,
     * 230), card 2 at (355, 225) and card 3 at (360, 220).
     */
    private void repositionCards() {
        Stage stage = getStage();
        cardActor1.clearActions();
        cardActor2.clearActions();
        cardActor3.clearActions();
        cardActor1.hideHands();
        cardActor2.hideHands();
        cardActor3.hideHands();
        cardActor1.setPosition((stage.getWidth() - cardActor1.getWidth()) / 2, (stage.getHeight() - cardActor1.getHeight()) / 2 + 60);
        cardActor2.setPosition(cardActor1.getX() + 5, cardActor1.getY() - 5);
        cardActor3.setPosition(cardActor2.getX() + 5, cardActor2.getY() - 5);
    }

    /**
     * Card 3 drops 45 over one second, then jumps right by its width plus 10 and up 40, ending 5
     * below its start. Only then does the Runnable start card 2, which edges down 8, pauses, drops
     * 30 more and slides 70 to the right.
     */
    public void squeeze1() {
        repositionCards();
        cardActor3.addAction(Actions.sequence(
            Actions.moveBy(0, -45, 1f),
            Actions.moveBy(cardActor3.getWidth() + 10, 40, 0.2f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    cardActor2.addAction(Actions.sequence(
                        Actions.moveBy(0, -8, 1f),
                        Actions.delay(0.8f),
                        Actions.moveBy(0, -30, 1f),
                        Actions.moveBy(70, 0, 0.2f)
                    ));
                }
            })
        ));
    }

    public void squeeze2() {
        repositionCards();
        // Reverses the offsets: if card 1 starts at (X, Y), card 3 moves to (X-10, Y-25), card 2
        // to (X-5, Y-30) and card 1 to (X, Y-35). The drawing order is unchanged, so card 3 still
        // covers the others.
        cardActor3.setPosition(cardActor3.getX() - 20, cardActor2.getY() - 20);
        cardActor2.setPosition(cardActor3.getX() + 5, cardActor3.getY() - 5);
        cardActor1.setPosition(cardActor3.getX() + 10, cardActor3.getY() - 10);

        cardActor1.showHands();
        // Cards 3 and 1 run their own sequences at the same time: card 3 rises and swings left
        // while card 1 sinks and, one second later, swings right. Widths are read when the
        // sequences are built.
        cardActor3.addAction(Actions.sequence(
            Actions.moveBy(0, 30, 1f),
            Actions.delay(0.5f),
            Actions.moveBy(-cardActor3.getWidth()-10, -20, 0.2f)
        ));
        cardActor1.addAction(Actions.sequence(
            Actions.moveBy(0, -30, 1f),
            Actions.delay(1f),
            Actions.moveBy(cardActor1.getWidth() + 10, 20, 0.2f),
            Actions.delay(0.5f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    cardActor1.hideHands();
                }
            })
        ));
    }

    public void squeeze3() {
        repositionCards();
        cardActor3.setPosition(cardActor3.getX() - 20, cardActor2.getY() - 20);
        cardActor2.setPosition(cardActor3.getX() + 5, cardActor3.getY() - 5);
        cardActor1.setPosition(cardActor3.getX() + 10, cardActor3.getY() - 10);

        cardActor2.showHands();
        // After card 3 clears to the left and a 0.5 second pause, the hands pass from card 2 to
        // card 1. Card 1 then steps down 30, right 30, and diagonally 90 right and 60 up, a net
        // move of (120, 30), before its hands hide.
        cardActor3.addAction(Actions.sequence(
            Actions.moveBy(-cardActor3.getWidth() - 10, 30, 1f),
            Actions.delay(0.5f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    cardActor2.hideHands();
                    cardActor1.showHands();
                    cardActor1.addAction(Actions.sequence(
                            Actions.delay(0.5f),
                            Actions.moveBy(0, -30, 0.5f),
                            Actions.delay(0.5f),
                            Actions.moveBy(30, 0, 0.5f),
                            Actions.delay(0.5f),
                            Actions.moveBy(90, 60, 0.9f),
                            Actions.delay(0.5f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cardActor1.hideHands();
                                }
                            })
                    ));
                }
            })
        ));
    }

    public void squeeze4() {
        repositionCards();
        // Card 3 ends level with where it began but shifted right by its width plus 10. Card 1
        // shows hands while card 2 moves down 30 and right 90, and the hands hide once card 2
        // stops.
        cardActor3.addAction(Actions.sequence(
            Actions.moveBy(0, -40, 0.5f),
            Actions.delay(0.5f),
            Actions.moveBy(cardActor3.getWidth() + 10, 40, 0.5f),
            Actions.delay(0.5f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    cardActor1.showHands();
                    cardActor2.addAction(Actions.sequence(
                        Actions.moveBy(0, -30, 0.5f),
                        Actions.delay(0.3f),
                        Actions.moveBy(30, 0, 0.5f),
                        Actions.delay(0.8f),
                        Actions.moveBy(60, 0, 0.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                cardActor1.hideHands();
                            }
                        })
                    ));
                }
            })
        ));
    }
    
    /**
     * The card fields become null, so initCards must run again before any squeeze method.
     */
    public void reset() {
        setVisible(false);

        clear();
        cardActor1 = null;
        cardActor2 = null;
        cardActor3 = null;
    }
}
