/*
 * A scene2d popup that shows a player's card: full name, ID, money, and win and lose counts beside
 * an avatar image. The avatar image comes from the avatar query, which may differ from the player
 * passed to show. init must run once before any other call, because it builds every child actor
 * that show, hit, setUsername and checkAndSetAvatar use. show fills the labels, places the window
 * above the tapped seat and adds the popup to the stage. Avatar pictures are downloaded and
 * uploaded on the executor, and the downloaded picture is handed back to the render thread through
 * Gdx.app.postRunnable. The popup stays on the stage until remove is called through doHide.
 */
package com.belrotro.vgs.client.gdx.ingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil.UploadListener;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker.AvatarFilePickerCallBack;
import com.belrotro.vgs.client.core.avatar.AvatarUploader;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.PopupChangePassGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

/**
 * Is a Group so that the dimming background, window, title and close button are added to and
 * removed from the stage as one unit.
 */
public class InGameAvatarPopup extends Group implements Hidable {
	static final b_2 logger = c_2.a(InGameAvatarPopup.class);

	final ExecutorService executorService;
	final ObjectQuery avatarQuery;
	final AvatarDownloader avatarDownloader;
	final AvatarUploader avatarUploader;
	/**
	 * Volatile because executor threads read this field when they download pictures, while the
	 * render thread replaces it in checkAndSetAvatar.
	 */
	volatile Avatar avatar;
	private final AvatarFilePicker avatarFilePicker;
	private Image backgroundImg;
	private RectOutGameAvatarActor outGameAvatarActor;
	private Label nameLabel;
	private Label moneyLabel;

	private Label fullNameLabel;
	private Label winlbl;
	private Label loselbl;

	Image title;

	Image closeImg;
	final LoadingActor loadingActor;
	final WarningActor warningActor;

	private Table resetBtn;
	/**
	 * When set, show(Stage) hands off to this group instead of showing the popup.
	 */
	private Group group;

	private final AssetManager assetManager;
	private final ScreenInfo screenInfo;
	BitmapFont font12;
	private Window window;
	private final CommonCommandSender commandSender;

	public InGameAvatarPopup(ScreenInfo screenInfo, AssetManager assetManager, ObjectQuery avatarQuery,
			AvatarDownloader avatarDownloader, ExecutorService executorService, AvatarFilePicker avatarFilePicker,
			AvatarUploader avatarUploader, LoadingActor loadingActor, WarningActor warningActor, CommonCommandSender commandSender) {
		this.avatarQuery = avatarQuery;
		this.avatarDownloader = avatarDownloader;
		this.executorService = executorService;
		this.avatarFilePicker = avatarFilePicker;
		this.avatarUploader = avatarUploader;
		this.loadingActor = loadingActor;
		this.warningActor = warningActor;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.commandSender = commandSender;
	}

	@Override
	public void setPosition(float x, float y) {
		// Moves only the inner window, not this group, so the full-screen background stays where
		// it is.
		window.setPosition(x, y);
	}

	public void init() {
		// The loading and warning actors are initialised on every call, but the widgets below are
		// only built on the first one.
		warningActor.init();
		loadingActor.init();

		// backgroundImg doubles as the "already built" flag, so repeated calls do not create a
		// second set of widgets.
		if (backgroundImg == null) {
			font12 = CommonStyles.getMediadProFont10(assetManager);

			backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
			// Tapping anywhere on the dimmed backdrop outside the window closes the popup.
			backgroundImg.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					doHide();
				}

			});
			
			Window.WindowStyle style = new Window.WindowStyle();
			style.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
	        
			style.titleFont = CommonStyles.getMediadProFont10(assetManager);
			window  = new Window("", style);
			title = new Image(CommonTexture.instance().thongtincanhantext);
			title.setSize(85, 12);
			
			Table table = new Table();
			table.top();

			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = font12;
			labelStyle.fontColor = Color.WHITE;

			Image avatarBorder = new Image(UserInfoTexture.instance().ava_border);

			outGameAvatarActor = new RectOutGameAvatarActor(avatarBorder.getDrawable(), font12, font12, 34, 34);

			Label.LabelStyle nameLabelStyle = new Label.LabelStyle();
			nameLabelStyle.font = CommonStyles.getMediadProFont12(assetManager);
			nameLabelStyle.fontColor = Color.ORANGE;

			fullNameLabel = new Label("", nameLabelStyle);
			fullNameLabel.setAlignment(Align.left);

			Label.LabelStyle idLabelStyle = new Label.LabelStyle();
			idLabelStyle.font = CommonStyles.getMediadProFont10(assetManager);
			idLabelStyle.fontColor = Color.GRAY;

			nameLabel = new Label("ID:", idLabelStyle);
			nameLabel.setAlignment(Align.left);

			Label.LabelStyle moneyLabelStyle = new Label.LabelStyle();
			moneyLabelStyle.font                 = font12;
			moneyLabelStyle.fontColor          = Color.ORANGE;
			moneyLabel = new Label("0", moneyLabelStyle);
			moneyLabel.setAlignment(Align.left);

			Table table2 = new Table();
			table2.add(fullNameLabel).expand().left().colspan(2);
			table2.row();
			table2.add(nameLabel).expand().left().colspan(2);
			table2.row();
			table2.add(new Image(UserInfoTexture.instance().xu)).size(14, 14);
			table2.add(moneyLabel).expand().left().padLeft(2);

			// Row one holds the 46 by 46 avatar cell and the name, ID and money column. Row two
			// holds a one-pixel divider that spans both columns.
			table.add(outGameAvatarActor).width(46).height(46).left().padLeft(2);
			table.add(table2).padLeft(5).expand();
			table.row();
			table.add(new Image(CommonTexture.instance().line)).height(1).expand().fillX().colspan(2);
			
			Table table3 = new Table();
			table3.setBackground(CommonStyles.getWinLoseBackground(assetManager, screenInfo));
			
			Image win = new Image(UserInfoTexture.instance().thangtext );
			Image lose = new Image(UserInfoTexture.instance().thuatext );
			
			winlbl = new Label("--", labelStyle);
			loselbl = new Label("--", labelStyle);
			
			// The win and lose strip reads: win icon, win count, divider, lose count, lose icon.
			table3.add(win).size(24, 10);
			table3.add(winlbl).expand().padLeft(5);
			table3.add(new Image(GameTableTexture.instance().linetab)).width(2).height(18);
			table3.add(loselbl).expand().padRight(5);
			table3.add(lose).size(20, 10);
			
			table.row();
			table.add(table3).center().size(160, 22).colspan(2);
			
			window.add(table).expand().fill().center();
			
			// Fills the avatar actor right after it is built, so it has an avatar before the first
			// show.
			checkAndSetAvatar();

			closeImg = new Image(CommonTexture.instance().closeRegion);
			closeImg.setSize(25, 25);
			closeImg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					doHide();
				}
			});

			// The order of adding sets the drawing order: backdrop at the bottom, then the window,
			// then the title and close button on top.
			addActor(backgroundImg);
			addActor(window);
			addActor(title);
			addActor(closeImg);
		}
	}

	public void show(Stage stage, InGameAvatarActor inGameAvatarActor) {
		// Shows nothing when the seat has no avatar or has a pending message, and the previous
		// contents are left unchanged.
		if (inGameAvatarActor.getAvatar() == null || inGameAvatarActor.hasNewMessage())
			return;
		
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		setUsername(inGameAvatarActor.getAvatar().getUsername());
		nameLabel.setHeight(moneyLabel.getPrefHeight());
		// A null full name keeps the text left over from the previous show instead of clearing it.
		if(inGameAvatarActor.getAvatar().getFullname() != null){
			fullNameLabel.setText(inGameAvatarActor.getAvatar().getFullname());
			fullNameLabel.setHeight(fullNameLabel.getPrefHeight());
		}
		moneyLabel.setText(inGameAvatarActor.getAvatar().getMoneyStringDetail());
		moneyLabel.setHeight(moneyLabel.getPrefHeight());
		// pack sizes the window to its content so that the centring below can use that width.
		window.pack();
		
		float centerX = inGameAvatarActor.getX()+inGameAvatarActor.getWidth()/2;
		
		// The window is centred horizontally on the seat but kept at least 5 pixels from the left
		// edge. For example, a seat at x=100 with width 40 gives centerX=120, and a packed width
		// of 160 gives x=40. With centerX=50, the result is max(5, -30)=5. The bottom of the
		// window sits on the seat's top edge.
		setPosition(Math.max(5, centerX - window.getWidth()/2 ), inGameAvatarActor.getY()+inGameAvatarActor.getHeight());
		// The fixed 170 by 120 size replaces the packed size after positioning, so the close
		// button and title below use 170 by 120.
		window.setSize(170, 120);
		
		// Centres the 25 by 25 close button on the window's top-right corner, at window.x+170-12.5
		// and window.y+120-12.5.
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth()/2 , window.getY() + window.getHeight() - closeImg.getHeight()/2);

		title.setPosition(window.getX() + (window.getWidth() - title.getWidth())/2, window.getY() + window.getHeight() - 20 );

		if(inGameAvatarActor.getAvatar().getWinCount() != null){
			winlbl.setText(String.valueOf(inGameAvatarActor.getAvatar().getWinCount()));

		}else{
			winlbl.setText("--");
		}

		if(inGameAvatarActor.getAvatar().getLoseCount() != null){
			loselbl.setText(String.valueOf(inGameAvatarActor.getAvatar().getLoseCount()));

		}else{
			loselbl.setText("--");
		}
		
		stage.addActor(this);
		// Restarts the download of the popup's own avatar picture each time it opens. This runs
		// after the popup is on the stage.
		checkAndSetAvatar();
	}

	// Keeps the close button and title on top; hits on the window body resolve to the title.
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// hit runs on every touch lookup, so the close button and title are raised again before
		// each result is returned.
		Actor actor = super.hit(x, y, touchable);

		closeImg.toFront();
		title.toFront();
		return actor instanceof Window ? title : actor;
	}

	public void show(Stage stage) {
		// The stored group must be a FriendRequestGroup, or the cast throws ClassCastException.
		if(group != null){
			((FriendRequestGroup) group).show(stage);
		}else{
			// Without a friend group, the window fills the stage and the close button is moved 20
			// pixels in from the top-right corner.
			window.setSize(stage.getWidth(), stage.getHeight());
			window.setPosition(0, 0);
			closeImg.setPosition(window.getX() + window.getWidth() - 20 - closeImg.getWidth()/2 , window.getY() + window.getHeight() - 20 - closeImg.getHeight()/2);
			
			stage.addActor(this);
		}
	}

	public void setFriendPopup(Group group) {
		this.group = group;
	}

	@Override
	public boolean doHide() {
		// Returns false if the popup was not attached to any parent.
		return remove();
	}

	public void checkAndSetAvatar() {

		// avatarQuery.get() must return an Avatar here. Only its username and avatar value are
		// copied into a new Avatar, so setting a picture on the popup's copy leaves the queried
		// object untouched.
		Avatar avatar = (Avatar) this.avatarQuery.get();
		this.avatar = new Avatar(avatar.getUsername());
		this.avatar.setAvatar(avatar.getAvatar());
		outGameAvatarActor.setAvatar(this.avatar);

		setAvatarImagePicture();

	}

	final void setAvatarImagePicture() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Reads the avatar field when the task runs, not when it was queued, and
					// requests size 256. On any exception the picture is left unchanged and the
					// error goes only to the logger.
					final byte[] avatarPicture = avatarDownloader.getAvatarPicture(avatar, 256);
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							// Runs on the render thread through postRunnable, so the actor showing
							// this avatar is not changed from the worker thread.
							avatar.setPicture(avatarPicture);
						}
					});
				} catch (Exception e) {
					logger.d("setAvatarImagePicture FAIL: ", e);
				}
			}
		});

	}

	public void setUsername(String username) {
		nameLabel.setText("ID: " + username);
		
		// Any username containing "fb" gets a non-touchable avatar with no listeners. Other
		// usernames can tap the avatar to pick a new picture.
		if(username.contains("fb")){
			outGameAvatarActor.setTouchable(Touchable.disabled);
			// Listeners are cleared in both branches so that repeated shows do not stack click
			// handlers.
			outGameAvatarActor.clearListeners();
		}else{
			outGameAvatarActor.setTouchable(Touchable.enabled);
			outGameAvatarActor.clearListeners();
			outGameAvatarActor.addListener(new ClickListener() {
	
			@Override
			public void clicked(InputEvent event, float x, float y) {
			changeAvatarListener();
			}
			
			});
		}
	}
	
	private void changePassListener() {
		new PopupChangePassGroup(screenInfo, assetManager, font12, commandSender).show(getStage());
	}

	final void changeAvatarListener() {
		// The loading overlay covers the wait until the picker calls back. It is hidden only in
		// picked.
		loadingActor.showLoading(getStage(), "Đang mở Album.\nXin bạn đợi trong giây lát!", 3);
		avatarFilePicker.browse(new AvatarFilePickerCallBack() {

			@Override
			public void picked(final String filePath) {
				logger.c("Pick Avatar file: {}", filePath);
				loadingActor.hide();

				// The upload runs on the executor so the picker callback returns at once.
				executorService.execute(new Runnable() {

					@Override
					public void run() {
						try {
							File file = new File(filePath);

							avatarUploader.uploadAvatar(file, new UploadListener() {
								@Override
								public void uploaded(long sent, long total, long rest) {
								}

								@Override
								public void exception(Exception e) {
									logger.d("Upload Avatar FAIL:", e);
								}

								@Override
								public void completed(HttpResponse response) {
									// Only 2xx responses continue. For example, status 404 gives
									// 404/100=4 and the method returns without any visible
									// message.
									if (response.getStatus() / 100 != 2)
										return;
									String body = new String(response.getBody());
									try {
										final org.b.c_2 json = new org.b.c_2(body);
										// The update only goes ahead when json.b("success")
										// returns true.
										if (json.b("success")) {
											executorService.execute(new Runnable() {

												@Override
												public void run() {
													// Stores the returned avatar value in both the
													// queried avatar and the popup's copy, then
													// downloads a 128-size picture and sets it on both.
													// If json.h("data") throws, the empty string is
													// stored instead.
													Avatar avatar = (Avatar) avatarQuery.get();
													String s = "";
													try {
														s = json.h( "data");
													} catch (org.b.b_2 e) {
													}
													avatar.setAvatar(s);
													InGameAvatarPopup.this.avatar.setAvatar(s);
													byte[] avatarPicture = avatarDownloader.getAvatarPicture(
															InGameAvatarPopup.this.avatar, 128);
													avatar.setPicture(avatarPicture);
													InGameAvatarPopup.this.avatar.setPicture(avatarPicture);
												}
											});

											// Queues a separate 256-size download for the popup's
											// copy. It runs on the executor alongside the task
											// above.
											setAvatarImagePicture();

										}
									} catch (org.b.b_2 e) {
										logger.e("UploadAvatar FAIL", e);
									}
								}

								private void showFailWarning(Stage stage) {
									warningActor.showWarning(stage, Arrays.asList(
											"Có lỗi xảy ra trong lúc tải file",
											"Xin bạn thử lại sau ít phút!"));
								}
							});
						} catch (Exception e) {
							logger.e("UploadAvatar FAIL", e);
						}
					}
				});
			}
		});
	}

	/**
	 * Overwrites the win count directly. The next show(stage, actor) replaces it with the avatar's
	 * own count or "--".
	 */
	public void setWinlbl(int i) {
		winlbl.setText(String.valueOf(i));
		
	}
	
	public void setLoseLbl(int i){
		loselbl.setText(String.valueOf(i));
	
	}

}
