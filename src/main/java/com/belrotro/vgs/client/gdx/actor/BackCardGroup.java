/*
 * Shows a pile of face-down cards with a count badge. Card actors are placed at the start point
 * and animated to the destination inside the backs group. The badge table shows numOfCard on a
 * checkbox-off texture near the destination. setStart and setDestination should be called before
 * cards are added or the label is shown, because both read those coordinates at that moment.
 * Throwing cards lowers the count and clears the pile at zero, and getX and getY report the
 * destination rather than the group's own position.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

public class BackCardGroup extends NoHitGroup {
	private final int maxCardNum;
	private int numOfCard;
	private int cardWidth, cardHeight;
	private float startX, startY, desX, desY;
	private boolean inverseOrder;
	private final Image backCardImg;
	private final Label numOfCardLabel;
	final Group backs;
	Table backNum;
	public BackCardGroup(int maxNumOfCard, TextureRegion img,
			LabelStyle cardLabelStyle) {
		this.maxCardNum = maxNumOfCard;
		// init the label
		numOfCardLabel = new Label("", cardLabelStyle);
		numOfCardLabel.setVisible(true);
		backCardImg = new Image(img);
		cardWidth = 28;
		cardHeight = 35;
		backCardImg.setSize(cardWidth, cardHeight);

		backs = new Group();
		// desX and desY are still zero here, so the group starts at the origin.
		setPosition(desX, desY);
		addActor(backs);

		backNum = new Table();
		backNum.setBackground(new TextureRegionDrawable(CommonTexture.instance().checkOffRegion));
		backNum.add(numOfCardLabel).expand().center();
		backNum.setVisible(false);
	}

	public void dealed(int startNum, float startCardDelay) {
		this.numOfCard = startNum;
		// The badge appears only for 13 or fewer cards. It is added to backs after 0.3 ×
		// startCardDelay seconds, so it is drawn above cards already there; for example, a delay
		// of 10 gives 3 seconds.
		if (startNum <= 13) {
			displayLabel();

			backs.addAction(Actions.delay(0.3f * startCardDelay, Actions.run(new Runnable() {
				public void run() {
					backs.addActor(backNum);
				}
			})));
		}
		setVisible(true);
	}

	public void dealed(int startNum) {
		dealed(startNum, 0f);
	}

	public void throwCards(int numOfCardsThrow) {
		numOfCard -= numOfCardsThrow;
		// The count has already been lowered when this check fails.
		if (numOfCard < 0)
			throw new IllegalStateException("numOfCard < 0");

		displayLabel();

		switch (numOfCard) {
		case 0:
			reset();
			break;
		case 1:
		case 2:
		}
	}

	public void setNumOfCard(Actor dealedBackCard, int numOfCard) {
		addBackCard(dealedBackCard, 0f);
		// Above 13 the pile shows no badge. Otherwise the full maxCardNum is dealt and the
		// difference is thrown; for example, a maximum of 13 with 5 left throws 8, so the badge
		// reads 5.
		if (numOfCard > 13) {
			dealed(numOfCard);

		} else if (numOfCard != 0) {
			backNum.setVisible(true);
			dealed(maxCardNum);
			throwCards(maxCardNum - numOfCard);
		} else {
			setVisible(false);
		}

	}

	public void setNumOfCard(int numOfCard) {
		if (numOfCard != 0) {
			this.numOfCard = numOfCard;
			backs.addActor(backNum);
			backNum.setVisible(true);
			displayLabel();
		}
	}

	/**
	 * set back card according to dealed card timing
	 * 
	 * @param dealedBackCard
	 */
	public void dealBackCard(Actor dealedBackCard) {
		addBackCard(dealedBackCard, 0.35f);
	}

	// Moves the card from the start point to the destination, staggered by its index in the group.
	private void addBackCard(Actor dealedBackCard, float delay) {
		dealedBackCard.setPosition(startX, startY);
		dealedBackCard.setSize(cardWidth, cardHeight);
		backs.addActor(dealedBackCard);
		if (inverseOrder)
			dealedBackCard.toBack();
		// Each card waits 0.05 seconds for every card already in backs, so the fifth child starts
		// after 0.2 seconds. The delay argument is the move duration, and 0 snaps the card to the
		// destination.
		dealedBackCard.addAction(Actions.delay(0.05f * (backs.getChildren().size - 1),
				Actions.parallel(Actions.moveTo(desX, desY, delay), Actions.sizeTo(cardWidth, cardHeight, delay))));
	}

	public void reset() {
		// This also removes the badge, since the badge is a child of backs.
		backs.clear();
	}

	public Image getBackCardImg() {
		return backCardImg;
	}

	private void displayLabel() {
		numOfCardLabel.setText(String.valueOf(numOfCard));
		numOfCardLabel.setSize(numOfCardLabel.getPrefWidth(), numOfCardLabel.getPrefHeight());
		backNum.setSize(14, 14);
		if (numOfCard > 9) {
			backNum.setPosition(desX + 6, desY + 12);
		} else {
			backNum.setPosition(desX + 6, desY + 12);
		}
		backNum.setVisible(true);
	}

	public void setStart(float x, float y) {
		startX = x;
		startY = y;
	}

	public void setDestination(float x, float y) {
		desX = x;
		desY = y;
	}

	@Override
	public float getX() {
		return desX;
	}

	@Override
	public float getY() {
		return desY;
	}
}
