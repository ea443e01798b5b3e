/*
 * Builds and drives the local player's hand in a Sam card view: it lays out the avatar, the action
 * buttons and a group of card actors, and turns touches into commands sent through
 * SamCommandSender. Dealt cards go into cardGroup and are indexed by Card in cardActorMap. Tapping
 * a card raises it to y=15 and adds it to the shared selected set; dragging reorders cards by
 * changing z-indices and re-spacing them with getCardX. The nonce field marks whether this hand is
 * in turn: next sets it when the event position matches and clears it otherwise, and the throw and
 * give-up handlers only act while it is non-null. Callbacks such as next, throwCards, readyTurn
 * and restart swap which buttons sit in buttonTable and reset the selection.
 */
package com.belrotro.vgs.client.sam.libgdx.actors.hand;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.util.CollectionUtil;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.sam.SamCardsOut;
import com.belrotro.vgs.client.sam.SamCardsOutComparator;
import com.belrotro.vgs.client.sam.SamCardsOutType;
import com.belrotro.vgs.client.sam.SamSuggestion;
import com.belrotro.vgs.client.sam.command.SamCommandSender;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.client.sam.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SamMainHand extends SamAbstractHand {

    /**
     * Orders actors by ascending z-index. The z-index is a child's index in its parent, so it is
     * small and non-negative and the subtraction cannot overflow.
     */
    static Comparator actorZIndexComparator = new Comparator<Actor>() {
        @Override
        public int compare(Actor a1, Actor a2) {
            return a1.getZIndex() - a2.getZIndex();
        }
    };

    /**
     * Non-null means this hand is in turn (see isInTurn), and the value is passed as-is with
     * throwCards and giveUp commands. setState copies it from the hand info, next sets a one-byte
     * array when the turn is ours, and next sets it to null otherwise.
     */
    byte[] nonce;

    final SamCardsOutComparator cardsOutComparator = new SamCardsOutComparator();

    /**
     * Shared by every card actor. Dragging moves a card with the pointer. On release, if the card
     * landed over another card, the run of cards between the two z-indices is rotated so the
     * dragged card takes the target's slot.
     */
    private final EventListener gestureListener = new ActorGestureListener() {
        private boolean pan;

        @Override
        public void pan(InputEvent e, float x, float y, float deltaX, float deltaY) {
            // Moves the touched card by the drag delta so it follows the finger. The flag lets
            // touchUp tell a drag from a plain tap.
            e.getTarget().moveBy(deltaX, deltaY);
            pan = true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            CardActor cardActor = (CardActor) event.getTarget();
            if (cardActor != null) {
                Group parent = cardActor.getParent();
                if (parent != null) {
                    // Hit-tests the parent at the dragged card's left edge, two units above the
                    // hand's baseline, to find the card it now covers. The dragged card itself can
                    // be the hit, so it is excluded below.
                    Actor act = parent.hit(cardActor.getX(), 2, true);
                    if (act != null && act != cardActor && pan) {
                        boolean sortDesc;
                        int startAt = act.getZIndex();
                        int endAt = cardActor.getZIndex();
                        int tmp;
                        // Normalizes the range so startAt <= endAt. sortDesc is true when the
                        // dragged card held the higher index, meaning it moved left onto the
                        // target.
                        if (startAt > endAt) {
                            tmp = endAt;
                            endAt = startAt;
                            startAt = tmp;
                            sortDesc = false;
                        } else {
                            sortDesc = true;
                        }
                        // todo: should be added into map and change later, it could be performance better
                        List<Actor> actors = new ArrayList<Actor>();
                        // Collects every child whose z-index lies in the inclusive range, so both
                        // the target and the dragged card are included.
                        for (Actor actor : parent.getChildren().items) {
                            if (actor != null && actor.getZIndex() >= startAt && actor.getZIndex() <= endAt) {
                                actors.add(actor);
                            }
                        }

                        // Sorting by z-index puts the dragged card last in the moved-left case and
                        // first in the moved-right case, which the steps below rely on.
                        Collections.sort(actors, actorZIndexComparator);

                        int prevZIndex;
                        if (sortDesc) {
                            for (int i = 0; i < actors.size(); i++) {
                                Actor a = actors.get(i);
                                prevZIndex = a.getZIndex();
                                a.setZIndex(prevZIndex + 1);
                            }

                            // The dragged card held endAt and is reinserted at startAt, shifting
                            // the cards between up one slot. For example, dragging the card at
                            // index 4 onto index 2 leaves it at 2, with the former cards 2 and 3
                            // at 3 and 4.
                            actors.get(actors.size() - 1).setZIndex(startAt);

                        } else {
                            // Moved-right case: the dragged card is element 0 and is skipped here.
                            // It ends at endAt, so dragging index 1 onto index 3 leaves it at 3,
                            // with the former cards 2 and 3 at 1 and 2.
                            for (int i = 1; i < actors.size(); i++) {
                                Actor a = actors.get(i);
                                prevZIndex = a.getZIndex();
                                a.setZIndex(prevZIndex - 1);
                            }
                            actors.get(0).setZIndex(endAt);
                        }

                        // The z-index doubles as the slot position, so each card in the range
                        // slides to the x for its new index over 0.2 s.
                        for (Actor a : actors) {
                            a.addAction(Actions.moveTo(getCardX(a.getZIndex()), 0, 0.2f));
                        }
                        unSelectAll();
                    } else if (pan) {
                        unSelectAll();
                        cardActor.addAction(Actions.moveTo(getCardX(cardActor.getZIndex()), 0, 0.2f));
                    }

                    // Resets the flag so the next touch starts out counted as a tap.
                    pan = false;

                    // Keeps the unselect button in step with the selection, which unSelectAll may
                    // just have emptied.
                    if (!selected.isEmpty()) {
                        unSelectCardsBtn.setDisabled(false);
                    } else {
                        unSelectCardsBtn.setDisabled(true);
                    }
                }
            }
        }
    };

    final InGameAvatarPopup gameAvatarPopup;
    final SamCommandSender samCommandSender;
    float stageWidth;
    private float stageHeight;


    final Group cardGroup;
    /**
     * CardActors currently raised to y=15. The set is backed by a ConcurrentHashMap and is filled
     * by taps and by suggestions.
     */
    final Set selected;
    /**
     * Maps each held Card to its actor. The keys feed SamSuggestion, and the values let suggested
     * cards be raised.
     */
    final Map cardActorMap;


    ThrowAbleSignActor throwAbleSignActor;
    private final Button samBtn;
    private final Button cancelSamBtn;
    final Button unSelectCardsBtn;
    final Button throwCardsBtn;
    private final Button giveUpBtn;
    private final Button readyBtn;
    private final Button unReadyBtn;
    private final Button continueBtn;
    private boolean ready = false;
    private boolean isContinue = false;

    // todo: set this state when current user giveup and next turn come to other user
    boolean isGiveup = false;

    /**
     * Horizontal step between card slots. It starts at (stageWidth - 75) / 10, is capped at 35 by
     * getCardX, and is recomputed from the remaining card count in throwCards.
     */
    private float distanceX;

    public final WarningActor warningActor;
    private final ScreenInfo screenInfo;
    private Table buttonTable;

    public SamMainHand(ScreenInfo screenInfo, SamCommandSender samCommandSender, final InGameAvatarPopup gameAvatarPopup,
                       final Button samBtn,
                       final Button cancelSamBtn,
                       final Button throwCardsBtn,
                       final Button giveUpBtn,
                       final Button unSelectCardsBtn,
                       final Button readyBtn,
                       final Button unReadyBtn,
                       final Button continueBtn,
                       final ObjectQuery<SamConfig> samConfigObjectQuery,
                       final InGameAvatarActor avatarActor,
                       final ChatBubbleActor chatBubbleActor,
                       final MoneyGroup moneyGroup,
                       final CardActorFactory cardActorFactory,
                       final CountDownActor countDownActor,
                       final ThrownCardsAreaActor thrownCardsAreaActor,
                       final ThrowAbleSignActor throwAbleSignActor,
                       final Actor readyActor,
                       final Actor giveUpActor,
                       final Actor samActor,
                       final SamResultActor samResultActor,
                       final Toaster toaster,
                       final TimeLeft timeLeft,
                       final WarningActor warningActor
    ) {
        super(screenInfo, samConfigObjectQuery, avatarActor, chatBubbleActor, moneyGroup, cardActorFactory,
          countDownActor, thrownCardsAreaActor, readyActor, giveUpActor, samActor, samResultActor, SamHandPosition.MAIN,
          timeLeft
        );
        this.screenInfo = screenInfo;

        this.gameAvatarPopup = gameAvatarPopup;
        this.samCommandSender = samCommandSender;
        this.warningActor = warningActor;

        selected = CollectionUtil.newSetFromMap(new ConcurrentHashMap<>());

        addActor(samActor);
        samActor.toBack();
        samActor.setVisible(false);

        // The stage is treated as 240 units tall, with width scaled by the aspect ratio. At 16:9
        // the width is about 426.7, giving distanceX = (426.7 - 75) / 10 ≈ 35.2, which getCardX
        // caps to 35.
        this.stageWidth = screenInfo.getWHRatio() * 240;
        this.distanceX = ((stageWidth - 65 - 10) / 10);

        this.stageHeight = 240;

        avatarActor.setPosition(5, 5);
        readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 10,
          avatarActor.getY() + avatarActor.getHeight() - 10);

        cardGroup = new Group();
        cardActorMap = new HashMap(10);

        giveUpActor.setPosition(avatarActor.getX() + 80, avatarActor.getY() + getHeight() + 50);

        this.throwAbleSignActor = throwAbleSignActor;
        chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
        chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() + 10,
          avatarActor.getHeight() + 20);

        this.samBtn = samBtn;
        this.samBtn.setSize(80, 30);

        this.cancelSamBtn = cancelSamBtn;
        this.cancelSamBtn.setSize(80, 30);
        this.cancelSamBtn.setPosition(75, 2);

        this.unSelectCardsBtn = unSelectCardsBtn;
        this.unSelectCardsBtn.setSize(100, 30);
        this.unSelectCardsBtn.setPosition(75, 2);

        this.throwCardsBtn = throwCardsBtn;
        this.throwCardsBtn.setSize(80, 30);
        float throwCardsX = unSelectCardsBtn.getX() + unSelectCardsBtn.getWidth() + 15;
        // Centers the button but never left of the unselect button's right edge plus 15. That edge
        // is 75 + 100 + 15 = 190; at width 426.7 the centered x is (426.7 - 80) / 2 ≈ 173.3, so x
        // becomes 190. samBtn uses the same spot.
        this.throwCardsBtn.setPosition(Math.max(throwCardsX, (stageWidth - throwCardsBtn.getWidth()) / 2), 2);
        this.samBtn.setPosition(Math.max(throwCardsX, (stageWidth - throwCardsBtn.getWidth()) / 2), 2);

        this.giveUpBtn = giveUpBtn;
        this.giveUpBtn.setSize(100, 30);
        this.giveUpBtn.setPosition(stageWidth - this.giveUpBtn.getWidth() - 10, 2);

        this.readyBtn = readyBtn;
        this.readyBtn.setPosition(75, 2);
        this.unReadyBtn = unReadyBtn;
        this.unReadyBtn.setPosition(75, 2);
        this.continueBtn = continueBtn;
        this.continueBtn.setPosition(75, 2);
        samResultActor.setPosition(avatarActor.getX(), avatarActor.getY() + 20);

        // avatar click opens the in-game popup
        avatarActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With an unread message flag set, the popup opens without the avatar argument and
                // the flag is cleared. Otherwise the popup opens for this avatar.
                if (avatarActor.hasNewMessage()) {
                    gameAvatarPopup.show(getStage());
                    avatarActor.setNewMessage(false);
                } else {
                    gameAvatarPopup.show(getStage(), avatarActor);
                }
            }
        });


        samBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shows a yes/no warning, and announceSam is sent only from the confirm callback.
                warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn có chắc muốn báo sâm?"),
                  new Runnable() {
                      @Override
                      public void run() {
                          samCommandSender.announceSam();
                      }
                  }
                );
            }
        });

        cancelSamBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                samCommandSender.cancelSam();
            }
        });

        this.throwCardsBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Acts only while in turn with at least one card selected.
                if (isInTurn() && !selected.isEmpty()) {
                    List<Card> cards = new ArrayList<>();
                    // The cards to throw are found by their raised height of 15, read straight
                    // from cardGroup rather than from the selected set.
                    for (Actor a : cardGroup.getChildren()) {
                        CardActor cardActor = (CardActor) a;
                        if (cardActor.getY() == 15) {
                            cards.add(cardActor.getCard());
                        }
                    }
                    // Check card co hop le ko ?
                    SamCardsOut outCard = SamCardsOutType.getSamCardsOut(cards);
                    if (outCard == null) {
                        // show toast card ko hop le
                        toaster.showShortTimeText("Bài đánh không hợp lệ");
                    } else {
                        // check so sanh
                        Set<Card> latestCards = thrownCardsAreaActor.getLastestCards();
                        // When the table already holds a throw, the new combination must compare
                        // strictly greater under cardsOutComparator. An equal or lower combination
                        // is rejected with a toast and nothing is sent. With an empty table, any
                        // valid combination is sent.
                        if (latestCards != null) {
                            SamCardsOut currentCards = SamCardsOutType.getSamCardsOut(cards);
                            SamCardsOut latestCard = SamCardsOutType.getSamCardsOut(latestCards);
                            if (cardsOutComparator.compare(currentCards, latestCard) <= 0) {
                                // Show toast do not match
                                toaster.showShortTimeText("Bài đánh không hợp lệ");
                                return;
                            }
                            samCommandSender.throwCards(cards, nonce);
                        } else {
                            samCommandSender.throwCards(cards, nonce);
                        }
                        // Hides the throwable sign once the command has gone out. The buttons are
                        // disabled later, when throwCards runs for the confirmed throw.
                        SamMainHand.this.throwAbleSignActor.setVisible(false);
                    }
                }
            }
        });

        this.giveUpBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isInTurn()) {
                    // Sends the current nonce. Outside the turn the click does nothing.
                    samCommandSender.giveUp(nonce);
                    SamMainHand.this.throwAbleSignActor.setVisible(false);
                }
            }
        });

        this.unSelectCardsBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                unSelectAll();
            }
        });

        this.readyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                samCommandSender.ready();
            }
        });

        this.unReadyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                samCommandSender.unready();
            }
        });

        this.continueBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                samCommandSender.continues();
            }
        });

        // Starting state: the play buttons stay disabled until next makes this hand in turn.
        giveUpActor.setTouchable(Touchable.disabled);
        this.unSelectCardsBtn.setDisabled(true);
        this.throwCardsBtn.setDisabled(true);
        this.giveUpBtn.setDisabled(true);

        buttonTable = new Table();
        // The table sits to the right of the avatar. dealCards, next, readyTurn, continueTurn and
        // the ready callbacks replace its contents.
        buttonTable.setSize(stageWidth - 70, 22);
        buttonTable.setPosition(avatarActor.getWidth() + 15, avatarActor.getHeight() + 15);
        addActor(cardGroup);
        addActor(buttonTable);

    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void setState(SamHandInfo handInfo) {
        // Sets the position, deals the cards with the Sam buttons shown, and stores the nonce,
        // which decides isInTurn.
        setPosition(handInfo.getPosition());
        dealCards(handInfo.getOnHandCards());
        nonce = handInfo.getNonce();
    }

    /**
     * Deals through dealCard directly, leaving the button table and the nonce unchanged.
     */
    public void setState(int position, Collection<Card> onHandCards) {
        setPosition(position);
        dealCard(onHandCards);
    }

    @Override
    public void announceSam() {
        positionSamActor();
        samActor.setVisible(true);
    }

    /**
     * Centers a 16x16 marker horizontally just above the avatar.
     */
    private void positionSamActor() {
        samActor.setSize(16, 16);
        samActor.setPosition(avatarActor.getX() + (avatarActor.getWidth() - samActor.getWidth()) / 2f,
          avatarActor.getY() + avatarActor.getHeight() + samActor.getHeight() - 5);
    }

    /**
     * Each card actor starts at the stage center and flies to its slot after a staggered delay of
     * 0.05 * i seconds. For example, the tenth card (i = 9) waits 0.45 s, then moves for 0.35 s.
     */
    private void dealCard(Collection<Card> onHandCards) {
        readyActor.setVisible(false);
        int i = 0;

        for (final Card crd : onHandCards) {
            final CardActor cardActor = cardActorFactory.getCardActor(crd);

            // todo: check card vs card group size, split into 2 max if there is 10 card

            Action dealAction = Actions.sequence(
              Actions.moveTo(getCardX(cardGroup.getChildren().size), 0, 0.35f)

            );
            // The target x is computed from the child count before this actor is added, so the
            // k-th card in cardGroup goes to slot k.
            cardActor.addAction(Actions.delay(0.05f * i, dealAction));

            cardActor.addListener(gestureListener);

            // Toggles selection. When selecting while in turn and not in the give-up state, it
            // asks SamSuggestion for the best combination containing the tapped card that beats
            // the table, and raises every card in it.
            cardActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    CardActor cardActor = (CardActor) event.getTarget();
                    if (selected.contains(cardActor)) {
                        cardActor.setY(0);
                        selected.remove(cardActor);
                    } else {
                        List<Card> cardList = new ArrayList();
                        cardList.add(cardActor.getCard());
                        // isGiveup is set by next when no combination can beat the cards on the
                        // table, which stops suggestions and keeps the throw button off.
                        if (isInTurn() && !isGiveup) {
                            if (thrownCardsAreaActor.getLastestCards() != null) {
                                List<Card> card = SamSuggestion.best(new ArrayList(cardActorMap.keySet()),
                                  new ArrayList(thrownCardsAreaActor.getLastestCards()),
                                  cardList);
                                if (card != null && card.size() > 0) {
                                    for (Card ca : card) {
                                        CardActor c = (CardActor) cardActorMap.get(ca);
                                        c.setY(15);
                                        selected.add(c);
                                    }
                                }
                            }
                            throwCardsBtn.setDisabled(false);
                            throwAbleSignActor.setPosition(stageWidth - 105, 65);
                            throwAbleSignActor.setVisible(true);
                            throwCardsBtn.setDisabled(false);

                        }

                        // The tapped card is raised even if the suggestion already included it;
                        // adding it again to the set has no effect.
                        cardActor.setY(15);
                        selected.add(cardActor);
                    }
                    // When the selection becomes empty, the unselect button is disabled. While in
                    // turn, the throw button and the sign are turned off as well.
                    if (!selected.isEmpty()) {
                        unSelectCardsBtn.setDisabled(false);
                    } else {
                        unSelectCardsBtn.setDisabled(true);
                        unSelectCardsBtn.setDisabled(true);
                        if (isInTurn()) {
                            throwCardsBtn.setDisabled(true);
                            throwAbleSignActor.setVisible(false);
                        }
                    }
                }
            });

            cardActor.setPosition(stageWidth / 2 - 22, stageHeight / 2);
            cardGroup.addActor(cardActor);
            // The map entry lets suggestions find this actor and lets throwCards drop it.
            cardActorMap.put(crd, cardActor);
            i++;
        }
    }

    @Override
    public void dealCards(Collection<Card> onHandCards) {
        // Opening phase: the table shows only the Sam and cancel-Sam buttons, enabled, before the
        // cards are dealt.
        buttonTable.clear();
        buttonTable.add(samBtn).width(50).height(24).expand().left();
        buttonTable.add(cancelSamBtn).width(50).height(24).right().padRight(30);
        samBtn.setDisabled(false);
        cancelSamBtn.setDisabled(false);

        dealCard(onHandCards);
    }

    /**
     * Rebuilds the hand instantly, using a zero-duration move to each slot. Its tap listener only
     * toggles the raised state, with no suggestions or button updates, and cardActorMap is left as
     * it is.
     */
    public void addHandCard(Collection<Card> onHandCards) {
        cardGroup.clear();
        for (final Card crd : onHandCards) {
            final CardActor cardActor = cardActorFactory.getCardActor(crd);

            // todo: check card vs card group size, split into 2 max if there is 10 card

            Action dealAction = Actions.sequence(
              Actions.parallel(Actions.moveTo(getCardX(cardGroup.getChildren().size), 0, 0))
            );
            cardActor.addAction(dealAction);
            cardActor.addListener(gestureListener);

            cardActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    CardActor cardActor = (CardActor) event.getTarget();
                    if (selected.contains(cardActor)) {
                        cardActor.setY(0);
                        selected.remove(cardActor);
                    } else {
                        cardActor.setY(15);
                        selected.add(cardActor);
                    }
                }
            });
            cardGroup.addActor(cardActor);
        }
    }

    /**
     * Gives the slot for the next appended card: 50 + distanceX * childCount. With 3 children and
     * a step of 35, that is 155.
     */
    private float getCardX() {
        if (distanceX > 35) {
            distanceX = 35;
        }
        return 50 + distanceX * cardGroup.getChildren().size;
    }

    /**
     * Gives the slot for index i: i = 0 gives 50, and i = 9 with a step of 35 gives 365.
     */
    final float getCardX(int i) {
        if (distanceX > 35) {
            distanceX = 35;
        }
        return 50 + distanceX * i;
    }

    @Override
    public void throwCards(Collection<Card> cards) {
        // Removes confirmed thrown cards from the hand, hands their actors to the thrown area,
        // then re-spaces the remaining cards.
        List<CardActor> thrownCards = new ArrayList<>(cards.size());
        for (Actor a : cardGroup.getChildren()) {
            CardActor cardActor = (CardActor) a;
            if (cards.contains(cardActor.getCard())) {
                thrownCards.add(cardActor);
            }
        }

        for (Card card : cards) {
            cardActorMap.remove(card);
        }

        // Each thrown actor is detached and stripped of its hand listeners and scale before the
        // thrown area takes it, so it no longer reacts as a hand card.
        for (CardActor cardActor : thrownCards) {
            cardActor.remove();
            cardActor.setScale(1);
            cardActor.getListeners().clear();
        }

        selected.removeAll(thrownCards);

        unSelectAll();

        thrownCardsAreaActor.throwCards(thrownCards);

        // The loop body runs only while cards remain, so the division has at least one child. With
        // width 426.7 and 5 cards left, the step is 351.7 / 5 ≈ 70.3, capped to 35, and each card
        // moves to 50 + 35 * z-index.
        for (Actor a : cardGroup.getChildren()) {

            // todo: reposition & resize card group here
            this.distanceX = ((stageWidth - 65 - 10) / cardGroup.getChildren().size);
            if (distanceX >= 35) {
                distanceX = 35;
            }
            a.addAction(Actions.moveTo(50 + distanceX * a.getZIndex(), 0, 0.3f));
        }

        // After our own throw, the controls stay disabled until the next event.
        if (isInTurn()) {
            this.giveUpBtn.setDisabled(true);
            this.throwCardsBtn.setDisabled(true);
            this.unSelectCardsBtn.setDisabled(true);
        }

        this.throwAbleSignActor.setVisible(false);

        // todo: should slide all card to center
    }

    @Override
    public void next(final SamNextEvent nextEvent) {
        // The first next after dealing swaps the Sam buttons out of the table.
        warningActor.doHide();
        if (samBtn.hasParent()) {
            buttonTable.removeActor(samBtn);
            buttonTable.removeActor(cancelSamBtn);
        }
        // The play buttons are added only if missing, so repeated events don't stack duplicates.
        if (!unSelectCardsBtn.hasParent()) {
            buttonTable.clear();
            buttonTable.add(giveUpBtn).width(50).height(24).expand().left();
            buttonTable.add(throwCardsBtn).width(50).height(24).padRight(3);
            buttonTable.add(unSelectCardsBtn).width(50).height(24).right().padRight(3);
        }
        // This hand's turn starts: the give-up marker hides after 2 s, the countdown starts, and
        // the in-turn state is entered.
        if (nextEvent.getPosition() == position) {
            // action
            giveUpActor.addAction(Actions.delay(2, Actions.run(new Runnable() {
                @Override
                public void run() {
                    giveUpActor.setVisible(false);
                }
            })));
            // mark this hand as in turn
            this.nonce = new byte[1];
            // todo: show better action
            countdown(((SamConfig) samConfigObjectQuery.get()).getGiveUpSeconds());

            // todo: enable move all buttons and reset title (select, throw card)

            this.unSelectCardsBtn.setDisabled(true);
            // Give up is allowed in turn, while unselect waits for a selection.
            this.giveUpBtn.setDisabled(false);

            // check cards quality and enable disable throw button

            // todo: set color disabled

            List<Card> cards = new ArrayList();

            // An empty seed asks whether any combination beats the table. If none does, the sign
            // is placed near the avatar over the give-up button and isGiveup is set. If one does,
            // the throw button is enabled only when cards are already selected.
            if (thrownCardsAreaActor.getLastestCards() != null) {
                List<Card> card = SamSuggestion.best(new ArrayList(cardActorMap.keySet()),
                  new ArrayList(thrownCardsAreaActor.getLastestCards()), cards);
                if (card != null && card.size() > 0) {
                    if (selected.size() > 0) {
                        throwAbleSignActor.setPosition(stageWidth - 105, 65);
                        throwAbleSignActor.setVisible(true);
                        this.throwCardsBtn.setDisabled(false);
                    }
                } else {
                    throwAbleSignActor.setPosition(avatarActor.getWidth() + 28, 65);
                    throwAbleSignActor.setVisible(true);
                    isGiveup = true;
                }
            } else {
                // An empty table means a free lead, so giving up is disabled and only a throw is
                // possible.
                this.giveUpBtn.setDisabled(true);
                if (selected.size() > 0) {
                    this.throwCardsBtn.setDisabled(false);
                    throwAbleSignActor.setPosition(stageWidth - 105, 65);
                    throwAbleSignActor.setVisible(true);
                }
            }
            this.nonce = new byte[1];

        } else {
            // todo: reset time wait other user
            // disable buttons and clear nonce
            // todo: show some action here
            this.unSelectCardsBtn.setDisabled(true);
            // Another hand is in turn: the controls are disabled and the nonce is cleared, so the
            // click handlers refuse to send.
            this.throwCardsBtn.setDisabled(true);
            this.giveUpBtn.setDisabled(true);

            this.nonce = null;
        }
    }

    @Override
    public void giveUp() {
        // todo: show give up animation/text ...
        giveUpActor.setVisible(true);
        // Leaves the give-up state so the next turn's taps get suggestions again, and lowers every
        // raised card.
        isGiveup = false;
        unSelectAll();
    }

    @Override
    public void roundFinished() {
        // for next round
        giveUpActor.addAction(Actions.delay(2, Actions.run(new Runnable() {
            @Override
            public void run() {
                giveUpActor.setVisible(false);
            }
        })));

        // Between rounds, the give-up marker clears after 2 s and the throwable sign hides at
        // once.
        throwAbleSignActor.setVisible(false);
    }

    @Override
    public void reveal(Collection<Card> onHandCards) {

        // Replaces the hand with fresh actors that have no listeners, so they can't be tapped or
        // dragged. Each is placed at getCardX() before being added, which gives consecutive slots,
        // and the group is sent behind its siblings.
        cardGroup.clear();
        for (Card card : new ArrayList<Card>(onHandCards)) {
            CardActor cardActor = cardActorFactory.getCardActor(card);

            cardActor.setPosition(getCardX(), 0.0f);

            cardGroup.addActor(cardActor);

        }
        // move to back
        cardGroup.toBack();
    }

    @Override
    public void restart() {
        super.restart();
        samActor.setVisible(false);

        // Restores the initial ten-card spacing and drops all actors and map entries, so the next
        // deal starts from slot 0.
        distanceX = ((stageWidth - 65 - 10) / 10);
        cardGroup.clear();
        cardActorMap.clear();

        // reset buttons
        buttonTable.removeActor(samBtn);
        // Removes every in-play button so the next phase can rebuild the table.
        buttonTable.removeActor(cancelSamBtn);
        buttonTable.removeActor(throwCardsBtn);
        buttonTable.removeActor(giveUpBtn);
        buttonTable.removeActor(unSelectCardsBtn);

        isGiveup = false;
    }

    final void unSelectAll() {
        // Lowers each selected card back to y=0 before the set is emptied.
        for (CardActor c : (Set<CardActor>) selected) {
            c.setY(0);
        }
        selected.clear();
    }

    final boolean isInTurn() {
        // The turn state is read only from the nonce.
        return this.nonce != null;
    }

    @Override
    public void cancelSam() {
        buttonTable.removeActor(samBtn);
        buttonTable.removeActor(cancelSamBtn);
    }

    @Override
    public void readyTurn() {
        // Shows only the ready button and clears the local ready flag.
        buttonTable.clear();
        ready = false;
        buttonTable.add(readyBtn).width(55).height(24).expand().right().bottom().padTop(10).padRight(10);
    }

    public void handFinish() {
        buttonTable.clear();
    }

    @Override
    public void continueTurn() {
        buttonTable.clear();
        isContinue = false;
        buttonTable.add(continueBtn).width(55).height(24).expand().right().bottom().padTop(10).padRight(10);
    }

    @Override
    public void userReady() {
        ready = true;
        avatarActor.setReady(ready);
        readyActor.setVisible(true);
        readyActor.toFront();
        // A single child means only the ready button is showing, so it is cleared before the
        // unready button is added.
        if (buttonTable.getChildren().size == 1) {
            buttonTable.clear();
        }
        buttonTable.add(unReadyBtn).width(60).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

    @Override
    public void userContinue() {
        isContinue = true;
        // The continue button is removed only when it is the table's sole child.
        if (buttonTable.getChildren().size == 1) {
            buttonTable.clear();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public void handReset() {
        buttonTable.clear();
    }

    @Override
    public boolean isContinue() {
        return isContinue;
    }

    @Override
    public void userCancelReady() {
        // Reverses userReady: it clears the avatar and marker state and puts the ready button
        // back.
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        buttonTable.clear();
        ready = false;
        buttonTable.add(readyBtn).width(55).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

    @Override
    public void announceOneCard() {
        // Shows a fixed text in this hand's chat bubble.
        chatBubbleActor.show("Báo 1 cây");
    }
}
