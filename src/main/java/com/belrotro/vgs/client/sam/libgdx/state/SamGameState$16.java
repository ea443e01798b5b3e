/*
 * Click handler for an in-game avatar seat. For an occupied seat it works out the viewer's
 * relation to that user, decides whether a kick option applies, and opens the user info panel. For
 * an empty seat it either requests lobby users to invite or shows a toast that the table is in
 * play.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamAbstractHand;
import com.belrotro.vgs.game.sam.share.SamRoomState;
import com.belrotro.vgs.web.api.BuddyStatus;
import com.belrotro.vgs.web.api.WebBuddy;

class SamGameState$16 extends ClickListener {
		final SamGameState gameState;
		final InGameAvatarActor inGameAvatar;
		
		SamGameState$16(SamGameState state, InGameAvatarActor actor) {
			this.gameState = state;
			this.inGameAvatar = actor;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			final Avatar avatar = inGameAvatar.getAvatar();
			if (avatar != null) {
				// Starts at REQUEST; each list with a case-insensitive username match overrides
				// it, and a match in received or sent requests gives SENT.
				int friendStatus = BuddyStatus.REQUEST.getIntValue();
				if(gameState.buddiesReceive != null && gameState.buddiesReceive.size() > 0){
					for(WebBuddy bd : gameState.buddiesReceive){
						if(bd.getUsername().equalsIgnoreCase(avatar.getUsername())){
							friendStatus = BuddyStatus.SENT.getIntValue();
							break;
						}
					}
				}
				
				if(gameState.buddiesSentName  != null && gameState.buddiesSentName.size() > 0){
					for(String str : gameState.buddiesSentName){						
						if(str.equalsIgnoreCase(avatar.getUsername())){
							friendStatus = BuddyStatus.SENT.getIntValue();
							break;
						}
					}
				}

				// Checked last, so being in the friends list beats any request match and yields
				// FRIEND.
				if(gameState.buddies !=null && gameState.buddies.size() > 0){
					for(WebBuddy bd : gameState.buddies){
						if(bd.getUsername().equalsIgnoreCase(avatar.getUsername())){
							friendStatus = BuddyStatus.FRIEND.getIntValue();
							break;
						}
					}
				}
				final SamAbstractHand hand = gameState.findByName(gameState.currentAvatar.getUsername());
				// True only when the viewer's own hand owns the room and the room is still
				// WAITING, so the kick option is never offered during play.
				boolean lrKick = (hand != null && hand.isOwner() && gameState.samRoomState == SamRoomState.WAITING);
				gameState.ingameUserInfoActor.show(gameState.getStage(), avatar,friendStatus,null,lrKick);
			} else {
				if(gameState.samRoomState == SamRoomState.WAITING && gameState.myself != null){//goi lenh mời bạn
					gameState.commonCommandSender.getLobbyUser();
				}else{
					// Reached during play, or when myself is not set; the message asks the user to
					// wait for the game to end before inviting.
					gameState.toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
				}
			}
		}
	}
