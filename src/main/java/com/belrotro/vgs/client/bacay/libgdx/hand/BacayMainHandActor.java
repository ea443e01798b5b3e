/*
 * Controls the local player's seat at Clock_6. Clicks on the reveal, show-bet, ready, unready and
 * continue buttons and on the avatar become commands on the BacayCommandSender or open popups.
 * Callbacks such as dealCards, showBetOptions, userReady, continueTurn and revealCards clear two
 * small button tables beside the avatar and add whichever button fits the new state. The flags
 * isBet, isDealed, ready and isContinue, plus a remembered bet list, record progress through the
 * round, and restart clears the round flags and the list. The bet popup is filled by
 * showBetOptions and reaches the stage through the show-bet click or the two-argument
 * showBetOptions.
 */
package com.belrotro.vgs.client.bacay.libgdx.hand;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.hand.BacayHandPosition;
import com.belrotro.vgs.client.bacay.libgdx.BacayBetPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayReplyBoundPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.BetBoundActor;
import com.belrotro.vgs.client.bacay.libgdx.BetInfoActor;
import com.belrotro.vgs.client.bacay.libgdx.ChipGroup;
import com.belrotro.vgs.client.bacay.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.bacay.libgdx.VerticalCardGroup;
import com.belrotro.vgs.client.bacay.libgdx.state.BacayGameState;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class BacayMainHandActor extends BacayNonHandActor {
    final BacayCommandSender bacayCommandSender;
    private final BacayBetPopup bacayBetPopup;
    private final Button revealBtn;
    private final Button readyBtn;
    private final Button unreadyBtn;
    private final Button continueBtn;
    private final Image squeezeBackgroundImage;

    /**
     * Holds the ready, unready or continue button, and almost every state change clears it.
     */
    final Table buttonTable;
    /**
     * Holds the reveal or show-bet button and has the same size and position as buttonTable, so
     * the two tables overlap beside the avatar.
     */
    private final Table squeezeBtnTable;
    final Button showBetBtn;
    final InGameAvatarPopup gameAvatarPopup;
    /**
     * Set by userBet and passed to the popup each time bets are shown; only restart clears it.
     */
    private boolean isBet = false;
    private boolean isDealed;
    /**
     * The bet list last given to the popup by showBetOptions(List, boolean) or setBetChuong;
     * dealCards and restart set it back to null.
     */
    private List betsChuong;
    private boolean ready = false;
    private boolean isContinue = false;

    private MainHandVerticalCardGroup verticalCardGroup;

    public BacayMainHandActor(ScreenInfo screenInfo,
                              InGameAvatarActor avatarActor,
                              ChatBubbleActor chatBubbleActor,
                              ReadyActor readyActor,
                              BacayScoreActor scoreActor,
                              MoneyGroup moneyGroup,
                              ChipGroup stackChipGroup,
                              VerticalCardGroup verticalCardGroup,
                              CardActorFactory cardActorFactory,
                              BetInfoActor betInfoActor,
                              BetBoundActor betBoundActor,
                              BacayReplyBoundPopup replyBoundPopup,
                              InGameAvatarPopup gameAvatarPopup,
                              BacayCommandSender bacayCommandSender,
                              Drawable hien,
                              Drawable squeezeDrawable,
                              BacayBetPopup bacayBetPopup,
                              Button revealBtn,
                              Button showBetBtn,
                              Button readyBtn,
                              Button unreadyBtn,
                              Button continueBtn,
                              Button restartBtn,
                              EventQueue eventQueue) {
        super(screenInfo,
                BacayHandPosition.Clock_6,
                avatarActor,
                chatBubbleActor,
                readyActor,
                scoreActor,
                moneyGroup, stackChipGroup, verticalCardGroup, cardActorFactory,
                betInfoActor, betBoundActor, replyBoundPopup, restartBtn, hien, eventQueue);
        this.bacayCommandSender = bacayCommandSender;
        this.gameAvatarPopup = gameAvatarPopup;
        this.bacayBetPopup = bacayBetPopup;
        this.revealBtn = revealBtn;
        this.showBetBtn = showBetBtn;
        this.readyBtn = readyBtn;
        this.unreadyBtn = unreadyBtn;
        this.continueBtn = continueBtn;
        // setCards is only available on MainHandVerticalCardGroup, so the group passed in must be
        // of that subtype or this cast throws ClassCastException.
        this.verticalCardGroup = (MainHandVerticalCardGroup) verticalCardGroup;

        revealBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.reveal();
            }
        });

        showBetBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showBetBtn.remove();
                // Places the popup at the avatar's right edge plus 60, at y 5, which is the same
                // spot the two-argument showBetOptions uses. The show-bet button is removed first,
                // so it cannot be clicked twice.
                bacayBetPopup.setPosition(avatarActor.getX() + avatarActor.getWidth() + 20 + 40, 5);
                getStage().addActor(bacayBetPopup);
            }
        });

        avatarActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // When a message is pending, the popup opens in its plain form and the flag is
                // cleared; otherwise it opens for this avatar.
                if (avatarActor.hasNewMessage()) {
                    gameAvatarPopup.show(getStage());
                    avatarActor.setNewMessage(false);
                } else {
                    gameAvatarPopup.show(getStage(), avatarActor);
                }
            }
        });

        readyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.ready();
            }
        });

        unreadyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.unready();
                // The unready button disappears at once, and the ready button only returns through
                // userCancelReady or readyTurn.
                buttonTable.clear();
            }
        });

        continueBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.continues();
                buttonTable.clear();
            }
        });

        squeezeBackgroundImage = new Image(squeezeDrawable);
        // The image ignores touches, so it never catches clicks meant for the tables added after
        // it.
        squeezeBackgroundImage.setTouchable(Touchable.disabled);
        squeezeBackgroundImage.setVisible(false);
        squeezeBtnTable = new Table();
        // Width scales with the screen ratio while height stays fixed; for example, a ratio of 1.5
        // gives a 75 by 50 table.
        squeezeBtnTable.setSize(50 * screenInfo.getWHRatio(), 50);
        squeezeBtnTable.setPosition(avatarActor.getX() + avatarActor.getWidth() + 20, 5);

        // Sets a first position from where the show-bet button sits at construction; the show-bet
        // click and the two-argument showBetOptions move the popup again.
        bacayBetPopup.setPosition(showBetBtn.getX(), showBetBtn.getY() + showBetBtn.getHeight() + 10);

        // Places the chuong icon at the avatar's top-right corner: x is the avatar's right edge
        // minus the icon width, and y is the avatar's top minus 3.
        chuongIconImage.setPosition(
                avatarActor.getX() + avatarActor.getWidth() - chuongIconImage.getWidth(),
                avatarActor.getY() + avatarActor.getHeight() - 3);

        // The listeners above refer to buttonTable, which is assigned only here; this is fine
        // because they run on clicks, after construction ends.
        buttonTable = new Table();
        buttonTable.setSize(50 * screenInfo.getWHRatio(), 50);
        buttonTable.setPosition(avatarActor.getX() + avatarActor.getWidth() + 20, 5);

        // Adding the background first draws it beneath both button tables.
        addActor(squeezeBackgroundImage);
        addActor(squeezeBtnTable);
        addActor(buttonTable);
    }


    /**
     * Sets only the flag, unlike userReady, which also updates the avatar, the marker and the
     * buttons.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    /**
     * Hides the popup and forgets the remembered bets. When a user is seated, exactly three cards
     * are required; the base deal runs, the vertical group gets the cards, and squeezeCards is
     * scheduled again after 2 seconds. squeezeCards also runs at once at the end whether or not a
     * user is seated.
     */
    @Override
    public void dealCards(List list) {
        hideBetOptions();
        betsChuong = null;
        if (hasUser()) {
            if (list.size() != 3) {
                throw new IllegalArgumentException("dealCards must == 3");
            }
            super.dealCards(list);
            isDealed = true;
            addAction(Actions.delay(2, Actions.run(new Runnable() {
                @Override
                public void run() {
                    squeezeCards(list);
                }
            })));
            verticalCardGroup.setCards(list);
        }
        buttonTable.clear();
        squeezeCards(list);
    }

    @Override
    public void userBet(int bet, BacayGameType betType) {
        super.userBet(bet, betType);
        // Set after the base handles the bet, so later showBetOptions calls pass true to the
        // popup.
        isBet = true;
    }

    /**
     * Marks the hand as dealt, hides the popup and puts the reveal button alone in
     * squeezeBtnTable. Clearing first means repeated calls, such as the delayed one from
     * dealCards, still leave a single cell.
     */
    public void squeezeCards(List list) {
        isDealed = true;
        bacayBetPopup.doHide();
        squeezeBtnTable.clear();
        squeezeBtnTable.add(revealBtn).width(50).height(21).expand().right().bottom();

    }


    @Override
    public void revealCards(List list) {
        // Once the base reveal has run, no bet or reveal control stays on screen.
        super.revealCards(list);
        hideBetOptions();
        squeezeBtnTable.clear();
        buttonTable.clear();
    }

    @Override
    public void dealChuong(List list) {
        // Uses only the first card. Its actor starts at the stage centre, so on an 800 by 480
        // stage a 60 by 80 card starts at (370, 200). This needs the seat to be on a stage
        // already.
        CardActor cardActor = cardActorFactory.getCardActor((Card) list.get(0));
        Stage stage = getStage();
        cardActor.setPosition((stage.getWidth() - cardActor.getWidth()) / 2, (stage.getHeight() - cardActor.getHeight()) / 2);
        verticalCardGroup.dealCards(cardActor);
        squeezeBtnTable.clear();
        buttonTable.clear();
    }

    /**
     * For a non-chuong seat, shows the show-bet button and fills the popup without adding it to
     * the stage, so the popup appears only after that button is clicked. betList is used and
     * remembered unless isRequestBet is true and a list is already remembered. A chuong seat only
     * has both tables cleared.
     */
    public void showBetOptions(List betList, boolean isRequestBet) {
        if (!isChuong()) {
            squeezeBtnTable.clear();
            squeezeBtnTable.add(showBetBtn).width(45).height(19).expand().right().bottom();
            // reuse the remembered chuong bets when re-requested
            if (betsChuong != null && isRequestBet) {
                bacayBetPopup.setBets(betsChuong, null, isBet, this);
            } else {
                bacayBetPopup.setBets(betList, null, isBet, this);
                betsChuong = betList;
            }

            buttonTable.clear();
        } else {
            squeezeBtnTable.clear();
            buttonTable.clear();
        }
    }

    /**
     * Fills the popup with the list and the chuong's bet and adds it to the stage right away,
     * beside the avatar, without the show-bet button and without remembering the list.
     */
    public void showBetOptions(List betList, int chuongBet) {
        squeezeBtnTable.clear();
        bacayBetPopup.setBets(betList, chuongBet, isBet, this);
        bacayBetPopup.setPosition(avatarActor.getX() + avatarActor.getWidth() + 60, 5);
        getStage().addActor(bacayBetPopup);
        buttonTable.clear();
    }

    @Override
    public void userCancelReady() {
        // Undoes userReady: clears the avatar's ready state, the marker and the flag, then offers
        // the ready button again.
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        squeezeBtnTable.clear();
        buttonTable.clear();
        ready = false;
        buttonTable.add(readyBtn).width(55).height(21).expand().right().bottom();
    }

    public void showBoundButton(int autoId) {
        // Looks up the hand at the given position through BacayGameState and calls its startBet;
        // an unknown position is ignored.
        BacayAbstractHandActor bacayHandActor = BacayGameState.findByPosition(autoId);
        if (bacayHandActor != null) {
            bacayHandActor.startBet();
        }
    }

    @Override
    public void startBet() {

    }

    @Override
    public void userInviteBound(int meid, int value) {

    }

    @Override
    public void userReplyBound(int meid, boolean flag) {

    }

    public void hideBetOptions() {
        bacayBetPopup.remove();
    }

    public boolean isDealed() {
        return isDealed;
    }

    public boolean isBet() {
        return isBet;
    }

    @Override
    public void restart() {
        // Clears the round flags after the base restart and hides the popup, so the next deal
        // starts with no bet recorded.
        super.restart();
        isBet = false;
        isDealed = false;
        betsChuong = null;
        hideBetOptions();
    }

    @Override
    public void readyTurn() {
        buttonTable.clear();
        ready = false;
        squeezeBtnTable.clear();
        buttonTable.add(readyBtn).width(55).height(21).expand().right().bottom();
    }

    /**
     * Clears both tables, while handReset clears only buttonTable.
     */
    public void handFinish() {
        squeezeBtnTable.clear();
        buttonTable.clear();
    }

    @Override
    public void continueTurn() {
        buttonTable.clear();
        isContinue = false;
        squeezeBtnTable.clear();
        buttonTable.add(continueBtn).width(55).height(21).expand().right().bottom();
    }

    @Override
    public void userReady() {
        readyActor.setVisible(true);
        readyActor.toFront();
        ready = true;
        avatarActor.setReady(ready);
        if (buttonTable.getChildren().size == 1) {
            squeezeBtnTable.clear();
            buttonTable.clear();
        }
        buttonTable.add(unreadyBtn).width(60).height(21).expand().right().bottom();
    }

    @Override
    public void userContinue() {
        isContinue = true;
        if (buttonTable.getChildren().size == 1) {
            squeezeBtnTable.clear();
            buttonTable.clear();
        }
    }

    public void handReset() {
        buttonTable.clear();

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isContinue() {
        return isContinue;
    }

    @Override
    public void money(Receipt receipt) {
        // Once the base has handled the receipt, the money group is raised so it is drawn above
        // the other actors.
        super.money(receipt);
        moneyGroup.toFront();
    }

    public void hideRevealBtn() {
        // Clears the whole table, so a show-bet button in it is removed as well.
        squeezeBtnTable.clear();
    }


    public void disableAvatar() {
        // With touches off, the avatar's click listener cannot open the avatar popup.
        avatarActor.setTouchable(Touchable.disabled);
    }

    public void enableAvatar() {
        avatarActor.setTouchable(Touchable.enabled);
    }

    /**
     * Replaces the list that showBetOptions(List, boolean) reuses when isRequestBet is true.
     */
    public void setBetChuong(List betChuong) {
        this.betsChuong = betChuong;
    }
}
