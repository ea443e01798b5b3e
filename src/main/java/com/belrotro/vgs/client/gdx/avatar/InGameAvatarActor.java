/*
 * Shows one player's seat as a scene2d table with three rows: a name label, a 41-wide picture and
 * a money label. Overlay images mark the owner, the ready state, a new message and a viewer badge,
 * and an emoticon shows for a timed period. setAvatar binds an Avatar and registers this actor as
 * its AvatarView. The avatar's change callbacks post work to the render thread through
 * Gdx.app.postRunnable, where labels are fitted to 38 pixels and JPEG bytes are decoded into a
 * texture. The owner, ready and message images and the viewing actor are not children, so
 * setPosition places them and act and draw drive them by hand.
 */
package com.belrotro.vgs.client.gdx.avatar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.client.gdx.actor.ViewingActor;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;
import com.belrotro.vgs.gdx.DynamicImageContainer;
import com.belrotro.vgs.gdx.util.JpegUtil;
import com.belrotro.vgs.gdx.util.LibgdxUtil;

/**
 * In game avatar actor to display player avatar
 */
public class InGameAvatarActor extends Table implements AvatarView, DynamicImageContainer {
	private final Label moneyLabel;
	private final Image image;
	private final Image background;
	private final Image ownerImg;
	private final Image readyImg;
	private final Label nameLabel;
	private final Image newMessageImg;
	/**
	 * Set true by setEmoticon and false by hideEmoticon; act only gives the emoticon extra ticks
	 * while it is true.
	 */
	public boolean emoAct;
	Image emoticonImg;
	/**
	 * Background applied on every pictureChanged call.
	 */
	private Drawable userDrawable;
	/**
	 * Stays null until setInviteDrawable is called, so an empty seat before that has no background
	 * drawable.
	 */
	private Drawable inviteDrawable;
	private boolean hasUser;
	private boolean viewer;
	/**
	 * When true, the viewing actor is placed above the top edge instead of at the lower right
	 * offset.
	 */
	private boolean topViewer;
	/**
	 * Not a child of this table, so act, draw and setPosition forward to it explicitly.
	 */
	private ViewingActor viewingActor;
	private Avatar avatar;
	private final Image viewerImg;

	public InGameAvatarActor(final Drawable userDrawable, final BitmapFont font, final Drawable ownerDrawable, final Drawable readyDrawable, final Drawable newMessageDrawable) {
		// The overriding setSize runs before background and image are assigned, so at this point
		// it only sizes the table and rebuilds nothing.
		this.setSize(41, 54);
		this.userDrawable = userDrawable;
		this.background = new Image(userDrawable);
		this.background.setSize(41, 54);
		this.background.setTouchable(Touchable.disabled);
		this.moneyLabel = new Label("", new LabelStyle(font, Color.YELLOW));
		this.moneyLabel.setTouchable(Touchable.disabled);
		this.image = new Image();
		this.nameLabel = new Label("", new LabelStyle(font, Color.WHITE));
		this.nameLabel.setTouchable(Touchable.disabled);

		this.newMessageImg = new Image(newMessageDrawable);
		this.newMessageImg.setSize(16, 11);
		this.newMessageImg.setVisible(false);
		this.newMessageImg.setTouchable(Touchable.disabled);

		this.ownerImg = new Image(ownerDrawable);
		this.ownerImg.setSize(12, 12);
		this.ownerImg.setVisible(false);
		this.ownerImg.setTouchable(Touchable.disabled);

		this.readyImg = new Image(readyDrawable);
		this.readyImg.setSize(12, 12);
		this.readyImg.setVisible(false);
		this.readyImg.setTouchable(Touchable.disabled);
		this.viewerImg = new Image();
		this.viewerImg.setSize(40, 8);
		this.viewerImg.setPosition(0, 60);
		this.viewerImg.setVisible(false);

		if (viewingActor != null) {
			viewingActor.setVisible(false);
		}

		// Name 9 high, picture 33 high and money 9 high give 51 of the 54-pixel height. Both
		// labels are capped at 38 pixels, which is the limit packWidth fits text to.
		this.add(nameLabel).maxWidth(38).height(9).padTop(-4);
		this.row();
		this.add(image).height(33).width(41);
		this.row();
		this.add(moneyLabel).maxWidth(38).height(9).center().padBottom(-1);
		this.addActor(viewerImg);
		this.emoticonImg = new Image();
		this.emoticonImg.setSize(35, 35);
		// Centres a 30-pixel box rather than the 35-pixel image: with 41x54 this gives (5.5, 12).
		this.emoticonImg.setPosition((this.getWidth() - 30) / 2, (this.getHeight() - 30) / 2);
		this.emoticonImg.setVisible(false);
		this.addActor(emoticonImg);
	}

	@Override
	public void setSize(final float width, final float height) {
		super.setSize(width, height);
		// Both null checks cover the call made from the constructor before these fields exist.
		if (background != null) {
			background.setSize(width, height);
		}
		if (image != null) {
			// clearChildren() removes every child and keeps listeners and actions; the three rows
			// and the viewer and emoticon images are added back.
			this.clearChildren();
			this.add(nameLabel).maxWidth(38).height(9).padTop(-4);
			this.row();
			this.add(image).height(33).width(41);
			this.row();
			this.add(moneyLabel).maxWidth(38).height(9).center().padBottom(-1);
			this.addActor(viewerImg);
			this.addActor(emoticonImg);
		}
	}

	public void setNewMessage(final boolean newMessage) {
		newMessageImg.setVisible(newMessage);
	}

	public boolean hasNewMessage() {
		return newMessageImg.isVisible();
	}

	@Override
	public void setPosition(final float x, final float y) {
		super.setPosition(x, y);
		background.setPosition(x, y);
		// Centres the owner mark horizontally and lets it overlap the top edge by 5. At (x, y)
		// with 41x54 it lands at (x+14.5, y+49).
		ownerImg.setPosition((this.getWidth() - ownerImg.getWidth()) / 2 + x, this.getHeight() + y - 5);
		readyImg.setPosition(this.getWidth() + x - 18, y + 30);
		newMessageImg.setPosition(this.getWidth() + x - 5, y + 30);
		if (viewingActor != null) {
			// The default spot is 30 right and 20 up from the corner; top-viewer mode moves it to
			// sit on the top edge.
			viewingActor.setPosition(x + 30, 20 + y);
			if (topViewer)
				viewingActor.setPosition(x, this.getHeight() + y);
		}
	}

	@Override
	public void act(final float delta) {
		super.act(delta);

		// The viewing actor is not a child, so without this call its actions would never advance.
		if (viewingActor != null) {
			viewingActor.act(delta);
		}
		if (emoAct) {
			emoticonImg.act(delta);
		}
	}

	public void setOwner(final boolean ownerMode) {
		ownerImg.setVisible(ownerMode);
	}

	public void setReady(final boolean ready) {
	}

	public void setAvatar(final Avatar avatar) {
		// Releases the old picture texture only when a different avatar (or null) replaces the
		// current one; rebinding the same avatar keeps it.
		if (this.avatar != avatar) {
			this.dispose();
		}
		this.avatar = avatar;
		// With no avatar, the labels and picture are cleared, the viewer marks are hidden and the
		// invite background is shown at half alpha.
		if (this.avatar == null) {
			packWidth(moneyLabel, "");
			packWidth(nameLabel, "");
			image.setDrawable(null);
			viewerImg.setVisible(false);
			viewer = false;
			if (viewingActor != null) {
				viewingActor.setVisible(false);
			}
			this.setBackground(inviteDrawable);
			background.setColor(1, 1, 1, 0.5f);
		} else {
			background.setColor(1, 1, 1, 1);
			// After registration the avatar calls back here. The name is set at once, while money
			// and picture are applied later on the render thread.
			this.avatar.setAvatarView(this);
			setAvatarName();
			moneyChanged();
			pictureChanged();
		}

	}

	/**
	 * Prefers the full name, but only when a username exists; with a null username the label is
	 * left unchanged.
	 */
	final void setAvatarName() {
		if (avatar != null && avatar.getUsername() != null) {
			if (avatar.getFullname() != null) {
				packWidth(nameLabel, avatar.getFullname());
			} else
				packWidth(nameLabel, avatar.getUsername());
		}
	}

	public void setAvatarName(final String name) {
		packWidth(nameLabel, name);
	}

	/**
	 * Drops one character at a time and appends "..." until the preferred width is at most 38. If
	 * "Alexandra" is too wide, it tries "Alexandr...", then "Alexand...", and so on.
	 */
	private void packWidth(final Label label, String text) {
		label.setText(text);
		while (label.getPrefWidth() > 38) {
			text = text.substring(0, text.length() - 1);
			label.setText(text + "...");
		}
	}

	public void setEmoticon(final int index) {
		// Clearing pending actions means a new emoticon restarts the timer instead of being hidden
		// by the previous sequence.
		emoticonImg.clearActions();
		emoAct = true;
		emoticonImg.setVisible(true);
		emoticonImg.setDrawable(new TextureRegionDrawable((TextureRegion) GameAnimationTexture.instance().emoticons.get(index)));
		// The sequence waits 3 seconds of action time, stretches vertically by 0.2 over 1 second
		// and back over 1, waits 3 more, then hides the emoticon.
		emoticonImg.addAction(Actions.sequence(Actions.delay(3), Actions.scaleBy(0, 0.2f, 1), Actions.scaleBy(0, -0.2f, 1), Actions.delay(3, Actions.run(new Runnable() {
			@Override
			public void run() {
				emoticonImg.addAction(Actions.alpha(1));
				hideEmoticon();
			}
		}))));
	}

	public void hideEmoticon() {
		emoticonImg.setVisible(false);
		emoAct = false;
	}

	@Override
	public Avatar getAvatar() {
		return avatar;
	}

	@Override
	public void pictureChanged() {
		// The user background is set on every path. The picture array is captured now and decoded
		// later on the render thread.
		this.setBackground(userDrawable);
		if (avatar != null) {
			final byte[] picture = avatar.getPicture();
			if (picture != null) {
				com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						setPicture(picture);
					}
				});
			} else {
				this.setBackground(userDrawable);
			}
		} else {
			this.setBackground(userDrawable);
		}
	}

	final void setPicture(final byte[] picture) {
		// A missing picture, or one of a single byte or fewer, shows the invite background instead
		// of decoding.
		if (avatar != null && picture != null && picture.length > 1) {
			// Frees the previous picture texture before the new one replaces it.
			LibgdxUtil.disposePixmapImage(image);
			try {
				final Pixmap pixmap = JpegUtil.fromByteArray(picture);
				image.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(new ManagedPixmapTextureData(pixmap)))));
			} catch (final Exception e) {
				// A decode failure is only printed; no replacement drawable is set.
				e.printStackTrace();
			}
		} else {
			this.setBackground(inviteDrawable);
		}

	}

	@Override
	public void moneyChanged() {
		if (avatar != null) {
			com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setMoney();
				}
			});
		}
	}

	final void setMoney() {
		// Runs later on the render thread, and the avatar may be null by then, which yields an
		// empty money label.
		final String money = avatar != null ? avatar.getMoneyString() : "";
		packWidth(moneyLabel, money);
	}

	@Override
	public void fullnameChanged() {
		// Posted even without an avatar; setAvatarName checks for null itself.
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				setAvatarName();
			}
		});
	}

	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		// The overlays are drawn after the table contents so they appear on top.
		super.draw(batch, parentAlpha);
		if (ownerImg.isVisible()) {
			ownerImg.draw(batch, parentAlpha);
		}
		if (readyImg.isVisible()) {
			readyImg.draw(batch, parentAlpha);
		}
		if (newMessageImg.isVisible()) {
			newMessageImg.draw(batch, parentAlpha);
		}
		if (!hasUser) {
		}
		// The viewing actor is drawn only for a viewer seat with an avatar. In top mode it is
		// moved every frame to this actor's top edge.
		if (viewingActor != null && viewer && avatar != null) {
			if (topViewer)
				viewingActor.setPosition(getX(), getY() + getHeight());
			viewingActor.draw(batch, parentAlpha);
		}
	}

	/**
	 * Called from setAvatar whenever the bound avatar changes.
	 */
	public void dispose() {
		LibgdxUtil.disposePixmapImage(image);
	}

	public Image getImage() {
		return image;
	}

	public boolean isHasUser() {
		return hasUser;
	}

	public boolean isViewer() {
		return viewer;
	}

	public void setViewer(final boolean viewer) {
		this.viewer = viewer;
		// Top mode moves the badge to local (50, 30) and the viewing actor to the top edge.
		if (topViewer) {
			viewerImg.setPosition(50, 30);
			if (viewingActor != null)
				viewingActor.setPosition(getX(), getY() + getHeight());
		}
		if (viewer) {
			viewerImg.setVisible(true);
			// The viewing actor is shown only while an avatar is bound, matching the check in
			// draw.
			if (viewingActor != null && avatar != null)
				viewingActor.setVisible(true);
		} else {
			viewerImg.setVisible(false);
			if (viewingActor != null)
				viewingActor.setVisible(false);
		}

	}

	public boolean isTopViewer() {
		return topViewer;
	}

	/**
	 * Only stores the flag; it takes effect at the next setPosition, setViewer or draw.
	 */
	public void setTopViewer(final boolean topViewer) {
		this.topViewer = topViewer;
	}

	public void setInviteDrawable(final Drawable inviteDrawable) {
		this.inviteDrawable = inviteDrawable;
		// The invite drawable becomes the background immediately.
		this.setBackground(this.inviteDrawable);
	}

	public void setViewDrawable(final Drawable drawable) {
		viewerImg.setDrawable(drawable);
	}

	public void setViewActor(final ViewingActor viewingActor) {
		this.viewingActor = viewingActor;
	}

	public void setHasUser(final boolean hasUser) {
		this.hasUser = hasUser;
	}

	/**
	 * Sets the flag without changing any visibility, unlike setViewer.
	 */
	public void isViewer(final boolean viewer) {
		this.viewer = viewer;
	}

}
