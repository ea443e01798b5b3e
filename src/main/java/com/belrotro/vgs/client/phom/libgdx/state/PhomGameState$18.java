package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomAbstractHandActor;
import com.belrotro.vgs.web.api.BuddyStatus;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.Iterator;

/**
 * Click handler for an in-game avatar seat. For an occupied seat it works out the buddy status of
 * that player and opens the user info panel. For an empty seat it either requests lobby users or
 * shows a toast.
 */
class PhomGameState$18 extends ClickListener {
	final PhomGameState state;
	final InGameAvatarActor inGameAvatar;

	PhomGameState$18(PhomGameState phomstate, InGameAvatarActor paramInGameAvatarActor) {
		state = phomstate;
		inGameAvatar = paramInGameAvatarActor;
	}

	public void clicked(InputEvent event, float x, float y) {
		Avatar avatar = inGameAvatar.getAvatar();
		if (avatar != null) {
			// Status starts as REQUEST and each later list can overwrite it, so the last match
			// wins. For example, a name found in both buddiesReceive and buddies ends as FRIEND.
			int status = BuddyStatus.REQUEST.getIntValue();
			if (state.buddiesReceive != null && state.buddiesReceive.size() > 0) {
				Iterator iterator = state.buddiesReceive.iterator();

				while (true) {
					if (iterator.hasNext()) {
						WebBuddy webBuddy = (WebBuddy) iterator.next();
						// Names are compared ignoring case. A match sets the status and breaks out
						// of the loop; the loop also breaks when the list runs out.
						if (!webBuddy.getUsername().equalsIgnoreCase(avatar.getUsername())) {
							continue;
						}

						status = BuddyStatus.SENT.getIntValue();
					}

					break;
				}
			}

			if (state.buddiesSentName != null && state.buddiesSentName.size() > 0) {
				Iterator iterator = state.buddiesSentName.iterator();

				while (true) {
					if (iterator.hasNext()) {
						String webBuddy = (String) iterator.next();
						if (!webBuddy.equalsIgnoreCase(avatar.getUsername())) {
							continue;
						}

						status = BuddyStatus.SENT.getIntValue();
					}

					break;
				}
			}

			if (state.buddies != null && state.buddies.size() > 0) {
				Iterator iterator = state.buddies.iterator();

				while (true) {
					if (iterator.hasNext()) {
						WebBuddy webBuddy = (WebBuddy) iterator.next();
						if (!webBuddy.getUsername().equalsIgnoreCase(avatar.getUsername())) {
							continue;
						}

						status = BuddyStatus.FRIEND.getIntValue();
					}

					break;
				}
			}

			PhomAbstractHandActor hand = state.findByName(state.currentAvatar.getUsername());
			// The owner flag given to the panel requires the hand for currentAvatar's username to
			// be the owner and the room to be waiting.
			boolean isOwner = hand != null && hand.isOwner() && state.phomRoomState == PhomRoomState.WAITING;
			state.ingameUserInfoActor.show(state.getStage(), avatar, status, null, isOwner);
		} else {
			// For an empty seat, only a waiting room with a known self calls getLobbyUser; any
			// other case shows a short toast instead.
			if (state.phomRoomState == PhomRoomState.WAITING && state.myself != null) {
				state.commonCommandSender.getLobbyUser();
			} else {
				state.toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
			}
		}
	}
}
