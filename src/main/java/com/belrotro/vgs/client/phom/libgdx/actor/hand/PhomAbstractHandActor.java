/*
 * Base scene2d group for one Phom seat, holding the avatar, chat, money, ready, countdown, result
 * and score actors plus a phom group and a thrown-card group. The constructor hides the overlays
 * and adds every child in a fixed stacking order. rank shows the result badge over the avatar,
 * adds a score from the open cards when the case allows, and places both by seat position.
 * countdown first asks TimeLeft to draw a timer rectangle around the avatar in scaled screen
 * pixels and falls back to the CountDownActor when that call returns false. Dealing, turn handling
 * and card transfer are left to subclasses.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.hand;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.CardRankTranslator;
import com.belrotro.vgs.client.phom.Phom;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomGroup;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.ThrownCardGroup;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.phom.core.constant.PhomResultType;

import java.util.Collection;
import java.util.List;

public abstract class PhomAbstractHandActor extends AbstractHandActor {

	protected final ObjectQuery<PhomConfig> phomConfigQuery;
	public final ScreenInfo screenInfo;
	protected final PhomCardActorFactory cardActorFactory;
	protected CountDownActor countDownActor;
	public final TimeLeft timeLeft;
	protected final PhomResultActor resultActor;
	protected final PhomScoreActor scoreActor;

	protected final PhomHandPosition phomHandPosition;
	protected final ThrownCardGroup thrownCardGroup;
	protected final PhomGroup phomGroup;

	public PhomAbstractHandActor(ScreenInfo screenInfo, ObjectQuery<PhomConfig> phomConfigQuery, InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor, MoneyGroup moneyGroup, PhomCardActorFactory cardActorFactory, CountDownActor countDownActor, PhomResultActor resultActor, PhomScoreActor scoreActor, ReadyActor readyActor, PhomHandPosition phomHandPosition, TimeLeft timeLeft) {
		super(avatarActor, chatBubbleActor, readyActor, moneyGroup);
		this.phomConfigQuery = phomConfigQuery;
		this.screenInfo = screenInfo;

		this.cardActorFactory = cardActorFactory;
		this.countDownActor = countDownActor;
		// Stays hidden until countdown needs it as the fallback timer.
		this.countDownActor.setVisible(false);
		this.timeLeft = timeLeft;

		this.resultActor = resultActor;
		this.resultActor.setVisible(false);

		this.scoreActor = scoreActor;
		this.scoreActor.setVisible(false);

		chatBubbleActor.setVisible(false);
		readyActor.setVisible(false);

		this.phomHandPosition = phomHandPosition;
		this.thrownCardGroup = new ThrownCardGroup();
		// Disabled touch stops the group and its cards from receiving hits, so the thrown cards
		// cannot be dragged or clicked.
		thrownCardGroup.setTouchable(Touchable.disabled);

		// disX and disY are static, so these values apply to every PhomGroup; they must be set
		// before the group below is constructed.
		PhomGroup.disX = 15f;
		PhomGroup.disY = -26f;
		this.phomGroup = new PhomGroup();

		// Children added later are drawn on top, so the phom group sits lowest and the chat bubble
		// ends up above everything else.
		addActor(phomGroup);
		addActor(thrownCardGroup);
		addActor(avatarActor);
		addActor(this.resultActor);
		addActor(this.scoreActor);
		addActor(readyActor);
		addActor(this.countDownActor);
		addActor(moneyGroup);
		addActor(chatBubbleActor);
	}

	public ThrownCardGroup getThrownCardGroup() {
		return thrownCardGroup;
	}

	public abstract void setState(HandInfo handInfo);

	/**
	 * The result badge is always shown, but the score appears only when there is no effect, the
	 * result is not MOM and openCards holds at least one card. The score actor is repositioned
	 * even when it stays hidden.
	 */
	public void rank(PhomResultType resultType, List openCards, boolean hasEffect) {

		resultActor.setVisible(true);
		resultActor.setRank(resultType);
		if (!hasEffect && resultType != PhomResultType.MOM && openCards != null && openCards.size() > 0) {
			long score = CardRankTranslator.rank(openCards);
			scoreActor.setScore(resultType, score);
			scoreActor.setVisible(true);
		}
		// Centres the badge on the avatar: an 80-wide avatar at x=100 with a 60-wide badge gives x
		// = 100 + 10 = 110.
		resultActor.setPosition(
				avatarActor.getX() + (avatarActor.getWidth() - resultActor.getWidth()) / 2f,
				avatarActor.getY() + (avatarActor.getHeight() - resultActor.getHeight()) / 2f);
		// A badge wider than the avatar would overhang on both sides, so it is left-aligned
		// instead. For the RIGHT seat it is right-aligned with a 5 px inset: avatar x=700, width
		// 80, badge width 100 gives 700 + 80 - 100 - 5 = 675.
		if(resultActor.getWidth()> avatarActor.getWidth()){
			resultActor.setX(avatarActor.getX());
			if(phomHandPosition == PhomHandPosition.RIGHT){
				resultActor.setX(avatarActor.getX() + avatarActor.getWidth() - resultActor.getWidth() - 5);
			}
		}
		// Default offset, kept for MAIN and TOP. The branches below replace it for the RIGHT, LEFT
		// and BOTTOM seats.
		scoreActor.setX(resultActor.getX() + 28);
		scoreActor.setY(resultActor.getY());
		if (phomHandPosition == PhomHandPosition.RIGHT) {
			scoreActor.setX(resultActor.getX() - 50);
			scoreActor.setY(resultActor.getY() + 40);
		} else if (phomHandPosition == PhomHandPosition.LEFT) {
			scoreActor.setX(resultActor.getX() - 10);
			scoreActor.setY(resultActor.getY() + 40);
		} else if (phomHandPosition == PhomHandPosition.BOTTOM) {
			scoreActor.setX(resultActor.getX() - 82);
			scoreActor.setY(resultActor.getY() - 12);
		}
		// Keeps the score drawn above the result badge, which was added to the group earlier.
		scoreActor.toFront();
	}

	public abstract void dealCards(int countRemaingToDeal, final Collection<Card> firstHand, final Collection<Card> secondHand);

	public abstract boolean isReady();

	public abstract void acceptSendCard(int dx, CardActor... cardActors);

	public abstract CardActor[] removeSendCard(Collection<Card> cards);

	public abstract void restart();

	public abstract void sendCardTurn(Collection<Card> cards);

	public abstract void takeCard(CardActor cardActor, Collection<Card> cards);

	public abstract void pickOrTakeCardTurn(PhomPickOrTakeCardTurnEvent event);

	public abstract void throwCardTurn();

	public abstract void continueTurn();

	public abstract void readyTurn();

	public abstract boolean isContinue();

	public abstract void userReady();

	public abstract void userContinue();

	public abstract void userCancelReady();

	public abstract void pickCard(Card card, Collection<Card> nextCards);

	public abstract void throwCard(Card card, Collection<Card> nextCards);

	public abstract void finished(Collection<Card> players);

	public abstract void revealPhomTurn();

	public abstract void revealPhom(Collection<Phom> phom);

	public void countdown(int seconds) {
		// Scale is relative to a 240-pixel-tall reference screen. A 480-pixel-high screen gives
		// scale 2, so avatar sizes and the 4 and 5 pixel margins double.
		float scale = screenInfo.getScreenHeight()/240f;
		int x = 0, y = 0;
		// Each seat gets a screen-pixel corner for the timer rectangle. For MAIN with scale 2 and
		// a 60-high avatar: x = 4*2 + 1 = 9 and y = 480 - (60 + 5)*2 = 350.
		switch (phomHandPosition) {
			case MAIN:
				x = (int) ((4f * scale) + 1);
				y = (int) (screenInfo.getScreenHeight() - (avatarActor.getHeight() + 5f) * scale);
				break;
			case TOP:
				x = ((int) ((screenInfo.getScreenWidth() - (avatarActor.getWidth()) * scale) / 2)) - 1;
				y = (int) (4f * scale + 1);
				break;
			case LEFT:
				x = (int) ((4f * scale) + 1);
				y = ((int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scale) / 2));
				break;
			case RIGHT:
				x = (int) (screenInfo.getScreenWidth() - (avatarActor.getWidth() + 5f)  * scale);
				y = ((int) ((screenInfo.getScreenHeight() - avatarActor.getHeight() * scale)  / 2));
				break;
			case BOTTOM:
				x = ((int) ((screenInfo.getScreenWidth() - (avatarActor.getWidth())  * scale)  / 2));
				y = (int) (screenInfo.getScreenHeight() -( avatarActor.getHeight() + 5f)  * scale);
				break;
		}

		// Always passed as false here.
		boolean layOver = false;
		// The rectangle is the avatar size plus 3, scaled, and the duration is converted to
		// milliseconds. A true return means TimeLeft shows the timer, so nothing else is done.
		if (timeLeft.showTimeLeftRectangle(x, y, (int) ((avatarActor.getWidth() + 3) * scale), (int) ((avatarActor.getHeight() + 3) * scale), seconds * 1000, layOver)) {

		} else {

			// The fallback uses unscaled stage coordinates: a fixed 40x32 actor placed on the
			// avatar's x and 11 units above its y.
			countDownActor.setSize(40, 32);
			countDownActor.setPosition(avatarActor.getX(), avatarActor.getY() + 11);
			countDownActor.setSeconds(seconds);
			countDownActor.setVisible(true);
		}
	}
}
