/*
 * Builds a modal invite popup with two tabs: one lists lobby users and the other lists online
 * buddies, and each row shows a name, a coin amount and an invite button. The constructor builds a
 * dimming backdrop, a window with a column header and a scrolling list, a tab strip and a close
 * icon, then fills the list. show sizes and centers these against the stage before adding the
 * group to it. The shared field choose picks which list bindTable renders, and the tab click
 * handlers change it and rebuild. An invite sends a username through the command sender and
 * removes the popup, as does a tap on the backdrop or the close icon.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.server.transfer.LobbyUser;
import com.belrotro.vgs.web.api.WebBuddy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class FriendInviteGroup extends Group implements Hidable {
	/**
	 * Selects the tab that bindTable renders: 1 shows lobby users, and any other value, such as
	 * the 2 set by the second tab, shows buddies.
	 */
	int choose = 1;
	// Empty drawable used to clear the background of the inactive tab.
	Drawable nonbg = new Drawable(){

		@Override
		public void draw(Batch batch, float x, float y, float width,
				float height) {
			
		}

		@Override
		public float getLeftWidth() {
			return 0;
		}

		@Override
		public void setLeftWidth(float leftWidth) {
			
		}

		@Override
		public float getRightWidth() {
			return 0;
		}

		@Override
		public void setRightWidth(float rightWidth) {
			
		}

		@Override
		public float getTopHeight() {
			return 0;
		}

		@Override
		public void setTopHeight(float topHeight) {
			
		}

		@Override
		public float getBottomHeight() {
			return 0;
		}

		@Override
		public void setBottomHeight(float bottomHeight) {
			
		}

		@Override
		public float getMinWidth() {
			return 0;
		}

		@Override
		public void setMinWidth(float minWidth) {
			
		}

		@Override
		public float getMinHeight() {
			return 0;
		}

		@Override
		public void setMinHeight(float minHeight) {
			
		}};

	/**
	 * Raw lists held by reference: elements of lobbyUsers must be LobbyUser and elements of
	 * buddies must be WebBuddy, or the casts in bindTable throw ClassCastException. Changes the
	 * caller makes to these lists appear on the next rebuild.
	 */
	private List lobbyUsers;
	private List buddies;
	private ScreenInfo screenInfo;
	private AssetManager assetManager;
	BitmapFont font12;
	CommonCommandSender commandSender;
	Window window;
	Image title;
	Image title2;
	private Table titleTable;
	private Table detailInfo;
	private Image bg;
	Image closeImg;
	/**
	 * Builds every actor once, and later only the rows inside detailInfo are rebuilt. Sizes and
	 * positions are left to show, so the group is not laid out until show runs.
	 */
	public FriendInviteGroup(ScreenInfo screenInfo, AssetManager assetManager,
			BitmapFont font12,CommonCommandSender commandSender,List lobbyUsers,List buddies) {
		WindowStyle WindowStyle = new WindowStyle();
		Drawable popupBackground = CommonStyles.getRateBackground(assetManager, screenInfo);
		this.lobbyUsers = lobbyUsers;
		this.buddies = buddies;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.font12 = font12;
		this.commandSender = commandSender;
		WindowStyle.background = popupBackground;
		WindowStyle.titleFont = font12;
		window = new Window("", WindowStyle);
		
		title = new Image(CommonTexture.instance().moichoitext);
		title.setSize(40,12);
		title2 = new Image(CommonTexture.instance().banbetext);
		title2.setSize(30,11);
		Table table = new Table();
		table.setBackground(new TextureRegionDrawable(CommonTexture.instance().tabinvi));
		table.add(title).size(30,11);
		title.setTouchable(Touchable.disabled);
		table.setTouchable(Touchable.enabled);
		Table table1 = new Table();
		table1.add(title2).size(30,11);
		title2.setTouchable(Touchable.disabled);
		table1.setTouchable(Touchable.enabled);
		
		// The order matters: the other tab's highlight is cleared and choose is set before
		// bindTable runs, so the rebuild reads the new tab, and only then does this tab get its
		// highlight.
		table.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x,
					float y) {
				table1.setBackground(nonbg);
				choose = 1;
				bindTable();
				table.setBackground(new TextureRegionDrawable(CommonTexture.instance().tabinvi));
			}
		});
		table1.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x,
					float y) {
				table.setBackground(nonbg);
				choose = 2;
				bindTable();
				table1.setBackground(new TextureRegionDrawable(CommonTexture.instance().tabinvi));
			}
		});
		// The tab strip is kept outside the window so that show can place it across the window's
		// top edge.
		titleTable = new Table();
		titleTable.add(table).width(131).padLeft(5).height(20).padTop(-5);
		titleTable.add(new Image(NapXuTexture.instance().line)).width(1).expand().height(16);
		titleTable.add(table1).width(131).padRight(5).height(20).padTop(-5);
		LabelStyle fontStyle = new LabelStyle();
		fontStyle.font = font12;
		fontStyle.fontColor = Color.WHITE;
		Table tableTit = new Table();
		tableTit.setBackground(new TextureRegionDrawable(NapXuTexture.instance().tabGreen));
		// alignment 1 = center
		Label lbName = new Label("Tên", fontStyle);  
		lbName.setAlignment(1);
		tableTit.add(lbName).expand().fill().width(100);
		tableTit.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
		Label lbMoney = new Label("XU", fontStyle);
		lbMoney.setAlignment(1);
		tableTit.add(lbMoney).expand().fill().width(92);
		tableTit.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
		Label lbOption = new Label("Mời", fontStyle);
		lbOption.setAlignment(1);
		tableTit.add(lbOption).expand().fill().width(55);
		tableTit.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
		// Row container; top() keeps a short list against the header instead of centered in the
		// scroll area.
		detailInfo = new Table();
		detailInfo.top();
		ScrollPaneStyle style = new ScrollPaneStyle();
		style.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion));
		ScrollPane scrollPane = new ScrollPane(detailInfo);
		// Only vertical scrolling is allowed, and the scroll bars stay visible instead of fading
		// out.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);
		Table tableChung = new Table();
		tableChung.top();
		tableChung.add(tableTit).height(18).top().fill();
		tableChung.row();
		tableChung.add(scrollPane).expandX().fillX().top();
		window.top();
		window.add(tableChung).expand().fill().top();
		// Full-stage backdrop behind the window, so a tap anywhere outside the window closes the
		// popup.
		bg = new Image(CommonTexture.instance().bgTransRegion);
		bg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
					doHide();
			};
		});
		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			};
		});
		
		addActor(bg);
		addActor(window);
		addActor(titleTable);
		addActor(closeImg);
		// The first fill uses choose = 1, so the popup opens on the lobby tab.
		bindTable();
	}

	/**
	 * Clears detailInfo and then adds one row, 25 high, for each shown entry of the selected list,
	 * so repeated calls never duplicate rows. Each row's listeners capture that row's own entry or
	 * label, so a click invites the right user even after later rows are added.
	 */
	void bindTable()
	{
		if(choose == 1)
		{
			detailInfo.clear();
			for(Object lobbyUser : lobbyUsers)
			{
				final LobbyUser tmp = (LobbyUser) lobbyUser;
				Table table = new Table();
				table.top();
				LabelStyle style = new LabelStyle();
				style.font = font12;
				style.fontColor = Color.GRAY;
				final Label label = new Label(tmp.getUsername(), style);
				// Shows the full name when one is present and the username otherwise. A null money
				// value would throw at longValue below.
				if(tmp.getFullname() != null)
				{
					label.setText(tmp.getFullname());
				}
				label.setWrap(true);
				LabelStyle style1 = new LabelStyle();
				style1.font = font12;
				style1.fontColor = Color.YELLOW;
				final Label label1 = new Label(formatMoney(tmp.getMoney().longValue()) + " XU", style1);
				table.setBackground(new TextureRegionDrawable(NapXuTexture.instance().box));
				table.add(label).width(92).center();
				label.setAlignment(1);
				table.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
				table.add(label1).width(75).center();
				table.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
				label1.setAlignment(1);
				Button btnMoi = CommonStyles.getGreenButton(assetManager, screenInfo, "Mời");
				table.add(btnMoi).size(40, 21).padRight(5);
				detailInfo.add(table).height(25).expandX().fillX().top();
				detailInfo.row();
				table.setTouchable(Touchable.enabled);
				// Clicks on the row body also send an invite. The descendant check skips clicks
				// that began on the button, whose own listener below already sends the invite, so
				// one tap sends one invite rather than two as the event bubbles from the button to
				// the row.
				table.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y){
						if (event.getTarget().isDescendantOf(btnMoi)) return;
						// Sends the lobby user's username, not the label's text, which is the full
						// name whenever one is set.
						String tmp = ((LobbyUser) lobbyUser).getUsername();
						commandSender.inviteLobbyUser(tmp);
						doHide();
					}
				});
				btnMoi.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y){
						String tmp = ((LobbyUser) lobbyUser).getUsername();
						commandSender.inviteLobbyUser(tmp);
						doHide();
					}
				});
			}
		}
		else
		{
			detailInfo.clear();
			for(Object buddy : buddies)
			{
				final WebBuddy tmp = (WebBuddy) buddy;
				// Offline buddies get no row, and with no buddy online the list stays empty. Here
				// the label always holds the username, so the row listener can send its text.
				if(tmp.isOnline())
				{
					Table table = new Table();
					table.top();
					LabelStyle style = new LabelStyle();
					style.font = font12;
					style.fontColor = Color.GRAY;
					final Label label = new Label(tmp.getUsername(), style);
					label.setWrap(true);
					LabelStyle style1 = new LabelStyle();
					style1.font = font12;
					style1.fontColor = Color.YELLOW;
					Label label1 = new Label(formatMoney(tmp.getGold()) + " XU", style1);
					table.setBackground(new TextureRegionDrawable(NapXuTexture.instance().box));
					table.add(label).width(92).center();
					label.setAlignment(1);
					table.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					table.add(label1).width(75).center();
					table.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					label1.setAlignment(1);
					Button btnMoi = CommonStyles.getGreenButton(assetManager, screenInfo, "Mời");
					table.add(btnMoi).size(40, 21).padRight(5);
					detailInfo.add(table).height(25).expandX().fillX().top();
					detailInfo.row();
					// In this tab only the row has a listener; a click on the button bubbles up to
					// it and sends the invite.
					table.addListener(new ClickListener(){
						public void clicked(InputEvent event, float x, float y){
							String tmp = label.getText().toString();
							commandSender.inviteLobbyUser(tmp);
							doHide();
						}
					});
				}
			}
		}
	}

	/**
	 * Layout depends on the stage size at call time. For a 480x320 stage, the 271x160 window sits
	 * at (104.5, 80). The 25x25 close icon sits at (363, 227.5), so it straddles the window's
	 * top-right corner. The tab strip sits at (104.5, 214), overlapping the top 26 units of the
	 * window. The list is rebuilt after the group joins the stage, so it shows the current lists
	 * and tab.
	 */
	public void show(Stage stage) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
		window.setSize(271,160);
		titleTable.setSize(271, 20);
		window.setPosition((stage.getWidth()-window.getWidth())/2, (stage.getHeight()-window.getHeight())/2);
		closeImg.setPosition(window.getX()+window.getWidth()-closeImg.getWidth()/2, window.getY()+window.getHeight()-closeImg.getHeight()/2);
		titleTable.setPosition((stage.getWidth()-titleTable.getWidth())/2, window.getY()+window.getHeight()-26);
		stage.addActor(this);
		bindTable();
	}
	// Keeps the close button and tabs on top; hits on the window body go to this group.
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		Actor actor = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		titleTable.toFront();
		// Hits on the window are redirected to this group, so the event goes to the group and its
		// ancestors instead of the window. Children are re-raised on every
		// hit test, so the close button and tabs stay above the window.
		return (actor instanceof Window) ? this : actor;
	}
	
	/**
	 * Ignores its arguments and only resets the window to the group's origin; show places the
	 * children directly instead.
	 */
	@Override
	public void setPosition(float x, float y) {
		window.setPosition(0, 0);
	};
	/**
	 * Groups digits in threes separated by dots, and would use a comma for decimals, though a long
	 * has none. For example, 1234567 becomes "1.234.567" and -5000 becomes "-5.000".
	 */
	public String formatMoney(long amount) {
		DecimalFormat df = null;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		df = new DecimalFormat("#,###,###", symbols);

		return "" + df.format(amount);
	}
	@Override
	public boolean doHide() {
		return remove();
	}
}
