/*
 * Builds and drives the display of one seat at the table: the constructor places the avatar, chat
 * bubble, card group, bet labels, the cuocbienBtn button and the reply popup around a region
 * chosen by the seat's clock position, then adds them all as children. Game events arrive through
 * the overridden hand methods, which deal card backs, reveal faces, show bets and track the bound
 * exchange. cardIndex and cardRank build up across revealOneCard and revealCards until restart
 * zeroes them. boundStatus goes from null to false on an invite and to true on a reply, and
 * startBet reads it to decide whether cuocbienBtn appears.
 */
package com.belrotro.vgs.client.bacay.libgdx.hand;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.bacay.core.CardRankTranslator;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.event.game.BacayButtonBoundClickEvent;
import com.belrotro.vgs.client.bacay.hand.BacayHandPosition;
import com.belrotro.vgs.client.bacay.libgdx.BacayReplyBoundPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.BetBoundActor;
import com.belrotro.vgs.client.bacay.libgdx.BetInfoActor;
import com.belrotro.vgs.client.bacay.libgdx.ChipGroup;
import com.belrotro.vgs.client.bacay.libgdx.VerticalCardGroup;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.List;

public class BacayNonHandActor extends BacayAbstractHandActor {
    /**
     * Counts the cards shown by revealOneCard; the score is shown when it reaches 3, and restart
     * sets it back to 0.
     */
    int cardIndex = 0;
    /**
     * Running score kept in 1..10 once any card is counted: each addition is taken mod 10, and 0
     * becomes 10. It is 0 only before the first reveal of a round.
     */
    int cardRank = 0;
    private BacayHandPosition position;
    Button cuocbienBtn;
    private final ChipGroup chipGroup;
    private final VerticalCardGroup verticalCardGroup;
    protected final CardActorFactory cardActorFactory;
    private final BetInfoActor betInfoActor;
    private final BetBoundActor betBoundActor;
    private final BacayReplyBoundPopup replyBoundPopup;
    private final BacayScoreActor scoreActor;
    final EventQueue eventQueue;
    protected final Image chuongIconImage;
    /**
     * Three states: null means no bound invite or reply this round, false means an invite was
     * received, true means a reply was received. restart sets it back to null.
     */
    private Boolean boundStatus;
    /**
     * Null until the first userReplyBound, then the last accept flag. restart does not clear it,
     * so reset checks it to tell whether any reply has come.
     */
    Boolean isAccept;
    boolean ready;
    private Integer tablePos;


    /**
     * All layout is worked out here from the position argument, once. The sizes of the avatar, bet
     * and popup actors must already be final, because their heights and widths feed the offsets
     * below.
     */
    public BacayNonHandActor(ScreenInfo screenInfo, BacayHandPosition position, InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor, ReadyActor readyActor, BacayScoreActor scoreActor, MoneyGroup moneyGroup, ChipGroup chipGroup, VerticalCardGroup verticalCardGroup, CardActorFactory cardActorFactory, BetInfoActor betInfoActor, BetBoundActor betBoundActor, BacayReplyBoundPopup replyBoundPopup, Button cuocbienBtn, Drawable chuongDrawable, EventQueue eventQueue) {
        super(screenInfo, avatarActor, chatBubbleActor, readyActor, scoreActor, moneyGroup);

        this.position = position;
        this.cuocbienBtn = cuocbienBtn;
        this.chipGroup = chipGroup;
        this.verticalCardGroup = verticalCardGroup;
        this.cardActorFactory = cardActorFactory;
        this.betInfoActor = betInfoActor;
        this.betBoundActor = betBoundActor;
        this.replyBoundPopup = replyBoundPopup;
        this.scoreActor = scoreActor;
        this.eventQueue = eventQueue;

        this.betInfoActor.setVisible(false);
        this.cuocbienBtn.setVisible(false);
        this.betBoundActor.setVisible(false);
        this.replyBoundPopup.setVisible(false);
        // Sized before the switch because every seat positions the button using
        // cuocbienBtn.getHeight().
        cuocbienBtn.setSize(38, 18);
        // The seat region is 240 high and 240 times the screen width/height ratio wide. With ratio
        // 1.5 and a 60x60 avatar, WIDTH is 360, x is 150, y is 90 and majorY is 240 - 60 - 5 =
        // 175, which puts top seats 5 below the top edge.
        float ratio = screenInfo.getWHRatio();
        float WIDTH = 240 * ratio;
        float HEIGHT = 240;
        float width = avatarActor.getWidth();
        float height = avatarActor.getHeight();
        float x = (WIDTH - width) / 2f;
        float y = (HEIGHT - height) / 2f;
        float majorY = HEIGHT - height - 5;

        // Created before the switch because the layout reads its width. At this point Image takes
        // the drawable's own size, not the 8x8 set further down.
        chuongIconImage = new Image(chuongDrawable);

        // lay out the seat's actors according to its table position
        switch (position) {
            // The top-centre seat keeps the avatar at (x, majorY), (150, 175) in the example, with
            // the bet info, button and popup stacked below it.
            case Clock_12:
                avatarActor.setPosition(x, majorY);
                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_CENTER);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + 8);//relative avatarActor

                this.verticalCardGroup.setPosition(avatarActor.getX() - 15 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(15f, -55f);

                this.betInfoActor.setPosition(avatarActor.getX(), avatarActor.getY() - betInfoActor.getHeight() - 2);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() - cuocbienBtn.getHeight() - 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betBoundActor.getHeight() - 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() - replyBoundPopup.getHeight() - 12);
                chuongIconImage.setPosition(avatarActor.getX() + (avatarActor.getWidth() - chuongIconImage.getWidth()) / 2 + 6, avatarActor.getY() - 8);
                break;
            case Clock_10: {
                // One avatar width plus 10 left of centre: 150 - 60 - 10 = 80 in the example.
                float majorX = x - avatarActor.getWidth() - 10;
                avatarActor.setPosition(majorX, majorY);

                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_CENTER);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + 8);

                this.verticalCardGroup.setPosition(avatarActor.getX() - 15 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(15f, -57f);

                this.betInfoActor.setPosition(avatarActor.getX(), avatarActor.getY() - betInfoActor.getHeight() - 2);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() - cuocbienBtn.getHeight() - 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betBoundActor.getHeight() - 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() - replyBoundPopup.getHeight() - 12);
                chuongIconImage.setPosition(avatarActor.getX() + (avatarActor.getWidth() - chuongIconImage.getWidth()) / 2 + 6, avatarActor.getY() - 8);
                readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth(), avatarActor.getY());

                break;
            }
            case Clock_2: {
                // Mirror of Clock_10: one avatar width plus 10 right of centre, 60 + 150 + 10 =
                // 220 in the example.
                float majorX = avatarActor.getWidth() + x + 10;
                avatarActor.setPosition(majorX, majorY);
                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_CENTER);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + 8);

                this.verticalCardGroup.setPosition(avatarActor.getX() - 15 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(15f, -57f);

                this.betInfoActor.setPosition(avatarActor.getX(), avatarActor.getY() - betInfoActor.getHeight() - 2);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() - cuocbienBtn.getHeight() - 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betBoundActor.getHeight() - 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() - replyBoundPopup.getHeight() - 12);
                chuongIconImage.setPosition(avatarActor.getX() + (avatarActor.getWidth() - chuongIconImage.getWidth()) / 2 + 6, avatarActor.getY() - 8);
                readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth(), avatarActor.getY());
                break;
            }
            case Clock_3:
                // Right edge, upper: x = WIDTH - width - 5 = 295, y = 90 + 60 - 20 = 130 in the
                // example. Bet info sits one avatar width to the left of it.
                avatarActor.setPosition(WIDTH - avatarActor.getWidth() - 5, y + avatarActor.getHeight() - 20);
                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + 8);

                this.verticalCardGroup.setPosition(avatarActor.getX() - 21 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(-20f, -10f);

                this.betInfoActor.setPosition(avatarActor.getX() - avatarActor.getWidth() - 5, avatarActor.getY() + (avatarActor.getHeight() - betInfoActor.getHeight()) / 2);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() - cuocbienBtn.getHeight() - 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betBoundActor.getHeight() - 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() - replyBoundPopup.getHeight() - 1);
                chuongIconImage.setPosition(avatarActor.getX() - chuongIconImage.getWidth() / 2 + 5, avatarActor.getY() + avatarActor.getHeight() - 10);
                // The money group sits left of the avatar on the right-hand seats only. The check
                // after the switch keeps it from being moved back onto the avatar.
                moneyGroup.setPosition(avatarActor.getX() - moneyGroup.getWidth() - 10 * 4, avatarActor.getY());
                readyActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 5, avatarActor.getY());
                break;

            case Clock_4:
                // Right edge, lower: same x as Clock_3, y = 90 - 60 = 30 in the example.
                avatarActor.setPosition(WIDTH - avatarActor.getWidth() - 5, y - avatarActor.getHeight());
                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + 8);

                this.verticalCardGroup.setPosition(avatarActor.getX() - 21 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(-12f, -10f);

                this.betInfoActor.setPosition(avatarActor.getX() - avatarActor.getWidth() - 5, avatarActor.getY() + (avatarActor.getHeight() - betInfoActor.getHeight()) / 2);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() - cuocbienBtn.getHeight() - 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betBoundActor.getHeight() - 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() - replyBoundPopup.getHeight() - 1);
                chuongIconImage.setPosition(avatarActor.getX() - chuongIconImage.getWidth() / 2 + 5, avatarActor.getY() + avatarActor.getHeight() - 10);
                moneyGroup.setPosition(avatarActor.getX() - moneyGroup.getWidth() - 10 * 4, avatarActor.getY());
                readyActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 5, avatarActor.getY());
                break;

            case Clock_6:
                // The bottom seat is 5 above the bottom edge. Unlike every other seat, its bet
                // info, button, bound label and popup are offset upward, above the avatar.
                this.avatarActor.setPosition(x, 5);

                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.BOTTOM_CENTER);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() + 30, avatarActor.getY() + avatarActor.getHeight() + 8);

                this.verticalCardGroup.setPosition(avatarActor.getX() - 15 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(12f, 45f);

                this.betInfoActor.setPosition(avatarActor.getX(), avatarActor.getY() + avatarActor.getHeight() + 10);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() + cuocbienBtn.getHeight() + 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() + betBoundActor.getHeight() + 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() + replyBoundPopup.getHeight() + 1);
                chuongIconImage.setPosition(avatarActor.getX() + avatarActor.getWidth() - chuongIconImage.getWidth(), avatarActor.getY() + avatarActor.getHeight() - 3);
                // The y value is half of the avatar's top edge, not an offset from the avatar's y.
                readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 10, (avatarActor.getY() + avatarActor.getHeight())/2);
                break;

            case Clock_8:
                // Left edge, lower: (5, 30) in the example. Bet info sits 9 right of the avatar.
                avatarActor.setPosition(5, y - avatarActor.getHeight());
                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + 8);

                this.verticalCardGroup.setPosition(avatarActor.getX() - 17 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(30f, -10f);

                this.betInfoActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 9, avatarActor.getY() + (avatarActor.getHeight() - betInfoActor.getHeight()) / 2);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() - cuocbienBtn.getHeight() - 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betBoundActor.getHeight() - 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() - replyBoundPopup.getHeight() - 1);
                chuongIconImage.setPosition(avatarActor.getX() + avatarActor.getWidth() - 4, avatarActor.getY() + avatarActor.getHeight() - 10);
                readyActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());
                break;

            case Clock_9:
                // Left edge, upper: (5, 130) in the example, the mirror of Clock_3.
                avatarActor.setPosition(5, y + avatarActor.getHeight() - 20);
                this.chatBubbleActor.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
                this.chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth() / 2, avatarActor.getY() + 8);

                this.verticalCardGroup.setPosition(avatarActor.getX() - 17 + (avatarActor.getWidth() - 22) / 2, avatarActor.getY() + 17);

                this.verticalCardGroup.setMove(45f, -10f);

                this.betInfoActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 9, avatarActor.getY() + (avatarActor.getHeight() - betInfoActor.getHeight()) / 2);
                this.cuocbienBtn.setPosition(betInfoActor.getX(), betInfoActor.getY() - cuocbienBtn.getHeight() - 1);
                this.betBoundActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betBoundActor.getHeight() - 1);
                this.replyBoundPopup.setPosition(betInfoActor.getX(), betInfoActor.getY() - replyBoundPopup.getHeight() - 1);
                chuongIconImage.setPosition(avatarActor.getX() + avatarActor.getWidth() - 4, avatarActor.getY() + avatarActor.getHeight() - 10);
                readyActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());
                break;
        }

        // Runs after the switch for every seat, so these two positions replace the per-seat bound
        // label and popup positions set above.
        this.betBoundActor.setPosition(betInfoActor.getX() + 15, betInfoActor.getY() - betBoundActor.getHeight() - 5);
        this.replyBoundPopup.setPosition(betInfoActor.getX() - 10, betInfoActor.getY() - replyBoundPopup.getHeight() - 30);

        chuongIconImage.setTouchable(Touchable.disabled);

        // Shrunk only after layout, so the offsets above used the drawable's natural width.
        chuongIconImage.setSize(8, 8);
        chuongIconImage.setVisible(false);

        // Children drawn later sit on top. The toFront calls below then reorder them so that the
        // score is top-most, the money group is under it, and the card group is under both.
        addActor(verticalCardGroup);
        addActor(avatarActor);
        addActor(scoreActor);
        scoreActor.setVisible(false);
        addActor(chuongIconImage);
        addActor(betInfoActor);
        addActor(this.cuocbienBtn);
        addActor(betBoundActor);
        addActor(replyBoundPopup);
        addActor(moneyGroup);
        addActor(this.chatBubbleActor);
        addActor(readyActor);

        readyActor.setVisible(true);
        verticalCardGroup.toFront();
        // Clock_3 and Clock_4 already placed the money group left of the avatar in the switch.
        // Every other seat overlays it on the avatar.
        if (position != BacayHandPosition.Clock_3 && position != BacayHandPosition.Clock_4)
            moneyGroup.setPosition(avatarActor.getX(), avatarActor.getY());

        // The score label sits on the card group's origin. revealCards hides it while new card
        // faces go in.
        scoreActor.setPosition(this.verticalCardGroup.getX(), this.verticalCardGroup.getY());
        moneyGroup.toFront();
        scoreActor.toFront();

        // Each click posts one event carrying this seat's int position from the superclass. The
        // button is hidden only after putEvent returns. If the put is interrupted, the trace is
        // printed and the button stays visible.
        this.cuocbienBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                try {
                    eventQueue.putEvent(new BacayButtonBoundClickEvent(getPosition()));
                    cuocbienBtn.setVisible(false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the clock position stored in the field, which setPosition may have changed since
     * construction.
     */
    public BacayHandPosition getHandPosition() {
        return position;
    }

    /**
     * An overload taking the clock position, separate from Actor.setPosition(float, float). It
     * only replaces the stored field: nothing is laid out again, because layout ran once in the
     * constructor.
     */
    public void setPosition(BacayHandPosition position) {
        this.position = position;
    }


    @Override
    public void setChuong(boolean chuong) {
        // Whether the seat is chuong is held only as the icon's visibility, and isChuong reads it
        // back from there.
        chuongIconImage.setVisible(chuong);
    }

    @Override
    public boolean isChuong() {
        return chuongIconImage.isVisible();
    }

    @Override
    public void dealChuong(List<Card> cards) {
        // Only the first card is used, so the list must not be empty. The actor must already be on
        // a stage, because the card starts at the stage centre before the group takes it.
        CardActor card1Actor = cardActorFactory.getCardActor(cards.get(0));
        Stage stage = getStage();
        card1Actor.setPosition((stage.getWidth() - card1Actor.getWidth()) / 2f, (stage.getHeight() - card1Actor.getHeight()) / 2f);
        verticalCardGroup.dealCards(card1Actor);
    }

    @Override
    public void hideCards() {
        // Empties the card group without resetting its other state. restart calls restart on the
        // group as well.
        verticalCardGroup.clear();
    }

    @Override
    public void dealCards(List<Card> cards) {
        // The bound button is withdrawn once cards are dealt.
        cuocbienBtn.setVisible(false);

        // Seats with no user get no cards. The list's contents are not read here, because every
        // seat gets three face-down backs.
        if (hasUser()) {
            Stage stage = getStage();
            Actor cardBackActor1 = cardActorFactory.getCardBackActor();
            Actor cardBackActor2 = cardActorFactory.getCardBackActor();
            Actor cardBackActor3 = cardActorFactory.getCardBackActor();

            // All three backs start at the stage centre, computed from the first back's size on
            // the assumption that the backs share one size.
            float xCenter = (stage.getWidth() - cardBackActor1.getWidth()) / 2f;
            float yCenter = (stage.getHeight() - cardBackActor1.getHeight()) / 2f;

            cardBackActor1.setPosition(xCenter, yCenter);
            cardBackActor2.setPosition(xCenter, yCenter);
            cardBackActor3.setPosition(xCenter, yCenter);
            // Adding the backs to the stage first makes them visible at the centre before the card
            // group takes them.
            stage.addActor(cardBackActor1);
            stage.addActor(cardBackActor2);
            stage.addActor(cardBackActor3);
            cardBackActor1.toFront();
            verticalCardGroup.dealCards(cardBackActor1, cardBackActor2, cardBackActor3);
        }
    }

    @Override
    public void revealCards(List<Card> cards) {
        // The old score is hidden while new faces go in, and one of the rank calls below sets the
        // new one.
        scoreActor.setVisible(false);
        List<CardActor> actors = new ArrayList<>();
        for (Card card : cards) {
            actors.add(cardActorFactory.getCardActor(card));
        }
        verticalCardGroup.reveal(actors);
        // A list of any size other than 3 is treated as the rest of a partly revealed hand. Its
        // rank is added to the running score from revealOneCard. For example, 7 already counted
        // plus a rank of 5 gives 12, and 12 mod 10 is 2. A full list of 3 is ranked from the cards
        // themselves instead.
        if (cards.size() != 3) {
            cardRank += CardRankTranslator.rank(cards);
            cardRank %= 10;
            if (cardRank == 0) {
                // A total that is a multiple of 10 is stored as 10, never 0, so the score stays in
                // 1..10.
                cardRank = 10;
            }
            rank(cardRank);
        } else {
            rank(cards);
        }
    }

    @Override
    public void revealOneCard(List<Card> cards) {
        // Only the first card of the list is shown and counted, and the list must not be empty.
        verticalCardGroup.revealOne(cardActorFactory.getCardActor(cards.get(0)));
        cardIndex++;
        // Adds that card's rank value and keeps the total in 1..10. For example, values 4 and 6
        // give 10, which mod 10 is 0 and is stored as 10; a third value of 3 then gives 13, stored
        // as 3.
        cardRank += CardRankTranslator.getRankValue(cards.get(0).getRank());
        cardRank %= 10;
        if (cardRank == 0) {
            cardRank = 10;
        }
        // The score is shown only when the third single card arrives. Calls after that keep
        // changing cardRank but show nothing.
        if (cardIndex == 3) {
            rank(cardRank);
        }
    }

    @Override
    public void userBet(int bet, BacayGameType gameType) {
        // ChoiChuong shows the amount in this seat's bet info label. NhatAnTat sends chips out
        // from the avatar. Any other game type shows nothing.
        switch (gameType) {
            case ChoiChuong:
                betInfoActor.setVisible(true);
                betInfoActor.bet(bet);
                break;
            case NhatAnTat:
                chipGroup.bet(avatarActor, bet);
                break;
        }
    }

    public void setTablePos(int tablePos) {
        this.tablePos = tablePos;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

    }

    @Override
    public void restart() {

        // Clears everything a round leaves behind. cardIndex and cardRank go back to 0 so the next
        // round's score starts fresh, and boundStatus goes back to null so startBet can show
        // cuocbienBtn again.
        betInfoActor.setVisible(false);
        cuocbienBtn.setVisible(false);
        betBoundActor.setVisible(false);
        replyBoundPopup.setVisible(false);
        this.setChuong(false);
        this.verticalCardGroup.clear();
        this.scoreActor.setVisible(false);
        this.verticalCardGroup.restart();
        cardIndex = 0;
        cardRank = 0;
        boundStatus = null;
    }

    @Override
    public void userReady() {
        // Sets the avatar's ready state, the ready marker and the flag that isReady returns.
        // userCancelReady undoes all three.
        avatarActor.setReady(true);
        readyActor.setVisible(true);
        readyActor.toFront();
        ready = true;
    }

    @Override
    public void userContinue() {

    }

    @Override
    public void readyTurn() {

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isContinue() {
        return false;
    }

    @Override
    public void continueTurn() {

    }

    @Override
    public void reset() {
        super.reset();
        cuocbienBtn.setVisible(false);
        replyBoundPopup.setVisible(false);

        // Only when no reply has ever been received: the bound label gets back full opacity from
        // the 0.3 that userInviteBound gave it, through a zero-duration alpha action, and is
        // hidden. After any reply it keeps whatever state userReplyBound left.
        if (isAccept == null) {
            betBoundActor.addAction(Actions.alpha(1f));
            betBoundActor.setVisible(false);
        }

    }

    @Override
    public void userCancelReady() {
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        ready = false;
    }

    @Override
    public void startBet() {
        // The button is offered only to a seat that is not chuong and has seen no bound invite or
        // reply this round. Any other seat has the button hidden.
        if (!isChuong()&&boundStatus==null){
            betBoundActor.setVisible(false);
            cuocbienBtn.setVisible(true);
        }else{
            cuocbienBtn.setVisible(false);
        }
    }

    @Override
    public void cancelBet() {
        cuocbienBtn.setVisible(false);
    }

    @Override
    public void userInviteBound(int pos, int amount) {
        // Marks an invite as pending. If pos is this seat's own position, the seat gets the reply
        // popup, loaded with pos and amount. Any other seat shows the amount on its bound label,
        // faded to 0.3 opacity.
        boundStatus = false;
        if (pos == getPosition()) {
            cuocbienBtn.setVisible(false);
            replyBoundPopup.setVisible(true);
            replyBoundPopup.setPos(pos);
            replyBoundPopup.setAmount(amount);
        } else {
            betBoundActor.setVisible(true);
            betBoundActor.bet(amount);
            betBoundActor.addAction(Actions.alpha(0.3f));
        }
    }

    @Override
    public Boolean isBoundStatus() {
        // Returns null, false or true as described for the field, so callers must check for null
        // before unboxing.
        return boundStatus;
    }

    @Override
    public void userReplyBound(int pos, boolean accept) {
        // Marks the exchange as replied and records the answer. Both branches give the bound label
        // and the avatar back full opacity. Accepting shows the label, calling bet with pos;
        // declining hides the label.
        boundStatus = true;
        isAccept = accept;
        if (accept) {
            betBoundActor.addAction(Actions.alpha(1f));
            avatarActor.addAction(Actions.alpha(1f));
            betBoundActor.setVisible(true);
            betBoundActor.bet(pos);
        } else {
            betBoundActor.addAction(Actions.alpha(1f));
            betBoundActor.setVisible(false);
            avatarActor.addAction(Actions.alpha(1f));
        }

    }
}
