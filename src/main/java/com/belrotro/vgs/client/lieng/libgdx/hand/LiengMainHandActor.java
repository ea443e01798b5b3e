/*
 * Runs the local player's seat in a Lieng table, passed to the parent as
 * LiengHandPosition.Clock_6. It adds a table of action buttons to the shared seat actor and fills
 * that table differently for the ready, betting and continue phases. Raise, call, fold, ready,
 * unready and continue clicks go out through the command sender; raise only opens the bet popup.
 * Overridden game callbacks then clear or refill the button table and update the ready, continue,
 * dealt and bet flags that the getters report.
 */
package com.belrotro.vgs.client.lieng.libgdx.hand;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.BetRaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.CallActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.lieng.libgdx.FoldActor;
import com.belrotro.vgs.client.lieng.libgdx.LiengBetPopup;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.lieng.libgdx.RaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;

import java.util.List;

public class LiengMainHandActor extends LiengNonHandActor {

    /**
     * Set when three cards are dealt or squeezed; only restart clears it.
     */
    private boolean isDealed;
    /**
     * isBet turns true after this player raises or follows and is cleared by restart; ready and
     * isContinue go true on userReady and userContinue and are reset whenever the ready or
     * continue button is offered again.
     */
    private boolean isBet = false, ready = false, isContinue = false;
    final LiengCommandSender liengCommandSender;
    final InGameAvatarPopup gameAvatarPopup;
    private final LiengBetPopup liengBetPopup;
    private final Button raiseBtn, callBtn, foldBtn, readyBtn, unreadyBtn, continueBtn;
    private Toaster toaster;
    private MainHandVerticalCardGroup verticalCardGroup;
    /**
     * Stage width derived from the screen's width-to-height ratio against a height of 240, e.g. a
     * ratio of 16/9 gives about 426.7.
     */
    private float stageWidth;
    /**
     * Holds only the buttons the current phase needs; most phase methods begin by clearing it.
     */
    final Table buttonTable;

    public LiengMainHandActor(ScreenInfo screenInfo, final InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor,
                              ReadyActor readyActor, FoldActor foldActor, CallActor callActor, RaiseActor raiseActor,
                              LiengScoreActor scoreActor, MoneyGroup moneyGroup, ChipGroup chipGroup, VerticalCardGroup cardGroup,
                              CardActorFactory cardActorFactory, BetInfoActor betInfoActor, BetRaiseActor betRaiseActor,
                              final InGameAvatarPopup gameAvatarPopup, final LiengCommandSender liengCommandSender,
                              Drawable bg,
                              final LiengBetPopup liengBetPopup, final Button raiseBtn, final Button callBtn, final Button foldBtn, final Button readyBtn,
                              final Button unreadyBtn, final Button continueBtn, EventQueue eventQueue, CountDownActor countDownActor,
                              TimeLeft timeLeft, Toaster toaster) {
        super(screenInfo, LiengHandPosition.Clock_6, avatarActor, chatBubbleActor, readyActor, foldActor, callActor, raiseActor, scoreActor, moneyGroup, chipGroup, cardGroup, cardActorFactory, betInfoActor,
                betRaiseActor, eventQueue, countDownActor, timeLeft);

        this.liengCommandSender = liengCommandSender;
        this.gameAvatarPopup = gameAvatarPopup;
        this.liengBetPopup = liengBetPopup;
        this.raiseBtn = raiseBtn;
        this.callBtn = callBtn;
        this.foldBtn = foldBtn;
        this.readyBtn = readyBtn;
        this.unreadyBtn = unreadyBtn;
        this.continueBtn = continueBtn;
        this.toaster = toaster;

        // The cast requires the card group passed in to be a MainHandVerticalCardGroup, otherwise
        // construction fails with a ClassCastException.
        verticalCardGroup = (MainHandVerticalCardGroup) cardGroup;

        this.readyBtn.setPosition(75, 2);
        this.readyBtn.setPosition(75, 2);
        this.continueBtn.setPosition(75, 2);
        // Raise sends no command itself: it adds the bet popup to the stage, and hideBetOptions
        // later removes it.
        raiseBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getStage().addActor(liengBetPopup);
            }
        });
        callBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                liengCommandSender.follow();
            }
        });
        foldBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                liengCommandSender.giveup();
            }
        });
        // When a new message is waiting, the popup opens in its plain form and the flag is
        // cleared, so the next click opens it with this avatar instead.
        avatarActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (LiengMainHandActor.this.avatarActor.hasNewMessage()) {
                    gameAvatarPopup.show(getStage());
                    LiengMainHandActor.this.avatarActor.setNewMessage(false);
                } else {
                    gameAvatarPopup.show(getStage(), LiengMainHandActor.this.avatarActor);
                }
            }
        });

        readyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                liengCommandSender.ready();
            }
        });
        // Unready and continue clear the table locally right after sending, without waiting for a
        // reply; userCancelReady later puts the ready button back.
        unreadyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                liengCommandSender.unready();
                buttonTable.clear();
            }
        });
        continueBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                liengCommandSender.continues();
                buttonTable.clear();
            }
        });

        // With a ratio of 1.5 this is 360, which sizes the button table and places the bet popup
        // below.
        stageWidth = screenInfo.getWHRatio() * 240;

        // Created after the listeners above; they read buttonTable only when clicked, by which
        // time it is set.
        buttonTable = new Table();

        // With stageWidth 360 the table is 220 wide and 22 high, and it starts 70 units left of
        // the avatar.
        buttonTable.setSize(stageWidth/2+40, 22);
        buttonTable.setPosition(avatarActor.getX() - 70, 5);

        // With stageWidth 360 the popup sits at x 224, y 25.
        liengBetPopup.setPosition(stageWidth/2+44, 25);


        addActor(buttonTable);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    @Override
    public void dealCards(List cards) {
        // The popup is hidden even when the seat has no user.
        hideBetOptions();
        if (hasUser()) {
            // Only a three-card hand is accepted; the list then goes to rank, the parent's
            // dealCards and the vertical card group, in that order.
            if (cards.size() != 3) {
                throw new IllegalArgumentException("dealCards must == 3");
            }
            rank(cards);
            isDealed = true;
            super.dealCards(cards);
            verticalCardGroup.setCards(cards);
        }
    }

    @Override
    public void turn(boolean nCard) {
        // Fold is pushed to the left and call to the right; raise appears between them only when
        // nCard is true, so otherwise just fold and call show.
        buttonTable.clear();
        buttonTable.add(foldBtn).width(50).height(21).expand().left();
        if (nCard) {
            buttonTable.add(raiseBtn).width(50).height(21).padRight(3);
        }
        buttonTable.add(callBtn).width(50).height(21).right().padRight(3);
    }

    /**
     * Marks the hand as dealt and closes the popup through doHide, without passing the cards on.
     */
    public void squeezeCards(List cards) {
        isDealed = true;
        liengBetPopup.doHide();
    }

    public void showBetOptions(List bets) {
        liengBetPopup.setBets(bets);
    }

    public void hideBetOptions() {
        liengBetPopup.remove();
    }

    public boolean isDealed() {
        return isDealed;
    }

    public boolean isBet() {
        return isBet;
    }

    @Override
    public void restart() {
        super.restart();
        isBet = false;
        isDealed = false;
        hideBetOptions();
    }

    @Override
    public void readyTurn() {
        buttonTable.clear();
        // Resetting ready makes isReady report false until userReady arrives.
        ready = false;
        buttonTable.add(readyBtn).width(55).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

    public void handFinish() {
        buttonTable.clear();
    }

    @Override
    public void continueTurn() {
        buttonTable.clear();
        isContinue = false;
        buttonTable.add(continueBtn).width(55).height(21).expand().right().bottom();

    }

    @Override
    public void userReady() {
        readyActor.setVisible(true);
        readyActor.toFront();
        ready = true;
        avatarActor.setReady(ready);
        // A table holding exactly one button, such as the ready button from readyTurn, is cleared
        // so unready replaces it; with any other count unready is appended to what is shown.
        if (buttonTable.getChildren().size == 1) {
            buttonTable.clear();
        }
        buttonTable.add(unreadyBtn).width(60).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

    @Override
    public void userContinue() {
        isContinue = true;
        // Same single-button check as userReady, but nothing is added afterwards, so the table can
        // end up empty.
        if (buttonTable.getChildren().size == 1) {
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
        super.money(receipt);
        // Brought to front after the parent has updated the money so it draws above the seat's
        // other children.
        moneyGroup.toFront();
    }

    public void disableAvatar() {
        // With touch disabled, the avatar's click listener that opens the popup cannot fire until
        // enableAvatar is called.
        avatarActor.setTouchable(Touchable.disabled);
    }

    public void enableAvatar() {
        avatarActor.setTouchable(Touchable.enabled);
    }


    @Override
    public void userRaise(int bet) {
        // After raising, the action buttons are removed so no second action can be clicked this
        // turn.
        super.userRaise(bet);
        isBet = true;
        buttonTable.clear();
    }

    @Override
    public void userFold(int handPos) {
        // Folding takes the action buttons away but leaves isBet unchanged.
        super.userFold(handPos);
        buttonTable.clear();
    }

    @Override
    public void userFollow(int handPos) {
        super.userFollow(handPos);
        // Following counts as a bet, like a raise, and clears the buttons.
        isBet = true;
        buttonTable.clear();
    }

    @Override
    public void userCancelReady() {
        // Undoes userReady: the avatar and ready marker are reset and the table is rebuilt with
        // only the ready button, laid out as in readyTurn.
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        buttonTable.clear();
        ready = false;
        buttonTable.add(readyBtn).width(55).height(21).expand().right().bottom().padTop(10).padRight(10);
    }

}
