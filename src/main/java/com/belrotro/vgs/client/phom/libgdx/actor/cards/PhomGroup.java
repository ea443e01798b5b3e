/*
 * Lays out phom actors inside a group according to which side of the table the hand sits on. Each
 * addPhom or sendCard call re-runs the layout. The layout sorts the children widest first and
 * places them in up to three vertical slots spaced by the static disY. setGroupPosition must be
 * called before the first addPhom or sendCard, because switching on a null position throws
 * NullPointerException. Only one to three children get positioned; other counts leave positions
 * unchanged.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhomGroup extends NoHitGroup {
	
	/**
	 * The width difference is cast to int, so phoms whose widths differ by less than one unit
	 * compare as equal.
	 */
	private static final Comparator<PhomActor> phomWidthComparator_ASC = new Comparator<PhomActor>() {
		@Override
		public int compare(PhomActor o1, PhomActor o2) {
			return (int) (o1.getWidth() - o2.getWidth());
		}
	};
	private static final Comparator<PhomActor> phomWidthComparator_DESC = new Comparator<PhomActor>() {
		@Override
		public int compare(PhomActor o1, PhomActor o2) {
			return (int) (o2.getWidth() - o1.getWidth());
		}
	};
	/**
	 * Static, so every group reads the same values. disY sets the slot spacing, and disX is passed
	 * to each PhomActor setPosition call.
	 */
	public static float disX = 0.0f;
	public static float disY = 0.0f;
	private PhomHandPosition phomHandPosition;
	/**
	 * Right-hand limit that only left() reads, to decide which of two phoms takes the top slot.
	 */
	private float thrownCardsX;
	
	
	public void setThrownCardsPositionX(float value) {
		thrownCardsX = value;
	}

	public void setGroupPosition(PhomHandPosition handPosition) {
		phomHandPosition = handPosition;
	}

	public void addPhom(PhomActor ... cards) {
		if (getChildren().size + cards.length > 3) {}
		for (PhomActor card : cards) {
			addActor(card);
		}
		positions();
	}
	
	public void sendCard(int phomId,CardActor ... cards) {
		for (Actor phom : getChildren()) {
			// Every child whose id matches receives the cards. All children must be PhomActor, or
			// the cast throws.
			if (((PhomActor) phom).getId() == phomId) {
				((PhomActor) phom).addCardActor(cards);
			}
		}
		positions();
	}

	public void reset() {
		clear();
	}
	
	private void positions() {
		switch (phomHandPosition) {
			case TOP: { top();  break; }
			case BOTTOM: { bottom(); break; }
			case LEFT: { left();  break; }
			case RIGHT: {right(); break; }
			default: break;
		}
	}
	private void top() {
		List<PhomActor> phoms = sortPhomByWidth(1);
		switch(phoms.size()) {
		case 1: {
			PhomActor phom0 = phoms.get(0);
			phom0.setPosition(getX(),slotMiddle(), disX);
			break;
		}
		case 2: {
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			phom0.setPosition(getX(),slotTop(), disX);
			phom1.setPosition(getX(),slotMiddle(), disX);
			phom1.toFront();
			break;
		}
		case 3: {
			// With three phoms, all shift 20 units left and the widest goes to the back, so the
			// narrower ones overlap it.
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			PhomActor phom2 = phoms.get(2);
			phom0.setPosition(getX()-20,slotTop(), disX);
			phom1.setPosition(getX()-20,slotMiddle(), disX);
			phom2.setPosition(getX()-20,slotBottom(), disX);
			phom0.toBack();
			phom1.toFront();
			phom2.toFront();
			break;
		}
		}	
	}
	private void bottom() {
		List<PhomActor> phoms = sortPhomByWidth(1);
		switch(phoms.size()) {
		case 1: {
			PhomActor phom0 = phoms.get(0);
			phom0.setPosition(getX(),slotTop(), disX);
			break;
		}
		case 2: {
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			phom0.setPosition(getX(),slotTop(), disX);

			phom1.setPosition(getX(),slotMiddle(), disX);
			phom1.toFront();
			break;
		}
		case 3: {
			// Here the widest phom takes the middle slot and the second widest takes the top slot
			// behind the others.
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			PhomActor phom2 = phoms.get(2);
			phom0.setPosition(getX()-20,slotMiddle(), disX);
			phom1.setPosition(getX()-20,slotTop(), disX);
			phom2.setPosition(getX()-20,slotBottom(), disX);
			phom0.toFront();
			phom1.toBack();
			phom2.toFront();
			break;
		}
		}
		
	}
	private void left() { 
		List<PhomActor> phoms = sortPhomByWidth(1);
		switch(phoms.size()) {
		case 1: {
			PhomActor phom0 = phoms.get(0);
			phom0.setPosition(getX(),slotTop(), disX);
			break;
		}
		case 2: {
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			// If the widest phom's right edge would pass thrownCardsX, it takes the top slot;
			// otherwise the two swap. Example: x 100, width 150 and thrownCardsX 200 give 250 >
			// 200, so the widest goes on top.
			if (phom0.getWidth() + getX() > thrownCardsX) {
				phom0.setPosition(getX(),slotTop(), disX);
				phom1.setPosition(getX(),slotMiddle(), disX);
			} else {
				phom0.setPosition(getX(),slotMiddle(), disX);
				phom1.setPosition(getX(),slotTop(), disX);
			}
			phom1.toFront();
			break;
		}
		case 3: {
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			PhomActor phom2 = phoms.get(2);
			phom0.setPosition(getX(),slotTop(), disX);
			phom1.setPosition(getX(),slotMiddle(), disX);
			phom2.setPosition(getX(),slotBottom(), disX);
			phom1.toFront();
			phom2.toFront();
			break;
		}
		}

	}
	private void right() {
		List<PhomActor> phoms = sortPhomByWidth(1);
		switch(phoms.size()) {
		case 1: {
			PhomActor phom0 = phoms.get(0);
			// Subtracting the width right-aligns each phom, so the group's x marks their right
			// edge.
			phom0.setPosition(getX() - phom0.getWidth(),slotTop(), disX);
			break;
		}
		case 2: {
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			phom0.setPosition(getX() - phom0.getWidth(),slotTop(), disX);
			phom1.setPosition(getX() - phom1.getWidth(),slotMiddle(), disX);
			phom0.toBack();
			break;
		}
		case 3: {
			PhomActor phom0 = phoms.get(0);
			PhomActor phom1 = phoms.get(1);
			PhomActor phom2 = phoms.get(2);
			phom0.setPosition(getX() - phom0.getWidth(),slotTop(), disX);
			phom1.setPosition(getX() - phom1.getWidth(),slotMiddle(), disX);
			phom2.setPosition(getX() - phom2.getWidth(),slotBottom(), disX);
			phom1.toFront();
			phom2.toFront();
			break;
		}
		}
	}

	private float slotTop() {
		return getY(); 
	}

	private float slotMiddle() {
		// With disY 40, the slots sit at y, y + 30 and y + 60.
		return getY() + 3.0f / 4.0f * disY; 
	}

	private float slotBottom() {
		return getY() + 3.0f / 4.0f * disY * 2.0f; 
	}
	
	/**
	 * Any key other than 0 sorts descending. Every layout method passes 1, so index 0 is always
	 * the widest phom.
	 */
	private List sortPhomByWidth(int key){
		List<PhomActor> group = new ArrayList<PhomActor>(getChildren().size);
		for (Actor actor : getChildren()) {
			group.add((PhomActor) actor);
		}
		if (key == 0) {
			Collections.sort(group, phomWidthComparator_ASC);
		} else {
			Collections.sort(group, phomWidthComparator_DESC);
		}
		return group;
	}

}
