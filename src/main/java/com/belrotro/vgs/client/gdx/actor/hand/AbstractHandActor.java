/*
 * One seat at a game table as a scene2d group, combining an avatar actor, a chat bubble, a money
 * display and a ready marker. The seat index and an owner flag are kept here, and the owner flag
 * is mirrored onto the avatar actor. Receipts update the avatar's balance and send the amount to
 * the money group.
 */
package com.belrotro.vgs.client.gdx.actor.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.common.api.BalanceSequence;

public abstract class AbstractHandActor extends Group {
    /**
     * The value -1 means no seat is assigned, and hasUser requires both a seat and an avatar.
     */
    protected int position = -1;
	public final InGameAvatarActor avatarActor;
    protected final ChatBubbleActor chatBubbleActor;
    protected final MoneyGroup moneyGroup;
    protected final Actor readyActor;
	
	private boolean isOwner;

    public AbstractHandActor(InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor, Actor readyActor, MoneyGroup moneyGroup) {
        this.avatarActor = avatarActor;
        this.chatBubbleActor = chatBubbleActor;
        this.chatBubbleActor.setVisible(false);
        this.moneyGroup = moneyGroup;
        this.readyActor = readyActor;
    }
    
    public void money(Receipt receipt) {
		// Stores the balance together with its sequence on the avatar, and only the receipt's
		// amount goes to the money group.
		avatarActor.getAvatar().setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
		moneyGroup.money(receipt.getAmount());
	}

    public InGameAvatarActor getInGameAvatarActor() {
        return this.avatarActor;
    }

    public boolean hasUser() {
        return this.avatarActor.getAvatar() != null && position != -1;
    }

    public synchronized void setAvatar(Avatar avatar) {
        this.avatarActor.setAvatar(avatar);
        // This clears the owner mark on the actor but not the isOwner field, so call setOwner
        // after setAvatar to keep the two in step.
        this.avatarActor.setOwner(false);
    }

    public Avatar getAvatar() {
        return this.avatarActor.getAvatar();
    }

    public void message(String message) {
        this.chatBubbleActor.show(message);
    }
    
    public void setOwner(boolean isOwner) {
    	this.isOwner = isOwner;
    	this.avatarActor.setOwner(isOwner);
    }
    
    public void setViewer(boolean viewer) {
    	this.avatarActor.setViewer(viewer);
    }
    
    public void reset() {
    	// Reset leaves the avatar, the position and the actor's owner mark untouched.
    	this.readyActor.setVisible(false);
    	this.isOwner = false;
    }

	public boolean isOwner() {
		return this.isOwner;
	}
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public String getPlayerName() {
    	Avatar avatar = avatarActor.getAvatar();
		return avatar != null ? avatar.getUsername() : null;
	}
	
	public String getFulltime() {
		Avatar avatar = avatarActor.getAvatar();
		// Uses the username when the fullname is null, and returns null without an avatar; a null
		// fullname with username "bob" gives "bob".
		return avatar != null && avatar.getFullname() != null ? avatar.getFullname() : avatar != null ? avatar.getUsername() : null;
	}
}
