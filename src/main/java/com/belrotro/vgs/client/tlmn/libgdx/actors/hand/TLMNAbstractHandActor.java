/*
 * Base actor for one seat at a card table; it groups the avatar, money, chat bubble, countdown,
 * give-up, ready and result actors passed in, and hides the optional ones until they are needed.
 * The seat position given at construction drives placement: rank centres the result over the
 * avatar, and countdown computes a screen rectangle for the shared TimeLeft display, falling back
 * to the in-group countdown actor when that rectangle is not shown. restart hides what those two
 * calls show, and subclasses supply card and turn handling through the abstract methods.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.card.tienlen.TLRank;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;

import java.util.Collection;
import java.util.List;

public abstract class TLMNAbstractHandActor extends AbstractHandActor
{
    protected final TLMNConfig tlmnConfig;
    public final ScreenInfo screenInfo;
    protected final TLMNCardActorFactory cardActorFactory;
    public final TimeLeft timeLeft;
    protected final CountDownActor countDownActor;
    private final TLMNHandPosition tlmnHandPosition;
    protected final ThrownCardsAreaActor thrownCardsAreaActor;
    protected final Actor giveUpActor;
    protected final Actor readyActor;
    protected final TLMNResultActor tLMNResultActor;

    public TLMNAbstractHandActor(
            ScreenInfo screenInfo,
            TLMNConfig tlmnConfig,
            InGameAvatarActor avatarActor,
            ChatBubbleActor chatBubbleActor,
            MoneyGroup moneyGroup,
            TLMNCardActorFactory cardActorFactory,
            CountDownActor countDownActor,
            ThrownCardsAreaActor thrownCardsAreaActor,
            Actor giveUpActor,
            Actor readyActor,
            TLMNResultActor tLMNResultActor,
            TLMNHandPosition tlmnHandPosition,
            final TimeLeft timeLeft)
    {
        // The super call receives the avatar, chat bubble, ready actor and money group, and the
        // addActor calls below read the avatar, money group and chat bubble back through inherited
        // fields.
        super(avatarActor, chatBubbleActor, readyActor, moneyGroup);
        this.tlmnConfig = tlmnConfig;
        this.screenInfo = screenInfo;
        this.cardActorFactory = cardActorFactory;
        this.timeLeft = timeLeft;
        this.countDownActor = countDownActor;
        // Countdown, give-up, ready and result actors all start hidden, and only later calls such
        // as countdown and rank make them visible.
        this.countDownActor.setVisible(false);
        this.tlmnHandPosition = tlmnHandPosition;

        this.thrownCardsAreaActor = thrownCardsAreaActor;

        this.giveUpActor = giveUpActor;
        this.giveUpActor.setVisible(false);

        this.readyActor = readyActor;
        this.readyActor.setVisible(false);

        this.tLMNResultActor = tLMNResultActor;
        this.tLMNResultActor.setVisible(false);

        // Children are drawn in the order they are added, so the chat bubble, added last, draws
        // over the others; rank calls toFront so that the result still ends up on top.
        this.addActor(this.avatarActor);
        this.addActor(this.countDownActor);
        this.addActor(this.giveUpActor);
        this.addActor(this.readyActor);
        this.addActor(this.tLMNResultActor);
        this.addActor(this.moneyGroup);
        this.addActor(this.chatBubbleActor);
    }

    public void rank(final TLRank rank)
    {
        tLMNResultActor.setVisible(true);
        tLMNResultActor.toFront();
        tLMNResultActor.showRank(rank);
        // Centres the result on the avatar: with avatar x 100 and width 60 and a result of width
        // 80, x = 100 + (60 - 80) / 2 = 90.
        tLMNResultActor.setPosition(avatarActor.getX() + (avatarActor.getWidth() - tLMNResultActor.getWidth()) / 2f,
                avatarActor.getY() + (avatarActor.getHeight() - tLMNResultActor.getHeight()) / 2f);
        // Result wider than the avatar: align it to the avatar's inner edge
        if (tLMNResultActor.getWidth() > avatarActor.getWidth())
        {
            tLMNResultActor.setX(avatarActor.getX());
            // RIGHT and TOP seats align the result's right edge 5 units inside the avatar's right
            // edge, so the same numbers give 100 + 60 - 80 - 5 = 75, while other seats keep x =
            // 100.
            if (tlmnHandPosition == TLMNHandPosition.RIGHT
                    || tlmnHandPosition == TLMNHandPosition.TOP) {
                tLMNResultActor.setX(avatarActor.getX() + avatarActor.getWidth() - tLMNResultActor.getWidth() - 5f);
            }
        }
    }

    /**
     * Hides the result, the fallback countdown actor and the TimeLeft display, undoing what rank
     * and countdown showed.
     */
    public void restart() {
        countDownActor.setVisible(false);
        tLMNResultActor.setVisible(false);
        timeLeft.hide();
    }

    public void countdown(final int seconds)
    {
        // Positions are laid out for a 240-unit screen height and scaled up: a 480-high screen
        // gives scale 2, so MAIN gets x = (int)(5 * 2 + 1) = 11 and, with a 50-unit avatar, y =
        // (int)(480 - 55 * 2) = 370.
        final float scale = screenInfo.getScreenHeight() / 240f;
        int x = 0;
        int y = 0;
        // Each case places the rectangle against one screen edge with a 5-unit margin or centres
        // it on one axis; MAIN and BOTTOM share the same y, and a position not listed leaves x and
        // y at 0.
        switch (tlmnHandPosition) {
            case MAIN:
                x = (int) (5f * scale + 1);
                y = (int) (screenInfo.getScreenHeight() - (avatarActor.getHeight() + 5) * scale);
                break;
            case TOP:
                x = (int) ((screenInfo.getScreenWidth() - avatarActor.getWidth() * scale) / 2f) - 1;
                y = (int) (5f * scale + 1);
                break;
            case LEFT:
                x = (int) (5f * scale + 1);
                y = (int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scale) / 2f);
                break;
            case RIGHT:
                x = (int) (screenInfo.getScreenWidth() - (avatarActor.getWidth() + 5f) * scale);
                y = (int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scale) / 2f);
                break;
            case BOTTOM:
                x = (int) ((screenInfo.getScreenWidth() - avatarActor.getWidth() * scale) / 2f);
                y = (int) (screenInfo.getScreenHeight() - (avatarActor.getHeight() + 5) * scale);
                break;
        }
        // Fall back to the in-stage countdown actor when the time-left rectangle is not shown
        if (!timeLeft.showTimeLeftRectangle(x, y,
                (int) ((avatarActor.getWidth() + 3f) * scale),
                (int) ((avatarActor.getHeight() + 3f) * scale)
                , seconds * 1000, false)) {
            // The fallback size and offset are fixed and unscaled, and they are placed relative to
            // the avatar in this group's own coordinates rather than the scaled screen coordinates
            // used for the rectangle.
            countDownActor.setSize(40f, 32f);

            countDownActor.setPosition(avatarActor.getX(), avatarActor.getY() + 11f);
            countDownActor.setSeconds(seconds);
            countDownActor.setVisible(true);
        }
    }

    public CountDownActor getCountDownActor()
    {
        return countDownActor;
    }

    /**
     * Card handling, turn flow and ready state are left entirely to subclasses, and nothing in
     * this class calls these methods.
     */
    public abstract void reveal(Collection cards);

    public abstract void dealCards(Collection cards);

    public abstract void roundFinished();

    public abstract void giveUp();

    public abstract void next(TLMNNextEvent next);

    public abstract void throwCards(List cards);

    public abstract void setState(TLMNHandInfo state);

    public abstract void readyTurn();

    public abstract void continueTurn();

    public abstract boolean isContinue();

    public abstract boolean isReady();

    public abstract void userReady();

    public abstract void userCancelReady();

    public abstract void userContinue();
}
