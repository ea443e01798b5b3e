/*
 * Forms the base for bacay seat actors, adding screen info and a score actor to the shared hand
 * actor and declaring the game actions each seat must handle: dealing and revealing cards, betting
 * and bound invitations, ready and continue turns, and the chuong role. Showing a score goes
 * through either rank method, and each one makes the score actor visible and brings it to the
 * front. reset hides the score again after the base reset.
 */
package com.belrotro.vgs.client.bacay.libgdx.hand;

import com.belrotro.vgs.bacay.core.CardRankTranslator;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public abstract class BacayAbstractHandActor extends AbstractHandActor {
    protected final ScreenInfo screenInfo;
    /**
     * Shared with the rank methods and reset, which are the only places here that change its
     * visibility.
     */
    private BacayScoreActor scoreActor;


    public BacayAbstractHandActor(ScreenInfo screenInfo,
                                  InGameAvatarActor avatarActor,
                                  ChatBubbleActor chatBubbleActor,
                                  ReadyActor readyActor,
                                  BacayScoreActor scoreActor, MoneyGroup moneyGroup) {
        super(avatarActor, chatBubbleActor, readyActor, moneyGroup);

        this.screenInfo = screenInfo;
        this.scoreActor = scoreActor;
    }

    public abstract Boolean isBoundStatus();

    public abstract void restart();

    public abstract void dealCards(List<Card> cardActors);

    public abstract void revealCards(List<Card> cards);

    public abstract void revealOneCard(List<Card> list);

    /**
     * Requires exactly three cards and throws IllegalArgumentException before anything is shown
     * otherwise. CardRankTranslator turns the cards into an int score, which is widened to long
     * for the score actor.
     */
    public void rank(List list) {
        if (list.size() != 3) {
            throw new IllegalArgumentException("revealCards must == 3");
        }

        int score = CardRankTranslator.rank(list);
        scoreActor.setVisible(true);
        scoreActor.toFront();
        scoreActor.setScore((long) score);
    }

    public abstract boolean isContinue();

    public abstract void continueTurn();

    public abstract void readyTurn();

    public abstract void setChuong(boolean chuong);

    public abstract void dealChuong(List<Card> list);

    public abstract void userBet(int bet, BacayGameType betType);

    /**
     * The base reset runs first, then the score is hidden, so a score shown by either rank method
     * does not survive a reset.
     */
    @Override
    public void reset() {
        super.reset();
        scoreActor.setVisible(false);
    }

    public abstract void cancelBet();

    public abstract void userInviteBound(int meid, int value);

    public abstract void userReplyBound(int meid, boolean flag);

    public abstract void startBet();

    public abstract void userCancelReady();

    public abstract void userContinue();

    public abstract void userReady();

    /**
     * Shows a score that is already computed, with no card check, for callers that have the value
     * directly.
     */
    public void rank(long r) {
        scoreActor.setVisible(true);
        scoreActor.toFront();
        scoreActor.setScore(r);
    }

    public abstract boolean isChuong();

    public abstract boolean isReady();

    public abstract void hideCards();
}
