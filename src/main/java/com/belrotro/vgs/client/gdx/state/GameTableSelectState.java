/*
 * Drives the lobby screen where a player picks, creates, joins or is invited to a game table for
 * the game chosen on the game select screen. The first entry builds a scene2d stage once: a top
 * bar of action buttons, a scrollable list of table rows with sortable header cells, and a bottom
 * bar with player info, balance and help and leaderboard links. Later entries reset that same
 * stage. Server and view events arrive through processEvent, which keeps the shared tables list
 * and the inner row table in step by rebuilding every row after each change. A joined-room event
 * hands control and the remaining events to the game's own state.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.domain.table.TableConfiguratorView;
import com.belrotro.vgs.client.api.domain.table.TableJoiner;
import com.belrotro.vgs.client.api.domain.table.TableJoinerView;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.domain.table.TableRefComparator;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomAddEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomAddRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomInviteEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.view.TableJoinEvent;
import com.belrotro.vgs.client.core.event.view.ViewEvent;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.CreateRoomGroup;
import com.belrotro.vgs.client.gdx.actor.GameInviteGroup;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.PopupDenBanGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.actor.XuInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.gdx.BackableStage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

public class GameTableSelectState extends AbstractOutgameState {
	UserDetailInfoGroup userDetailInfoGroup;
	/**
	 * Logger for this state; nothing in the shown code writes to it.
	 */
	private static final b_2 logger = c_2.a("GameTableSelectState");
	final ScreenInfo screenInfo;
	final ObjectQuery<GameId> gameIdQuery;
	private final AssetManager assetManager;
	final ObjectQuery<Token> tokenQuery;
	final ObjectStore<Avatar> currentAvatarQuery;
	final CommonCommandSender commonCommand;

	private final SpriteBatch spriteBatch;
	private final WarningActor warningActor;
	final ProgressDialog progressDialog;
	private final LoadingActor loadingActor;
	private final Resolver gameAssetLoaderResolver;

	private final Resolver tableConfiguratorResolver;
	final Resolver<TableConfiguratorView> tableConfiguratorViewResolver;
	private final Resolver<TableJoiner> tableJoinerResolver;
	private final Resolver<TableJoinerView> tableJoinerViewResolver;
	CreateRoomGroup createRoom;

	final ObjectStore<TopupConfig> cfgTopup;
	/**
	 * Both sounds are taken from GameSounds in doInit, so they are null until the first entry has
	 * run.
	 */
	Sound changeScreenSound, popupSound;
	private ExecutorService executorService;

	/**
	 * Join view resolved again on each entry from the current game name; the row click listeners
	 * built in getTableByIndex use whatever value this field holds when a row is clicked.
	 */
	TableJoinerView tableJoiner;
	private final GameChannelConnector gameConnector;
	private final Resolver<State> gameStateResolver;

	/**
	 * Set once at the end of doInit; doOnEnter uses it to choose between building the stage and
	 * resetting the existing one.
	 */
	private boolean inited;
	protected final Stage stage;
	private Table inner;
	private BitmapFont font12;
	/**
	 * Room refs shown as rows, in display order; every row rebuild walks this list from index 0,
	 * so sorting or editing it decides the on-screen order.
	 */
	List tables;
	private Avatar currentAvatar;
	private GameInviteGroup inviteGroup;
	/**
	 * Last full room list received; updateRoomRemoveData does nothing until this is non-null.
	 */
	private RoomsReceiveEvent roomsReceiveEvent;

	/**
	 * Each sort flag alternates between 0 and 1 after each header click, and the value before the
	 * flip is the one passed to TableRefComparator.
	 */
	public int statusOrder = 0;
	public int idOrder = 0;
	public int moneyOrder = 0;

	public Image statusImg;
	public Image idImg;
	public Image moneyImg;

	private Label gameName;
	GameSelectState gameSelectState;

	XuInfoGroup xuInfo;
	UserInfoGroup userInfo;
	PopupDenBanGroup gotoRoom;
	/**
	 * Starts true; the create, go-to-room and top-up clicks set it false, and while it is false
	 * incoming room invites are dropped. setProcess is the only way shown to make it true again.
	 */
	boolean isProcess = true;

	/**
	 * Only stores collaborators and builds the stage; actors are not created until the first
	 * doOnEnter, and setGameSelectState must also be called before that entry.
	 */
	public GameTableSelectState(ScreenInfo screenInfo, AssetManager assetManager, SpriteBatch spriteBatch,
			ObjectQuery gameIdQuery, ObjectStore currentAvatarQuery, ObjectQuery tokenQuery,
			CommonCommandSender commonCommand, Resolver gameAssetLoaderResolver, WarningActor warningActor,
			LoadingActor loadingActor, ProgressDialog progressDialog, GameChannelConnector gameConnector,
			Resolver gameStateResolver, Resolver tableConfiguratorResolver, Resolver tableConfiguratorViewResolver,
			Resolver tableJoinerResolver, Resolver tableJoinerViewResolver, ObjectStore cfgTopup,
			ExecutorService executorService) {
		this.screenInfo = screenInfo;
		this.gameIdQuery = gameIdQuery;
		this.assetManager = assetManager;
		this.tokenQuery = tokenQuery;
		this.currentAvatarQuery = currentAvatarQuery;
		this.commonCommand = commonCommand;
		this.spriteBatch = spriteBatch;
		this.warningActor = warningActor;
		this.progressDialog = progressDialog;
		this.loadingActor = loadingActor;
		this.gameAssetLoaderResolver = gameAssetLoaderResolver;
		this.tableConfiguratorResolver = tableConfiguratorResolver;
		this.tableConfiguratorViewResolver = tableConfiguratorViewResolver;
		this.tableJoinerResolver = tableJoinerResolver;
		this.tableJoinerViewResolver = tableJoinerViewResolver;
		this.cfgTopup = cfgTopup;
		this.executorService = executorService;
		this.gameConnector = gameConnector;
		this.gameStateResolver = gameStateResolver;

		// The stage is 240 units high and 240 times the width/height ratio wide, so all sizes
		// below are in these virtual units. For example, a ratio of 1.5 gives a 360 by 240 stage.
		float scale = screenInfo.getWHRatio();
		// The back key runs back() and returns true, so the key press counts as handled.
		this.stage = new BackableStage(240 * scale, 240, false, spriteBatch) {
			@Override
			protected boolean onBackKey() {
				back();
				return true;
			}
		};

		// Passing true centers the camera on the virtual area for the current screen size.
		this.stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}

	public String getStateId() {
		return "GTSS";
	}

	/**
	 * Runs each time this state becomes active. It resolves the join view for the current game. On
	 * the first entry it builds everything through doInit; on later entries it hides leftover
	 * popups, clears the old rows and plays a slide-in before refreshing player info. It needs
	 * gameSelectState to be set first, because the first line reads from it.
	 */
	@Override
	public void doOnEnter(State preState) {
		userDetailInfoGroup = gameSelectState.getUserDetailInfoGroup();
		loadingActor.init();
		warningActor.init();
		progressDialog.init();
		// Resolved before the inited check, so the join view matches the game selected now, even
		// if the player switched games since the last visit.
		tableJoiner = tableJoinerViewResolver.resolve(gameIdQuery.get().getName());
		tableJoiner.onEnter();
		if (inited) {
			loadingActor.hide();
			warningActor.doHide();
			// The create-room popup and the detail panel may still be attached from the last
			// visit, so they are removed before the screen is shown again.
			if (createRoom != null) {
				createRoom.remove();
			}
			userDetailInfoGroup.remove();
			// The join view is hidden only when a configurator view exists for this game; for
			// games without one, both views are left as they are.
			if (tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()) != null) {
				tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()).hide();
				tableJoinerViewResolver.resolve(gameIdQuery.get().getName()).hide();
			}
			gameName.setText(gameIdQuery.get().getDisplayName());

			// Old rows are dropped so the previous game's tables do not show while the new list
			// loads; the next RoomsReceiveEvent fills them again.
			if (tables != null)
				tables.clear();
			inner.clear();

			// The stage first jumps a screen width to one side with a zero-length move, then
			// slides back over 0.3 seconds. The net offset is zero, so only the direction changes:
			// from the left when moving forward, from the right when returning via back.
			stage.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					changeScreenSound.play();
					if (!stateContext.isBack()) {
						stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0.0f));
						stage.addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0.0f, 0.3f));
					} else {
						stage.addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0.0f));
						stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0.0f, 0.3f));
					}
				}
			}));
			// On re-entry the name, avatar and balance are re-read from the token and avatar
			// stores, because they may have changed in other states.
			userDetailInfoGroup.checkAndSetAvatar();
			setInfo();
			setUsername();
			userInfo.getAvatar().setAvatar(currentAvatarQuery.get());
			xuInfo.setMoney(currentAvatarQuery.get().getMoney().getBalance());

			progressDialog.dismiss();
		} else {
			// doInit reads gameSelectState and the token and avatar stores, so those must already
			// hold values on the first entry.
			doInit();

			setInfo();
			userInfo.getAvatar().setAvatar(currentAvatarQuery.get());

			progressDialog.dismiss();
		}

	}

	/**
	 * Shows the full name when the token has one and falls back to the login username otherwise.
	 */
	private void setUsername() {
		if (tokenQuery.get().getFullname() != null)
			userInfo.setUsername(tokenQuery.get().getFullname());
		else
			userInfo.setUsername(tokenQuery.get().getUsername());
	}

	/**
	 * Builds the whole screen once. It clears the stage, loads sounds and the font, creates every
	 * group and button with its listener, lays out the top bar, table list and bottom bar, then
	 * queues a slide-in. Listeners read fields such as tables, tableJoiner and gameSelectState
	 * when clicked, not when built.
	 */
	private void doInit() {

		// Removes any actors left on the stage before the layout is added.
		stage.clear();
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		popupSound = GameSounds.instance().soundPopupScreen;
		// Starts with an empty synchronized list so the sort headers and row rebuilds have a list
		// to work on before any rooms arrive.
		tables = Collections.synchronizedList(new ArrayList());
		font12 = CommonStyles.getMediadProFont10(assetManager);

		userInfo = new UserInfoGroup(screenInfo, assetManager, font12);
		// Clicking the player info fills the detail panel from the token, using an empty string
		// for a missing full name or mobile, then slides the stage down and back up while showing
		// the panel.
		userInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				userDetailInfoGroup.checkAndSetAvatar();
				userDetailInfoGroup.setUsername(tokenQuery.get().getUsername());
				if (tokenQuery.get().getFullname() != null)
					userDetailInfoGroup.setFullName(tokenQuery.get().getFullname());
				else
					userDetailInfoGroup.setFullName("");

				if (tokenQuery.get().getMobile() != null)
					userDetailInfoGroup.setMobile(tokenQuery.get().getMobile());
				else
					userDetailInfoGroup.setMobile("");
				userDetailInfoGroup.setMoney(currentAvatarQuery.get().getMoney().getBalance());

				stage.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						changeScreenSound.play();
						stage.addAction(Actions.moveBy(0.0f, -screenInfo.getScreenHeight()));
						stage.addAction(Actions.moveBy(0.0f, screenInfo.getScreenHeight(), 0.3f));
						userDetailInfoGroup.show(stage);

					}
				}));
			}
		});

		Table topBar = new Table();
		topBar.defaults();

		ImageButton.ImageButtonStyle backStyle = new ImageButton.ImageButtonStyle();
		backStyle.up = new TextureRegionDrawable(CommonTexture.instance().getBạckRegion());
		backStyle.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);
		ImageButton backButton = new ImageButton(backStyle);
		backButton.setSize(30, 30);
		// Same steps as back(): tell the server the game is unselected, show loading, hide the
		// configurator view if this game has one, then switch to the game select state and mark
		// the move as a back move.
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commonCommand.unSelectGame();
				progressDialog.showLoading(getStage(), "");
				if (tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()) != null) {
					tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()).hide();
				}
				stateContext.setState(gameSelectState);
				stateContext.setBack(true);
			}
		});

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = font12;
		style.fontColor = Color.WHITE;
		gameName = new Label("", style);
		gameName.setText(gameIdQuery.get().getDisplayName());
		gameName.setAlignment(Align.center);

		// The bar spans the stage width minus a 3-unit side inset scaled by the width/height
		// ratio, and sits 3 units below the top edge.
		topBar.setSize(stage.getWidth() - 3 * screenInfo.getWHRatio(), 30);
		topBar.setPosition(3 * screenInfo.getWHRatio(), stage.getHeight() - topBar.getHeight() - 3);
		topBar.add(backButton).width(30).height(30).expand().left();
		topBar.add(gameName).expand().left();

		ImageButton.ImageButtonStyle btnGreenStyle = new ImageButton.ImageButtonStyle(
				CommonStyles.getGreenButtonStyle(assetManager, screenInfo));

		Table tableResfesh = new Table();

		tableResfesh.setBackground(btnGreenStyle.up);
		tableResfesh.add(new Image(GameTableTexture.instance().load)).size(17.5f, 17.5f);

		Button nhapBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Đến bàn");

		Button taobanBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Tạo bàn");

		Button chongayBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Chơi ngay");
		topBar.add(tableResfesh).size(26, 26).right();
		topBar.add(nhapBtn).size(62, 26).right();
		topBar.add(taobanBtn).size(62, 26).right();
		topBar.add(chongayBtn).size(62, 26).right().padRight(3 * screenInfo.getWHRatio());

		// The create-room popup gets the token's money value at build time; later balance changes
		// reach it only through the balance passed to show.
		createRoom = new CreateRoomGroup(screenInfo, assetManager, font12, commonCommand, tokenQuery.get().getMoney(),
				progressDialog);
		taobanBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Blocks invites while the player is setting up a table.
				isProcess = false;
				// Games with their own configurator view use it. Otherwise the shared create-room
				// popup gets a mode from the game name, ignoring case: 1 for "sam", 2 for "tlmndl"
				// and 0 for any other name.
				if (tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()) != null) {
					tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()).onEnter();
					tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()).show(stage,
							currentAvatarQuery.get().getMoney().getBalance(), GameTableSelectState.this);
				} else {
					int gameMode = 0;
					if (gameIdQuery.get().getName().equalsIgnoreCase("sam"))
						gameMode = 1;
					else if (gameIdQuery.get().getName().equalsIgnoreCase("tlmndl"))
						gameMode = 2;
					createRoom.setGame(gameMode);
					// The popup is as large as the stage, and its x is the stage width minus its
					// own width, which is 0 here, so it covers the whole screen.
					createRoom.setSize(240 * screenInfo.getWHRatio(), 240);
					createRoom.setPosition(240 * screenInfo.getWHRatio() - createRoom.getWidth(), 0);
					createRoom.show(getStage(), currentAvatarQuery.get().getMoney().getBalance(),
							GameTableSelectState.this);
				}
			}
		});

		// Popup for entering a table directly; it is laid out full-screen on each click, like the
		// create-room popup.
		gotoRoom = new PopupDenBanGroup(screenInfo, assetManager, font12, commonCommand, progressDialog);
		nhapBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				isProcess = false;
				gotoRoom.setSize(240 * screenInfo.getWHRatio(), 240);
				gotoRoom.setPosition(240 * screenInfo.getWHRatio() - gotoRoom.getWidth(), 0);
				gotoRoom.show(stage, GameTableSelectState.this);

			}
		});

		// Asks the server to place the player at a table and shows loading; the result comes back
		// as a later event, such as RoomJoinedEvent.
		chongayBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commonCommand.playnow();
				progressDialog.showLoading(getStage(), "");
			}
		});

		// Asks the server for the list again; the answer arrives as a RoomsReceiveEvent, which
		// dismisses the loading dialog.
		tableResfesh.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commonCommand.reloadTable();
				progressDialog.showLoading(getStage(), "");
			}
		});

		{
			// The list area sits 170 units below the top bar and is 165 units tall: a 24-unit
			// header row with the scrolling rows under it.
			Table listTable = new Table();
			listTable.top();
			listTable.setSize(stage.getWidth(), 165);
			listTable.setPosition(0, stage.getHeight() - topBar.getHeight() - 170);
			{
				// The header alternates blank cells and 1-unit divider images. The three clickable
				// sort cells are added on a second row with negative top padding, which pulls them
				// up over the first row.
				Table headerTable = new Table();

				headerTable.setBackground(new TextureRegionDrawable(GameTableTexture.instance().tab));
				headerTable.add().width(25 * screenInfo.getWHRatio()).left();
				headerTable.add(new Image(GameTableTexture.instance().linetab)).height(24).left().width(1)
						.padLeft(1.0f);
				headerTable.add().width(110 * screenInfo.getWHRatio()).left();
				headerTable.add(new Image(GameTableTexture.instance().linetab)).fillY().left().width(1).height(24)
						.padLeft(1.0f);
				headerTable.add().width(40 * screenInfo.getWHRatio()).left();
				headerTable.add(new Image(GameTableTexture.instance().linetab)).fillY().left().width(1).height(24)
						.padLeft(1.0f);
				headerTable.add().expand().fill().left();
				headerTable.row();

				Table idImgTable = new Table();
				idImgTable.setTouchable(Touchable.enabled);
				// id
				Image idImg = new Image(GameTableTexture.instance().down);
				{

					idImgTable.add(idImg).size(11, 8).expand().bottom().padBottom(-1);
					idImgTable.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// The comparator gets code 1 from this cell and the current idOrder;
							// the rows are then rebuilt from the sorted list. Example: the first
							// click sorts with 0 and sets idOrder to 1, so the next click sorts
							// with 1.
							TableRefComparator refSort = new TableRefComparator(1, idOrder);
							Collections.sort(tables, refSort);
							addTable(tables);
							if (idOrder == 0)
								idOrder = 1;
							else
								idOrder = 0;
						}
					});
				}

				// status
				Table statusImgTable = new Table();
				statusImgTable.setTouchable(Touchable.enabled);
				Image statusImg = new Image(GameTableTexture.instance().down);
				{
					statusImgTable.add(statusImg).size(11, 8).expand().bottom().padBottom(-1);
					statusImgTable.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Code 3 with statusOrder; unlike the other two cells, this one sorts
							// and flips the flag only when the list is non-null and not empty.
							TableRefComparator statusSort = new TableRefComparator(3, statusOrder);
							if (tables != null) {
								if (tables.size() > 0) {
									Collections.sort(tables, statusSort);
									addTable(tables);
									if (statusOrder == 0)
										statusOrder = 1;
									else
										statusOrder = 0;
								}
							}

						}
					});

				}

				// money
				Table moneyImgTable = new Table();
				moneyImgTable.setTouchable(Touchable.enabled);
				Image moneyImg = new Image(GameTableTexture.instance().down);
				{
					moneyImgTable.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Code 2 with moneyOrder, flipped after each sort in the same way as
							// the id cell.
							TableRefComparator moneySort = new TableRefComparator(2, moneyOrder);
							Collections.sort(tables, moneySort);
							addTable(tables);
							if (moneyOrder == 0)
								moneyOrder = 1;
							else
								moneyOrder = 0;
						}
					});
					moneyImgTable.add(moneyImg).size(11, 8).expand().bottom().padBottom(-1);

				}

				// Each sort cell spans two header columns and uses fixed sizes and negative
				// padding to line up with the columns above.
				headerTable.add(idImgTable).colspan(2).padLeft(-5).size(42, 22).padTop(-22);
				headerTable.add(statusImgTable).colspan(2).padLeft(-8).size(169, 22).padTop(-22);
				headerTable.add(moneyImgTable).colspan(2).size(92, 22).padLeft(-10).padTop(-22);
				listTable.add(headerTable).height(24).expandX().fillX();
				listTable.row();
			}
			{
				// Holds one row per room; every rebuild clears it and re-adds rows from tables,
				// and several methods synchronize on it while they do that.
				inner = new Table();
				inner.top();

				ScrollPane pane = new ScrollPane(inner);
				// Only vertical scrolling is allowed, and the scroll bars stay visible.
				pane.setScrollingDisabled(true, false);
				pane.setFadeScrollBars(false);
				listTable.add(pane).expand().fill();
			}

			Table bottomBar = new Table();
			bottomBar.defaults().padLeft(2).padTop(9);
			bottomBar.setPosition(0, 0);
			bottomBar.setSize(stage.getWidth(), 40);
			bottomBar.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bgbottom));
			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = CommonStyles.getMediadProFont10(assetManager);
			labelStyle.fontColor = Color.WHITE;

			// The balance label starts from the current avatar's money and is updated later by
			// moneyEvent and cardResult.
			xuInfo = new XuInfoGroup(screenInfo, assetManager, font12);
			xuInfo.setMoney(currentAvatarQuery.get().getMoney().getBalance());
			xuInfo.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					isProcess = false;
					stage.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							// The top-up popup opens only when a top-up config exists and at least
							// one of its card, SMS or IAP options is non-null; otherwise the click
							// does nothing beyond blocking invites.
							if (cfgTopup.get() != null) {

								if (cfgTopup.get().getCard() != null || cfgTopup.get().getSms() != null
										|| cfgTopup.get().getIap() != null) {

									popupSound.play();
									stage.addAction(Actions.moveBy(0.0f, -screenInfo.getScreenHeight()));
									stage.addAction(Actions.moveBy(0.0f, screenInfo.getScreenHeight(), 0.3f));
									gameSelectState.getNapXuGroup().show(stage, GameTableSelectState.this);
								}

							}

						}
					}));
				}
			});

			Image huongdan = new Image(GameTableTexture.instance().huongdan);

			Image topcaothu = new Image(GameTableTexture.instance().topcaothu);
			// Shows loading and requests the leaderboard; the GameLeaderBoardEvent reply dismisses
			// the loading dialog and shows the board.
			topcaothu.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					progressDialog.showLoading(stage, "Đang tải");
					commonCommand.requestGameLeaderboard();
				}
			});
			huongdan.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					gameSelectState.getUserGuildGroup().show(stage, gameIdQuery.get().getName());
				}
			});
			bottomBar.add(userInfo).height(40).left().expand().padLeft(2).width(100);

			// The balance cell is 85 units wide when the display scale ratio is 1 and 117 for any
			// other ratio.
			int xuWidth = 85;
			if (screenInfo.getDisplayResolution().getScaleRatio() != 1)
				xuWidth = 117;
			bottomBar.add(xuInfo).height(25).width(xuWidth).left().expand();
			bottomBar.add(huongdan).left().expand().padLeft(2).padTop(9).size(43, 12);
			bottomBar.add(new Image(GameTableTexture.instance().linesocbottom)).fillY().left().width(1)
					.padLeft(1).height(20).padTop(10);
			bottomBar.add(topcaothu).left().expand().padLeft(2).fill().padTop(9).size(47, 12).padLeft(15);

			// Full-stage background image; it is added to the stage first, so it is drawn behind
			// the bars and the list.
			Image bgImg = new Image(LoadingTexture.instance().bgRegion);
			bgImg.setSize(stage.getWidth(), stage.getHeight());
			// The invite popup reuses the avatar downloader from the game select state's detail
			// panel.
			inviteGroup = new GameInviteGroup(screenInfo, assetManager, font12, commonCommand,
					gameSelectState.getUserDetailInfoGroup().getAvatarDownloader(), executorService);
			stage.addActor(bgImg);
			stage.addActor(topBar);
			stage.addActor(listTable);
			stage.addActor(bottomBar);
		}

		// The first slide-in moves the stage one screen width left over 0.001 seconds, then back
		// over 0.3 seconds, so it enters from the left.
		stage.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				changeScreenSound.play();
				stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0.0f, 0.001f));
				stage.addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0.0f, 0.3f));
			}
		}));
		// Set before the final viewport update so every later entry takes the reset path in
		// doOnEnter.
		inited = true;
		this.stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}

	/**
	 * Builds one framed row for a room. Clicking it shows loading, then hands the stage and this
	 * ref to the current join view.
	 */
	private Table getTableByIndex(final SimpleTableRef ref) {
		Table w = new Table();
		w.setBackground(new TextureRegionDrawable(GameTableTexture.instance().tabframe));
		GameTableInfoGroup group = new GameTableInfoGroup(assetManager, screenInfo, font12, ref,
				gameIdQuery.get().getName());

		group.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				progressDialog.showLoading(getStage(), "");
				tableJoiner.init(getStage());
				tableJoiner.show(ref);
			}
		});
		w.add(group).expand().fill();

		return w;
	}

	/**
	 * The join view is hidden before the join starts, so it is gone whatever the join does next.
	 */
	private void joinTable(TableJoinEvent event) {
		tableJoinerViewResolver.resolve(gameIdQuery.get().getName()).hide();
		tableJoinerResolver.resolve(gameIdQuery.get().getName()).join(event.getTableRef(), event.getParams());
	}

	/**
	 * Handles a batch of events in order. Most events are handled here and dropped, and an empty
	 * list is returned. When a RoomJoinedEvent is seen, the state switches to the game state and
	 * that event plus every later one is returned unhandled for the next state.
	 */
	@Override
	public List processEvent(List events) {
		@SuppressWarnings("unchecked")
		List<Event> eventList = (List<Event>) events;
		for (Event event : eventList) {
			// View events are raised by this client's own views; only TableJoinEvent is acted on,
			// and other view events are ignored.
			if (event instanceof ViewEvent) {
				if (event instanceof TableJoinEvent) {
					joinTable((TableJoinEvent) event);
				}
			} else {

				// The room events below are tested with separate ifs, not an else chain, and each
				// one dismisses the loading dialog before changing the list.
				if (event instanceof RoomsReceiveEvent) {
					progressDialog.dismiss();
					roomsReceiveEvent = ((RoomsReceiveEvent) event);
					bindRoomData2UI(roomsReceiveEvent);

				}

				if (event instanceof RoomsUpdateEvent) {
					progressDialog.dismiss();
					bindRoomData2UI((RoomsUpdateEvent) event);
				}

				if (event instanceof RoomAddEvent) {
					progressDialog.dismiss();
					updateRoomAddData((RoomAddEvent) event);
				}
				if (event instanceof RoomRemoveEvent) {
					progressDialog.dismiss();
					updateRoomRemoveData((RoomRemoveEvent) event);
				}

				if (event instanceof RoomAddRemoveEvent) {
					progressDialog.dismiss();
					updateRoomAddRemoveData((RoomAddRemoveEvent) event);
				}
				// An invite is shown only when no popup flow has cleared isProcess and no invite
				// is already on screen; any other invite is dropped.
				if (event instanceof RoomInviteEvent) {
					if (isProcess && !inviteGroup.isShow())
						roomInvite((RoomInviteEvent) event);
				}

				if (event instanceof RoomJoinedEvent) {
					((RoomJoinedEvent) event).getTable();
					commonCommand.init();
					stateContext.setState(gameStateResolver.resolve(gameIdQuery.get().getName()));
					// the joined event and everything after it go on to the game state
					return eventList.subList(eventList.indexOf(event), eventList.size());
				}

				if (event instanceof AndroidNetworkEvent) {
					changeNetwork((AndroidNetworkEvent) event);
				}

				// The state switches back, but processing goes on with the rest of the batch in
				// this method.
				if (event instanceof LeaveLobbyEvent) {
					stateContext.setState(gameSelectState);
					stateContext.setBack(true);
				}

				// From here to the end of the loop body, the tests form an else-if chain, so an
				// event goes to at most one of these handlers.
				if (event instanceof GameChannelConnectionLostEvent) {
					connectionLost(((GameChannelConnectionLostEvent) event).getReason());
				} else if (event instanceof MoneyEvent) {
					moneyEvent((MoneyEvent) event);
				} else if (event instanceof GameErrorEvent) {
					// An error with no message shows nothing. With a code, the coded overload
					// decides what to show; without one, the message is shown through the loading
					// actor.
					GameErrorEvent e = (GameErrorEvent) event;
					if (e.getMessage() != null) {
						if (e.getErrorCode() != null) {
							errorMessage(e.getMessage(), e.getErrorCode());
						} else
							errorMessage(e.getMessage());
					}

				}

				else if (event instanceof TopupHistoryEvent) {
					LogPaymentGroup group = new LogPaymentGroup(screenInfo, assetManager,
							CommonStyles.getMediadProFont10(assetManager));
					group.setTopupHistories(((TopupHistoryEvent) event).getTopups());
					group.show(getStage());
				}

				else if (event instanceof AdminMessageEvent) {
					AdminMessageEvent adminMessageEvent = (AdminMessageEvent) event;
					if (adminMessageEvent.getMessage() != null) {
						warningActor.showWarning(getStage(), Arrays.asList(adminMessageEvent.getMessage()));
					}
				}

				else if (event instanceof CardBillingServerEvent) {
					progressDialog.dismiss();

					cardResult((CardBillingServerEvent) event);
				} else if (event instanceof GameLeaderBoardEvent) {
					progressDialog.dismiss();
					List gameBoardUsers = ((GameLeaderBoardEvent) event).getGameBoardUsers();
					gameSelectState.getTopScoreInfoGroup().show(stage, gameBoardUsers, gameIdQuery.get().getName());
				}

			}

		}
		// An empty list means nothing in the batch is left for another state.
		return Collections.emptyList();
	}

	/**
	 * Shows the message through the loading actor with argument 2, after dismissing any loading
	 * dialog.
	 */
	private void errorMessage(String message) {
		progressDialog.dismiss();
		loadingActor.showLoading(getStage(), message, 2);
	}

	/**
	 * Only code 1 shows a prompt; for any other code the method just dismisses the loading dialog
	 * and shows nothing.
	 */
	private void errorMessage(String message, int errorCode) {
		progressDialog.dismiss();
		// Confirming opens the top-up popup with a slide, but only when a top-up config exists;
		// otherwise confirming does nothing.
		if (errorCode == 1) {
			warningActor.showWarningYesNo(getStage(),
					Arrays.asList("Bạn không đủ Xu để chơi tiếp, Bạn có muốn nạp thêm Xu ?"), new Runnable() {

				@Override
				public void run() {

					if (cfgTopup.get() != null) {
						popupSound.play();
						stage.addAction(Actions.moveBy(0.0f, -screenInfo.getScreenHeight()));
						stage.addAction(Actions.moveBy(0.0f, screenInfo.getScreenHeight(), 0.3f));
						gameSelectState.getNapXuGroup().show(stage, GameTableSelectState.this);
					}

				}
			});
		}
	}

	/**
	 * Applies each receipt whose username matches the current avatar's username, ignoring case. It
	 * builds a BalanceSequence from the receipt's balance and sequence and pushes it to the avatar
	 * stores and the balance widgets of both this state and the game select state. Receipts for
	 * other users are skipped.
	 */
	protected void moneyEvent(MoneyEvent event) {
		for (Receipt receipt : event.getReceipts()) {
			Avatar avatar = currentAvatarQuery.get();
			BalanceSequence balanceSequence = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
			if (avatar.getUsername().equalsIgnoreCase(receipt.getUsername())) {
				avatar.setMoney(balanceSequence);
				currentAvatarQuery.put(avatar);
				userInfo.getAvatar().getAvatar().setMoney(balanceSequence);
				userDetailInfoGroup.setMoney(balanceSequence.getBalance());
				gameSelectState.getAvatarQuery().put(avatar);
				gameSelectState.getUserInfoGroup().getAvatar().getAvatar().setMoney(balanceSequence);
				gameSelectState.getXuInfo().setMoney(balanceSequence.getBalance());
				gameSelectState.getUserDetailInfoGroup().setMoney(balanceSequence.getBalance());

				currentAvatarQuery.put(avatar);
				userInfo.getAvatar().getAvatar().setMoney(balanceSequence);
				xuInfo.setMoney(balanceSequence.getBalance());
				userDetailInfoGroup.setMoney(balanceSequence.getBalance());
			}
		}
	}

	/**
	 * Every reason dismisses the loading dialog. MANUAL goes straight to the login state with a
	 * message. Every other reason asks the player: yes reconnects, no goes to the login state.
	 * IDLE and unknown reasons show the same text; KICK and BAN share a different one.
	 */
	private void connectionLost(GameChannelConnectionLostEvent.LostReason reason) {
		progressDialog.dismiss();
		if (reason == GameChannelConnectionLostEvent.LostReason.MANUAL) {
			stateContext.setState(gameSelectState.getLoginState());
			loadingActor.showLoading(getStage(), "Mất kết nối.", 1);
		} else {
			if (reason == GameChannelConnectionLostEvent.LostReason.IDLE) {
				warningActor.showWarningYesNo(getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"),
						new Runnable() {
							public void run() {
								reConnect();
							}
						}, new Runnable() {
							public void run() {
								stateContext.setState(gameSelectState.getLoginState());
							}
						});
			} else if (reason == GameChannelConnectionLostEvent.LostReason.KICK
					|| reason == GameChannelConnectionLostEvent.LostReason.BAN) {

				warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn bị kick ra. Mới đăng nhập lại?"),
						new Runnable() {
							public void run() {
								reConnect();
							}
						}, new Runnable() {
							public void run() {
								stateContext.setState(gameSelectState.getLoginState());
							}
						});
			} else {
				warningActor.showWarningYesNo(getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"),
						new Runnable() {
							public void run() {
								reConnect();
							}
						}, new Runnable() {
							public void run() {
								stateContext.setState(gameSelectState.getLoginState());
							}
						});
			}
		}

	}

	/**
	 * Moves to the login state, then connects to the first server in the token's list. With a null
	 * or empty list, only the state change happens.
	 */
	final void reConnect() {
		stateContext.setState(gameSelectState.getLoginState());
		List<SfsServer> servers = tokenQuery.get().getSfsServers();
		if (servers != null) {
			if (servers.size() > 0) {
				final SfsServer sfsServer = servers.get(0);
				// Made after the login state's disposal of the old connection has run, since it would close a new one.
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						gameSelectState.getLoginState().awaitDisposed();
						gameConnector.connect(new GameInf.Server(sfsServer.getIp(), sfsServer.getPort()));
					}
				});
			}
		}
	}

	/**
	 * A null type is ignored. Otherwise the integer type is mapped to an AndroidNetworkState, and
	 * the switch chooses between a short wait and a full reconnect.
	 */
	private void changeNetwork(AndroidNetworkEvent networkEvent) {
		if (networkEvent.getType() != null) {
			AndroidNetworkState stateNetwork = AndroidNetworkState.valueOf(networkEvent.getType().intValue());

			switch (stateNetwork) {
			// Losing or regaining the link shows loading, and a stage action dismisses it after 3
			// seconds, whatever happens in between.
			case ISLOST:
			case CONNECTING:
				progressDialog.showLoading(getStage(), "");
				stage.addAction(Actions.delay(3, Actions.run(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
					}
				})));

				break;

			// Changes of network or online status dismiss the loading dialog and loading actor,
			// show a switching message with argument 3, then go to the login state and reconnect.
			// reConnect sets the login state again.
			case CHANGE_NETWORK:
			case NOT_ONLINE:
			case ONLINE:
				progressDialog.dismiss();
				loadingActor.hide();
				if (!progressDialog.isShow())
					progressDialog.showLoading(stage, "Chuyển mạng...", 3L);

				stateContext.setState(getGameSelectState().getLoginState());
				reConnect();

				break;

			default:
				break;
			}

		}
	}

	/**
	 * Replaces the whole list with the received rooms, sorted by code 3 with statusOrder set to 1,
	 * so the next status header click sorts with 1 and then flips the flag. If the event has no
	 * rooms, the rows are cleared but tables keeps its old content.
	 */
	private synchronized void bindRoomData2UI(final RoomsReceiveEvent receiveEvent) {
		if (receiveEvent != null) {
			if (receiveEvent.getRoomGroups() != null && receiveEvent.getRoomGroups().size() > 0) {
				tables = Collections.synchronizedList(receiveEvent.getRoomGroups());
				// An exception thrown while sorting is ignored, and the rooms are shown in the
				// order received.
				try {
					statusOrder = 1;
					TableRefComparator statusSort = new TableRefComparator(3, statusOrder);
					Collections.sort(tables, statusSort);
				} catch (Exception e) {
				}
				gameName.setText(gameIdQuery.get().getDisplayName());
				addTable(tables);

			} else {

				inner.clear();
			}
		}
	}

	/**
	 * Clears the rows and adds one 23-unit row per room, in list order. A null or empty list
	 * leaves the current rows untouched. The list must hold only SimpleTableRef items, or the cast
	 * fails.
	 */
	final void addTable(List rooms) {
		if (rooms != null) {
			if (rooms.size() > 0) {
				// Holds the lock on inner, then on the list while iterating, since a synchronized
				// list needs a manual lock around an iterator.
				synchronized (inner) {
					inner.clear();
					synchronized (rooms) {
						Iterator iter = rooms.iterator();
						while (iter.hasNext()) {
							SimpleTableRef tableRef = (SimpleTableRef) iter.next();
							Table w = getTableByIndex(tableRef);
							inner.add(w).expandX().fillX().padRight(3).height(23);
							inner.row();
						}
					}

				}
			}
		}
	}

	/**
	 * Merges changed counts into the stored rooms, then redraws every row at 42 units high. Rooms
	 * not named in the update keep their values, and updated rooms with unknown ids are ignored.
	 * Example: stored ids 5 and 7, update for 7 with 3 users, gives room 7 three users and leaves
	 * room 5 as it was.
	 */
	private synchronized void bindRoomData2UI(RoomsUpdateEvent updateEvent) {
		if (updateEvent != null) {
			List updateTables = Collections.synchronizedList(updateEvent.getRoomGroups());
			synchronized (tables) {
				if (tables != null) {
					if (tables.size() > 0) {
						Iterator it = tables.iterator();
						while (it.hasNext()) {
							SimpleTableRef source = (SimpleTableRef) it.next();
							synchronized (updateTables) {
								Iterator iterator = updateTables.iterator();
								while (iterator.hasNext()) {
									SimpleTableRef r = (SimpleTableRef) iterator.next();
									// Each stored room is compared with every updated room, so the
									// cost is the product of the two list sizes.
									if (r.getId() == source.getId()) {
										source.setUserCount(r.getUserCount());
										source.setPlay(r.isPlay());
									}
								}
							}
						}
					}
				}
				synchronized (inner) {
					inner.clear();
					for (int i = 0; i < tables.size(); i++) {

						Table w = getTableByIndex((SimpleTableRef) tables.get(i));
						inner.add(w).expandX().fillX().padRight(3).height(42);
						inner.row();
					}
				}
			}

		}
	}

	/**
	 * Tags the invited room with the current game's name before showing the invite popup; the room
	 * must be a SimpleTableRef.
	 */
	private void roomInvite(RoomInviteEvent event) {
		if (event != null) {
			SimpleTableRef simpleTableRef = (SimpleTableRef) event.getRoom();
			simpleTableRef.setGameName(gameIdQuery.get().getName());
			inviteGroup.show(stage, simpleTableRef);
		}
	}

	/**
	 * The new room is appended at the end without re-sorting, and then all rows are rebuilt.
	 */
	private void updateRoomAddData(final RoomAddEvent addEvent) {
		if (addEvent != null) {
			tables.add(addEvent.getRoom());
			inner.clear();
			for (int i = 0; i < tables.size(); i++) {

				Table w = getTableByIndex((SimpleTableRef) tables.get(i));
				inner.add(w).expandX().fillX().padRight(3).height(42);
				inner.row();
			}
		}
	}

	/**
	 * Removes every room with the given id, which may be more than one, and rebuilds the rows. It
	 * does nothing until a full room list has been received.
	 */
	private void updateRoomRemoveData(final RoomRemoveEvent removeEvent) {
		if (roomsReceiveEvent != null) {
			Iterator iterator = tables.iterator();
			while (iterator.hasNext()) {
				TableRef tableRef = (TableRef) iterator.next();
				if (tableRef.getId() == removeEvent.getRoomId())
					iterator.remove();
			}
			inner.clear();
			for (int i = 0; i < tables.size(); i++) {
				Table w = getTableByIndex((SimpleTableRef) tables.get(i));
				inner.add(w).expandX().fillX().padRight(3).height(42);
				inner.row();
			}
		}
	}

	/**
	 * Adds new rooms first and then removes the listed ids, so a room that is both added and
	 * listed for removal in one event ends up removed. Example: adding room 9 and removing ids 4
	 * and 9 leaves neither. The rows are cleared even when the list ends up empty.
	 */
	private void updateRoomAddRemoveData(RoomAddRemoveEvent roomAddRemoveEvent) {
		if (roomAddRemoveEvent != null) {
			List rooms = roomAddRemoveEvent.getRooms();
			List roomIds = roomAddRemoveEvent.getRoomsID();
			if (rooms != null) {
				if (rooms.size() > 0) {
					tables.addAll(rooms);
				}
			}

			if (tables != null) {
				if (tables.size() > 0 && roomIds != null) {
					if (roomIds.size() > 0) {
						for (int i = 0; i < roomIds.size(); i++) {
							Iterator it = tables.iterator();
							while (it.hasNext()) {
								TableRef ref = (TableRef) it.next();
								// Each id is unboxed from Integer, so a null entry in the id list
								// throws here.
								if (ref.getId() == (Integer) roomIds.get(i)) {
									it.remove();
								}
							}
						}
					}
				}

			}

			inner.clear();
			if (tables != null)
				if (tables.size() > 0) {
					for (int i = 0; i < tables.size(); i++) {
						Table w = getTableByIndex((SimpleTableRef) tables.get(i));
						inner.add(w).expandX().fillX().padRight(3).height(42);
						inner.row();
					}
				}
		}
	}

	/**
	 * A successful top-up shows the amount and new balance; when the player closes the message,
	 * the balance and sequence are pushed to both states' stores and widgets. A failure shows the
	 * reason, wrapped onto several lines, in a warning. A null result does nothing.
	 */
	private void cardResult(CardBillingServerEvent serverEvent) {
		CardBillingResult billingResult = serverEvent.getCardBillingResult();
		if (billingResult != null) {
			if (billingResult.isStatus()) {
				warningActor.showWarning(getStage(), Arrays.asList("Bạn đã nạp thẻ thành công.\n" + "Số Xu nhận được là "
						+ billingResult.getAmount() + "\n" + "Số Xu hiện tại của bạn là: " + billingResult.getBalance()),
						new Runnable() {
							@Override
							public void run() {
								// The avatar comes from the game select state's store and is then
								// written into both stores, so the two screens end up sharing the
								// same balance.
								Avatar avatar = gameSelectState.getAvatarQuery().get();
								Receipt receipt = new Receipt(billingResult.getUsername(), billingResult.getBalance(),
										billingResult.getAmount(), billingResult.getSequence(),
										billingResult.getReason());
								BalanceSequence balanceSequence = new BalanceSequence(receipt.getBalance(),
										receipt.getSequence());
								avatar.setMoney(balanceSequence);
								gameSelectState.getAvatarQuery().put(avatar);
								gameSelectState.getUserInfoGroup().getAvatar().getAvatar().setMoney(balanceSequence);
								gameSelectState.getXuInfo().setMoney(balanceSequence.getBalance());
								gameSelectState.getUserDetailInfoGroup().setMoney(balanceSequence.getBalance());

								currentAvatarQuery.put(avatar);
								userInfo.getAvatar().getAvatar().setMoney(balanceSequence);
								xuInfo.setMoney(balanceSequence.getBalance());
								userDetailInfoGroup.setMoney(balanceSequence.getBalance());

							}
						});
			} else {
				// Any exception while formatting or showing the failure, such as a null reason, is
				// ignored, and no warning appears.
				try {
					String mes = billingResult.getReason();
					StringBuffer sb = new StringBuffer();

					// break long reasons into lines of about 40 characters, at spaces
					if (mes.length() > 40) {
						// The line count is the length divided by 40, rounded up. Example: a
						// 90-character reason gives 2 lines with a remainder of 10, so 3 lines.
						int length = mes.length();
						int lastLength = 40;
						int lines = length / lastLength;
						if (length % lastLength != 0)
							lines++;

						int start = 0;
						// Each line but the last aims to end at character 40 times its line
						// number, then moves forward to the next space. The last line runs to the
						// end. Example: with a space at 43, the first line is characters 0 to 43,
						// and the next starts at 43.
						for (int i = 0; i < lines; i++) {
							int end = 0;
							if (i != lines - 1)
								end = 40 * (i + 1);
							else
								end = mes.length() - 1;

							char c = mes.charAt(end);

							while (c != ' ' && end < mes.length() - 1) {
								end++;
								c = mes.charAt(end);

							}
							// start is set to the space that ended this line, so each later line
							// begins with that space.
							sb.append(mes.substring(start, end + 1));
							sb.append("\n");
							start = end;
						}
					} else {
						sb.append(mes);
					}

					warningActor.showWarning(getStage(), Arrays.asList("Giao dich thất bại.Lỗi:\n" + sb));
				} catch (Exception e) {
				}

			}
		}
	};

	/**
	 * Must be called before the first doOnEnter, since entry, layout and many listeners read this
	 * reference.
	 */
	public void setGameSelectState(GameSelectState gameSelectState) {
		this.gameSelectState = gameSelectState;
	}

	/**
	 * Used by the back key and has the same steps as the top bar's back button.
	 */
	@Override
	protected void back() {
		commonCommand.unSelectGame();
		progressDialog.showLoading(getStage(), "");
		if (tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()) != null) {
			tableConfiguratorViewResolver.resolve(gameIdQuery.get().getName()).hide();
		}
		stateContext.setState(gameSelectState);
		stateContext.setBack(true);
	}

	/**
	 * Puts the full name, or the username when there is no full name, on the bottom bar's player
	 * info.
	 */
	private void setInfo() {
		String username = tokenQuery.get().getUsername();
		String displayName;
		if (tokenQuery.get().getFullname() != null) {
			displayName = tokenQuery.get().getFullname();

		} else {
			displayName = username;

		}

		userInfo.setUsername(displayName);

	}

	/**
	 * Clears the color buffer, then advances all stage actions, including the slides and delayed
	 * dismissals, by the frame time before drawing.
	 */
	@Override
	public void render() {
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

	}

	@Override
	public void dispose() {
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	/**
	 * This state returns no avatar of its own; it reads the player from currentAvatarQuery.
	 */
	@Override
	protected Avatar getAvatar() {
		return null;
	}

	@Override
	protected AssetManager getAssetManager() {
		return assetManager;
	}

	@Override
	protected ScreenInfo getScreenInfo() {
		return screenInfo;
	}

	public GameSelectState getGameSelectState() {
		return gameSelectState;
	}

	/**
	 * Returns true in every case; the private inited field is what doOnEnter checks.
	 */
	public boolean inited() {
		return true;
	}

	/**
	 * Other code can read and reset the invite gate through this getter and setProcess.
	 */
	public boolean isProcess() {
		return isProcess;
	}

	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
	}

}
