/*
 * Shared base for a player's seat in the game: it holds the seat's child actors and the layout
 * logic common to every seat position. The constructor hides the countdown, give-up, result and
 * ready actors and adds all the children to this group. Subclasses supply the game flow through
 * the abstract methods. countdown first asks TimeLeft to draw a timer rectangle around the avatar
 * and only falls back to the CountDownActor when that call returns false. rank shows the result
 * actor over the avatar, and restart hides it again along with the countdown and give-up actors.
 */
package com.belrotro.vgs.client.sam.libgdx.actors.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.game.sam.share.SamRank;

import java.util.Collection;

/**
 * The position set at construction picks both the countdown placement and the right-edge alignment
 * used in rank.
 */
public abstract class SamAbstractHand extends AbstractHandActor {
    private ScreenInfo screenInfo;
    protected final ObjectQuery samConfigObjectQuery;
    protected CardActorFactory cardActorFactory;
    protected Actor samActor;
    protected CountDownActor countDownActor;
    private final TimeLeft timeLeft;
    protected ThrownCardsAreaActor thrownCardsAreaActor;
    private final SamHandPosition samHandPosition;

    protected Actor giveUpActor;
    protected final SamResultActor samResultActor;
    protected Actor readyActor;

    public SamAbstractHand(ScreenInfo screenInfo, ObjectQuery samConfigObjectQuery,
                           InGameAvatarActor inGameAvatarActor, ChatBubbleActor chatBubble,
                           MoneyGroup moneyGroup,
                           CardActorFactory cardActorFactory,
                           CountDownActor countDownActor,
                           ThrownCardsAreaActor thrownCardsAreaActor,
                           Actor readyActor,
                           Actor giveUpActor,
                           Actor samActor,
                           SamResultActor samResultActor,
                           SamHandPosition samHandPosition, TimeLeft timeLeft) {
        super(inGameAvatarActor, chatBubble, readyActor, moneyGroup);
        this.screenInfo = screenInfo;
        this.samConfigObjectQuery = samConfigObjectQuery;
        this.cardActorFactory = cardActorFactory;
        this.samActor = samActor;
        this.countDownActor = countDownActor;
        // The overlay actors start hidden and become visible only through countdown, rank or
        // subclass methods.
        this.countDownActor.setVisible(false);
        this.timeLeft = timeLeft;
        this.thrownCardsAreaActor = thrownCardsAreaActor;
        this.samHandPosition = samHandPosition;

        this.giveUpActor = giveUpActor;
        this.giveUpActor.setVisible(false);

        this.samResultActor = samResultActor;
        this.samResultActor.setVisible(false);

        this.readyActor = readyActor;
        this.readyActor.setVisible(false);

        // The order of these calls is the draw order: later children paint over earlier ones, so
        // the chat bubble sits on top of everything here.
        addActor(avatarActor);
        addActor(this.countDownActor);
        addActor(this.giveUpActor);
        addActor(this.readyActor);
        addActor(this.samResultActor);
        addActor(this.moneyGroup);
        addActor(chatBubbleActor);
    }

    public abstract void setState(SamHandInfo info);

    public abstract void dealCards(Collection<Card> fromCardsInfoList);

    public abstract void roundFinished();

    /**
     * All layout is scaled against a 240-unit-high reference. For example, with a screen height of
     * 480 the scale is 2, and in the MAIN position x = (int)(5*2+1) = 11 and y = 480 -
     * (avatarHeight+5)*2. Any position not listed in the switch leaves x and y at 0.
     */
    public void countdown(int seconds) {
        final float scale = screenInfo.getScreenHeight() / 240f;
        int x = 0, y = 0;
        switch (samHandPosition) {
            case MAIN:
                x = (int) (5 * scale + 1);
                y = (int) (screenInfo.getScreenHeight() - (avatarActor.getHeight() + 5) * scale);
                break;
            case TOP:
                x = (int) ((screenInfo.getScreenWidth() - avatarActor.getWidth() * scale) / 2) - 1;
                y = (int) (5 * scale + 1);
                break;
            case LEFT:
                x = (int) (5 * scale + 1);
                y = (int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scale) / 2);
                break;
            case RIGHT:
                x = (int) (screenInfo.getScreenWidth() - (avatarActor.getWidth() + 5) * scale);
                y = (int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scale) / 2);
                break;
            case BOTTOM:
                x = (int) ((screenInfo.getScreenWidth() - avatarActor.getWidth() * scale) / 2);
                y = (int) (screenInfo.getScreenHeight() - (avatarActor.getHeight() + 5) * scale);
                break;
        }
        // The rectangle is the avatar size plus 3 units, scaled the same way, and the duration is
        // converted from seconds to milliseconds.
        boolean rs = timeLeft.showTimeLeftRectangle(x, y, (int) ((avatarActor.getWidth() + 3) * scale), (int) ((avatarActor.getHeight() + 3) * scale), seconds * 1000, false);
        // If TimeLeft reports it drew the timer, the fallback actor stays hidden.
        if (rs) return;

        // The fallback uses a fixed size and unscaled local coordinates, placed 11 units above the
        // avatar's origin.
        countDownActor.setSize(42, 34);
        countDownActor.setPosition(avatarActor.getX(), avatarActor.getY() + 11);
        countDownActor.setSeconds(seconds);
        countDownActor.setVisible(true);
    }

    public abstract void announceSam();

    public abstract void announceOneCard();

    public abstract void cancelSam();

    /**
     * Hides the countdown, give-up and result overlays before a new round.
     */
    public void restart() {
        countDownActor.setVisible(false);
        giveUpActor.setVisible(false);
        samResultActor.setVisible(false);
    }

    /**
     * The result is centered over the avatar. When it is wider than the avatar it is left-aligned
     * instead, or right-aligned with a 5-unit margin on a RIGHT seat. For example, with an avatar
     * at x=100 that is 60 wide and a result 80 wide, x becomes 100, or 100+60-80-5 = 75 on the
     * right.
     */
    public void rank(SamRank samRank) {
        samResultActor.setVisible(true);
        // toFront puts the result above the chat bubble and other children while it is shown.
        samResultActor.toFront();
        samResultActor.showRank(samRank);
        // showRank runs before the position is computed, so the width read here is the one left by
        // showing this rank.
        samResultActor.setPosition(avatarActor.getX() + (avatarActor.getWidth() - samResultActor.getWidth()) / 2
                , avatarActor.getY() + (avatarActor.getHeight() - samResultActor.getHeight()) / 2);

        if (samResultActor.getWidth() > avatarActor.getWidth()) {
            samResultActor.setX(avatarActor.getX());
            if (samHandPosition == SamHandPosition.RIGHT) {
                samResultActor.setX(avatarActor.getX() + avatarActor.getWidth() - samResultActor.getWidth() - 5);
            }
        }
    }

    public abstract boolean isContinue();

    public abstract boolean isReady();

    public abstract void throwCards(Collection<Card> throwCardInfoList);

    public abstract void userContinue();

    public abstract void continueTurn();

    public abstract void readyTurn();

    public abstract void userReady();

    public abstract void userCancelReady();

    public abstract void reveal(Collection<Card> fromCards);

    public abstract void giveUp();

    public abstract void next(SamNextEvent samNextEvent);
}
