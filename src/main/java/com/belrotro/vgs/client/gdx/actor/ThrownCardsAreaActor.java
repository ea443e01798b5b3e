/*
 * Shows the cards thrown in each play as a fanned row near the screen centre, keeping the last two
 * plays visible. throwCards first swaps every card of earlier plays for a ThrowCardActor drawn
 * with the throw texture, then drops the oldest play once more than two are held and slides the
 * rest up. The new cards are then animated into a row 20 pixels below the previous play, each with
 * a random tilt. roundFinished clears everything after a half-second delay, while reset clears it
 * at once.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 捨てたカードはここのエリアに集まっていく。
 * 新しく捨てるたびに前のカードは上にずれていく。
 */
public class ThrownCardsAreaActor extends NoHitGroup
{
    /**
     * Each element is one play: the collection of CardActors passed to a single throwCards call,
     * oldest first.
     */
    final List                                                                                          thrownCards      = new LinkedList();
    /**
     * Every actor currently shown: the ThrowCardActor replacements of earlier plays plus the
     * CardActors of the latest play.
     */
    private final List                                                                                   thrownCardActors = new ArrayList();
    /**
     * The CardActors of the most recent play; its first card's Y sets where the next play is
     * placed.
     */
    List                                                                                                laterCards       = new ArrayList();

    private final ScreenInfo                                screenInfo;
    private final TextureRegion                                                                            throwCardTexture;
    private int radius;
    
    protected final int middeX, middeY, minX,minY,maxX,maxY;

    public ThrownCardsAreaActor(ScreenInfo screenInfo, TextureRegion unUseTexture, TextureRegion throwCardTexture)
    {
        this.screenInfo = screenInfo;
        this.throwCardTexture = throwCardTexture;
        
        // The area's width is 240 scaled by the screen's width/height ratio, and its height is a
        // fixed 240; the middle point is half of each.
        float w =  240f*screenInfo.getWHRatio();
        middeX = (int)((w) / 2);
        middeY = 240 / 2;
        
        minX = (int)((w-150)/2);
        minY = (240-100)/2+10;
        maxX = minX+76;
        maxY = minY+26;
    }

    public void throwCards(Collection cardActors)
    {
        if (!thrownCards.isEmpty())
        {
            thrownCards.get(thrownCards.size() - 1);
        }

        for(Iterator it = thrownCards.iterator();it.hasNext();){
        // Finishes any running move or rotate action so the replacement copies the card's final
        // position and size.
        for (final CardActor ca : ((Collection<CardActor>)it.next()))
        {
            ca.act(999);
            ca.setSize(32, 39);
                ThrowCardActor t = new ThrowCardActor(ca, throwCardTexture);                    // カードの代わりに使う
                t.setPosition(ca.getX(), ca.getY());
                t.setSize(ca.getWidth(), ca.getHeight());
                t.setRadius(ca.getRadius());
                final int zindex = ca.getZIndex();
                thrownCardActors.add(t);

            // 元のカードを外せたら同じ重なり順で代わりのアクターを置く
            if (ca.remove())
            {
                    addActor(t);
                    t.addAction(Actions.rotateBy(t.getRadius()));
                    t.setZIndex(zindex);
            }
        }
        }
        thrownCards.add(cardActors);

        // Centres the row on middeX: cards sit 15 apart, so with middeX 200 and three cards they
        // land at X 173, 188 and 203.
        int startX = middeX - cardActors.size() * 9;
        int startY=middeY;
        // At most two plays stay visible after this step; the oldest one's replacements are found
        // by matching the card they show.
        if(thrownCards.size()>2) { // 3つ以上なら一番古いのをここで消去
            
            for(CardActor c : (Collection<CardActor>)thrownCards.get(0)){
                for(CardActor ca : (List<CardActor>)thrownCardActors){
                    if(c.getCard() == ca.getCard()){
                        if(ca.remove()){
                        }
                    }
    }
            }
            
            
            thrownCards.remove(0);
            
            // thrownCardActorsを上にスライド
            for(CardActor ca : (List<CardActor>)thrownCardActors){
                // Earlier plays move up 20 pixels to make room, matching the 20-pixel step used
                // for startY below.
                ca.setY(ca.getY()+20);
}
        }
        for(CardActor c : (Collection<CardActor>)cardActors){
            thrownCardActors.add(c);
        }

        if (laterCards.size() > 0)
        {
            if (cardActors.size() < 3 && thrownCards.size() < 3)
            {
            }
            // The new play goes 20 pixels below the first card of the previous play.
            int y = (int)(((CardActor) laterCards.get(0)).getY());
            startY = y - 20;
        }
        laterCards.clear();
        
        int preZAngle=0;
        int i = 0;
        for (final CardActor cardActor : ((Collection<CardActor>)cardActors))
        {
            cardActor.setSize(32, 39);
            addActor(cardActor);
            laterCards.add(cardActor);

          		Random zrand = new Random();
           		// Each card tilts the same way as the one before it: after a negative angle it
           		// draws from [-15, 0], after a positive one from [0, 15], and after zero from
           		// [-15, 15].
           		if(preZAngle < 0){
           			radius = nextIntInRange(-15, 0,zrand);
           		}else if(preZAngle > 0){
           			radius = nextIntInRange(0, 15, zrand);
           		}else{
           			radius = nextIntInRange(-15, 15, zrand);
           		}
           		cardActor.setRadius(radius);
           		preZAngle = radius;  
           		
            cardActor.addAction(Actions.parallel(Actions.moveTo(startX + i * 15, startY, .5f),Actions.rotateBy(radius)));
            i++;
        }
    }
    
    /**
     * Returns a value in [min, max] with both ends included, e.g. min -15 and max 15 give
     * nextInt(31) + (-15). When max - min + 1 would overflow, it draws until a value falls inside
     * the range.
     */
    int nextIntInRange(final int min, final int max, final Random rng) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot draw random int from invalid range [" + min + ", " + max + "].");
        }
        int range = max - min;
        int result;
        if (range >= 0 && range != Integer.MAX_VALUE) {
            result = rng.nextInt(range + 1) + min;
        } else {
            // Can't easily use the fast path (avoid integer overflow when "max - min + 1"), so use the slow path
            do {
                result = rng.nextInt();
            } while (result < min || result > max);
        }
        return result;
    }
    

    /**
     * Returns the set of cards in the latest play, or null when no play is held.
     */
    public Set getLastestCards()
    {
        Set s = null;
        if (!thrownCards.isEmpty())
        {
            Collection c = (Collection) thrownCards.get(thrownCards.size() - 1);
            s = new HashSet(c.size());
            for (Iterator i = c.iterator(); i.hasNext();)
            {
                s.add(((CardActor) i.next()).getCard());
            }
        }
        return s;
    }

    public void roundFinished()
    {
        thrownCards.clear();
        // The copy keeps the actors to remove for the delayed run, even if the live list changes
        // in the meantime.
        final List _thrownCardActors = new ArrayList(thrownCardActors);
        // Drops any pending delayed clear, so only the latest roundFinished call schedules one.
        clearActions();
        addAction(Actions.delay(0.5f, Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                for (Iterator i = _thrownCardActors.iterator(); i.hasNext();)
                {
                    final CardActor ca = (CardActor) i.next();
                    // Ends pending actions before the actor is detached.
                    ca.act(999);
                    i.remove();
                    ca.remove();
                }
                thrownCards.clear();
                laterCards.clear();
            }
        })));
    }

    public void reset()
    {
        // Removes all child actors and this group's actions immediately, with no delay.
        clear();
        thrownCards.clear();
        laterCards.clear();
        thrownCardActors.clear();
    }

    public void finish()
    {
    }
}
