/*
 * Draws an opponent's seat at a Sâm table: a face-down card stack, the avatar, a chat bubble, the
 * ready, give-up and sâm markers and, at the end, the face-up cards. The constructor adds the
 * stack, the sâm marker and a group for revealed cards to this Group, then positioning() places
 * everything around the avatar on a virtual screen according to the seat. Game events arrive
 * through the overridden hand methods: dealing and throwing update the stack and the thrown-cards
 * area, and reveal() lays sorted face-up cards into cardsGroup. revealBottom moves the avatar, and
 * restart() clears the revealed cards and calls positioning() again to restore the layout.
 */
package com.belrotro.vgs.client.sam.libgdx.actors.hand;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.BackCardActor;
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.sam.SamCardComparator;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SamNonPlayerHand extends SamAbstractHand {
    /**
     * One comparator shared by every instance; reveal() uses it to sort cards before they are laid
     * out.
     */
    private static final SamCardComparator CARD_COMPARATOR = new SamCardComparator();

    private final ScreenInfo screenInfo;
    private final BackCardGroup backCardGroup;
    private final TextureRegion backCard;
    private final Group cardsGroup;
    private final SamHandPosition samHandPosition;

    /**
     * Set to true by userReady() and to false by userCancelReady().
     */
    boolean ready;

    public SamNonPlayerHand(ScreenInfo screenInfo, SamHandPosition samHandPosition, BackCardGroup backCardGroup, ObjectQuery samConfigObjectQuery,
                            InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor, MoneyGroup moneyGroup, CardActorFactory cardActorFactory,
                            CountDownActor countDownActor, ThrownCardsAreaActor thrownCardsAreaActor, Actor giveUpActor, Actor readyActor, Actor samActor,
                            SamResultActor samResultActor, TextureRegion backCard, TimeLeft timeLeft) {
        super(screenInfo, samConfigObjectQuery, avatarActor, chatBubbleActor, moneyGroup, cardActorFactory, countDownActor, thrownCardsAreaActor,
                giveUpActor, readyActor, samActor, samResultActor, samHandPosition, timeLeft);
        this.screenInfo = screenInfo;
        this.samHandPosition = samHandPosition;
        this.backCardGroup = backCardGroup;
        this.backCard = backCard;
        addActor(this.backCardGroup);
        addActor(samActor);
        // The sâm marker stays hidden until announceSam() makes it visible.
        samActor.toBack();
        samActor.setVisible(false);
        cardsGroup = new Group();
        addActor(cardsGroup);
        // toBack() gives cardsGroup child index 0, so revealed cards draw behind the stack, the
        // sâm marker and the other children.
        cardsGroup.toBack();
        // This must run before the next block, which reads the avatar coordinates that
        // positioning() assigns.
        positioning();
        // For the RIGHT seat, positioning() already places the result and money actors to the left
        // of the avatar using their widths; every other seat places them next to the avatar here.
        if (samHandPosition != SamHandPosition.RIGHT) {
            samResultActor.setPosition(avatarActor.getX(), avatarActor.getY() + 20);
            moneyGroup.setPosition(avatarActor.getX() - 20, avatarActor.getY());
        }

        // The give-up and ready markers only display state, so they never take touch input.
        giveUpActor.setTouchable(Touchable.disabled);
        giveUpActor.toFront();
        chatBubbleActor.toFront();
    }
    @Override
    public void announceSam() {
        // The marker's position is recomputed from the avatar's current coordinates each time sâm
        // is announced.
        positionSamActor();
        samActor.setVisible(true);
        chatBubbleActor.show("Báo sâm");
    }

    @Override
    public void announceOneCard() {
        chatBubbleActor.show("Báo 1 cây");
        // The stack shrinks to a single back card to match the one-card announcement.
        backCardGroup.setNumOfCard(1);
    }

    private void positionSamActor() {
        switch (samHandPosition) {
            case TOP:
                // TOP centres the marker horizontally under the avatar with a 2-unit gap; for
                // example, avatar x 100 and width 40 with marker width 20 gives x = 100 + (40 -
                // 20) / 2 = 110.
                samActor.setPosition(avatarActor.getX() + (avatarActor.getWidth() - samActor.getWidth()) / 2, avatarActor.getY() - samActor.getHeight() - 2);
                break;
            case LEFT:
            case RIGHT:
            case BOTTOM:
                // The other seats put the marker above the avatar, at avatar top plus the marker's
                // height minus 5.
                samActor.setPosition(avatarActor.getX() + (avatarActor.getWidth() - samActor.getWidth()) / 2, avatarActor.getY() + avatarActor.getHeight() + samActor.getHeight() - 5);
                break;
        }
    }


    /**
     * Lays out the actors on a virtual screen 240 units high; its width follows the screen's aspect ratio.
     */
    private void positioning() {
        float screenRatio = screenInfo.getWHRatio();
        // For example, a ratio of 16/9 gives a width of about 426.7.
        float desktopWidth = 240 * screenRatio; // the height is always 240

        switch (samHandPosition) {
            case TOP:
                // TOP centres the avatar horizontally, 5 units below the top edge.
                avatarActor.setPosition((desktopWidth - avatarActor.getWidth()) / 2, 240 - avatarActor.getHeight() - 5);
                // Every seat gives the stack the same start, the table centre shifted 22 units
                // left; only the destination changes per seat.
                backCardGroup.setStart(desktopWidth / 2 - 22, 240 / 2);
                backCardGroup.setDestination(avatarActor.getX() + avatarActor.getWidth() + 2, avatarActor.getY() + 20);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
                chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() + 4, avatarActor.getY() + avatarActor.getHeight() / 2 - 10);
                giveUpActor.setPosition(avatarActor.getX() + 30, avatarActor.getY());
                readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth(), avatarActor.getY());
                break;
            case LEFT:
                avatarActor.setPosition(5, (240 - avatarActor.getHeight()) / 2);
                backCardGroup.setStart(desktopWidth / 2 - 22, 240 / 2);
                backCardGroup.setDestination(avatarActor.getX() + avatarActor.getWidth() + 2, avatarActor.getY() + 25);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
                chatBubbleActor.setBubdlePosition(avatarActor.getX(), avatarActor.getY() + avatarActor.getHeight() + 40);
                giveUpActor.setPosition(avatarActor.getX(), avatarActor.getY() + avatarActor.getHeight());
                readyActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());
                break;
            case RIGHT:
                avatarActor.setPosition(desktopWidth - avatarActor.getWidth() - 5, (240 - avatarActor.getHeight()) / 2);
                backCardGroup.setStart(desktopWidth / 2 - 22, 240 / 2);
                // The RIGHT avatar sits against the right edge, so its stack goes 30 units to its
                // left rather than to its right.
                backCardGroup.setDestination(avatarActor.getX() - 30, avatarActor.getY() + 25);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
                chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth(), avatarActor.getY() + avatarActor.getHeight() + 45);
                moneyGroup.setPosition(avatarActor.getX() - moneyGroup.getWidth() - 40, avatarActor.getY());
                samResultActor.setPosition(avatarActor.getX() - samResultActor.getWidth() - 10, avatarActor.getY() + 20);
                giveUpActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 15, avatarActor.getY() + avatarActor.getHeight());
                readyActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 15, avatarActor.getY() + avatarActor.getHeight());
                break;
            case BOTTOM:
                avatarActor.setPosition((desktopWidth - avatarActor.getWidth()) / 2, 5);
                backCardGroup.setStart(desktopWidth / 2 - 22, 240 / 2);
                backCardGroup.setDestination(avatarActor.getX() + avatarActor.getWidth() + 2, avatarActor.getY() + 20);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
                chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + avatarActor.getHeight() - 10);
                // BOTTOM offsets the markers by this group's own height, not by the avatar's.
                giveUpActor.setPosition(avatarActor.getX() + 80, avatarActor.getY() + getHeight() + 50);
                readyActor.setPosition(avatarActor.getX() + 80, avatarActor.getY() + getHeight() + 50);
                break;
        }
        // This runs for every seat and on every restart, so the ready marker stays untouchable and
        // on top after each layout.
        readyActor.setTouchable(Touchable.disabled);
        readyActor.toFront();
    }

    @Override
    public void setState(SamHandInfo info) {
        // Records the position from the hand info; next() acts only when an event's position
        // equals this hand's position field.
        setPosition(info.getPosition());
        BackCardActor backCardActor = new BackCardActor(backCard);
        // A fresh back card and the value 100 are passed to the stack group.
        backCardGroup.setNumOfCard(backCardActor, 100);
    }

    @Override
    public void dealCards(Collection cards) {
        // The stack is reset and the ready marker hidden before the new back cards are dealt.
        backCardGroup.reset();
        readyActor.setVisible(false);
        doDealCards(cards);
        backCardGroup.dealed(100, 14);
    }

    protected void doDealCards(Collection cards) {
        // The opponent's card faces are never shown, so the collection's contents do not change
        // the drawing: ten face-down cards are dealt on every call.
        for (int i = 0; i < 10; i++) {
            backCardGroup.dealBackCard(new BackCardActor(backCard));
        }
    }

    @Override
    public void throwCards(Collection cards) {
        // Each thrown card gets a face-up actor that starts at the stack's coordinates, so it
        // appears to come from the stack. The stack then loses as many cards as were thrown.
        List thrownCardActors = new ArrayList(cards.size());
        for (Card card : (Collection<Card>) cards) {
            CardActor thrownCardActor = cardActorFactory.getCardActor(card);
            thrownCardActor.setPosition(backCardGroup.getX(), backCardGroup.getY());
            thrownCardActors.add(thrownCardActor);
        }
        backCardGroup.throwCards(cards.size());
        thrownCardsAreaActor.throwCards(thrownCardActors);
    }

    @Override
    public void next(SamNextEvent e) {
        // Only an event for this seat's position schedules the give-up marker to hide after 2
        // seconds and starts a countdown of the configured give-up seconds.
        if (e.getPosition() == position) {
            giveUpActor.addAction(Actions.delay(2.0F, Actions.run(new Runnable() {
                @Override
                public void run() {
                    giveUpActor.setVisible(false);
                }
            })));
            countdown(((SamConfig) samConfigObjectQuery.get()).getGiveUpSeconds());
        }
    }

    @Override
    public void giveUp() {
        giveUpActor.setVisible(true);
    }

    @Override
    public void roundFinished() {
        // The give-up marker is hidden after the same 2-second delay that next() uses.
        giveUpActor.addAction(Actions.delay(2.0F, Actions.run(new Runnable() {
            @Override
            public void run() {
                giveUpActor.setVisible(false);
            }
        })));
    }

    @Override
    public void reveal(Collection lastCards) {
        backCardGroup.setVisible(false);
        // Sorting a new list leaves the caller's collection in its original order.
        List sortedCards = new ArrayList(lastCards);
        Collections.sort(sortedCards, CARD_COMPARATOR);
        // With no cards, nothing is laid out. This also keeps revealBottom from reading the first
        // child of an empty cardsGroup.
        if (!sortedCards.isEmpty()) {
            switch (samHandPosition) {
                case TOP:
                    revealTop(sortedCards, 15);
                    break;
                case LEFT:
                    revealLeft(sortedCards, 15);
                    break;
                case RIGHT:
                    revealRight(sortedCards, 15);
                    break;
                case BOTTOM:
                    revealBottom(sortedCards, 15);
                    break;
            }
        }
    }

    private void revealBottom(Collection lastCards, int maxXSpacing) {
        float xSpacing = maxXSpacing;
        // The row is centred on the stack's x position using integer arithmetic: 10 cards at
        // spacing 15 start 75 units to its left, and 3 cards start 45 / 2 = 22 units to its left.
        float startX = backCardGroup.getX() - (lastCards.size() * maxXSpacing / 2);
        float startY = avatarActor.getY();
        int i = 0;
        for (Card card : (Collection<Card>) lastCards) {
            CardActor cardActor = cardActorFactory.getCardActor(card);
            cardActor.setPosition(i++ * xSpacing + startX, startY);
            // Revealed cards are drawn at 22 by 30 units in every seat layout.
            cardActor.setSize(22, 30);
            cardsGroup.addActor(cardActor);
        }
        // the avatar moves to the left of the first revealed card
        Actor firstCardActor = cardsGroup.getChildren().get(0);
        // restart() calls positioning() again, which returns the avatar to its seat position.
        avatarActor.setPosition(firstCardActor.getX() - avatarActor.getWidth() - 2, avatarActor.getY());
    }

    private void revealTop(Collection lastCards, int maxXSpacing) {
        float xSpacing = maxXSpacing;
        float startX = backCardGroup.getX();
        // With 8 cards, cards 0 to 4 sit at x offsets 0 to 60 at startY + 17, and cards 5 to 7 sit
        // at offsets 0 to 30 at startY, so the two rows overlap by 13 of the 30 units of card
        // height.
        float startY = avatarActor.getY() + avatarActor.getHeight() - 54;
        int i = 0;
        int j = 0;
        // the first five cards go in the upper row, the rest below
        for (Card card : (Collection<Card>) lastCards) {
            CardActor cardActor = cardActorFactory.getCardActor(card);
            if (i < 5) {
                cardActor.setPosition(i * xSpacing + startX, 27 + startY - 10);
            } else {
                cardActor.setPosition(j++ * xSpacing + startX, startY);
            }
            cardActor.setSize(22, 30);
            cardsGroup.addActor(cardActor);
            i++;
        }
    }

    private void revealRight(Collection lastCards, int maxXSpacing) {
        int i = 0;
        int j = 0;
        float xSpacing = maxXSpacing;
        float startX = backCardGroup.getX();
        float startY = avatarActor.getY() + avatarActor.getHeight() - 30;
        // This is min(size, 3): 2 cards give 2, and 10 cards give 3.
        int numOfFirstRow = lastCards.size() < 4 ? lastCards.size() : 3;
        // Overwrites the stack-based start from the line above. With avatar x 380 and 10 cards,
        // startX = 380 - 25 - 45 = 310.
        startX = avatarActor.getX() - 25 - (numOfFirstRow * xSpacing);
        for (Card card : (Collection<Card>) lastCards) {
            CardActor cardActor = cardActorFactory.getCardActor(card);
            // The first five cards form the upper row; later cards restart at startX on a row 27
            // units lower.
            if (i < 5) {
                cardActor.setPosition(i * xSpacing + startX, startY);
            } else {
                cardActor.setPosition(j++ * xSpacing + startX, startY - 27);
            }
            cardActor.setSize(22, 30);
            cardsGroup.addActor(cardActor);
            i++;
        }
    }

    /**
     * Same two-row layout as revealRight, except that the rows start at the stack's x position
     * instead of being measured back from the avatar.
     */
    private void revealLeft(Collection lastCards, int maxXSpacing) {
        float xSpacing = maxXSpacing;
        float startX = backCardGroup.getX();
        float startY = avatarActor.getY() + avatarActor.getHeight() - 30;
        int i = 0;
        int j = 0;
        for (Card card : (Collection<Card>) lastCards) {
            CardActor cardActor = cardActorFactory.getCardActor(card);
            if (i < 5) {
                cardActor.setPosition(i * xSpacing + startX, startY);
            } else {
                cardActor.setPosition(j++ * xSpacing + startX, startY - 27);
            }
            cardActor.setSize(22, 30);
            cardsGroup.addActor(cardActor);
            i++;
        }
    }

    @Override
    public void restart() {
        // Revealed cards are removed and the stack hidden; positioning() then restores the avatar
        // and marker layout, including the avatar moved by revealBottom.
        super.restart();
        cardsGroup.clear();
        backCardGroup.setVisible(false);
        positioning();
        readyActor.setVisible(false);
        samActor.setVisible(false);
    }

    @Override
    public void readyTurn() {
        // An opponent's ready turn only runs a countdown of the configured restart seconds.
        countdown(((SamConfig) samConfigObjectQuery.get()).getRestartSeconds());
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void cancelSam() {
        samActor.setVisible(false);
        chatBubbleActor.show("Huỷ sâm");
    }

    @Override
    public void userReady() {
        // The avatar's ready flag, the visible marker and the ready field are kept in step;
        // userCancelReady() clears all three.
        avatarActor.setReady(true);
        readyActor.setVisible(true);
        readyActor.toFront();
        ready = true;

    }

    @Override
    public void userCancelReady() {
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        ready = false;

    }

    @Override
    public void userContinue() {

    }

    @Override
    public boolean isContinue() {
        return false;
    }

    @Override
    public void continueTurn() {

    }
}
