/*
 * Orders cards by descending rank ordinal, and through sort also sorts a list and classifies its
 * cards into three shared static sets. sort compares every pair once. Cards with equal rank order
 * go into cardsSameRank. Cards of different suits go into cardsNoRelated. Same-suit cards within
 * two rank steps go into cardsRelated, and other same-suit cards go into cardsNoRelated. sort
 * never empties the sets, so clear must be called first to get results for a single hand.
 */
package com.belrotro.vgs.client.phom;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Orders cards by rank ordinal, highest first.
 */
public class PhomCardComparator implements Comparator{
    public static final PhomCardComparator INSTANCE = new PhomCardComparator();

    public static final PhomCardRankComparator CARD_RANK_COMPARATOR = new PhomCardRankComparator();
    public static final PhomCardSuitComparator SUIT_COMPARATOR = new PhomCardSuitComparator();

    /**
     * A card can end up in several of these sets, since each pair is judged separately.
     */
    public static final Set cardsSameRank = new HashSet();
    public static final Set cardsNoRelated = new HashSet();
    public static final Set cardsRelated = new HashSet();
    
    public int compare(Object o1, Object o2) {
        return compare((Card) o1, (Card) o2);
    }

    private PhomCardComparator() {
    }

    public void clear(){
        cardsSameRank.clear();
        cardsNoRelated.clear();
        cardsRelated.clear();
    }

    public void sort(List cards){
        Collections.sort(cards, this);

        for(int i=0;i<cards.size(); i++){
            for (int j=i+1;j<cards.size();j++){
                Card c1 = (Card) cards.get(i);
                Card c2 = (Card) cards.get(j);

                // Uses PhomCardRankTranslator order, with Ace as 1 and King as 13, so rankDiff is
                // order(c2) minus order(c1). For example, Seven and Nine give 2 and count as
                // related, while Ace and King are 12 apart.
                int rankDiff = CARD_RANK_COMPARATOR.compare(c1, c2);
                //Same rank
                if (rankDiff == 0){
                    cardsSameRank.add(c1);
                    cardsSameRank.add(c2);
                }

                if (rankDiff == 0){
                    continue;
                }

                int suitDiff = SUIT_COMPARATOR.compare(c1, c2);
                //Not the same suit
                if (suitDiff != 0){
                    cardsNoRelated.add(c1);
                    cardsNoRelated.add(c2);
                    continue;
                }

                if (rankDiff == 1 || rankDiff == 2 || rankDiff == -1 || rankDiff == -2){
                    cardsRelated.add(c1);
                    cardsRelated.add(c2);
                }else{
                    cardsNoRelated.add(c1);
                    cardsNoRelated.add(c2);
                }
            }
        }
    }

    /**
     * Subtracts in reverse so that a larger ordinal sorts earlier. Ordinals are non-negative, so
     * the difference cannot overflow.
     */
    public int compare(Card o1, Card o2) {
        Rank rank1 = o2.getRank();
        Rank rank2 = o1.getRank();
        int rankCompared = rank1.ordinal() - rank2.ordinal();
        return rankCompared;
    }
}
