/*
 * Click handler for an in-game avatar seat. When the seat holds an avatar, it works out that
 * user's buddy status from three lists on the state, and whether the current user counts as owner,
 * then opens the user info popup. When the seat is empty, it requests the lobby users while the
 * room is waiting and the local player is known; otherwise it shows a toast.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.web.api.BuddyStatus;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.Iterator;

class BacayGameState$16 extends ClickListener {
    final /* synthetic */ BacayGameState this$0;
    final /* synthetic */ InGameAvatarActor val$inGameAvatar;

    BacayGameState$16(BacayGameState this$0, InGameAvatarActor inGameAvatarActor) {
        this.this$0 = this$0;
        this.val$inGameAvatar = inGameAvatarActor;
    }

    public void clicked(InputEvent event, float x, float y) {
        Avatar avatarClient = this.val$inGameAvatar.getAvatar();
        if (avatarClient != null) {
            boolean owner;
            // Starts as REQUEST. The three scans below may overwrite it, and a later scan wins, so
            // FRIEND beats SENT and SENT beats REQUEST.
            int state = BuddyStatus.REQUEST.getIntValue();
            BacayAbstractHandActor hand;
            Iterator it;
            WebBuddy buddy;
            // A username found among received requests is also shown as SENT. All three scans
            // compare names without regard to case and stop at the first match.
            if (this.this$0.buddiesReceive != null && this.this$0.buddiesReceive.size() > 0) {
                it = this.this$0.buddiesReceive.iterator();
                while (it.hasNext()) {
                    buddy = (WebBuddy) it.next();
                    if (buddy.getUsername().equalsIgnoreCase(avatarClient.getUsername())) {
                        state = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            if (this.this$0.buddiesSentName != null && this.this$0.buddiesSentName.size() > 0) {
                it = this.this$0.buddiesSentName.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equalsIgnoreCase(avatarClient.getUsername())) {
                        state = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            // This scan runs last, so a confirmed friend overrides any pending request status.
            if (this.this$0.buddies != null && this.this$0.buddies.size() > 0) {
                it = this.this$0.buddies.iterator();
                while (it.hasNext()) {
                    buddy = (WebBuddy) it.next();
                    if (buddy.getUsername().equalsIgnoreCase(avatarClient.getUsername())) {
                        state = BuddyStatus.FRIEND.getIntValue();
                        break;
                    }
                }
            }
            // The owner flag concerns the current user's own hand, not the clicked one. It is true
            // only if that hand exists, isOwner holds and the room is WAITING.
            hand = this.this$0.findByName(this.this$0.currentAvatar.getUsername());
            if (hand == null || !hand.isOwner() || this.this$0.bacayRoomState != BacayRoomState.WAITING) {
                owner = false;
            } else {
                owner = true;
            }
            // timeLeft is sent to the back before the popup opens and is also passed to show.
            this.this$0.timeLeft.toBack();
            this.this$0.ingameUserInfoActor.show(this.this$0.getStage(), avatarClient, state, null, owner, this.this$0.timeLeft);
        } else if (this.this$0.bacayRoomState == BacayRoomState.WAITING && this.this$0.myself != null) {
            // Empty seat while the room waits and myself is set: requests the lobby user list
            // through the common command sender.
            this.this$0.commonCommandSender.getLobbyUser();
        } else {
            // Any other click on an empty seat, such as during play, only shows a short toast
            // text.
            this.this$0.toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
        }
    }
}
