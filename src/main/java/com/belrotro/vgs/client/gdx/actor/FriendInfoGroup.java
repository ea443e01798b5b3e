/*
 * Builds a vertically scrolling list of friends, one row per WebBuddy, inside the single content
 * table wrapped by a ScrollPane. setData rebuilds the rows from scratch each time it is called.
 * Each row shows an avatar, a name, the game being played, online state and four action buttons
 * that route to the command sender or to popup groups. Avatar pictures are fetched on the injected
 * executor and handed back to the render thread through Gdx.app.postRunnable. Clicking a row
 * highlights it by swapping row backgrounds, using a row list shared by all of that call's
 * listeners.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.actor.userinfo.friend.FriendPanelActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendInfoGroup extends Table {
	final CommonCommandSender commandSender;
	final AvatarDownloader avatarDownloader;
	final AssetManager assetManager;
	final ProgressDialog progressDialog;
	final Toaster toaster;
	/**
	 * Read when joining a friend's unlocked table; it is never assigned in this class.
	 */
	String pass;
	/**
	 * Reassigned for every buddy in setData, so after the loop it holds the group created for the
	 * last row.
	 */
	PushMessageGroup pushMessageGroup;
	private ExecutorService executorService;
	final WarningActor warningActor;

	Table content;

	// Draws nothing; used to clear the highlight of unselected rows.
	Drawable nonbg = new Drawable() {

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

	final ScreenInfo screenInfo;
	private final BitmapFont font14;

	public FriendInfoGroup(AssetManager assetManager, ScreenInfo screenInfo,
			BitmapFont font14, AvatarDownloader avatarDownloader,
			CommonCommandSender commandSender, Toaster toaster,
			ExecutorService executorService, ProgressDialog progressDialog,
			WarningActor warningActor) {
		super();
		this.avatarDownloader = avatarDownloader;
		this.assetManager = assetManager;
		this.progressDialog = progressDialog;
		this.toaster = toaster;
		this.commandSender = commandSender;
		this.executorService = executorService;
		this.warningActor = warningActor;
		this.screenInfo = screenInfo;
		this.font14 = font14;

		content = new Table();
		// Rows stack from the top of the content table rather than being centred when the list is
		// shorter than the pane.
		content.top();

		ScrollPane scrollPane = new ScrollPane(content);
		// Only vertical scrolling is allowed; rows are sized to the pane width.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);

		this.add(scrollPane).expand().fill().padTop(7);
	}

	/**
	 * The raw List is treated as List<WebBuddy>. Old rows are cleared first, so a null or empty
	 * list leaves the view blank.
	 */
	public void setData(List listWebBuddys) {

		content.clear();
		if (listWebBuddys == null || listWebBuddys.size() <= 0)
			return;

		List<WebBuddy> list = listWebBuddys;

		// Sorts the caller's list in place, so the caller's order changes too.
		Collections.sort(list, WebBuddy.WebBuddyComparator);
		// Each row's click listener captures this list, so every listener from one setData call
		// shares the same list of rows.
		List<Table> tables = new ArrayList<Table>();
		tables.clear();

		for (final WebBuddy buddy : list) {
			Image avaIm = new Image(UserInfoTexture.instance().ava_border);
			final RectOutGameAvatarActor avatar = new RectOutGameAvatarActor(
					avaIm.getDrawable(), font14, font14, 34, 34);
			// Runs off the render thread. The Avatar is attached to the actor whether or not
			// picture bytes came back. The picture itself is set later on the render thread.
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					final Avatar avt = new Avatar(buddy.getUsername());
					avt.setAvatar(buddy.getAvatar());
					// Requested at size 128, although the actor draws it at 34 by 34.
					final byte[] avtData = avatarDownloader.getAvatarPicture(
							avt, 128);
					if (avtData != null) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								avt.setPicture(avtData);
							}
						});
					}

					avatar.setAvatar(avt);
				}
			});
			String str = buddy.getUsername();

			LabelStyle textItemStyle = new LabelStyle();
			textItemStyle.font = CommonStyles
					.getMediadProFont10(assetManager);
			textItemStyle.fontColor = Color.GRAY;

			LabelStyle textItemStyle2 = new LabelStyle();
			textItemStyle2.font = CommonStyles
					.getMediadProFont10(assetManager);
			textItemStyle2.fontColor = Color.YELLOW;

			// Shows the capitalised username unless the buddy has a non-empty full name, which
			// replaces it.
			Label mName = new Label(formatName(str), textItemStyle);
			if (buddy.getFullName() != null && !buddy.getFullName().isEmpty()) {
				mName.setText(buddy.getFullName());

			}
			LabelStyle textItemStyle3 = new LabelStyle();
			textItemStyle3.font = CommonStyles
					.getMediadProFont10(assetManager);
			textItemStyle3.fontColor = Color.GREEN;
			Label mGame = new Label("", textItemStyle3);

			Label mMoney = new Label("Số xu: " + buddy.getGold(),
					textItemStyle2);

			Table gothantable = new Table();
			Table nameGameTable = new Table();

			gothantable.add(avatar).width(46).height(46).left().padLeft(5)
					.padTop(3);
			nameGameTable.add(mName).expand().left();
			nameGameTable.row();
			nameGameTable.add(mGame).expand().left();
			gothantable.add(nameGameTable).expand().left().padLeft(10);

			/* Trang thai trong game / ngoài game */

			Image stateOnline;
			if (buddy.isOnline())
				stateOnline = new Image(CommonTexture.instance().online);
			else
				stateOnline = new Image(CommonTexture.instance().offline);

			stateOnline.setTouchable(Touchable.disabled);
			// With the avatar and status dot untouchable, clicks there fall through to the row
			// table, whose listener then highlights the row.
			avatar.setTouchable(Touchable.disabled);

			final Button messageBtn = CommonStyles.getPushMessageButton(
					assetManager, screenInfo);
			final Button joinBtn = CommonStyles.getPlayNowButton(assetManager,
					screenInfo);
			final Button deleteBtn = CommonStyles
					.getDeleteButton(assetManager, screenInfo);
			final Button pushXuBtn = CommonStyles.getPushXuButton(assetManager,
					screenInfo);

			messageBtn.setDisabled(false);
			// The join button stays hidden unless the buddy reports a non-empty game name.
			joinBtn.setVisible(false);

			Table buttonTable = new Table();
			buttonTable.defaults().pad(3);

			buttonTable.add(joinBtn).width(25).height(25).padRight(5);
			buttonTable.add(pushXuBtn).height(25).width(25);
			buttonTable.add(messageBtn).width(25).height(25).padRight(5);
			buttonTable.add(deleteBtn).height(25).width(25);

			if (buddy.getGame() != null && !buddy.getGame().isEmpty()) {
				mGame.setText("Đang chơi: " + buddy.getGame());
				joinBtn.setVisible(true);
			}

			joinBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Treats a null lock flag as unlocked. Locked tables open a joiner dialog;
					// otherwise the join command is sent directly with the stored pass.
					if (buddy.getIsLock() != null && buddy.getIsLock()) {
						TableJoinerWithFriendGroup ab = new TableJoinerWithFriendGroup(
								screenInfo, assetManager, commandSender,
								progressDialog);
						ab.show(getStage(), buddy.getUsername());
					} else {
						commandSender.joinWithFriend(buddy.getUsername(), pass);
					}
				}
			});

			deleteBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {

					// Nothing is sent until the user confirms. After confirming, the delete button
					// is disabled, but the row stays visible until setData runs again.
					warningActor.showWarningYesNo(getStage(),
							Arrays.asList("Bạn có muốn xoá không ?"),
							new Runnable() {
								@Override
								public void run() {
									commandSender.removeBuddyRequest(buddy
											.getUsername());
									toaster.showShortTimeText("Đã huỷ kết bạn với "
											+ buddy.getUsername());
									deleteBtn.setDisabled(true);
								}
							});

				}
			});
			pushXuBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					FriendPanelActor.setPushXU(buddy.getUsername());
				}
			});

			pushMessageGroup = new PushMessageGroup(screenInfo, assetManager,
					font14, commandSender, toaster, progressDialog);
			// The handler reads the field when clicked, not when it was added, so every row uses
			// the last-created group with that row's username.
			messageBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					pushMessageGroup.setUsername(buddy.getUsername());
					pushMessageGroup.show(getStage());

				}
			});

			gothantable.add(stateOnline).height(8).width(8).expand().right()
					.padRight(5);
			gothantable.add(buttonTable);
			gothantable.setTouchable(Touchable.enabled);

			tables.add(gothantable);
			// Rows are matched by identity against the shared list. For example, a click that
			// lands on the row table itself highlights that row and clears the others. A target
			// that is some other Table, such as a button, matches no row and clears every
			// highlight.
			gothantable.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Actor actor = event.getTarget();

					// Walks up one level from the avatar actor to its row.
					if (actor instanceof RectOutGameAvatarActor) {
						actor = actor.getParent();
					}

					if (actor instanceof Table) {
						for (Table table : tables) {
							if (table == actor) {
								table.setBackground(new TextureRegionDrawable(
										CommonTexture.instance().hoverFrame));
							} else {
								table.setBackground(nonbg);
							}
						}
					}
				}
			});

			// Each buddy adds two content rows: a 50-high entry and a 2-high divider, so 3 buddies
			// give 6 rows.
			content.add(gothantable).expandX().fillX().height(50);
			content.row();
			content.add(
					new Image(UserInfoTexture.instance().line)).height(2)
					.fillX();
			content.row();
		}

	}

	/**
	 * Returns null before the first non-empty setData call; after one, it returns the last row's
	 * group.
	 */
	public PushMessageGroup getPushMessageGroup() {
		return this.pushMessageGroup;
	}

	/**
	 * Upper-cases only the first character, so "alice" becomes "Alice" and the rest is left as is.
	 * A null or empty string throws, because charAt(0) is read without a check.
	 */
	public static String formatName(String str) {
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}

}
