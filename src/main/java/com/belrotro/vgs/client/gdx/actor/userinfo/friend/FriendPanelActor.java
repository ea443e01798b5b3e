/*
 * Builds and runs a modal friend panel as a scene2d Group: a centered window holding a four-tab
 * pane for friends, messages, requests and coin gifting, plus a close icon, a title image and a
 * translucent backdrop that fills the stage. init creates these actors and one content group per
 * tab. show sizes and places them against the stage, adds the panel to it, and passes the friend
 * list, invitations, messages and current balance into the groups. Clicking the backdrop or the
 * close icon calls doHide, which removes the panel. init must run before show or any setter,
 * because those use the groups it creates.
 */
package com.belrotro.vgs.client.gdx.actor.userinfo.friend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.lifecycle.Initable;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.actor.FriendFBInfoGroup;
import com.belrotro.vgs.client.gdx.actor.FriendGroup;
import com.belrotro.vgs.client.gdx.actor.FriendInfoGroup;
import com.belrotro.vgs.client.gdx.actor.FriendMessageGroup;
import com.belrotro.vgs.client.gdx.actor.FriendMessageInfoGroup;
import com.belrotro.vgs.client.gdx.actor.PushXuGroup;
import com.belrotro.vgs.client.gdx.actor.tabcontent.ITabContent;
import com.belrotro.vgs.client.gdx.actor.tabcontent.TabPane;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendPanelActor extends Group implements Hidable, Initable {
	private final ScreenInfo screenInfo;
	private final AssetManager assetManager;
	private final AvatarDownloader avatarDownloader;
	private final CommonCommandSender commandSender;
	private final Toaster toaster;
	private final WarningActor warningActor;
	private final ProgressDialog progressDialog;
	private final ObjectStore avatarQuery;
	private ExecutorService executorService;

	private final LoadingActor loadingActor;

	/**
	 * Guards init so it builds the actors only once. It is set only after every tab group exists.
	 */
	private boolean inited;
	private FriendGroup friendGroup;

	private Window window;
	/**
	 * Static, so each init call overwrites it for all instances. The static setPushXU reaches
	 * whichever panel ran init last.
	 */
	private static TabPane tabPane;
	private Image closeImg;
	private BitmapFont font12;
	private Image title;
	private Table tableContent;

	private FriendInfoGroup infoFriend;
	private FriendFBInfoGroup infoFb;
	private FriendMessageInfoGroup infoMessage;
	private FriendMessageGroup messageGroup;
	/**
	 * Static for the same reason as tabPane. setPushXU needs it without an instance.
	 */
	static PushXuGroup pushXuGroup;
	Group friendInfo;
	List buddiesInvitations;

	private List userMessages;

	Image background;

	public FriendPanelActor(final AssetManager assetManager, final ScreenInfo screenInfo, final AvatarDownloader avatarDownloader,
			final LoadingActor loadingActor, final CommonCommandSender commandSender, final Toaster toaster, final ExecutorService executorService,
			final ObjectStore avatarQuery, final FriendGroup friendGroup, final ProgressDialog progressDialog, WarningActor warningActor) {
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.avatarDownloader = avatarDownloader;
		this.toaster = toaster;
		this.warningActor = warningActor;
		this.avatarQuery = avatarQuery;
		this.loadingActor = loadingActor;
		this.commandSender = commandSender;
		this.executorService = executorService;
		this.friendGroup = friendGroup;
		this.progressDialog = progressDialog;
	}

	@Override
	public void init() {

		// Repeat calls return here, so the window is not rebuilt and no actor is added to the
		// group twice.
		if (inited) {
			return;
		}

		final Drawable tabFriendSelectBackground = CommonStyles.getTabFriendSelectBackground(assetManager, screenInfo);
		final Drawable tabFriendUnSelectBackground = CommonStyles.getTabFriendUnSelectBackground(assetManager, screenInfo);

		closeImg = new Image(CommonTexture.instance().closeRegion);
		// The 25x25 size is used by show to center the icon on the window's top-right corner.
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		font12 = CommonStyles.getMediadProFont10(assetManager);

		final Window.WindowStyle windowSytle = new Window.WindowStyle();
		windowSytle.background = CommonStyles.getBoxFriendBackground(assetManager, screenInfo);
		windowSytle.titleFont = font12;
		windowSytle.stageBackground = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);
		window = new Window("", windowSytle);
		title = new Image(CommonTexture.instance().banbetext);
		title.setSize(30, 11);
		tabPane = new TabPane(2, tabFriendSelectBackground, tabFriendUnSelectBackground, CommonStyles.getMediadProFont10(assetManager),
				Color.WHITE);

		tabPane.setAlign(1);
		tabPane.setPad(2);
		// Each tab's content is keyed by an English name that setContent matches, so that key and
		// the one tested below must stay identical.
		tabPane.addTab("Bạn bè", createTabContent("Friend", screenInfo));
		tabPane.addTab("Tin nhắn", createTabContent("Message", screenInfo));
		tabPane.addTab("Lời mời", createTabContent("Request", screenInfo));
		tabPane.addTab("Tặng xu", createTabContent("Money", screenInfo));
		tabPane.setSize(70, 20);

		// The friends tab, the first one added, is active until a setter or setPushXU switches
		// tabs.
		tabPane.setActiveTab(0);
		tableContent = new Table();
		tableContent.top();
		tableContent.add(tabPane).expand().fill().top().center();

		window.top();
		window.add(tableContent).expand().fill().top().padTop(1).center();

		infoFriend = new FriendInfoGroup(assetManager, screenInfo, font12, avatarDownloader, commandSender, toaster, executorService, progressDialog,
				warningActor);
		infoMessage = new FriendMessageInfoGroup(screenInfo, assetManager, avatarDownloader, commandSender, toaster, executorService, progressDialog);
		messageGroup = new FriendMessageGroup(assetManager, screenInfo, font12, avatarDownloader, commandSender, toaster, executorService, progressDialog);
		// The balance is read once here, assuming the store holds an Avatar. show reads it again
		// on every call so the gifting tab stays current.
		pushXuGroup = new PushXuGroup(screenInfo, assetManager, font12, commandSender, ((Avatar) avatarQuery.get()).getMoney().getBalance(), toaster,
				progressDialog);

		inited = true;
		background = new Image(CommonTexture.instance().bgTransRegion);
		background.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		// The order of adding sets the draw order: backdrop at the bottom, then window, close icon
		// and title on top.
		addActor(background);
		addActor(window);
		addActor(closeImg);
		addActor(title);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The hit test runs first. Close icon and title are then raised so they stay above the
		// window even if children were reordered.
		Actor hit = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();

		if (hit instanceof Window) {
			hit = title; // a hit on the window is reported as a hit on the title
		}
		return hit;
	}

	/**
	 * Only the message group is refreshed. The active tab does not change.
	 */
	public void setNewMessage(List userMessages) {
		this.userMessages = userMessages;
		messageGroup.setData(this.userMessages);
	}

	public void show(Stage stage, List list, List buddiesInvitations, List userMessages, Group friendInfo) {
		this.userMessages = userMessages;
		background.setSize(stage.getWidth(), stage.getHeight());
		// A scale ratio of exactly 1.0 gives a 300-wide window. Any other ratio gives 350. The
		// height is 200 either way.
		if (screenInfo.getDisplayResolution().getScaleRatio() == 1.0f) {
			window.setSize(300, 200);
		} else {
			window.setSize(350, 200);
		}
		// Centers the window on the stage, for example a stage of 800x480 with a 300x200 window
		// gives (250, 140).
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		// Subtracting half the icon size centers it on the corner: with the window above,
		// (250+300-12.5, 140+200-12.5) = (537.5, 327.5).
		closeImg.setPosition(window.getX() + window.getWidth() - (closeImg.getWidth() / 2), window.getY() + window.getHeight() - (closeImg.getHeight() / 2));
		// The title is centered on the stage and sits 18 units below the window's top edge, so y =
		// 140+200-18 = 322 in the example.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
		stage.addActor(this);

		infoFriend.setData(list);
		this.buddiesInvitations = buddiesInvitations;
		this.friendInfo = friendInfo;
		tabPane.bindTab();
		infoMessage.setData(buddiesInvitations);
		messageGroup.setData(this.userMessages);
		// Re-reads the avatar balance so a gift made since the last show is reflected.
		pushXuGroup.setData(((Avatar) avatarQuery.get()).getMoney().getBalance());
	}

	public void disablePushXu() {
		pushXuGroup.disableButton();
	}

	/**
	 * Uses only static fields, so some panel must have run init first. Index 3 is the fourth tab
	 * added, the coin-gifting one.
	 */
	public static void setPushXU(String id) {
		tabPane.setTab(3);
		pushXuGroup.setID(id);
	}

	public void setMessageStatus() {
		infoFriend.getPushMessageGroup().setStatus();
	}

	/**
	 * setContent clears the table and adds the group matching tabName. An unknown name leaves the
	 * table empty before pack.
	 */
	private ITabContent createTabContent(final String tabName, final ScreenInfo screenInfo) {
		return new ITabContent() {

			@Override
			public void setContent(Table table) {
				table.clear();
				if (tabName.toString().equals("Friend")) {
					table.add(infoFriend).fill().expand().left();
				} else if (tabName.toString().equals("Message")) {
					table.add(messageGroup).fill().expand().left();
				} else if (tabName.toString().equals("Request")) {
					table.add(infoMessage).fill().expand().left();
				} else if (tabName.toString().equals("Money")) {
					table.add(pushXuGroup).fill().expand().left();
					// Opening this tab writes a fixed placeholder ID. setPushXU calls setID after
					// setTab, so if switching tabs runs setContent, its ID overwrites this one.
					pushXuGroup.setID("ID nhận");
				}

				table.pack();
			}

			@Override
			public float getWidth() {
				return screenInfo.getScreenWidth();
			}

			@Override
			public float getHeight() {
				return screenInfo.getScreenWidth();
			}
		};

	}

	/**
	 * Refreshes the friend list and brings its tab, index 0, to the front.
	 */
	public void setData(List list) {
		infoFriend.setData(list);
		tabPane.setTab(0);

	}

	/**
	 * Refreshes invitations and switches to the requests tab, index 2.
	 */
	public void setRequest(List list) {
		infoMessage.setData(list);
		tabPane.setTab(2);

	}

	@Override
	public boolean doHide() {
		// Hides any onscreen keyboard a tab's text field may have opened, and clears the gifting
		// group before removal. The result is remove()'s, which is false when the panel had no
		// parent.
		Gdx.input.setOnscreenKeyboardVisible(false);
		pushXuGroup.reset();
		return remove();
	}

}
