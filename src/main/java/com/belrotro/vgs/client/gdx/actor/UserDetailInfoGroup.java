/*
 * Shows a modal popup with the logged-in user's profile: avatar, name, ID, coin balance and phone,
 * plus buttons that open the phone and password popups. Below these sit a scrolling row of game
 * icons and the win and lose counts for the selected game. init() builds every widget and must run
 * before show() or any setter, since those write into the labels and tables it creates. The avatar
 * picture is downloaded on the executor and applied on the render thread, which is why the avatar
 * field is volatile. Picking a new picture chains the file picker, an upload on the executor and a
 * re-download once the server accepts the file.
 */
package com.belrotro.vgs.client.gdx.actor;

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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil.UploadListener;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker.AvatarFilePickerCallBack;
import com.belrotro.vgs.client.core.avatar.AvatarUploader;
import com.belrotro.vgs.client.core.login.TokenStorage;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.UserHistoryRef;
import com.belrotro.vgs.common.server.constant.Const.Keys;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

public class UserDetailInfoGroup extends Group implements Hidable {
	static final b_2 logger = c_2.a(UserDetailInfoGroup.class);
	/*
	 * Views
	 */
	Window window;
	/**
	 * Stretched over the full stage by show(), so a click outside the window lands here and hides
	 * the popup.
	 */
	private Image backgroundImg;
	Image closeImg;
	private Image title;
	private RectOutGameAvatarActor outGameAvatarActor;

	private Label IdLbl;
	private Image muiten;
	private Table buttonTable;
	private Label nameLbl;
	private Label mobileLbl;
	private Label winlbl;
	private Label loselbl;
	private Label xu;
	private BitmapFont font12;

	private LabelStyle xuStyle;

	private Table footer;
	private Table changePicture;
	private Table resetBtn;
	/*
	 * Observers and Helpers
	 */
	private final AssetManager assetManager;
	private final ScreenInfo screenInfo;
	private final CommonCommandSender commandSender;
	private TokenStorage tokenStore;
	final ObjectQuery avatarQuery;
	final AvatarDownloader avatarDownloader;
	final ExecutorService executorService;
	final AvatarUploader avatarUploader;
	final LoadingActor loadingActor;
	final WarningActor warningActor;
	private final AvatarFilePicker avatarFilePicker;
	private PopupChangePassGroup popupChangePass;
	/**
	 * Raw list whose items are cast to UserHistoryRef in bindDataTable(); null or empty shows "--"
	 * for both counts.
	 */
	private List userHistorys;
	/**
	 * Written on the render thread and read by executor tasks in setAvatarImagePicture() and the
	 * upload flow, hence volatile.
	 */
	volatile Avatar avatar;
	/**
	 * Name of the selected game's GameId; bindDataTable() compares it case-insensitively with
	 * names from Keys.GAME_SCORE_MAP.
	 */
	String gameSelected;

	/**
	 * Only stores collaborators; no widget exists until init() runs.
	 */
	public UserDetailInfoGroup(ScreenInfo screenInfo,
			AssetManager assetManager, ObjectQuery avatarQuery,
			AvatarDownloader avatarDownloader, ExecutorService executorService,
			AvatarFilePicker avatarFilePicker, AvatarUploader avatarUploader,
			LoadingActor loadingActor, WarningActor warningActor,
			CommonCommandSender commandSender, TokenStorage tokenStore) {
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
		this.tokenStore = tokenStore;
	}

	public void init() {
		warningActor.init();
		loadingActor.init();
		font12 = CommonStyles.getMediadProFont10(assetManager);
		// Group.clear() drops earlier children, listeners and actions, so calling init() again
		// rebuilds the popup instead of stacking a second copy.
		this.clear();
		Image back = new Image(CommonTexture.instance().backRegion);
		back.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				avatar = null;
				remove();
				super.clicked(event, x, y);
			}
		});
		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupInfoBackground(
				assetManager, screenInfo);
		windowStyle.titleFont = CommonStyles.getMediadProFont10(assetManager);
		window = new Window("", windowStyle);
		backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
		backgroundImg.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
				super.clicked(event, x, y);
			}
		});
		title = new Image(CommonTexture.instance().thongtincanhantext);
		title.setSize(85, 12);
		Table headerTable = new Table();
		Image avatarBorder = new Image(CommonTexture.instance().avatarBorderRegion);
		outGameAvatarActor = new RectOutGameAvatarActor(
				avatarBorder.getDrawable(), font12, font12, 43, 43);
		Group group = new Group();
		Image changeAvatarBt = new Image(UserInfoTexture.instance().suaanh);
		changeAvatarBt.setSize(15, 15);
		outGameAvatarActor.setSize(59, 59);
		// Inside the 61x61 group, the 15x15 badge at (-2, 48) covers x from -2 to 13 and y from 48
		// to 63, overlapping the avatar's top-left corner.
		changeAvatarBt.setPosition(-2, 48);
		group.addActor(outGameAvatarActor);
		group.addActor(changeAvatarBt);
		headerTable.add(group).expand().left().padLeft(5).center()
				.size(61, 61);
		Table userNameTable = new Table();
		LabelStyle nameStyle = new LabelStyle();
		nameStyle.font = CommonStyles.getMediadProFont12(assetManager);
		nameStyle.fontColor = Color.ORANGE;
		nameLbl = new Label("", nameStyle);
		nameLbl.setAlignment(Align.left);
		LabelStyle IdLBlStyle = new LabelStyle();
		IdLBlStyle.font = CommonStyles.getMediadProFont10(assetManager);
		IdLBlStyle.fontColor = Color.GRAY;
		IdLbl = new Label("ID:", IdLBlStyle);
		IdLbl.setAlignment(Align.left);
		mobileLbl = new Label("Điện thoại :", IdLBlStyle);
		mobileLbl.setAlignment(Align.left);

		xuStyle = new LabelStyle();
		xuStyle.font = font12;
		xuStyle.fontColor = Color.ORANGE;

		LabelStyle labelStyle2 = new LabelStyle();
		labelStyle2.font = CommonStyles.getMediadProFont10(assetManager);
		labelStyle2.fontColor = Color.ORANGE;
		Image dolla = new Image(UserInfoTexture.instance().xu);
		xu = new Label("0", labelStyle2);
		xu.setAlignment(Align.left);

		userNameTable.add(nameLbl).colspan(2).expand().left();
		userNameTable.row();
		userNameTable.add(IdLbl).colspan(2).expand().left();
		userNameTable.row();
		userNameTable.add(dolla).size(14, 14);
		userNameTable.add(xu).expand().left().padLeft(2);
		userNameTable.row();
		userNameTable.add(mobileLbl).colspan(2).expand().left();

		headerTable.add(userNameTable).padLeft(5).expand().fill();

		buttonTable = new Table();
		LabelStyle whiteStyle = new LabelStyle();
		whiteStyle.font = font12;
		whiteStyle.fontColor = Color.WHITE;

		resetBtn = new Table();
		// Built here but placed in buttonTable only by setUsername(), and only when the token
		// allows a password change.
		resetBtn.setBackground(CommonStyles.getGreenButtonStyle(assetManager,
				screenInfo).up);
		resetBtn.add(new Image(UserInfoTexture.instance().doipass)).size(14, 14).padLeft(3);
		resetBtn.add(new Label("Đổi mật khẩu", whiteStyle)).padLeft(5);
		resetBtn.setSize(72, 21);

		changePicture = new Table();
		changePicture.setBackground(CommonStyles.getGreenButtonStyle(
				assetManager, screenInfo).up);
		changePicture.add(new Image(UserInfoTexture.instance().doiten)).size(
				14, 14).padLeft(3);
		changePicture.add(new Label("Đổi điện thoại", whiteStyle)).padLeft(5);
		changePicture.setSize(100, 21);

		popupChangePass = new PopupChangePassGroup(screenInfo, assetManager,font12, commandSender);
		
		final PopupChangeMobileGroup mobilePopup = new PopupChangeMobileGroup(screenInfo, assetManager,font12, commandSender);

		// Although the field is named changePicture, this button opens PopupChangeMobileGroup on
		// whatever stage the popup is on at click time.
		changePicture.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mobilePopup.show(getStage());
				super.clicked(event, x, y);
			}
		});

		buttonTable.add(changePicture).size(100, 21).row();
		headerTable.add(buttonTable).expand().right().padRight(5).center();
		// gameTable
		footer = new Table();
		footer.setBackground(CommonStyles.getBgBottomGame(screenInfo));
		Label titleLbl = new Label("Thành tích", whiteStyle);
		Label cardLe = new Label("", nameStyle);

		GameIcon icon = new GameIcon(new GameId("phom", "PHỎM", "Phỏm", true),GamesTexture.instance().phom, GamesTexture.instance().phomHover,
				null, CommonStyles.getMediadProFont10(assetManager));
		icon.setVisible(new TextureRegionDrawable(UserInfoTexture.instance().phom));
		GameIcon icon2 = new GameIcon(new GameId("tlmn", "TIẾN LÊN MIỀN NAM","Tiến lên miền nam", true), GamesTexture.instance().tlmn,GamesTexture.instance().tlmnHover,
				null, CommonStyles.getMediadProFont10(assetManager));
		icon2.setVisible(new TextureRegionDrawable(UserInfoTexture.instance().tlmn));
		GameIcon icon3 = new GameIcon(new GameId("tlmndl", "TIẾN LÊN ĐẾM LÁ",
				"TLMNDL", true), GamesTexture.instance().tldemla,
				GamesTexture.instance().tldemlaHover, null,
				CommonStyles.getMediadProFont10(assetManager));
		icon3.setVisible(new TextureRegionDrawable(
				UserInfoTexture.instance().tldl));
		GameIcon icon4 = new GameIcon(new GameId("sam", "SÂM", "Sâm", true),GamesTexture.instance().sam,GamesTexture.instance().samHover,
				null, CommonStyles.getMediadProFont10(assetManager));
		icon4.setVisible(new TextureRegionDrawable(UserInfoTexture.instance().sam));
		GameIcon icon5 = new GameIcon(new GameId("bacay", "BA CÂY", "Ba cây", true),GamesTexture.instance().bacay,
				GamesTexture.instance().bacayHover, GamesTexture.instance().newgame,
				CommonStyles.getMediadProFont10(assetManager));
		icon5.setVisible(new TextureRegionDrawable(UserInfoTexture.instance().bacay));
		GameIcon icon6 = new GameIcon(new GameId("lieng", "LIENG", "Liêng", true),GamesTexture.instance().lieng,
				GamesTexture.instance().liengHover, GamesTexture.instance().newgame,
				CommonStyles.getMediadProFont10(assetManager));
		icon6.setVisible(new TextureRegionDrawable(UserInfoTexture.instance().lieng));

		// Same order as the icons added to tbGame; the shared click listener walks this list to
		// enable the clicked icon and disable all others.
		final List<GameIcon> list = new ArrayList<GameIcon>();
		list.add(icon);
		// The first icon starts selected and enabled, so the first bindDataTable() call shows
		// counts for that game.
		gameSelected = icon.getGame().getName();
		icon.setEnable();
		list.add(icon2);
		list.add(icon4);
		list.add(icon5);
		list.add(icon6);
		list.add(icon3);
		Table tbGame = new Table();
		// Icon spacing grows with the display scale, e.g. a ratio of 1.5 gives 7.5 units of left
		// padding per icon.
		tbGame.defaults().padLeft(screenInfo.getDisplayResolution().getScaleRatio() * 5);
		tbGame.add(icon);
		tbGame.add(icon2);
		tbGame.add(icon4);
		tbGame.add(icon5);
		tbGame.add(icon6);
		tbGame.add(icon3);
		ClickListener listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The click target is the icon image, so this cast holds only while getIcon() is a
				// direct child of its GameIcon.
				GameIcon game = (GameIcon) event.getTarget().getParent();
				 gameSelected = game.getGame().getName();
				for (GameIcon g : list) {
					if (g == game) {
						g.setEnable();
					} else {
						g.setDisable();
					}
				}
				bindDataTable();
			}
		};
		icon.getIcon().addListener(listener);
		icon2.getIcon().addListener(listener);
		icon5.getIcon().addListener(listener);
		icon4.getIcon().addListener(listener);
		icon3.getIcon().addListener(listener);
		icon6.getIcon().addListener(listener);
		final ScrollPane scrollPane = new ScrollPane(tbGame);
		// Disables vertical scrolling only, so the icon row scrolls sideways when it is wider than
		// the footer.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setFadeScrollBars(false);

		footer.add(titleLbl).padLeft(3).padTop(3).left();
		footer.add(cardLe).padRight(3).padTop(3).right();
		footer.row();
		footer.add(scrollPane).expand().fill().colspan(2);
		footer.row();
		muiten = new Image(UserInfoTexture.instance().muiten);
		footer.add(muiten).size(8.5f, 4.5f).center().colspan(2).padBottom(-10);
		Table winLoseTable = new Table();
		// Exact comparison with 1f; at that ratio show() also uses the narrower 300-unit window,
		// so this background matches that width.
		if(this.screenInfo.getDisplayResolution().getScaleRatio() == 1f){
			winLoseTable.setBackground(CommonStyles.getChatHistoryBackground(assetManager, screenInfo));
		}else{
			winLoseTable.setBackground(CommonStyles.getWinLoseBackground(assetManager, screenInfo));

		}
		Image win = new Image(UserInfoTexture.instance().thangtext);
		Image lose = new Image(UserInfoTexture.instance().thuatext);
		winlbl = new Label("--", whiteStyle);
		loselbl = new Label("--", whiteStyle);
		winLoseTable.add(win).size(24, 10);
		winLoseTable.add(winlbl).expand().padLeft(5);
		winLoseTable.add(new Image(GameTableTexture.instance().linetab)).width(2).height(18);
		winLoseTable.add(loselbl).expand().padRight(5);
		winLoseTable.add(lose).size(20, 10);
		Table playerTable = new Table();
		playerTable.setTouchable(Touchable.enabled);
		playerTable.defaults().pad(3);
		playerTable.add(headerTable).expandX().top().height(55).padTop(5).fillX();
		headerTable.setTouchable(Touchable.enabled);
		playerTable.row();
		playerTable.add(new Image(UserInfoTexture.instance().line)).expandX().fillX().height(2).padLeft(5).padRight(5).top();
		playerTable.row();
		playerTable.add(footer).expandX().fillX().height(70);
		footer.setTouchable(Touchable.enabled);
		playerTable.row();
		playerTable.add(winLoseTable).center().size(140, 22);
		window.top();
		window.setTouchable(Touchable.enabled);
		window.add(playerTable).fill().expand().center();
		winLoseTable.setTouchable(Touchable.enabled);
		// Needs outGameAvatarActor built above, and avatarQuery must already return an Avatar or
		// the cast and copy fail.
		checkAndSetAvatar();
		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
				super.clicked(event, x, y);
			}
		});

		// Add order sets draw order: the dimming background is lowest, then the window, with the
		// title and close button drawn over the window's top edge.
		addActor(backgroundImg);
		addActor(window);
		addActor(title);
		addActor(closeImg);

	}

	/**
	 * The popup must have been initialised; each call re-lays out against the current stage size
	 * and re-binds the win and lose labels.
	 */
	public void show(Stage stage) {
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		
		if(screenInfo.getDisplayResolution().getScaleRatio() == 1f){
			window.setSize(300, 200);
		}else{
			window.setSize(360, 200);
		}

		// Centers the window; e.g. on an 800x480 stage a 300x200 window goes to (250, 140).
		window.setPosition((stage.getWidth() - window.getWidth()) / 2,(stage.getHeight() - window.getHeight()) / 2);
		// Puts the 25x25 close button's center on the window's top-right corner; with the example
		// above it sits at (537.5, 327.5).
		closeImg.setPosition(window.getX() + window.getWidth()- closeImg.getWidth() / 2,window.getY() + window.getHeight()- closeImg.getHeight() / 2);
		// Centers the 85-unit title horizontally and puts it 18 units below the window top, e.g.
		// (357.5, 322) for the same stage.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2,window.getY() + window.getHeight() - 18);
		stage.addActor(this);
		clearHistory();
		bindDataTable();
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor result = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		
		if(result instanceof Window){
			return title;
		}
		return result;
	}

	 /**
	  * Scans the histories in order. A non-matching entry writes "--" and the scan goes on; the
	  * first matching entry writes its counts and returns. E.g. with three entries where the
	  * second matches, the first writes "--", then the second overwrites it with its win and lose
	  * values. If nothing matches, the labels end as "--".
	  */
	 void bindDataTable() {
		 if(userHistorys != null && userHistorys.size() >0){
			 for(UserHistoryRef userHistory : (List<UserHistoryRef>)userHistorys){
				// Maps the history's game id to a game name so it can be compared with the
				// selected icon's name.
				String name = (String) Keys.GAME_SCORE_MAP.get(userHistory.getGameId());
				if(name.equalsIgnoreCase(gameSelected)){
					 winlbl.setText(""+userHistory.getWin());
					 loselbl.setText(""+userHistory.getLose());
					 return;
				}else{
					 winlbl.setText("--");
					 loselbl.setText("--");
				}
			 }
		 }else{
			 winlbl.setText("--");
			 loselbl.setText("--");
			 return;
		 }
		
		 
	}

	 /**
	  * Actor.clear() removes the labels' actions and listeners; their text is set afterwards by
	  * bindDataTable() in show().
	  */
	 private void clearHistory() {
		winlbl.clear();
		loselbl.clear();
	}

	/**
	 * Builds a separate Avatar for this popup from the queried avatar's username and avatar value,
	 * gives it to the avatar actor, then starts the picture download.
	 */
	public void checkAndSetAvatar() {
		Avatar currentAvatar = (Avatar) avatarQuery.get();
		avatar = new Avatar(currentAvatar.getUsername());
		avatar.setAvatar(currentAvatar.getAvatar());
		outGameAvatarActor.setAvatar(avatar);
		setAvatarImagePicture();
	}

	// Downloads the picture on the executor and applies it on the render thread
	final void setAvatarImagePicture() {
		executorService.execute(new Runnable() {
			public void run() {
				try {
					final byte[] avatarPicture = avatarDownloader
							.getAvatarPicture(avatar, 256);
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							avatar.setPicture(avatarPicture);
						}
					});
				} catch (Exception e) {
					// Failures are only logged; setPicture is not reached, so the copy keeps
					// whatever picture it had.
					logger.d("setAvatarImagePicture FAIL: ", e);
				}
			}
		});
	}

	/**
	 * Opens the password popup on the stage this group is attached to, so it only works while the
	 * popup is shown.
	 */
	final void changePassListener() {
		popupChangePass.show(getStage());
	}

	/**
	 * Shows a loading message while the platform picker opens, then uploads the chosen file.
	 */
	final void changeAvatarListener() {
		loadingActor.showLoading(getStage(),
				"Đang mở Album.\nXin bạn đợi trong giây lát!", 3);
		avatarFilePicker.browse(new AvatarFilePickerCallBack() {
			public void picked(final String filePath) {
				logger.c("Pick Avatar file: {}", filePath);
				// The loading message is hidden as soon as a path arrives, before the upload
				// begins.
				loadingActor.hide();
				// Runs the upload on the executor so file reading and the HTTP request stay off
				// the render thread.
				executorService.execute(new Runnable() {
					public void run() {
						try {
							File avatarFile = new File(filePath);
							avatarUploader.uploadAvatar(avatarFile, new UploadListener() {
								
								// Shows a two-line retry message on the given stage.
								private void showFailWarning(Stage stage){
									warningActor.showWarning(stage, Arrays.asList("Có lỗi xảy ra trong lúc tải file" , "Xin bạn thử lại sau ít phút!"));
								}
								
								@Override
								public void uploaded(long uploadedBytes, long totalBytes, long speed) {
								}
								
								@Override
								public void exception(Exception e) {
									logger.d("Upload Avatar FAIL:", e);
									showFailWarning(getStage());
								}
								
								@Override
								public void completed(HttpResponse response) {
									// Only a 2xx status applies the upload. The "data" of the JSON
									// answer becomes the new avatar value on both the queried avatar
									// and this popup's copy. Other statuses leave both unchanged.
									if (response.getStatus() / 100 == 2) {
										try {
											final String responseStr = new org.b.c_2(new String(response.getBody())).h("data");
											// Updates the queried avatar and this popup's copy on
											// a worker, downloading the 256-size picture
											// synchronously there. setAvatarImagePicture() then
											// queues another download of the copy, whose result is
											// applied on the render thread.
											executorService.execute(new Runnable() {
												@Override
												public void run() {
													Avatar currentAvatar = (Avatar) avatarQuery.get();
													currentAvatar.setAvatar(responseStr);
													avatar.setAvatar(responseStr);
													final byte[] avatarPicture = avatarDownloader.getAvatarPicture(avatar, 256);
													currentAvatar.setPicture(avatarPicture);
													avatar.setPicture(avatarPicture);
												}
											});
											setAvatarImagePicture();
										} catch (Exception e){
											logger.e("UploadAvatar FAIL", e);
											showFailWarning(getStage());
										}
									}
									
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
	 * Sets the ID text and applies the token's permissions. A non-null change-avatar flag makes
	 * the avatar actor clickable to start the picker, and a non-null change-password flag adds the
	 * password button to buttonTable. When a flag is null, that widget is made untouchable and
	 * loses its listeners.
	 */
	public void setUsername(String userName) {
		IdLbl.setText("ID: " + userName);
		if (tokenStore.get().getCanChangeAvatar() != null) {
			outGameAvatarActor.setTouchable(Touchable.enabled);
			outGameAvatarActor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					changeAvatarListener();
				}
			});
		} else {
			outGameAvatarActor.setTouchable(Touchable.disabled);
			outGameAvatarActor.clearListeners();
		}
		if (tokenStore.get().getCanChangePass() != null) {
			buttonTable.add(resetBtn).size(90, 21);
			resetBtn.setTouchable(Touchable.enabled);
			resetBtn.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					changePassListener();
					super.clicked(event, x, y);
				}
			});
		} else {
			resetBtn.setTouchable(Touchable.disabled);
			resetBtn.clearListeners();
		}

	}

	/**
	 * A null name leaves the label's earlier text in place.
	 */
	public void setFullName(String fullName) {
		if (fullName != null) {
			nameLbl.setText(fullName);
		}
	}

	public void setMobile(String mobile) {
		mobileLbl.setText("Điện thoại: " + mobile);
	}

	/**
	 * The pattern groups by three with '.' as the separator, e.g. 1234567 becomes "1.234.567 XU"
	 * and 0 becomes "0 XU".
	 */
	public void setMoney(long money) {
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator('.');
		final DecimalFormat df = new DecimalFormat("#,###,###", dfs);
		xu.setText(df.format(money) + " XU");

	}


	/**
	 * Stores the histories and immediately refreshes the win and lose labels for the currently
	 * selected game.
	 */
	public void setUserHistorys(List userHistorys) {
		this.userHistorys = userHistorys;
		bindDataTable();
	}

	public AvatarDownloader getAvatarDownloader() {
		return avatarDownloader;
	}

	@Override
	public boolean doHide() {
		return remove();
	}

}
