/*
 * Renders the local player's cards as a row of card actors that can be tapped and dragged, and
 * turns taps and button clicks into commands sent through TLMNCommandSender. A tapped card is
 * raised to y 15 and recorded in selected. The throw button sends every card sitting at y 15,
 * after local checks against the last cards in ThrownCardsAreaActor. Whether the hand may act is
 * held in nonce: next(), setState(TLMNHandInfo) and checkThrowCard() set it, and isInTurn() only
 * tests it for null. Events such as dealCards, throwCards, reveal, next, roundFinished, restart
 * and the ready/continue callbacks rebuild cardGroup and swap which buttons buttonTable holds.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.hand;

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
import com.badlogic.gdx.utils.Array;
import com.belrotro.vgs.card.tienlen.CardsOut;
import com.belrotro.vgs.card.tienlen.CardsOutType;
import com.belrotro.vgs.card.tienlen.TLCardComparator;
import com.belrotro.vgs.card.tienlen.TLCardsOutComparator;
import com.belrotro.vgs.card.tienlen.TLMNSuggestion;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.util.CollectionUtil;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.SuggestCardActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TLMNMainHandActor extends TLMNAbstractHandActor {


    /**
     * Sorts cards in reveal() before they are laid out left to right.
     */
    private final TLCardComparator CARD_COMPARATOR = new TLCardComparator();

    /**
     * Used by the throw button to require that the new set of cards compares strictly greater than
     * the last thrown set.
     */
    final TLCardsOutComparator cardsOutComparator = new TLCardsOutComparator();
    private boolean ready = false;
    private boolean isContinue = false;
    boolean dirtyArrange = true;

    /**
     * Orders actors by their current z-index, ascending; touchUp sorts the reordered range with it
     * so the shifts run in index order.
     */
    static Comparator actorZIndexComparator = new Comparator<Actor>() {
        @Override
        public int compare(Actor o1, Actor o2) {
            return o1.getZIndex() - o2.getZIndex();
        }
    };

    /**
     * One shared listener is added to every card in the hand: a drag moves the card freely, and on
     * release it is either reordered among the others or sent back to its slot.
     */
    private final EventListener gestureListener = new ActorGestureListener() {

        private boolean pan;

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            // The card follows the finger by the raw delta. pan records that a drag happened, so
            // touchUp can tell a drag from a plain tap.
            event.getTarget().moveBy(deltaX, deltaY);
            pan = true;

        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            CardActor draggedCtrl = (CardActor) event.getTarget();
            if (draggedCtrl != null) {
                Group g = draggedCtrl.getParent();
                if (g != null) {
                    // Hit-tests the parent group at the dragged card's left edge on the row
                    // baseline y 0, returning the topmost touchable card there, which may be the
                    // dragged card itself.
                    Actor overCtrl = g.hit(draggedCtrl.getX(), 0, true);
                    // nếu có kéo thả lên một lá bài khác
                    if (overCtrl!=null&&overCtrl != draggedCtrl && pan) {
                        int from = overCtrl.getZIndex();
                        int to = draggedCtrl.getZIndex();
                        boolean isLeft = from > to;
                        // _f is the larger and _t the smaller z-index; every card whose index lies
                        // in this inclusive range takes part in the shift.
                        int _f = isLeft ? from : to;
                        int _t = isLeft ? to : from;
                        List swapList = new ArrayList();
                        // lấy toàn bộ children
                        Array childrenArr = g.getChildren();
                        // items is the backing array of a libgdx Array and can be longer than the
                        // child count, with null slots at the end, hence the null check below.
                        Actor[] children = (Actor[]) (childrenArr.items);

                        for (Actor child : children) {
                            if (child != null && child.getZIndex() >= _t && child.getZIndex() <= _f) {
                                swapList.add(child);
                            }
                        }

                        //nếu kéo sang bên trai (isLeft = true) dịch trỏ tất cảc ontrol đó sang trái 1 bậc mã từ lớn đến nhỏ
                        // nếu kéo sang bên phải (isLeft = false) dịch tro các control đó sang phải 1 bậc mã từ nhỏ đến lớn
                        Collections.sort(swapList, actorZIndexComparator);
                        // Trace with cards A,B,C at 0,1,2: dropping C on A gives from 0, to 2,
                        // isLeft false, and the steps end with C at 0 and A,B at 1,2. Dropping A
                        // on C gives isLeft true and ends with B,C at 0,1 and A at 2.
                        if (!isLeft) {
                            for (int i = 0; i < swapList.size(); i++) {
                                Actor actor = (Actor) swapList.get(i);
                                actor.setZIndex(actor.getZIndex() + 1);
                            }
                            Actor actor = (Actor) swapList.get(swapList.size() - 1);
                            actor.setZIndex(_t);
                        } else {
                            for (int i = 1; i < swapList.size(); i++) {
                                Actor actor = (Actor) swapList.get(i);
                                actor.setZIndex(actor.getZIndex() - 1);
                            }
                            Actor actor = (Actor) swapList.get(0);
                            actor.setZIndex(_f);
                        }
                        for (Object object : swapList) {
                            Actor actor = (Actor) object;
                            // Each card in the range slides over 0.3 s to the x of its new index;
                            // cards outside the range keep their place.
                            actor.addAction(Actions.moveTo(getCardX(actor.getZIndex()), 0, 0.3f));
                        }
                        dirtyArrange = true;
                        unSelectAll();
                    } else if (pan) {
                        unSelectAll();
                        draggedCtrl.addAction(Actions.moveTo(getCardX(draggedCtrl.getZIndex()), 0, 0.3f));
                    }
                    // Keeps the unselect button enabled only while some card is still raised.
                    if (!selected.isEmpty()) {
                        unSelectCardsBtn.setDisabled(false);
                    } else {
                        unSelectCardsBtn.setDisabled(true);
                    }
                    // Cleared so the next release without a drag is not treated as a reorder.
                    pan = false;
                }
            }

        }
    };

    /**
     * Non-null means the hand may act (see isInTurn); it is passed along with every throw and
     * give-up command.
     */
    byte[] nonce;
    /**
     * Set by next() when no suggestion beats the last thrown cards; while set, tapping a card
     * neither asks for suggestions nor enables the throw button.
     */
    boolean isGiveup = false;
    boolean isRound = false;
    /**
     * Set by checkThrowCard when a reply is found outside this hand's turn; cleared by throwCards,
     * roundFinished and restart.
     */
    private boolean isAysnTurn;  // xac dinh den luot hay khong  , xac dinh la luot ay nhung k duoc set


    /**
     * Backed by a ConcurrentHashMap. Every actor in it has been raised to y 15, and unSelectAll
     * lowers them and empties it.
     */
    final Set selected = CollectionUtil.newSetFromMap(new ConcurrentHashMap<>());

    final TLMNCommandSender tlmnCommandSender;
    private Toaster toaster;
    private final TimeLeft timeLeft;

    private final ScreenInfo screenInfo;
    final InGameAvatarPopup gameAvatarPopup;
    /**
     * Maps each card still in hand to its actor; its keys are the hand passed to TLMNSuggestion,
     * and suggested cards are looked up here to raise them.
     */
    final Map<Card, CardActor> cardActorMap;

    float stageWidth;
    private float stageHeight;
    private float distanceX;

    final Group cardGroup;

    ThrowAbleSignActor throwAbleSignActor;
    final Button unSelectCardsBtn;
    private final Button arrangeCardsBtn;
    final Button throwCardsBtn;
    private final Button giveUpBtn;
    private final Button readyBtn;
    private final Button unreadyBtn;
    private final Button continueBtn;
    private Table buttonTable;

    public TLMNMainHandActor(ScreenInfo screenInfo, TLMNCommandSender tlmnCommandSender,
                             InGameAvatarPopup gameAvatarPopup,
                             Button throwCardsBtn, Button giveUpBtn,
                             Button unSelectCardsBtn, Button arrangeCardsBtn,
                             Button readyBtn, Button unreadyBtn,
                             Button continueBtn,TLMNConfig config,
                             final InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor,
                             MoneyGroup moneyGroup, TLMNCardActorFactory cardActorFactory,
                             CountDownActor countDownActor,
                             final ThrownCardsAreaActor thrownCardsAreaActor,
                             ThrowAbleSignActor throwAbleSignActor, Actor readyActor, Actor giveUpActor,
                             TLMNResultActor resultActor,final Toaster toaster,
                             TimeLeft timeLeft) {
        super(screenInfo, config,avatarActor, chatBubbleActor, moneyGroup, cardActorFactory, countDownActor,
                thrownCardsAreaActor, readyActor, giveUpActor, resultActor, TLMNHandPosition.MAIN,timeLeft);

        this.tlmnCommandSender = tlmnCommandSender;

        this.toaster = toaster;
        this.timeLeft = timeLeft;

        this.screenInfo = screenInfo;
        this.gameAvatarPopup = gameAvatarPopup;
        cardActorMap = new HashMap(13);
        // Stage is 240 units tall and its width follows the screen ratio. At ratio 16/9 the width
        // is about 426.7 and card spacing (426.7 - 70) / 13 is about 27.4; at ratio 2.5 it is
        // 40.8, which getCardX caps to 35.
        this.stageWidth = 240 * this.screenInfo.getWHRatio();
        this.stageHeight = 240;
        this.distanceX = (stageWidth - 65 - 5) / 13;
        avatarActor.setPosition(5f, 5f);
        // The ready marker, chat bubble and give-up marker are placed relative to the avatar in
        // the lower-left corner.
        this.readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 10, avatarActor.getY() + avatarActor.getHeight() - 10);
        cardGroup = new Group();
        this.giveUpActor.setPosition(avatarActor.getX() + 80, avatarActor.getY() + this.getHeight() + 50);
        chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
        chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() + 10, avatarActor.getHeight() + 20);
        this.throwAbleSignActor = throwAbleSignActor;
        this.unSelectCardsBtn = unSelectCardsBtn;
        // These positions hold only until a button is added to buttonTable, whose layout then sets
        // its bounds.
        this.unSelectCardsBtn.setPosition(75, 2);
        this.arrangeCardsBtn = arrangeCardsBtn;
        this.arrangeCardsBtn.setPosition(75, 2);
        this.throwCardsBtn = throwCardsBtn;
        this.throwCardsBtn.setPosition(Math.max(unSelectCardsBtn.getX() + unSelectCardsBtn.getWidth() + 15, (stageWidth - throwCardsBtn.getWidth()) / 2), 2);
        this.giveUpBtn = giveUpBtn;
        this.giveUpBtn.setPosition(stageWidth - this.giveUpBtn.getWidth() - 10, 2);
        this.readyBtn = readyBtn;
        this.readyBtn.setPosition(75, 2);

        this.unreadyBtn = unreadyBtn;
        this.readyBtn.setPosition(75, 2);

        this.continueBtn = continueBtn;
        this.continueBtn.setPosition(75, 2);

        avatarActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A pending message opens the popup without the avatar and clears the flag;
                // otherwise the popup opens for this avatar.
                if(avatarActor.hasNewMessage()){
                    gameAvatarPopup.show(getStage());
                    avatarActor.setNewMessage(false);
                }else {
                    gameAvatarPopup.show(getStage(), avatarActor);
                }
            }
        });
        this.throwCardsBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Throwing needs a turn and at least one selected card.
                if (isInTurn() && !selected.isEmpty()) {
                    List l = new ArrayList();
                    for (Actor actor : cardGroup.getChildren()) {
                        CardActor card = (CardActor) actor;
                        // Raised cards are found by y equal to 15; the exact float comparison
                        // holds because selection code only ever sets y to exactly 15 or 0.
                        if (card.getY() == 15.0F) {
                            l.add(card.getCard());
                        }
                    }
                    // A combination the rules cannot classify is rejected locally with a toast and
                    // nothing is sent.
                    if (CardsOutType.type(l) == CardsOutType.UNCATEGORIZED){
                        toaster.showShortTimeText("Bài đánh không hợp lệ");
                    }else {
                        Set bark = thrownCardsAreaActor.getLastestCards();
                        if (bark != null) {
                            //way to compare 2 card's out
                            if (cardsOutComparator.compare(new CardsOut(l), new CardsOut(new ArrayList(bark))) <= 0) {
                                toaster.showShortTimeText("Bài đánh không hợp lệ");
                                return;
                            } else {
                                tlmnCommandSender.throwCards(l, nonce);
                            }
                        } else {
                            tlmnCommandSender.throwCards(l, nonce);
                        }
                        throwAbleSignActor.setVisible(false);
                    }
                }
            }
        });

        this.giveUpBtn.addListener(new ClickListener() {


            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Giving up is only sent while the hand holds a nonce.
                if (isInTurn()) {
                    tlmnCommandSender.giveUp(nonce);
                    throwAbleSignActor.setVisible(false);
                }
            }
        });

        this.unSelectCardsBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                unSelectAll();
                unSelectCardsBtn.setDisabled(true);
            }
        });

        this.readyBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                tlmnCommandSender.ready();
            }
        });

        this.unreadyBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                tlmnCommandSender.unready();
            }
        });

        this.continueBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                tlmnCommandSender.continues();
            }
        });

        // The markers ignore touches, so taps reach the avatar and cards under them.
        giveUpActor.setTouchable(Touchable.disabled);
        readyActor.setTouchable(Touchable.disabled);
        resultActor.setPosition(avatarActor.getX(), avatarActor.getY() + 10f);
        buttonTable = new Table();
        buttonTable.setSize(stageWidth - 70, 22);
        buttonTable.setPosition(avatarActor.getWidth() + 15, avatarActor.getHeight() + 15);

        // cardGroup is added before buttonTable, so the buttons draw above the cards.
        this.addActor(cardGroup);
        this.addActor(buttonTable);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    @Override
    public void setState(TLMNHandInfo hand) {
        // Cards are dealt first, then the nonce is stored; a non-null nonce lets the hand act
        // immediately.
        dealCards(hand.getOnHandCards());
        nonce = hand.getNonce();
    }

    /**
     * Deals the cards without changing nonce, so the turn state stays as it was.
     */
    public void setState(Collection collection) {
        dealCards(collection);
    }

    /**
     * Swaps each SuggestCardActor for a plain actor of the same card, keeping its position,
     * listeners and z-index, and updates cardActorMap so later lookups return the new actor.
     */
    private void resetCardGroup() {
        for (Actor actor : cardGroup.getChildren()) {
            if (actor instanceof SuggestCardActor) {
                Card card = ((CardActor) actor).getCard();
                CardActor newCardActor = cardActorFactory.getCardActor(card);
                newCardActor.setPosition(actor.getX(), actor.getY());
                for (EventListener listener : actor.getListeners()) {
                    newCardActor.addListener(listener);
                }
                int zIndex = actor.getZIndex();
                actor.remove();
                cardActorMap.remove(card);
                cardActorMap.put(card, newCardActor);
                cardGroup.addActor(newCardActor);
                newCardActor.setZIndex(zIndex);
            }
        }
    }

    @Override
    public void dealCards(final Collection c) {
        readyActor.setVisible(false);
        // The play buttons replace whatever buttonTable held, with give-up stretched to the left,
        // and all three start disabled until next() or a tap enables them.
        buttonTable.clear();
        buttonTable.add(giveUpBtn).width(50).height(21).expand().left();
        buttonTable.add(throwCardsBtn).width(50).height(21).padRight(3f);
        buttonTable.add(unSelectCardsBtn).width(50).height(21).right().padRight(3f);
        unSelectCardsBtn.setDisabled(true);
        giveUpBtn.setDisabled(true);
        throwCardsBtn.setDisabled(true);
        // The group is emptied first, so when each target x is computed the child count equals the
        // loop index i.
        cardGroup.clear();
        if (c != null && c.size() > 0) {

            int i = 0;
            for (final Object object : c) {
                final Card card = (Card) object;
                CardActor cardActor = cardActorFactory.getCardActor(card);
                // Each card waits 0.05 s times its index and then slides in 0.35 s to its slot;
                // with 13 cards the last one starts moving at 0.6 s.
                cardActor.addAction(Actions.delay(0.05f * i,
                        Actions.sequence(
                                Actions.moveTo(getCardX(cardGroup.getChildren().size), 0, 0.35f))));
                cardActor.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        CardActor CardActor = (CardActor) event.getTarget();
                        // Tapping a raised card lowers it and drops it from the selection; tapping
                        // a lowered card adds to the selection without clearing earlier picks.
                        if (selected.contains(CardActor)) {
                            CardActor.setY(0);
                            selected.remove(CardActor);
                        } else {
                            List listCardAtHand = new ArrayList();
                            listCardAtHand.add(CardActor.getCard());
                            // Suggestions are only sought while the hand may act and next() has
                            // not flagged that nothing beats the table.
                            if (isInTurn()&&!isGiveup) {
                                if (thrownCardsAreaActor.getLastestCards() != null) {
                                    // best receives the whole hand, the last thrown cards and the
                                    // tapped card, and each card it returns is raised and selected
                                    // together with the tapped one.
                                    List outCompares = TLMNSuggestion.best(new ArrayList<Card>(cardActorMap.keySet()), new ArrayList<Card>(
                                            thrownCardsAreaActor.getLastestCards()), listCardAtHand);

                                    if (outCompares != null && outCompares.size() > 0) {
                                        for (Object cardActor : outCompares) {
                                            Card c = (Card) cardActor;
                                            CardActor card = cardActorMap.get(c);
                                            card.setY(15);
                                            selected.add(card);
                                        }
                                    }
                                }
                                // The throw button and sign are enabled even when the table is
                                // empty, since a free lead needs no suggestion.
                                throwCardsBtn.setDisabled(false);
                                throwAbleSignActor.setPosition(stageWidth - 105, 65);
                                throwAbleSignActor.setVisible(true);
                                throwCardsBtn.setDisabled(false);
                            }

                            CardActor.setY(15);
                            selected.add(CardActor);
                        }
                        // After any tap the unselect button follows whether the selection is
                        // empty; an empty selection during a turn also disables throwing and hides
                        // the sign.
                        if (!selected.isEmpty()) {
                            unSelectCardsBtn.setDisabled(false);
                        } else {
                            unSelectCardsBtn.setDisabled(true);
                            if (isInTurn()&&!isGiveup) {
                                throwCardsBtn.setDisabled(true);
                                throwAbleSignActor.setVisible(false);
                            }
                        }
                    }
                });
                // New cards start near the centre of the stage and the delayed move carries them
                // to the row.
                cardActor.setPosition(stageWidth / 2 - 22, stageHeight / 2);
                cardGroup.addActor(cardActor);
                // The click listener is added before the gesture listener, so both run on the same
                // card.
                cardActor.addListener(gestureListener);
                cardActorMap.put(card, cardActor);
                i++;
            }

        }
    }

    /**
     * Returns the x of the next free slot, after the last current child; reveal uses it to lay
     * cards down one after another.
     */
    private float getCardX() {
        if (distanceX > 35) {
            distanceX = 35;
        }
        return 50f + distanceX * cardGroup.getChildren().size;
    }

    /**
     * Spacing is capped lazily at 35, so slot i sits at 50 + distanceX * i; at spacing 27.4, slot
     * 3 is at about 132.2.
     */
    final float getCardX(int index) {
        if (distanceX > 35) {
            distanceX = 35;
        }
        return (50f + distanceX * index);
    }

    @Override
    public void throwCards(List cards) {
        // Collects the actors whose cards are leaving the hand, matching cards with contains on
        // the given list.
        List<CardActor> cardActors = new ArrayList<CardActor>(cards.size());
        for (Actor a : cardGroup.getChildren()) {
            CardActor cardActor = (CardActor) a;
            if (cards.contains(cardActor.getCard())) {
                cardActors.add(cardActor);
            }
        }
        for (Object o : cards) {
            cardActorMap.remove(o);
        }
        List<CardActor> brark = new ArrayList<CardActor>(cards.size());
        for (CardActor c : cardActors) {
            // Each leaving actor is detached, reset to scale 1 and stripped of all listeners,
            // including the drag listener, before it is handed to the thrown-cards area.
            c.remove();
            c.setScale(1);
            c.getListeners().clear();
            c.removeListener(gestureListener);
            brark.add(c);
        }
        selected.removeAll(cardActors);
        // Lowers any other cards that were still raised.
        unSelectAll();
        thrownCardsAreaActor.throwCards(brark);
        for (Actor a : cardGroup.getChildren()) {
            // Spacing is recomputed from the remaining count and capped at 35; with 8 cards left
            // at width 426.7 it would be 44.6, so it becomes 35. The division runs inside the
            // loop, so an empty group never divides by zero.
            distanceX = (stageWidth - 65 - 5) / cardGroup.getChildren().size;
            if (distanceX >= 35)
                distanceX = 35;
            a.addAction(Actions.moveTo(50 + distanceX * a.getZIndex(),
                    0, 0.5f));
        }
        if (isInTurn()) {
            giveUpBtn.setDisabled(true);
            throwCardsBtn.setDisabled(true);
            unSelectCardsBtn.setDisabled(true);
        }
        throwAbleSignActor.setVisible(false);
        // Throwing ends any reply chance taken outside the turn, so the next other player's turn
        // clears nonce.
        isRound = false;
        isAysnTurn = false;
    }
    /**
     * Checks cards just thrown for the combination types listed here and, if the hand holds a
     * reply, arms it to throw outside its own turn.
     */
    public void checkThrowCard(List abc) {
        Set lastest = thrownCardsAreaActor.getLastestCards();
        if (lastest != null) {
            if (CardsOutType.type(abc) == CardsOutType.HEO
                    || CardsOutType.type(abc) == CardsOutType.QUADRO
                    || CardsOutType.type(abc) == CardsOutType.COUPLE_HEO
                    || CardsOutType.type(abc) == CardsOutType.THREE_STRAIGHT_COUPLE
                    || CardsOutType.type(abc) == CardsOutType.FOUR_STRAIGHT_COUPLE) {
                List abcd = new ArrayList();
                // The thrown cards are copied into abcd only for FOUR_STRAIGHT_COUPLE; for the
                // other types the search receives an empty list.
                if(CardsOutType.type(abc) == CardsOutType.FOUR_STRAIGHT_COUPLE){
                    for (Object object : abc) {
                        Card card = (Card) object;
                        abcd.add(card);
                    }
                }
                List<Card> outCompares = TLMNSuggestion
                        .findFourStraightCouple(new ArrayList<Card>(cardActorMap.keySet()),abcd);
                if (outCompares != null && outCompares.size() > 0) {
                    // Setting isAysnTurn and a non-null nonce makes isInTurn true even though it
                    // is not this hand's turn, and next() keeps the nonce while isAysnTurn holds.
                    isAysnTurn = true;
                    nonce = new byte[1];
                    for (Object cardActor : outCompares) {
                        Card c = (Card) cardActor;
                        CardActor card = cardActorMap.get(c);
                        card.setY(15);
                        selected.add(card);
                    }
                    throwCardsBtn.setDisabled(false);
                    throwAbleSignActor.setPosition(stageWidth - 105, 65);
                    throwAbleSignActor.setVisible(true);
                    giveUpActor.setVisible(false);
                }
            }
        }
    }

    /**
     * Lowers every selected card to y 0 and empties the selection; callers re-enable or disable
     * the unselect button themselves.
     */
    final void unSelectAll() {
        for (Object object : selected) {
            CardActor card = (CardActor) object;
            card.setY(0);
        }
        selected.clear();
    }

    @Override
    public void giveUp() {
        // Shows the give-up marker above the other children and lowers all cards; the turn buttons
        // are disabled only if the hand still held a turn.
        giveUpActor.setVisible(true);
        giveUpActor.toFront();
        unSelectAll();
        if (isInTurn()) {
            giveUpBtn.setDisabled(true);
            throwCardsBtn.setDisabled(true);
        }

        throwAbleSignActor.setVisible(false);
        isGiveup = false;
    }

    @Override
    public void reveal(Collection c) {
        // Listeners are stripped from the cards and the group first, so revealed cards can no
        // longer be tapped or dragged.
        for (Actor actor : cardGroup.getChildren()) {
            actor.clearListeners();
        }
        cardGroup.clearListeners();
        cardGroup.clear();


        List cards = new ArrayList(c);
        Collections.sort(cards, CARD_COMPARATOR);
        for (Object object : cards) {
            Card card = (Card) object;
            CardActor actor = cardActorFactory.getCardActor(card);
            // Cards are placed without animation in sorted order at 50, 50 + distanceX, and so on,
            // because each x uses the current child count.
            actor.setPosition(getCardX(), 0);
            cardGroup.addActor(actor);
        }
        // The revealed row is drawn behind the other children of the hand.
        cardGroup.toBack();
    }

    @Override
    public void next(TLMNNextEvent turn) {
        // On this hand's own turn, the give-up marker from an earlier pass fades after 0.5 s and
        // giving up becomes possible.
        if (turn.getPosition() == position) {
            giveUpActor.addAction(Actions.delay(.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    giveUpActor.setVisible(false);
                }
            })));
            unSelectCardsBtn.setDisabled(true);
            giveUpBtn.setDisabled(false);
            ArrayList brark = new ArrayList<Card>();
            List<Card> outCompares = null;
            if (thrownCardsAreaActor.getLastestCards() != null) {
                // The empty third list asks best for any reply at all, with no card preferred.
                outCompares = TLMNSuggestion.best(new ArrayList<Card>(cardActorMap.keySet()), new ArrayList<Card>(
                        thrownCardsAreaActor.getLastestCards()), brark);
                if (outCompares != null && outCompares.size() > 0) {
                    // When a reply exists, throwing is enabled only if the player had already
                    // raised cards.
                    if (selected.size() > 0) {
                        throwAbleSignActor.setPosition(stageWidth - 105, 65);
                        throwAbleSignActor.setVisible(true);
                        throwCardsBtn.setDisabled(false);
                    }
                } else {
                    // Nothing beats the table, so isGiveup is set and the sign moves next to the
                    // avatar, on the give-up side.
                    isGiveup = true;
                    throwAbleSignActor.setPosition(avatarActor.getWidth() + 28, 65);
                    throwAbleSignActor.setVisible(true);
                }
            } else {
                // An empty table means a free lead, which cannot be passed, so give-up stays
                // disabled.
                giveUpBtn.setDisabled(true);
                if (selected.size() > 0) {
                    throwCardsBtn.setDisabled(false);
                    throwAbleSignActor.setPosition(stageWidth - 105, 65);
                    throwAbleSignActor.setVisible(true);
                }
            }
            // A fresh nonce makes isInTurn true and the countdown runs for the configured give-up
            // time.
            nonce = new byte[1];
            countdown(tlmnConfig.getGiveUpSeconds());
        } else {
            // Once checkThrowCard has found a reply out of turn, isAysnTurn keeps nonce non-null
            // through other players' turns until this hand throws or the round ends.
            if(isAysnTurn){
                nonce = new byte[1];
            }else {
                // Without a pending reply, another player's turn takes away this hand's right to
                // act.
                nonce = null;
            }
        }
    }

    /**
     * The whole turn state is just whether nonce is null.
     */
    final boolean isInTurn() {
        return nonce != null ? true : false;
    }

    @Override
    public void roundFinished() {
        // Clearing isAysnTurn means the next other player's turn will null nonce.
        isRound = true;
        isAysnTurn = false;
        giveUpActor.addAction(Actions.delay(.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                giveUpActor.setVisible(false);
            }
        })));
    }

    @Override
    public void restart() {
        super.restart();
        // Restores the spacing for a full 13-card hand and empties the cards, the lookup map and
        // the buttons before the next deal.
        distanceX = (stageWidth - 65 - 5) / 13;
        cardGroup.clear();
        cardActorMap.clear();
        buttonTable.clear();
        giveUpActor.setVisible(false);
        isRound = false;
        isGiveup = false;
        isAysnTurn = false;

    }

    @Override
    public void readyTurn() {
        buttonTable.clear();
        ready = false;
        // Only the ready button is shown between hands, and the ready flag is cleared.
        buttonTable.add(readyBtn).width(55).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

    public void handFinish() {
        buttonTable.clear();
    }

    public void handReset(){
        buttonTable.clear();
    }

    @Override
    public void continueTurn() {
        buttonTable.clear();
        isContinue = false;
        buttonTable.add(continueBtn).width(55).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

    @Override
    public void userReady() {
        ready = true;
        avatarActor.setReady(ready);
        readyActor.setVisible(true);
        readyActor.toFront();
        // A single child means only the ready button is shown, so it is replaced by unready; if
        // the table holds other buttons they stay and unready is appended.
        if (buttonTable.getChildren().size == 1) {
            buttonTable.clear();
        }
        buttonTable.add(unreadyBtn).width(60).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

    @Override
    public void userContinue() {
        isContinue = true;
        // Removes the lone continue button once the player has chosen to continue.
        if (buttonTable.getChildren().size == 1) {
            buttonTable.clear();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isContinue() {
        return isContinue;
    }

    @Override
    public void money(Receipt receipt) {
        super.money(receipt);
        // Brings the money display in front of the cards after the receipt is handled.
        moneyGroup.toFront();
    }

    @Override
    public void userCancelReady(){
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        buttonTable.clear();
        ready = false;
        buttonTable.add(readyBtn).width(55).height(21).expand().right().bottom().padTop(10).padRight(10);
    }
}
