/*
 * Renders an opponent's seat at a Tien Len table as a libGDX scene2d group: a face-down card pile,
 * a group for face-up cards, and the shared avatar, chat, money, ready and give-up actors
 * inherited from the base hand actor. The constructor and restart() lay these out by seat through
 * positioning(), working in a virtual space 240 units high whose width is the screen ratio times
 * 240. Dealing, state updates and throws change only the face-down pile and the thrown-cards area.
 * reveal() hides the pile and lays the real cards out in one or two rows near the avatar, and
 * restart() clears those cards and restores the layout.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.hand;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.card.tienlen.TLRank;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.BackCardActor;
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TLMNNonPlayerHandActor extends TLMNAbstractHandActor {


    /**
     * Face-down pile whose start and destination come from positioning(); it is hidden on reveal
     * and on restart.
     */
    private final BackCardGroup backCardGroup;
    /**
     * Holds the face-up actors added by the reveal methods and is emptied by restart(); it is sent
     * to the back in the constructor so it draws beneath the pile and the seat's other children.
     */
    private final Group cardsGroup;
    private final TLMNHandPosition tlmnHandPosition;
    /**
     * Texture given to every new BackCardActor that this class creates.
     */
    private final TextureRegion backCard;
    private final ScreenInfo screenInfo;
    /**
     * Set to true by userReady() and to false by userCancelReady().
     */
    boolean ready;


    public TLMNNonPlayerHandActor(
            TLMNConfig config,
            ScreenInfo screenInfo,
            TLMNHandPosition tlmnHandPosition,
            InGameAvatarActor avatarActor,
            ChatBubbleActor chatBubbleActor,
            MoneyGroup moneyGroup,
            TLMNCardActorFactory cardActorFactory,
            CountDownActor countDownActor,
            ThrownCardsAreaActor thrownCardsAreaActor,
            Actor readyActor,
            Actor giveUpActor,
            TLMNResultActor tlmnResultActor,
            BackCardGroup backCardGroup,
            TextureRegion backCard,
            TimeLeft timeLeft
    ) {
        // The base class must be built first so that the inherited avatar, chat, ready and give-up
        // actors exist before they are positioned below.
        super(
                screenInfo,
                config,
                avatarActor,
                chatBubbleActor,
                moneyGroup,
                cardActorFactory,
                countDownActor,
                thrownCardsAreaActor,
                readyActor,
                giveUpActor,
                tlmnResultActor,
                tlmnHandPosition,
                timeLeft
        );

        this.backCard = backCard;
        this.screenInfo = screenInfo;
        this.tlmnHandPosition = tlmnHandPosition;
        this.backCardGroup = backCardGroup;
        this.addActor(backCardGroup);
        this.cardsGroup = new Group();
        this.addActor(cardsGroup);
        // toBack puts the face-up group at child index 0, below the pile that was added just
        // before it.
        cardsGroup.toBack();
        // positioning() needs avatarActor already sized, because every other actor is placed
        // relative to the avatar's position and size.
        positioning();
        this.giveUpActor.setTouchable(Touchable.disabled);
        // Only the RIGHT case of positioning() places moneyGroup, so every other seat puts the
        // money at the avatar's origin here; restart() does not repeat this step.
        if(tlmnHandPosition != TLMNHandPosition.RIGHT ){
            this.moneyGroup.setPosition(this.avatarActor.getX(),this.avatarActor.getY());
        }

        // Brings the chat bubble and ready marker forward so they draw over the pile and card
        // group added above.
        chatBubbleActor.toFront();
        this.readyActor.toFront();
        resultPosition();
    }


    private void resultPosition() {
    }

    @Override
    public void setState(TLMNHandInfo state) {
        // Builds a fresh back-card actor on each call and passes it, with the number of cards in
        // hand from the state, to the pile.
        BackCardActor backCardActor = new BackCardActor(this.backCard);
        this.backCardGroup.setNumOfCard(backCardActor, state.getOnHandCardsNum());
    }

    private void positioning(){
        // Width of the virtual 240-unit-high view; for a 16:9 screen the ratio gives 426.67. Every
        // seat starts the pile at (realWidth/2 - 22, 120), near the table centre, e.g. x = 191.33,
        // and sends it to a destination beside its avatar.
        float realWidth = screenInfo.getWHRatio() * 240;
        switch (tlmnHandPosition){
            case TOP:
                // Centres the avatar horizontally and sets it 5 units below the top edge; the pile
                // then ends 2 units right of the avatar, 20 units up.
                avatarActor.setPosition((realWidth - avatarActor.getWidth()) / 2,
                        240- avatarActor.getHeight() - 5);
                this.backCardGroup.setStart(realWidth/2 - 22, 240 /2 );
                backCardGroup.setDestination(avatarActor.getX() + avatarActor.getWidth() + 2, avatarActor.getY() + 20);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_CENTER);
                chatBubbleActor.setBubdlePosition(avatarActor.getX(),avatarActor.getY() +
                        avatarActor.getHeight() - 10);
                giveUpActor.setPosition(avatarActor.getX() + 30,avatarActor.getY());
                readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth(),avatarActor.getY());
                break;
            case LEFT:
                // Sets the avatar 5 units from the left edge and centres it vertically.
                avatarActor.setPosition(5, (240 - avatarActor.getHeight()) / 2);
                this.backCardGroup.setStart(realWidth/2 - 22, 240 /2 );
                backCardGroup.setDestination(avatarActor.getX() + avatarActor.getWidth() + 2, avatarActor.getY() +25);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
                chatBubbleActor.setBubdlePosition(avatarActor.getX(),avatarActor.getY() +
                        + avatarActor.getHeight() + 40);
                giveUpActor.setPosition(avatarActor.getX(),avatarActor.getY() + avatarActor.getHeight());
                readyActor.setPosition(avatarActor.getX() + 20,avatarActor.getY() +
                        avatarActor.getHeight());
                break;
            case RIGHT:
                // Mirrors the LEFT seat: the avatar sits 5 units from the right edge and the pile
                // lands 30 units to its left.
                avatarActor.setPosition(realWidth - avatarActor.getWidth() - 5, (240 - avatarActor.getHeight()) / 2);
                this.backCardGroup.setStart(realWidth/2 - 22, 240 /2 );
                backCardGroup.setDestination(avatarActor.getX() - 30, avatarActor.getY() +25);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
                chatBubbleActor.setBubdlePosition(avatarActor.getX() +
                        (avatarActor.getWidth()), avatarActor.getY() +
                        avatarActor.getHeight() + 45);
                // Puts the money group to the left of the avatar, 40 units past its own width, so
                // it clears the pile.
                moneyGroup.setPosition(avatarActor.getX() - moneyGroup.getWidth() - 40, avatarActor.getY());
                giveUpActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 15, avatarActor.getY() + avatarActor.getHeight());
                readyActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 15, avatarActor.getY() + avatarActor.getHeight());
                break;
            case BOTTOM:
                // Centres the avatar horizontally, 5 units above the bottom edge.
                avatarActor.setPosition((realWidth - avatarActor.getWidth()) / 2, 5);
                this.backCardGroup.setStart(realWidth/2 - 22, 240 /2 );
                backCardGroup.setDestination(avatarActor.getX() + avatarActor.getWidth() + 2, avatarActor.getY() +20);
                chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
                chatBubbleActor.setBubdlePosition(avatarActor.getX() +
                        avatarActor.getWidth()/2, avatarActor.getY() +
                        avatarActor.getHeight() - 10);
                giveUpActor.setPosition(avatarActor.getX() + 60,avatarActor.getY() + getHeight() + 40);
                readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 10,(avatarActor.getY() +
                        avatarActor.getHeight())/2);
                break;
        }
        // The ready marker only displays state, so it takes no touches, and it is brought forward
        // again after being moved.
        readyActor.setTouchable(Touchable.disabled);
        readyActor.toFront();
    }

    @Override
    public void dealCards(Collection cards) {
        // The pile is reset and the ready marker hidden before new backs are dealt, so backs from
        // an earlier round are not left in place.
        backCardGroup.reset();
        readyActor.setVisible(false);
        doDealCards(cards);
        backCardGroup.dealed(13, 14);
    }


    /**
     * Deals a fixed 13 face-down cards, one new BackCardActor per iteration, whatever the
     * collection holds.
     */
    protected void doDealCards(Collection cards) {
        for (int i = 0; i < 13; i++) {
            BackCardActor backCardActor = new BackCardActor(backCard);
            backCardGroup.dealBackCard(backCardActor);
        }
    }

    @Override
    public void throwCards(List cards) {
        // Each element is cast to Card, so a list with other objects fails with
        // ClassCastException. Face-up actors start at the pile's coordinates, and the pile then
        // drops by the same count.
        List<CardActor> thrownCardActors = new ArrayList(cards.size());
        Iterator iterator = cards.iterator();

        while(iterator.hasNext()) {
            Card card = (Card)iterator.next();
            CardActor cardActor = this.cardActorFactory.getCardActor(card);
            cardActor.setPosition(backCardGroup.getX(), backCardGroup.getY());
            thrownCardActors.add(cardActor);
        }

        this.backCardGroup.throwCards(cards.size());
        this.thrownCardsAreaActor.throwCards(thrownCardActors);
    }

    @Override
    public void giveUp() {
        giveUpActor.setVisible(true);
        giveUpActor.toFront();
    }

    @Override
    public void next(TLMNNextEvent tlmnNextEvent) {
        // Reacts only when the turn passes to this seat: the give-up marker is hidden half a
        // second later and the give-up countdown starts.
        if(tlmnNextEvent.getPosition() == this.position) {
            giveUpActor.addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    giveUpActor.setVisible(false);
                }
            })));
            countdown(tlmnConfig.getGiveUpSeconds());
        }
    }

    @Override
    public void rank(TLRank rank) {
        // Runs resultPosition() before the base class shows the rank.
        resultPosition();
        super.rank(rank);
    }

    @Override
    public void roundFinished() {
        // Hides the give-up marker half a second after the round ends, whichever seat gave up.
        giveUpActor.addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
            @Override
            public void run() {
                giveUpActor.setVisible(false);
            }
        })));
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void reveal(Collection cards) {
        // The pile is hidden even when there is nothing to reveal; a layout runs only for a
        // non-empty collection, with cards 14 units apart.
        backCardGroup.setVisible(false);
        if(!cards.isEmpty()) {
            switch (tlmnHandPosition) {
                case TOP:
                    revealTop(cards, 14);
                    break;
                case RIGHT:
                    revealRight(cards, 14);
                    break;
                case LEFT:
                    revealLeft(cards, 14);
                    break;
                case BOTTOM:
                    revealBottom(cards, 14);
                    break;
            }
        }
    }

    /**
     * Lays the cards in one row centred on the pile's x. Integer division is used, so 13 cards
     * give 13*14/2 = 91, starting 91 units left of the pile, on the avatar's y.
     */
    private void revealBottom(Collection cards,int space){
        float x = backCardGroup.getX()  ;
        x -= (cards.size() * space) / 2;
        float y = avatarActor.getY();
        int i = 0;
        for (Object card : cards) {
            CardActor cardActor = cardActorFactory.getCardActor((Card) card);
            cardActor.setPosition(x + i * space, y);
            cardsGroup.addActor(cardActor);
            i++;
        }
        // Index 0 is this reveal's first card because restart() empties cardsGroup and reveal()
        // calls this method only with a non-empty collection. The avatar then moves to 2 units
        // left of that card.
        Actor firstActor = cardsGroup.getChildren().get(0);
        avatarActor.setPosition(firstActor.getX() - avatarActor.getWidth() -2 , avatarActor.getY());
    }

    private void revealTop(Collection cards, int space) {
        float x = backCardGroup.getX()  ;
        // The lower row sits 54 units below the avatar's top, and the upper row sits 17 units (27
        // - 10) above it.
        float y = avatarActor.getY() + avatarActor.getHeight() - 54 ;
        int i = 0;
        int j = 0;
        for (Object card : cards) {
            CardActor cardActor = cardActorFactory.getCardActor((Card) card);
            // Cards 0 to 4 fill the upper row, and the rest restart from x on the lower row, so 13
            // cards split 5 and 8. Each card is shrunk to 22 by 30.
            if(i<5) {
                cardActor.setPosition(x + i * space, y + 27 - 10);
            }else{
                cardActor.setPosition(x + j * space, y);
                j++;
            }
            cardActor.setSize(22, 30);
            cardsGroup.addActor(cardActor);
            i++;

        }
    }

    private void revealRight(Collection cards,int space) {
        int i = 0;
        int j = 0;
        float x = backCardGroup.getX() ;
        float y = avatarActor.getY() + avatarActor.getHeight() - 30;
        // cardOfRow is the card count capped at 5, and it overrides the pile-based x: 13 cards
        // give x = avatarX - 25 - 70 = avatarX - 95.
        int cardOfRow = cards.size() < 6 ? cards.size() : 5;
        x = avatarActor.getX() - 25 - cardOfRow * space;
        for (Object card : cards) {
            CardActor cardActor = cardActorFactory.getCardActor((Card) card);
            // Cards 0 to 5 go on the upper row, 30 units below the avatar's top, and later cards
            // restart from x on a row 27 units lower.
            if(i<6) {
                cardActor.setPosition(x + i * space, y);
            }else{
                cardActor.setPosition(x + j * space, y - 27);
                j++;
            }
            cardActor.setSize(22, 30);
            cardsGroup.addActor(cardActor);
            i++;
        }
    }

    @SuppressWarnings("Duplicates")
    private void revealLeft(Collection cards,int space){
        int i = 0;
        int j = 0;
        float x = backCardGroup.getX();
        float y = avatarActor.getY() + avatarActor.getHeight() - 30;
        for (Object card : cards) {
            CardActor cardActor = cardActorFactory.getCardActor((Card) card);
            if(i<6) {
                cardActor.setPosition(x + i * space, y);
            }else{
                cardActor.setPosition(x + j * space, y - 27);
                j++;
            }
            cardActor.setSize(22, 30);
            cardsGroup.addActor(cardActor);
            i++;
        }
    }

    @Override
    public void restart() {
        // After clearing revealed cards and hiding the markers and pile, positioning() restores
        // the avatar that revealBottom may have moved.
        super.restart();
        cardsGroup.clear();
        backCardGroup.setVisible(false);
        giveUpActor.setVisible(false);
        readyActor.setVisible(false);
        positioning();
    }

    @Override
    public void userReady() {
        // Marks the avatar as ready and shows the ready marker above the other children.
        avatarActor.setReady(true);
        readyActor.setVisible(true);
        readyActor.toFront();
        ready = true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void userCancelReady() {
        // Undoes userReady(): the avatar flag, the marker and the field are all cleared.
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        ready = false;
    }

    @Override
    public void userContinue() {

    }

    @Override
    public boolean isContinue() {
        return false;
    }

    @Override
    public void readyTurn() {
        // Starts the countdown with the configured restart time for this seat's ready phase.
        countdown(tlmnConfig.getRestartSeconds());
    }

    @Override
    public void continueTurn() {

    }
}
