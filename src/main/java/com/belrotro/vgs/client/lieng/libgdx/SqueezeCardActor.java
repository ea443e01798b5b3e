/*
 * Plays short scripted animations of three large cards, each wrapped with left and right hand
 * images, stacked near the stage centre. initCards builds the wrappers, adds them in order so the
 * third card draws on top, and stacks them; each squeeze method restacks them, then moves them
 * with chained actions that show and hide the hands. The group must be on a stage when initCards
 * or a squeeze method runs, because restacking reads the stage size. reset hides and empties the
 * group and drops the wrappers, so initCards must run again before the next squeeze. Any card can
 * also be dragged by a pan gesture.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

public class SqueezeCardActor extends Group {

    private final TextureRegion handLeftTextureRegion;
    private final TextureRegion handRightTextureRegion;
    private final FullCardActorFactory cardActorFactory;
    FullCardWithHandActor cardActor1;
    FullCardWithHandActor cardActor2;
    private FullCardWithHandActor cardActor3;

    public SqueezeCardActor(TextureRegion handLeftTextureRegion,
            TextureRegion handRightTextureRegion,
            FullCardActorFactory cardActorFactory) {
        this.handLeftTextureRegion = handLeftTextureRegion;
        this.handRightTextureRegion = handRightTextureRegion;
        this.cardActorFactory = cardActorFactory;
    }

    public void initCards(Card card1, Card card2, Card card3) {
        setVisible(true);
        // Removes the previous wrappers before new ones are added.
        this.clear();

        // wrap each card actor in a card actor with hands
        CardActor c1 = cardActorFactory.getCardActor(card1);
        CardActor c2 = cardActorFactory.getCardActor(card2);
        CardActor c3 = cardActorFactory.getCardActor(card3);

        cardActor1 = new FullCardWithHandActor(
                c1, handLeftTextureRegion, handRightTextureRegion);
        cardActor2 = new FullCardWithHandActor(
                c2, handLeftTextureRegion, handRightTextureRegion);
        cardActor3 = new FullCardWithHandActor(
                c3, handLeftTextureRegion, handRightTextureRegion);

        // add gesture to move the 3 cards
        cardActor1.addListener(gestureListener);
        cardActor2.addListener(gestureListener);
        cardActor3.addListener(gestureListener);

        this.addActor(cardActor1);
        this.addActor(cardActor2);
        this.addActor(cardActor3);
        repositionCards();
    }

    private void repositionCards() {
        Stage stage = getStage();
        // Clearing pending actions keeps a new squeeze from stacking on moves still running from
        // the last one.
        cardActor1.clearActions();
        cardActor2.clearActions();
        cardActor3.clearActions();

        cardActor1.hideHands();
        cardActor2.hideHands();
        cardActor3.hideHands();

        // Centres card1 and raises it by 60, then shifts each next card 5 right and 5 down. With
        // an 800 by 480 stage and 200 by 280 cards, the cards sit at (300, 160), (305, 155) and
        // (310, 150).
        cardActor1.setPosition((stage.getWidth() - cardActor1.getWidth()) / 2,
                (stage.getHeight() - cardActor1.getHeight()) / 2 + 60);
        cardActor2.setPosition(cardActor1.getX() + 5, cardActor1.getY() - 5);
        cardActor3.setPosition(cardActor2.getX() + 5, cardActor2.getY() - 5);

    }

    public void squeeze1() {
        repositionCards();

        // Card3 drops 45, then moves right by its width plus 10 and up 40, ending beside the stack
        // 5 lower. Only then does card2 start its own slower slide right.
        cardActor3.addAction(Actions.sequence(
                    Actions.moveBy(0, -45, 1),
                    Actions.moveBy(cardActor3.getWidth() + 10, 40, 0.2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            cardActor2.addAction(Actions.sequence(
                                    Actions.moveBy(0, -8, 1),
                                    Actions.delay(0.8f),
                                    Actions.moveBy(0, -30, 1),
                                    Actions.moveBy(70, 0, 0.2f)
                            ));
                        }
                    })
                ));
    }

    public void squeeze2() {
        repositionCards();

        // Since card2 sits 5 above card3, card3 moves to 20 left and 15 down. In the example above
        // this gives (290, 135), then (295, 130) and (300, 125). The offsets now run from card3 to
        // card1, but card3 still draws on top.
        cardActor3.setPosition(cardActor3.getX() - 20, cardActor2.getY() - 20);
        cardActor2.setPosition(cardActor3.getX() + 5, cardActor3.getY() - 5);
        cardActor1.setPosition(cardActor3.getX() + 10, cardActor3.getY() - 10);

        cardActor1.showHands();

        // The card3 and card1 sequences start in the same frame and run side by side. The
        // width-based moves use the width at the time the squeeze is called.
        cardActor3.addAction(Actions.sequence(
                Actions.moveBy(0, 30, 1),
                Actions.delay(0.5f),
                Actions.moveBy(-cardActor3.getWidth() - 10, -20, 0.2f)
        ));

        // Card1 ends width plus 10 right and 10 down from its start, and its hands hide 0.5
        // seconds after it stops.
        cardActor1.addAction(Actions.sequence(
            Actions.moveBy(0, -30, 1),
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

        // Card3 slides left by its width plus 10 and up 30. The hands pass from card2 to card1
        // only once that slide and a 0.5 second pause are done.
        cardActor3.addAction(Actions.sequence(
                Actions.moveBy(-cardActor3.getWidth() - 10, 30, 1),
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        cardActor2.hideHands();
                        cardActor1.showHands();

                        // Card1 drops 30, moves right 30, then moves diagonally 90 right and 60
                        // up, so it ends 120 right and 30 up from its start.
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

        // Card3 ends level with its start and its width plus 10 to the right. Then card1's hands
        // show while card2 drops 30 and moves 90 right in two steps.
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

    public void reset() {
        // The wrappers are set to null, so a squeeze call before the next initCards throws.
        this.setVisible(false);
        this.clear();

        cardActor1 = null;
        cardActor2 = null;
        cardActor3 = null;
    }

    private final EventListener gestureListener = new ActorGestureListener() {

            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Moves the event's target, the actor the touch hit, by the drag delta, rather
                // than the actor the listener is attached to.
                event.getTarget().moveBy(deltaX, deltaY);
            }
        };
}
