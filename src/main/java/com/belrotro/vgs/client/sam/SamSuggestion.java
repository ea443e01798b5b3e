package com.belrotro.vgs.client.sam;

import com.google.common.collect.Lists;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The Class SamSuggestion.
 */
public class SamSuggestion {
	private static final SamCardsOutComparator cardsOutComparator = new SamCardsOutComparator();

	/**
	 * Find.
	 * 
	 * @param playerCards
	 *            the player cards
	 * @param prevMaxSet
	 *            the prev max set
	 * @return the list
	 */
	@SuppressWarnings("unchecked")
	public static List best(final List playerCards, final List prevMaxSet, final List firstRequiredCards) {
		// The result is null if either list is null or empty. It is an empty list if prev fits no
		// type or nothing beats it. Otherwise it is a new list.
		List maxSet        = null;
		final List results = new ArrayList();

		if ((playerCards == null) || (playerCards.size() == 0) || (prevMaxSet == null) || (prevMaxSet.size() == 0)) {
			maxSet = null;
		} else {
			final SamCardsOut samCardsOut = SamCardsOutType.getSamCardsOut(prevMaxSet);
			if (samCardsOut == null) {
				// If prev cards is not compatible
				/*
				 * TODO Thay vi tra ve array rong, chung ta tra ve thu gi do?
				 * Hiện tại dang trả ve mang rong
				 */
				maxSet = Collections.emptyList();
			} else {
				List allCard = findAllCard(playerCards, prevMaxSet);
				// firstRequiredCards must not be null. A set that holds several required cards is
				// added once per card it holds.
				if (firstRequiredCards.size() != 0) {
					Iterator i$ = allCard.iterator();
					while (i$.hasNext()) {
						Set set = (Set) i$.next();
						Iterator i$1 = firstRequiredCards.iterator();
						while (i$1.hasNext()) {
							Card card = (Card) i$1.next();
							if (set.contains(card)) {
								results.add(set);
							}
						}
					}
					allCard = results;
				}
				if (allCard.size() == 0) {
					// If not found other valid
					maxSet = Collections.emptyList();
				} else if (allCard.size() > 1) {
					// cho nay the nay , vi co the 2 la no bang nhau
					// co the tao thuat toan tim ra 2.
					final List allCardPick = new ArrayList();
					final Iterator i$ = allCard.iterator();
					while (i$.hasNext()) {
						final Set set = (Set) i$.next();
						final SamCardsOut samCardsOut1 = SamCardsOutType.getSamCardsOut(set);
						if (samCardsOut1 != null) {
							allCardPick.add(samCardsOut1);
						}
					}
					// Collections.sort is stable, and plays that do not beat each other compare as
					// 0, so their input order decides which one sits at index 0.
					Collections.sort(allCardPick, new SamCardsOutComparator());
					final SamCardsOut badOne = (SamCardsOut) allCardPick.get(0);
					maxSet = Lists.newArrayList(badOne.getCards());
				} else if (allCard.size() == 1) {
					// ok
					maxSet = Lists.newArrayList((Iterable) allCard.get(0));
				} else {
					// un-reachable
					maxSet = Collections.emptyList();
				}
			}
		}
		return maxSet;
	}

	private static List findAllCard(final List playerCards, final List prevMaxSet) {
		final List allCard = new ArrayList();

		// find all card
		final SamCardsOut prevCardOut = SamCardsOutType.getSamCardsOut(prevMaxSet);
		final SamCardsOutType typeN = prevCardOut.getType();

		// Against anything but a lone deuce, candidates are combinations of the same size as prev.
		// Against a lone deuce, only four of a kind are considered.
		if (typeN != SamCardsOutType.HEO) {
			final Iterator iterator = ListUtil.getCombinationsFor(playerCards, prevMaxSet.size()).iterator();
			while (iterator.hasNext()) {
				final Set set = (Set) iterator.next();

				final SamCardsOut cardOut = SamCardsOutType.getSamCardsOut(set);

				if (cardOut != null) {
					final SamCardsOutType cardOutType = cardOut.getType();
					// xam nghi ngo cho nay , neu game Sam khong
					// co to tom, ma co nhieu to doi
					// choi khong Sam xam nghi ngo >> check lai
					if (cardOutType == typeN || typeN == SamCardsOutType.COUPLE || (typeN == SamCardsOutType.SINGLE && cardOutType == SamCardsOutType.HEO)) {

						final SamCardsOut candidate = SamCardsOutType.getSamCardsOut(set);
						final SamCardsOut winner = SamCardsOutType
								.getSamCardsOut(prevMaxSet);
						if (candidate != null) {
							if (winner != null) {
								if (cardsOutComparator.compare(candidate, winner) > 0) {
									allCard.add(set);
								}
							}
						}
					}
				}
			}
		} else {
			// lay danh sach to tu quy
			final Set listCard4 = ListUtil.getCombinationsFor(playerCards, 4);
			final Iterator iterator = listCard4.iterator();
			while (iterator.hasNext()) {
				final Set set = (Set) iterator.next();
				// find valid card
				final SamCardsOut cardOut = SamCardsOutType.getSamCardsOut(set);
				if (cardOut == null) {
					continue;
				}
				// A quadro is accepted here without the comparator, which matches the comparator's
				// rule that a quadro beats a lone deuce.
				if (cardOut.getType() == SamCardsOutType.QUADRO) {
					allCard.add(set);
				}
			}
		}
		return allCard;
	}
}
