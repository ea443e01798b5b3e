/*
 * Handles a tap on a seat avatar. For an occupied seat it works out the tapped user's relationship
 * to the local player from three lists on the game state. It also decides whether the local player
 * may act as table owner, then opens the user info panel with both values. For an empty seat it
 * either shows a toast while a game is underway or asks the server for lobby users.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNAbstractHandActor;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.belrotro.vgs.web.api.BuddyStatus;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.Iterator;

class AvatarClickListener extends ClickListener {
    final InGameAvatarActor inGameAvatar;
    final TLMNGameState tLMNGameState;

    AvatarClickListener(TLMNGameState tLMNGameState, InGameAvatarActor inGameAvatarActor) {
        this.tLMNGameState = tLMNGameState;
        this.inGameAvatar = inGameAvatarActor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        TLMNAbstractHandActor findByName;
        // A null avatar is treated as an empty seat and handled by the two branches at the end.
        Avatar avatar = this.inGameAvatar.getAvatar();
        if (avatar != null) {
            // Checks run in order and a later match overrides an earlier one. Friends take
            // priority over requests, received or sent, which both show as SENT. If nothing
            // matches, the value stays REQUEST.
            int mark = BuddyStatus.REQUEST.getIntValue();
            // Null or empty lists are skipped, and names compare ignoring case, so "Bob" matches
            // "bob".
            if (!(this.tLMNGameState.buddiesReceive == null || this.tLMNGameState.buddiesReceive.size() <= 0)) {
                Iterator it = this.tLMNGameState.buddiesReceive.iterator();
                while (it.hasNext()) {
                    if (((WebBuddy) it.next()).getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        mark = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            if (!(this.tLMNGameState.buddiesSentName == null || this.tLMNGameState.buddiesSentName.size() <= 0)) {
                Iterator it = this.tLMNGameState.buddiesSentName.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equalsIgnoreCase(avatar.getUsername())) {
                        mark = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            if (!(this.tLMNGameState.buddies == null || this.tLMNGameState.buddies.size() <= 0)) {
                Iterator it = this.tLMNGameState.buddies.iterator();
                while (it.hasNext()) {
                    if (((WebBuddy) it.next()).getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        mark = BuddyStatus.FRIEND.getIntValue();
                        break;
                    }
                }
            }
            // True only when the current user's own hand is found by name, that hand is the owner,
            // and the room is WAITING. For example, the owner tapping during play gets false. It
            // goes to show as the last argument, after mark.
            boolean z = ((findByName = this.tLMNGameState.findByName(this.tLMNGameState.currentAvatar.getUsername())) == null || !findByName.isOwner() || this.tLMNGameState.tLMNRoomState != TLMNRoomState.WAITING) ? false : true;
            this.tLMNGameState.ingameUserInfoActor.show(this.tLMNGameState.getStage(), avatar, mark, null, z);
        } else if (this.tLMNGameState.tLMNRoomState != TLMNRoomState.WAITING || this.tLMNGameState.myself == null) {
            // Reached when the seat is empty and either the room is not WAITING or myself is null;
            // only a short toast appears.
            this.tLMNGameState.toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
        } else {
            // Empty seat, room WAITING and myself set: requests the lobby user list.
            this.tLMNGameState.commonCommandSender.getLobbyUser();
        }
    }
}
