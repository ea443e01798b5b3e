/*
 * Draws an avatar picture clipped by an alpha-mask texture, then draws a border image over it. The
 * first pass writes only the mask's alpha into the framebuffer. The second draws the picture
 * weighted by that destination alpha, so the picture shows where the mask is opaque and the
 * existing colour remains elsewhere. pictureChanged decodes the Avatar's JPEG bytes on the render
 * thread into sprite, using the default picture if decoding throws. The x and y fields mirror the
 * actor position and are kept in step by the setPosition, setX and setY overrides.
 */
package com.belrotro.vgs.client.gdx.avatar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.gdx.DynamicImageContainer;
import com.belrotro.vgs.gdx.util.JpegUtil;

public class OutGameAvatarActor extends Table implements AvatarView, DynamicImageContainer {
	private Avatar avatar;
	Image border;
	SpriteBatch batch;
	OrthographicCamera cam;
	Texture sprite;
	/**
	 * Size of the masked picture and border, fixed by the constructor and separate from the
	 * table's own size.
	 */
	int width;
	int height;
	float x, y;
	/**
	 * Blend factors saved by each pass and restored afterwards, so later batch draws keep the
	 * caller's blending.
	 */
	int dst, src;
	Texture alphaMask;

	public OutGameAvatarActor(final Texture texture, final Texture alphaMask, final int width, final int height) {

		border = new Image(texture);
		this.width = width;
		this.height = height;
		border.setSize(width, height);
		this.alphaMask = alphaMask;
		this.alphaMask.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	private void drawAlphaMask(final SpriteBatch batch, final float x, final float y, final float width, final float height) {
		// Only alpha is writable, so the mask changes framebuffer alpha and leaves colour
		// untouched.
		Gdx.gl.glColorMask(false, false, false, true);

		dst = batch.getBlendDstFunc();
		src = batch.getBlendSrcFunc();
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
		batch.draw(alphaMask, x, y, width, height);
		// The flush issues the mask under ONE/ZERO blending before the saved functions are
		// restored.
		batch.flush();
		batch.setBlendFunction(src, dst);
	}

	private void drawForeground(final SpriteBatch batch, final int x, final int y, final int width, final int height) {
		Gdx.gl.glColorMask(true, true, true, true);
		dst = batch.getBlendDstFunc();
		src = batch.getBlendSrcFunc();
		// The result is source times destination alpha plus destination times one minus
		// destination alpha, so the picture appears only where the mask wrote alpha.
		batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
		// Draws at the stored fields x, y, width and height.
		batch.draw(sprite, this.x, this.y, this.width, this.height);
		batch.flush();
		batch.setBlendFunction(src, dst);
	}

	@Override
	public void setPosition(final float x, final float y) {
		super.setPosition(x, y);
		this.x = x;
		this.y = y;

		border.setPosition(x, y);
	}

	@Override
	public void setX(final float x) {
		super.setX(x);
		this.x = x;
		border.setX(x);
	}

	@Override
	public void setY(final float y) {
		super.setY(y);
		this.y = y;
		border.setY(y);
	}

	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		validate();
		batch.end();
		setPosition(this.getX(), this.getY());
		batch.begin();
		// With no decoded picture yet, only the border is drawn. The casts require the stage to
		// draw with a SpriteBatch.
		if (sprite != null) {
			drawAlphaMask((SpriteBatch) batch, x, y, width, height);
			drawForeground((SpriteBatch) batch, (int) x, (int) y, 800, 800);
		}
		border.setPosition(this.getX(), this.getY());
		border.draw(batch, parentAlpha);
	}

	@Override
	public Actor hit(final float x, final float y, final boolean touchable) {
		// Any point inside the bounds returns this actor regardless of the touchable argument, so
		// children never receive touches.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
			return null;
		return this;
	}

	public void setAvatar(final Avatar avatar) {
		this.avatar = avatar;
		// The avatar must be non-null because it is dereferenced at once.
		this.avatar.setAvatarView(this);
		pictureChanged();
	}

	@Override
	public Avatar getAvatar() {
		return avatar;
	}

	@Override
	public void pictureChanged() {
		final byte[] picture = avatar.getPicture();
		if (picture != null) {
			com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setPicture(picture);
				}
			});
		}
	}

	public void setPicture(final byte[] picture) {
		Pixmap pixmap = null;

		try {
			pixmap = JpegUtil.fromByteArray(picture);
		} catch (final Exception e) {
			// Falls back to the default picture; an exception from decoding that also escapes this
			// method.
			final byte[] defaultPicture = avatar.getDefaultPicture();
			if (defaultPicture != null) {
				pixmap = JpegUtil.fromByteArray(defaultPicture);
			}
		}

		if (pixmap != null) {
			if (sprite != null) {
				sprite.dispose();
			}
			// Texture(Pixmap) uploads the pixels, so the pixmap is freed right after, and the
			// previous texture is disposed first.
			sprite = new Texture(pixmap);
			pixmap.dispose();
		}
	}

	@Override
	public void moneyChanged() {
	}

	@Override
	public void fullnameChanged() {
	}
}
