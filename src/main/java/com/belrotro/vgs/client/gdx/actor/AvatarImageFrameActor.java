/*
 * Shows an avatar inside a frame: the frame drawable is the table background, with one empty Image
 * cell of the given size that callers fill through getImage.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class AvatarImageFrameActor extends Table {
		
	private final Image image;
	public static final int AVATAR_IMAGE_SIZE = 32;
	
	public AvatarImageFrameActor(Drawable frame, float avatarImageActorWidth, float avatarImageActorHeight) {
		this.setBackground(frame);
		
		image = new Image();
		this.add(image).width(avatarImageActorWidth).height(avatarImageActorHeight);
		// pack sizes the table to its preferred size, which is the image cell plus the frame
		// background's insets.
		this.pack();
	}

	public Image getImage() {
		return image;
	}

}
