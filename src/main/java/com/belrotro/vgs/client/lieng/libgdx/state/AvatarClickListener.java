/*
 * Opens a user-info panel when a seated avatar is tapped, ranking that user's buddy relation from
 * three lists held by the game state. When the tapped seat has no avatar, it either shows a short
 * toast or asks the server for lobby users, depending on room state and whether the local player
 * is known.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;
import com.belrotro.vgs.web.api.BuddyStatus;
import com.belrotro.vgs.web.api.WebBuddy;

class AvatarClickListener extends ClickListener {
    final LiengGameState gameState;
    final InGameAvatarActor inGameAvatar;

    AvatarClickListener(LiengGameState liengGameState, InGameAvatarActor inGameAvatarActor) {
        this.gameState = liengGameState;
        this.inGameAvatar = inGameAvatarActor;
    }

    public void clicked(InputEvent event, float x, float y) {
        Avatar avatar = this.inGameAvatar.getAvatar();

        if (avatar != null) {
            boolean z;
            String name;
            // Defaults to REQUEST. The three lists are checked in order, so a later match
            // overrides an earlier one: a name in buddiesReceive or buddiesSentName gives SENT,
            // and a name in buddies gives FRIEND even if it also appears in the other lists.
            int buddyStatus = BuddyStatus.REQUEST.getIntValue();
            // Usernames are compared case-insensitively; the loop stops at the first match.
            if (this.gameState.buddiesReceive != null && this.gameState.buddiesReceive.size() > 0) {
                for (WebBuddy buddy : this.gameState.buddiesReceive) {
                    name = buddy.getUsername();

                    if (name.equalsIgnoreCase(avatar.getUsername())) {
                        buddyStatus = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            if (this.gameState.buddiesSentName != null && this.gameState.buddiesSentName.size() > 0) {
                for (String sname : this.gameState.buddiesSentName) {
                    if (sname.equalsIgnoreCase(avatar.getUsername())) {
                        buddyStatus = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            if (this.gameState.buddies != null && this.gameState.buddies.size() > 0) {
                for (WebBuddy buddy2 : this.gameState.buddies) {
                    if (buddy2.getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        buddyStatus = BuddyStatus.FRIEND.getIntValue();
                        break;
                    }
                }
            }
            // The flag is true only when the local player's hand exists, is the table owner, and
            // the room is still WAITING; any other case passes false to show.
            LiengAbstractHandActor handActor = this.gameState.findByName(this.gameState.currentAvatar.getUsername());
            if (handActor == null || !handActor.isOwner() || this.gameState.liengRoomState != LiengRoomState.WAITING) {
                z = false;
            } else {
                z = true;
            }
            // The timer actor is pushed back before the panel opens and is also handed to show.
            this.gameState.timeLeft.toBack();
            this.gameState.ingameUserInfoActor.show(this.gameState.getStage(), avatar, buddyStatus, null, z, this.gameState.timeLeft);
        } else if (this.gameState.liengRoomState != LiengRoomState.WAITING || this.gameState.myself == null) {
            this.gameState.toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
        } else {
            this.gameState.commonCommandSender.getLobbyUser();
        }
    }
}
