/*
 * Shows an avatar's picture in a cell of the given size over a background drawable. Name and money
 * labels sit in a separate inner table whose preferred size drives adjustSize. The Avatar
 * callbacks post their work to the render thread. Pictures are decoded into textures backed by
 * ManagedPixmapTextureData, and the previous texture is released through LibgdxUtil. Decoding
 * errors are ignored.
 */
package com.belrotro.vgs.client.gdx.avatar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.common.base.Strings;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.gdx.DynamicImageContainer;
import com.belrotro.vgs.gdx.util.JpegUtil;
import com.belrotro.vgs.gdx.util.LibgdxUtil;

public class RectOutGameAvatarActor extends Table implements AvatarView, DynamicImageContainer {
	private final Label moneyLabel, nameLabel;
	private final Image image;
	private final Table rightTable;
	private Avatar avatar;

	public RectOutGameAvatarActor(final Drawable d, final BitmapFont nameFont, final BitmapFont moneyFont, final int width, final int height) {
		image = new Image();
		this.add(image).width(width).height(height).center();

		final Label.LabelStyle nameLabelStyle = new Label.LabelStyle();
		nameLabelStyle.font = nameFont;
		nameLabelStyle.fontColor = Color.ORANGE;
		nameLabel = new Label("", nameLabelStyle);

		Label.LabelStyle moneyLabelStyle = new Label.LabelStyle();
		moneyLabelStyle.font = moneyFont;
		moneyLabelStyle.fontColor = Color.ORANGE;
		moneyLabel = new Label("", moneyLabelStyle);

		rightTable = new Table();
		rightTable.add(nameLabel).padBottom(5);
		rightTable.row();
		rightTable.add(moneyLabel);
		rightTable.pack();
		this.pack();
		this.setBackground(d);
	}

	@Override
	public Actor hit(final float x, final float y, final boolean touchable) {
		// Any point inside the bounds returns this actor, so children never receive touches.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
			return null;
		return this;
	}

	public void setAvatar(final Avatar avatar) {
		// The previous picture is freed only when the new avatar has picture bytes and differs
		// from the current one. The avatar must be non-null.
		if (avatar.getPicture() != null && this.avatar != avatar) {
			this.dispose();
		}
		this.avatar = avatar;
		this.avatar.setAvatarView(this);
		pictureChanged();
	}

	final void setAvatarName() {
		String name = avatar.getUsername();
		// The full name wins when non-empty. Names over 9 characters are cut to 7 plus "..", so
		// "Alexandria" (10) becomes "Alexand..".
		if (!Strings.isNullOrEmpty(avatar.getFullname())) {
			name = avatar.getFullname();
		}
		if (name.length() > 9) {
			name = name.substring(0, 7) + "..";
		}
		nameLabel.setText(name);
	}

	final void adjustSize() {
		// Width is 70 plus the wider label's preferred width, and height is at least 55. With name
		// 40 and money 30, the size is 110 by max(inner height, 55).
		setSize(nameLabel.getPrefWidth() > moneyLabel.getPrefWidth() ? 70 + nameLabel.getPrefWidth() : 70 + moneyLabel.getPrefWidth(), rightTable.getPrefHeight() > 55 ? rightTable.getPrefHeight() : 55);
	}

	@Override
	public Avatar getAvatar() {
		return avatar;
	}

	@Override
	public void pictureChanged() {
		final byte[] picture = avatar.getPicture();
		// Zero or one byte counts as no picture and frees the current one.
		if (picture != null && picture.length > 1) {
			com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setPicture(picture);
				}
			});
		} else {
			this.dispose();
		}
	}

	final void setPicture(final byte[] picture) {
		// Frees the old texture first; if decoding then fails, the error is swallowed and the
		// image keeps no new picture.
		this.dispose();
		try {
			final Pixmap pixmap = JpegUtil.fromByteArray(picture);
			image.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(new ManagedPixmapTextureData(pixmap)))));
		} catch (final Exception e) {
		}
	}

	@Override
	public void moneyChanged() {
		// Posted unconditionally, so an avatar must be bound by the time setMoney runs. Unlike a
		// name change, this does not call adjustSize.
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				setMoney();
			}
		});
	}

	final void setMoney() {
		moneyLabel.setText(avatar.getMoneyString());
	}

	@Override
	public void fullnameChanged() {
		// A null full name skips the update entirely, even though setAvatarName could fall back to
		// the username.
		if (avatar.getFullname() != null) {
			com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setAvatarName();
					adjustSize();
				}
			});
		}
	}

	public void dispose() {
		// Exceptions are swallowed so that setPicture and setAvatar continue even if releasing the
		// old texture fails.
		try {
			LibgdxUtil.disposePixmapImage(image);
		} catch (final Exception e) {
		}
	}

	public Image getImage() {
		return image;
	}
}
