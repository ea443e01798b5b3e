/*
 * Represents another player's seat at a Lieng table as a scene2d group: the avatar, chat bubble,
 * card group, bet labels, money and status badges. The constructor lays these out once around the
 * avatar for one of five clock positions and adds them as children. The user* callbacks show bets
 * and actions: each hides every status badge through hideStatus, shows at most one, updates the
 * bet label and chips, and sets a flag that restart or reset clears. dealCards sends three card
 * backs from the stage centre into the card group, and revealCards swaps in face cards and ranks
 * them.
 */
package com.belrotro.vgs.client.lieng.libgdx.hand;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.BetRaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.CallActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.lieng.libgdx.FoldActor;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.RaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.List;

public class LiengNonHandActor extends LiengAbstractHandActor {

    private Integer tablePos;

    /**
     * Layout reads the constructor argument, so changing this field through setPosition moves no
     * actor.
     */
    private LiengHandPosition position;

    private final ChipGroup chipGroup;

    private final VerticalCardGroup verticalCardGroup;

    /**
     * Supplies both the card-back actors used by dealCards and the face-card actors used by
     * revealCards.
     */
    protected final CardActorFactory cardActorFactory;

    private final BetInfoActor betInfoActor;

    private final BetRaiseActor betRaiseActor;

    private final LiengScoreActor scoreActor;

    private final EventQueue eventQueue;

    private FoldActor foldActor;

    private RaiseActor raiseActor;

    private CallActor callActor;

    /**
     * The fold, call and raise flags are set by the matching user* callbacks and cleared together
     * by restart and reset. ready is set and cleared only by userReady and userCancelReady, so it
     * survives restart and reset.
     */
    boolean fold;

    boolean call;

    boolean raise;

    boolean ready;

    public LiengNonHandActor(ScreenInfo info, LiengHandPosition position, InGameAvatarActor avatar,
                             ChatBubbleActor chatBanner, ReadyActor readyActor, FoldActor foldActor,
                             CallActor callActor, RaiseActor raiseActor, LiengScoreActor scoreActor, MoneyGroup moneyGroup,
                             ChipGroup chipGroup, VerticalCardGroup cardGroup, CardActorFactory factory,
                             BetInfoActor betInfo, BetRaiseActor betRaise,
                             EventQueue eventQueue, CountDownActor countDownActor, TimeLeft timeLeft) {
        super(info, avatar, chatBanner, readyActor, scoreActor, moneyGroup, countDownActor, timeLeft, position);

        this.position = position;

        this.chipGroup = chipGroup;
        this.verticalCardGroup = cardGroup;
        this.cardActorFactory = factory;
        this.betInfoActor = betInfo;
        this.betRaiseActor = betRaise;
        this.scoreActor = scoreActor;
        this.eventQueue = eventQueue;
        this.foldActor = foldActor;
        this.raiseActor = raiseActor;
        this.callActor = callActor;

        // Bet labels stay hidden until the first bet, raise, call or fold makes betInfoActor
        // visible.
        betInfoActor.setVisible(false);
        betRaiseActor.setVisible(false);

        // The table is 240 units high and its width is scaled by the screen's width/height ratio;
        // a ratio of 1.5 gives 360. Only Clock_3 uses this variable, and the other cases recompute
        // the same expression inline.
        float tableWidth = 240f * info.getWHRatio();
        float x;
        float y;

        // Lay out the seat's actors around the avatar according to its table position
        switch (position) {
            case Clock_3:
                // Right edge, vertically centred: with width 360 and a 60×60 avatar, x = 360 - 60
                // - 5 = 295 and y = (240 - 60) / 2 = 90.
                x = tableWidth - avatarActor.getWidth() - 5;
                y = (240f - avatarActor.getHeight()) / 2f;

                avatarActor.setPosition(x, y);

                chatBanner.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
                chatBanner.setBubdlePosition(avatar.getX() + avatar.getWidth() / 2, avatar.getY() + 8);

                // Places the cards relative to the avatar's left edge: with a 60-wide avatar the
                // offset is -21 + (60 - 22) / 2 = -2, and 17 units up.
                cardGroup.setPosition(avatarActor.getX() - 21f + ((avatarActor.getWidth() - 22) / 2f),
                        (avatarActor.getY() + 17f));
                cardGroup.setMove(-20f, -10);

                // Puts the bet label one avatar width plus 5 to the left of the avatar, centred
                // vertically against it. The raise label sits 10 units further right, with a
                // 1-unit gap just below it.
                betInfoActor.setPosition(avatarActor.getX() - avatarActor.getWidth() - 5,
                        (avatarActor.getY() + (avatarActor.getHeight() - betInfoActor.getHeight()) / 2f));
                betRaiseActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betRaiseActor.getHeight() - 1);

                // Only this seat keeps this money position; every other position overwrites it
                // after the switch.
                moneyGroup.setPosition(avatarActor.getX() - moneyGroup.getWidth() - 40, avatarActor.getY());

                // The ready, fold, call and raise badges share one spot, which works because
                // hideStatus always hides all four before one is shown.
                readyActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 5, avatarActor.getY());

                foldActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 5, avatarActor.getY());

                callActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 5, avatarActor.getY());

                raiseActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 5, avatarActor.getY());

                break;
            case Clock_2:
                // Just right of top centre: with width 360 and a 60-wide avatar, (360 - 60) / 2 =
                // 150, plus 60 + 10 gives x = 220, and y = 240 - 60 - 5 = 175.
                x = (240f * info.getWHRatio() - avatarActor.getWidth()) / 2f + avatarActor.getWidth() + 10;
                y = 240f - avatarActor.getHeight() - 5;

                avatarActor.setPosition(x, y);

                chatBanner.setBubbleLocation(ChatBubbleLocation.TOP_CENTER);
                chatBanner.setBubdlePosition(avatar.getX() + avatar.getWidth() / 2, avatar.getY() + 8);

                cardGroup.setPosition(avatarActor.getX() - 15f + ((avatarActor.getWidth() - 22) / 2f), (avatarActor.getY() + 17f));
                // Clock_2 and Clock_10 use identical card offsets and move values, since the two
                // seats mirror each other about the centre.
                cardGroup.setMove(15f, -57);

                // Bet label goes 2 units below the avatar, with the raise label 1 unit below that.
                betInfoActor.setPosition(avatarActor.getX(), (avatarActor.getY() - betInfoActor.getHeight() - 2));
                betRaiseActor.setPosition(betInfoActor.getX() + 10, (betInfoActor.getY() - betRaiseActor.getHeight() - 1));

                readyActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                foldActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                callActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                raiseActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                break;
            case Clock_9:
                // Left edge, vertically centred, mirroring Clock_3.
                x = 5;
                y = (240f - avatarActor.getHeight()) / 2f;

                avatarActor.setPosition(x, y);

                chatBanner.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
                chatBanner.setBubdlePosition(avatar.getX() + avatar.getWidth() / 2, avatar.getY() + 8);

                cardGroup.setPosition(avatarActor.getX() - 17f + ((avatarActor.getWidth() - 22) / 2f), (avatarActor.getY() + 17f));
                cardGroup.setMove(45f, -10f);

                betInfoActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 9,
                        (avatarActor.getY() + (avatarActor.getHeight() - betInfoActor.getHeight()) / 2f));
                betRaiseActor.setPosition(betInfoActor.getX() + 10, betInfoActor.getY() - betRaiseActor.getHeight() - 1);

                // Badges sit on top of the avatar, 20 units in from its left edge.
                readyActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());

                foldActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());

                callActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());

                raiseActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());

                break;
            case Clock_10: {
                // Just left of top centre: with the same numbers as Clock_2, x = 150 - 60 - 10 =
                // 80.
                x = (240f * info.getWHRatio() - avatarActor.getWidth()) / 2f - avatarActor.getWidth() - 10;
                y = 240f - avatarActor.getHeight() - 5;

                avatarActor.setPosition(x, y);

                chatBanner.setBubbleLocation(ChatBubbleLocation.TOP_CENTER);
                chatBanner.setBubdlePosition(avatar.getX() + avatar.getWidth() / 2, avatar.getY() + 8);

                cardGroup.setPosition(avatarActor.getX() - 15f + ((avatarActor.getWidth() - 22) / 2f), (avatarActor.getY() + 17f));
                cardGroup.setMove(15f, -57);

                betInfoActor.setPosition(avatarActor.getX(), (avatarActor.getY() - betInfoActor.getHeight() - 2));
                betRaiseActor.setPosition(betInfoActor.getX() + 10, (betInfoActor.getY() - betRaiseActor.getHeight() - 1));

                readyActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                foldActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                callActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                raiseActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());

                break;
            }
            case Clock_6: {
                // Bottom centre, 25 units up: x = (360 - 60) / 2 = 150 for a 360-wide table.
                x = (240f * info.getWHRatio() - avatarActor.getWidth()) / 2f;
                y = 25;

                avatarActor.setPosition(x, y);

                chatBanner.setBubbleLocation(ChatBubbleLocation.BOTTOM_CENTER);
                chatBanner.setBubdlePosition(avatar.getX() + avatar.getWidth() + 30, avatar.getY() + avatar.getHeight() + 8);

                cardGroup.setPosition(avatarActor.getX() - 15f + ((avatarActor.getWidth() - 22) / 2f), (avatarActor.getY() + 17f));
                cardGroup.setMove(12f, 45);

                // For this bottom seat the bet label goes above the avatar, and the raise label is
                // stacked above it rather than below.
                betInfoActor.setPosition(avatarActor.getX(), (avatarActor.getY() + avatarActor.getHeight() + 5));
                betRaiseActor.setPosition(betInfoActor.getX() + 10,
                        (betInfoActor.getY() + betRaiseActor.getHeight() + 1));

                // The whole sum is halved, so with y = 25 and height 60 the badges sit at y =
                // 42.5.
                readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 15,
                        (avatarActor.getY() + avatarActor.getHeight()) / 2);

                raiseActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 15,
                        (avatarActor.getY() + avatarActor.getHeight()) / 2);

                foldActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 15,
                        (avatarActor.getY() + avatarActor.getHeight()) / 2);

                callActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 15,
                        (avatarActor.getY() + avatarActor.getHeight()) / 2);

                break;
            }
            // Any other position leaves every child at whatever coordinates it already had.
            default:
                break;
        }

        // Insertion order sets draw order, later children drawing over earlier ones. The toFront
        // calls at the end then lift the cards, money and score, leaving score topmost.
        addActor(cardGroup);
        addActor(avatarActor);
        addActor(scoreActor);
        scoreActor.setVisible(false);
        addActor(betInfoActor);
        addActor(betRaiseActor);

        addActor(moneyGroup);

        addActor(chatBanner);

        addActor(readyActor);

        addActor(raiseActor);
        addActor(callActor);
        addActor(foldActor);
        countDownActor.setVisible(false);
        addActor(countDownActor);

        // The seat starts with every status badge hidden except the ready badge.
        hideStatus();
        readyActor.setVisible(true);

        cardGroup.toFront();

        // Outside Clock_3 the money group sits on the avatar's origin.
        if (position != LiengHandPosition.Clock_3) {
            moneyGroup.setPosition(avatarActor.getX(), avatarActor.getY());
        }

        // Must run after the switch so the score overlays the card group's final position.
        scoreActor.setPosition(verticalCardGroup.getX(), verticalCardGroup.getY());

        moneyGroup.toFront();
        scoreActor.toFront();
    }

    public LiengHandPosition getHandPosition() {
        return position;
    }

    public void setPosition(LiengHandPosition position) {
        this.position = position;
    }

    @Override
    public void hideCards() {
        // Removes the dealt or revealed cards from the group.
        verticalCardGroup.clear();
    }

    @Override
    public void dealCards(List cards) {
        // The cards argument is ignored; an empty seat gets nothing. Three fresh backs are created
        // at the stage centre and added to the stage rather than this group, then handed to the
        // card group. getStage() must be non-null, so the seat has to be on a stage when this is
        // called.
        if (hasUser()) {
            final Stage stage = getStage();

            Actor card1 = cardActorFactory.getCardBackActor();
            Actor card2 = cardActorFactory.getCardBackActor();
            Actor card3 = cardActorFactory.getCardBackActor();

            float x = (stage.getWidth() - card1.getWidth()) / 2f;
            float y = (stage.getHeight() - card1.getHeight()) / 2f;

            card1.setPosition(x, y);
            card2.setPosition(x, y);
            card3.setPosition(x, y);

            stage.addActor(card1);
            stage.addActor(card2);
            stage.addActor(card3);

            card1.toFront();

            verticalCardGroup.dealCards(card1, card2, card3);
        }
    }

    public void setTablePos(int pos) {
        this.tablePos = pos;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Prepares for a new round. It clears and restarts the card group, hides the bet label and
     * score, and clears the action flags; ready and the badges are left as they are.
     */
    @Override
    public void restart() {
        betInfoActor.setVisible(false);
        verticalCardGroup.clear();
        scoreActor.setVisible(false);
        verticalCardGroup.restart();
        fold = call = raise = false;
    }

    /**
     * Marks the avatar ready and raises the ready badge above the other badges sharing its spot.
     */
    @Override
    public void userReady() {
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

    /**
     * This seat never reports a continue state; the continue and turn hooks here do nothing.
     */
    @Override
    public boolean isContinue() {
        return false;
    }

    @Override
    public void continueTurn() {
    }

    /**
     * Runs the base reset first, then hides all badges and clears the action flags, keeping ready.
     */
    @Override
    public void reset() {
        super.reset();
        hideStatus();
        fold = call = raise = false;
    }

    @Override
    public void userCancelReady() {
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        ready = false;
    }

    @Override
    public void turn(boolean isPlaying) {
    }

    /**
     * Shows the raised amount on the bet label, shows only the raise badge and passes the avatar
     * and amount to the chip group.
     */
    @Override
    public void userRaise(int money) {
        hideStatus();
        raise = true;
        betInfoActor.setVisible(true);
        betInfoActor.bet(money);
        raiseActor.setVisible(true);
        chipGroup.bet(avatarActor, money);
    }

    @Override
    public boolean isRaise() {
        return raise;
    }

    /**
     * Same sequence as userRaise, but with the call flag and call badge.
     */
    @Override
    public void userFollow(int money) {
        hideStatus();
        call = true;
        betInfoActor.setVisible(true);
        betInfoActor.bet(money);
        callActor.setVisible(true);
        chipGroup.bet(avatarActor, money);

    }

    /**
     * Shows the amount and the fold badge but, unlike the other actions, sends no chips to the
     * chip group.
     */
    @Override
    public void userFold(int money) {
        hideStatus();
        fold = true;
        betInfoActor.setVisible(true);
        betInfoActor.bet(money);
        foldActor.setVisible(true);
    }

    /**
     * A plain bet shows the amount and chips with no badge and no flag.
     */
    @Override
    public void userBet(int money) {
        hideStatus();
        betInfoActor.setVisible(true);
        betInfoActor.bet(money);
        chipGroup.bet(avatarActor, money);
    }

    /**
     * Called before showing any badge so that only one of the four overlapping badges is ever
     * visible.
     */
    private void hideStatus() {
        readyActor.setVisible(false);
        foldActor.setVisible(false);
        callActor.setVisible(false);
        raiseActor.setVisible(false);
    }

    @Override
    public void revealCards(List avatarCards) {
        // Anything but exactly three cards is ignored, so a two-card list leaves the score hidden
        // and the backs in place.
        if (avatarCards == null || avatarCards.size() != 3)
            return;

        scoreActor.setVisible(true);

        List<Actor> cardActors = new ArrayList<>();

        // Each element must be a Card, or the cast throws ClassCastException. The list order is
        // kept when passed to the card group.
        for (Object c : avatarCards) {
            cardActors.add(cardActorFactory.getCardActor((Card) c));
        }

        verticalCardGroup.reveal(cardActors);

        // Ranking uses the raw card list, after the score actor has been made visible.
        rank(avatarCards);
    }
}
