/*
 * Builds a modal popup listing incoming buddy requests, one row per WebBuddy, each with an avatar,
 * a display name, a fixed caption and accept and reject buttons. setFriends must supply the list
 * before show is called. show clears the previous rows, centres a fixed-size window on the stage,
 * adds the group to the stage and rebuilds every row. Avatars are fetched on the supplied
 * ExecutorService and handed back to the render thread. Clicking the backdrop, the close image or
 * either button removes the group through doHide, and the buttons first send the answer through
 * the CommonCommandSender.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendRequestGroup extends Group implements Hidable {

	// Empty drawable used to clear the highlight of unselected rows
	Drawable plainBackground = new Drawable() {

		@Override
		public void setTopHeight(float topHeight) {
		}

		@Override
		public void setRightWidth(float rightWidth) {
		}

		@Override
		public void setMinWidth(float minWidth) {
		}

		@Override
		public void setMinHeight(float minHeight) {
		}

		@Override
		public void setLeftWidth(float leftWidth) {
		}

		@Override
		public void setBottomHeight(float bottomHeight) {
		}

		@Override
		public float getTopHeight() {
			return 0;
		}

		@Override
		public float getRightWidth() {
			return 0;
		}

		@Override
		public float getMinWidth() {
			return 0;
		}

		@Override
		public float getMinHeight() {
			return 0;
		}

		@Override
		public float getLeftWidth() {
			return 0;
		}

		@Override
		public float getBottomHeight() {
			return 0;
		}

		@Override
		public void draw(Batch batch, float x, float y, float width, float height) {
		}
	};

	/**
	 * Capitalises only the first character, so "abc" becomes "Abc"; an empty string throws
	 * StringIndexOutOfBoundsException and null throws NullPointerException.
	 */
	public static String formatName(String name) {
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	final CommonCommandSender commandSender;
	final AvatarDownloader avatarDownloader;
	Window window;
	/**
	 * show positions the window, title and close image relative to the stage, while bg is
	 * stretched over the whole stage as a click-to-close backdrop.
	 */
	Image closeImg, bg, title;
	/**
	 * Raw list of WebBuddy entries read by show; it stays null until setFriends is called, and a
	 * null list makes the loop in show throw.
	 */
	private List friends;
	private final AssetManager assetManager;
	private final ScreenInfo screenInfo;
	/**
	 * Holds the rows; it is cleared and refilled on every show, so showing again does not stack
	 * duplicate rows.
	 */
	private final Table detailInfo;
	private final BitmapFont font12;
	/**
	 * Runs avatar downloads off the render thread; it is supplied by the caller and never shut
	 * down here.
	 */
	private ExecutorService executorService;

	public FriendRequestGroup(ScreenInfo screenInfo, final AssetManager assetManager,
			final AvatarDownloader avatarDownloader, final CommonCommandSender commandSender,
			ExecutorService executorService) {
		this.avatarDownloader = avatarDownloader;
		this.assetManager = assetManager;
		this.commandSender = commandSender;
		this.screenInfo = screenInfo;
		this.executorService = executorService;

		font12 = CommonStyles.getMediadProFont10(assetManager);

		final Window.WindowStyle winstyle = new Window.WindowStyle();
		winstyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		winstyle.titleFont = CommonStyles.getMediadProFont10(assetManager);

		window = new Window("", winstyle);

		title = new Image(CommonTexture.instance().banbetext);
		title.setSize(30, 12);

		detailInfo = new Table();
		Table scrollable = new Table();
		scrollable.top();
		scrollable.row();

		scrollable.add(detailInfo).expand().width(270).padTop(-2);

		// Horizontal scrolling is off and vertical scrolling is on, so rows beyond the window
		// height scroll while detailInfo keeps its 270 width.
		ScrollPane scrollPane = new ScrollPane(scrollable);
		scrollPane.setScrollingDisabled(true, false);
		window.add(scrollPane).expand().fill();
		bg = new Image(CommonTexture.instance().bgTransRegion);
		bg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		// Add order sets draw order, so the backdrop is drawn under the window, title and close
		// image.
		addActor(bg);
		addActor(window);
		addActor(title);
		addActor(closeImg);
	}

	// Keeps the close button and title on top; hits on the window itself go to the title
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hitted = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		return (hitted instanceof Window) ? title : hitted;
	}

	public void show(final Stage stage) {
		detailInfo.clear();

		bg.setSize(stage.getWidth(), stage.getHeight());

		// The window is a fixed 270x100, centred on the stage: on an 800x480 stage it sits at
		// (265, 190), the close image's centre lands on the window's top-right corner at (522.5,
		// 277.5), and the title sits 20 below the window's top edge, at y 270.
		window.setSize(270, 100);

		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
				window.getY() + window.getHeight() - closeImg.getHeight() / 2);

		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
		// The group goes onto the stage before the loop, so an empty friend list still shows the
		// popup, just with no rows.
		stage.addActor(this);
		// Collects this show's row tables so the selection listener can reset the background of
		// every other row.
		final List<Table> list = new ArrayList<Table>();

		list.clear();

		for (final WebBuddy buddy : (List<WebBuddy>) this.friends) {

			final Image defaultImg = new Image(UserInfoTexture.instance().ava_border);
			final RectOutGameAvatarActor actor = new RectOutGameAvatarActor(defaultImg.getDrawable(), font12, font12,
					34, 34);
			// The download runs on the executor; a non-null picture is assigned on the render
			// thread through postRunnable, while setAvatar runs on the executor thread whether or
			// not any data came back.
			executorService.execute(new Runnable() {

				@Override
				public void run() {
					final Avatar avatar = new Avatar(buddy.getUsername());
					avatar.setAvatar(buddy.getAvatar());
					// Requests the picture at size 128; a null result leaves the avatar without
					// picture data.
					byte[] data = avatarDownloader.getAvatarPicture(avatar, 128);
					if (data != null) {
						final byte[] data2 = data;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								avatar.setPicture(data2);
							}
						});

					}
					actor.setAvatar(avatar);

				}
			});

			Label.LabelStyle labStyle = new Label.LabelStyle();
			labStyle.font = font12;
			labStyle.fontColor = Color.WHITE;
			// A non-empty full name replaces the username. Either one passes through formatName, so
			// the username must be non-empty.
			Label name = new Label(formatName(buddy.getUsername()), labStyle);
			if (buddy.getFullName() != null && !buddy.getFullName().isEmpty())
				name.setText(formatName(buddy.getFullName()));

			Label.LabelStyle labStyle2 = new Label.LabelStyle();
			labStyle2.font = font12;
			labStyle2.fontColor = Color.GRAY;
			Label content = new Label("muốn kết bạn với bạn", labStyle2);

			Table table = new Table();
			table.add(name).left();
			table.row();
			table.add(content).left();

			Table subtable = new Table();
			// The avatar ignores touches, so clicks on it fall through to the row.
			actor.setTouchable(Touchable.disabled);
			subtable.add(actor).width(46).height(46).left().padLeft(10).padTop(3);

			subtable.add(table).expand().padLeft(3);

			subtable.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {

				}
			});

			Button accept = CommonStyles.getGreenButton(assetManager, screenInfo, "Đồng ý");
			Button reject = CommonStyles.getGreenButton(assetManager, screenInfo, "Từ chối");
			// Accept sends the buddy's user id with code "A" and reject sends it with "D"; both
			// then close the whole popup, so only one request can be answered per show.
			accept.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					commandSender.confirmBuddyRequest(buddy.getUserId(), "A");
					doHide();
				}
			});

			reject.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					commandSender.confirmBuddyRequest(buddy.getUserId(), "D");
					doHide();
				}
			});

			subtable.add(accept).width(50).height(21).right().padLeft(3);
			subtable.add(reject).width(50).height(21).padLeft(2).padRight(5);
			list.add(subtable);

			subtable.setTouchable(Touchable.enabled);
			subtable.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					// Only the row that is itself the event target gets the hover frame. Every
					// other row gets plainBackground, and if the target is some other Table, such
					// as a row's inner name table, no row is highlighted.
					Actor follow = event.getTarget();
					if (follow instanceof Table) {
						for (Table row : list) {
							if (row == follow) {
								row.setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
							} else {
								row.setBackground(plainBackground);
							}

						}

					}
				}
			});
			detailInfo.add(subtable)
					.expandX().fillX().height(50).pad(2);

			detailInfo.row();
			detailInfo.add(new Image(UserInfoTexture.instance().line)).height(2).fillX();

			detailInfo.row();

		}

	}

	public List getFriends() {
		return friends;
	}

	public void setFriends(List friends) {
		this.friends = friends;
	}

	@Override
	public boolean doHide() {
		// Detaches the group from its parent; returns false when it had no parent, as on a second
		// call.
		return this.remove();
	}

}
