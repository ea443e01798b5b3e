/*
 * Adds score display and turn countdown to the shared hand actor for one seat, and leaves dealing,
 * betting, readiness and turn handling to subclasses. rank(List) scores a three-card hand and
 * shows either its point score or its hand type, while rank(long) shows a given score. countdown
 * places a time-left rectangle around the avatar from the seat's clock position, using screen
 * height over 240 as the scale. If the rectangle is not shown, it falls back to the countdown
 * actor. reset hides both the score and the countdown actor.
 */
package com.belrotro.vgs.client.lieng.libgdx.hand;

import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.lieng.card.LiengCardComparator;
import com.belrotro.vgs.client.lieng.card.LiengCards;
import com.belrotro.vgs.client.lieng.card.LiengCardsResolver;
import com.belrotro.vgs.client.lieng.card.LiengRankComparator;
import com.belrotro.vgs.client.lieng.card.LiengSuitComparator;
import com.belrotro.vgs.client.lieng.card.LiengType;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.lieng.core.CardRankTranslator;

import java.util.List;

public abstract class LiengAbstractHandActor extends AbstractHandActor {
    protected final ScreenInfo screenInfo;
    private LiengScoreActor scoreActor;
    public final TimeLeft timeLeft;
    protected final CountDownActor countDownActor;
    /**
     * Chooses the countdown rectangle's layout. A null value makes the switch in countdown throw a
     * NullPointerException.
     */
    private LiengHandPosition liengHandPosition;


    public LiengAbstractHandActor(ScreenInfo screenInfo, InGameAvatarActor avatarActor,
                                  ChatBubbleActor chatBubbleActor, ReadyActor readyActor, LiengScoreActor scoreActor,
                                  MoneyGroup moneyGroup,
                                  CountDownActor countDownActor, TimeLeft timeLeft, LiengHandPosition handPosition) {
        super(avatarActor, chatBubbleActor, readyActor, moneyGroup);
        this.screenInfo = screenInfo;
        this.scoreActor = scoreActor;
        this.timeLeft = timeLeft;
        this.countDownActor = countDownActor;
        this.liengHandPosition = handPosition;
    }

    /**
     * Throws for any list size other than three. The score comes from CardRankTranslator, but it
     * is displayed only when the resolved hand type is Diem. Any other type is shown by name
     * through showRank.
     */
    public void rank(List cardList) {
        if (cardList.size() != 3) {
            throw new IllegalArgumentException("revealCards must == 3");
        }
        int score = CardRankTranslator.rank(cardList);
        // A raw score of 10 is displayed as 0, and all other values pass through unchanged.
        if (score == 10) {
            score = 0;
        }

        scoreActor.setVisible(true);
        scoreActor.toFront();
        // A new resolver and comparator chain is built on each call, and only the type of the
        // result is used.
        LiengCards resolvedCard = new LiengCardsResolver(new LiengCardComparator(new LiengRankComparator(), new LiengSuitComparator())).resolve(cardList);
        if (resolvedCard.getType() == LiengType.Diem) {
            scoreActor.setScore((long) score);
        } else {
            scoreActor.showRank(resolvedCard.getType());
        }
    }

    @Override
    public void reset() {
        super.reset();
        scoreActor.setVisible(false);

        countDownActor.setVisible(false);
    }

    public abstract void dealCards(List cards);

    public abstract boolean isRaise();

    public abstract void userBet(int money);

    public abstract void userCancelReady();

    public abstract void userContinue();

    public abstract void userFold(int moneyBet);

    public abstract void userFollow(int money);

    public abstract void userRaise(int money);

    public abstract void hideCards();

    public abstract void turn(boolean enableByMe);

    public abstract void readyTurn();

    public abstract void continueTurn();

    public abstract void revealCards(List cards);

    public abstract void userReady();

    public abstract boolean isReady();

    public abstract boolean isContinue();

    public abstract void restart();

    /**
     * Shows the given score without checking it or resolving any cards.
     */
    public void rank(long score) {
        scoreActor.setVisible(true);
        scoreActor.toFront();
        scoreActor.setScore(score);
    }

    /**
     * Example: screen 800x480 gives scaleY 2, so for a 50-wide avatar at Clock_6, x = (800 - 100)
     * / 2 = 350 and y = 480 - (height + 25) * 2.
     */
    public void countdown(int seconds){
        float scaleY = screenInfo.getScreenHeight() / 240f ;
        int x = 0;
        int y= 0;
        // A position without a case here leaves x and y at 0.
        switch (liengHandPosition){
            case Clock_6:
                x = (int) ((screenInfo.getScreenWidth() - avatarActor.getWidth() * scaleY) /2);
                y = (int) ((screenInfo.getScreenHeight() - (avatarActor.getHeight() + 25) * scaleY));
                break;
            case Clock_10:
                // Places the rectangle one avatar width plus 10, scaled, left of the centered
                // spot, near the top at y = 5 * scale + 1.
                x = (int) (((screenInfo.getScreenWidth() - avatarActor.getWidth() * scaleY) /2) - (avatarActor.getWidth() + 10) * scaleY) -1;
                y = (int) ((5 * scaleY) + 1);
                break;
            case Clock_2:
                // Mirrors Clock_10 to the right of center.
                x = (int) (((screenInfo.getScreenWidth() - avatarActor.getWidth() * scaleY) /2) - 1 + (avatarActor.getWidth() + 10 ) * scaleY);
                y = (int) ((5 * scaleY) + 1);
                break;
            case Clock_3:
                // Right edge, inset by avatar width plus 5 and centered vertically. Clock_9 uses
                // the same vertical centering at the left edge.
                x = (int) (screenInfo.getScreenWidth() - (avatarActor.getWidth() + 5) * scaleY);
                y = (int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scaleY) /2);
                break;
            case Clock_9:
                x = (int) ((5 * scaleY) + 1);
                y = (int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scaleY) /2);
                break;
        }
        // Fall back to the countdown actor when the time-left rectangle cannot be shown.
        boolean show = timeLeft.showTimeLeftRectangle(x, y, ((int) ((avatarActor.getWidth() + 3) * scaleY)), ((int) ((avatarActor.getHeight() + 3) * scaleY)), seconds * 1000, true);
        // The fallback is a fixed 40x32 actor placed at the avatar's position raised by 11. It is
        // brought to the front so that other actors do not cover it.
        if(!show){
            countDownActor.setSize(40f, 32f);
            countDownActor.setPosition(avatarActor.getX(), avatarActor.getY() + 11);
            countDownActor.setSeconds(seconds);
            countDownActor.setVisible(true);
            countDownActor.toFront();
        }
    }

    public CountDownActor getCountDownActor(){
        return countDownActor;
    }
}
