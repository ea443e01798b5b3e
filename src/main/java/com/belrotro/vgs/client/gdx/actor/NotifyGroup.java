/*
 * A modal popup that lists announcements: a translucent backdrop over the whole stage, a centered
 * window with a scrollable column of entry titles on the left and a scrollable message pane on the
 * right, plus a title image and a close button. The constructor builds this actor tree once, with
 * two placeholder entries. show sizes and positions everything against the stage, adds the group
 * to it, and rebuilds the list from the Announcement objects it is given, selecting the first.
 * Clicking an entry highlights that row and shows its content. Clicking the backdrop or the close
 * button calls doHide, which sets the process flag on the State passed to show and then removes
 * the group.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.event.server.common.Announcement;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.ArrayList;
import java.util.List;

public class NotifyGroup extends Group implements Hidable {
	Window window;
	Table inner;
	/**
	 * Width of the message label's cell in the message pane. show sets it to 150 when the scale
	 * ratio is 1, and nothing in this class sets it back to 200.
	 */
	int widthTable = 200;
	Table msgTable;
	Label message;
	/**
	 * Width of the list column, of each entry row and of each row's divider line.
	 */
	int widthLine = 133;
	private Image backgroundImg;
	private Image title;
	private Label.LabelStyle labelStyle;
	private ScreenInfo screenInfo;
	private Image closeImg;
	/**
	 * Stored by show and read by doHide. Before the first show it is null, so doHide then only
	 * removes the group.
	 */
	private State state;
	
	public NotifyGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont) {
		this.screenInfo = screenInfo;		
		Window.WindowStyle style = new Window.WindowStyle();
		style.background = CommonStyles.getPopupInfoBackground(assetManager, screenInfo);
		style.titleFont = titleFont;
		window = new Window("", style);
		// The backdrop is added before the window, so clicks on the window reach the window.
		// Because show sizes it to the stage, a click anywhere else dismisses the popup.
		backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
		backgroundImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		title = new Image(CommonTexture.instance().thongbaotext);
		labelStyle = new Label.LabelStyle();
		labelStyle.font = titleFont;
		labelStyle.fontColor = Color.WHITE;
		inner = new Table();
		inner.top();
		// Two placeholder rows with getContent text, so the list has rows before show runs. show
		// clears them when it gets a non-empty list.
		for (int i = 0; i <2 ; i++) {
			Table t = new Table();
			Label a = new Label(getContent(i), labelStyle);
			a.setWrap(true);
			a.setAlignment(Align.center);
			t.add(a);
			t.setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
			inner.add(t).height(44).width(133).expand().left();
			inner.row();
		}
		msgTable = new Table();
		msgTable.setBackground(new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().hoverFrame)));
		message = new Label("", labelStyle);
		message.setWrap(true);
		message.setAlignment(Align.left);
		ScrollPane.ScrollPaneStyle msgPaneStyle = new ScrollPane.ScrollPaneStyle();
		msgPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion));
		final ScrollPane msgPane = new ScrollPane(msgTable);
		msgPane.setScrollingDisabled(true, false);
		msgPane.setFadeScrollBars(true);		
		final ScrollPane innerPane = new ScrollPane(inner);
		innerPane.setScrollingDisabled(true, false);
		innerPane.setFadeScrollBars(false);

		Table contentTable = new Table();
		contentTable.top();
		contentTable.add(innerPane).width(widthLine).left().top();
		// The -1 pad shifts the message pane one pixel left, onto the list column.
		contentTable.add(msgPane).expand().fill().padLeft(-1);
		
		if (screenInfo.getDisplayResolution().getScaleRatio() == 1)
			window.add(contentTable).expand().fill().center().padTop(12);
		else
			window.add(contentTable).expand().fill().center();
		// A Table defaults to childrenOnly. Enabling touch makes gaps in the content area hit
		// contentTable rather than fall through to the Window, which hit would redirect to the
		// title.
		contentTable.setTouchable(Touchable.enabled);
		// Add order sets both drawing and hit order: backdrop, window, title, close button.
		addActor(backgroundImg);
		addActor(window);
		title.setSize(52, 12);
		addActor(title);
		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		addActor(closeImg);
	}

	// Keeps the close button and title on top; hits on the window itself go to the title.
	@Override
	public Actor hit(float arg0, float arg1, boolean arg2) {
		Actor actor = super.hit(arg0, arg1, arg2);
		closeImg.toFront();
		title.toFront();
		return actor instanceof Window?title:actor;
	}

	/**
	 * Returns an empty string for any index, so the placeholder rows are blank.
	 */
	private String getContent(int i) {
		return "";
	}

	/**
	 * Every element of dataList must be an Announcement, or the cast throws a ClassCastException.
	 * A null or empty list leaves the current rows and message as they are.
	 */
	public void show(Stage stage, List dataList, State state) {
		this.state = state;
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		// Example on an 800x480 stage at ratio 1: the window is 300x200 at (250,140). The close
		// button is centered on its top-right corner at (537.5,327.5). The title sits at
		// (374,322).
		if (screenInfo.getDisplayResolution().getScaleRatio() == 1) {
			window.setSize(300, 200);
			widthTable = 150;
		} else {
			window.setSize(360, 200);
		}
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
		stage.addActor(this);
		// Each entry's row table, in list order. The click listeners share this list so they can
		// re-add every row after clearing inner.
		final List<Table> tables = new ArrayList<Table>();
		if (dataList != null && dataList.size() > 0) {
			inner.clear();
			for (Object obj : dataList) {
				final Table t = new Table();
				Announcement announcement = (Announcement) obj;
				Label a = new Label(announcement.getTitle(), labelStyle);
				a.setTouchable(Touchable.disabled);
				a.setWrap(true);
				a.setAlignment(Align.left);
				t.add(a).width(100).expand().center();
				t.row();
				t.add(new Image(CommonTexture.instance().line)).size(widthLine, 1);
				tables.add(t);
				inner.add(t).height(44).width(widthLine).expand().left();
				// The text set here is replaced after the loop by the first entry's content.
				message.setText(announcement.getContent());
				t.setTouchable(Touchable.enabled);
				t.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Actor actor = t;
						// inner is cleared and every row is re-added in the original order. The
						// clicked row gets hoverFrame and the rest get nonbg, so exactly one row
						// stays highlighted.
						inner.clear();
						if (actor instanceof Table) {
							// Highlight the clicked entry and rebuild the list
							for (Table tt : tables) {
								if (tt == actor) {
									tt.setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
								} else {
									tt.setBackground(nonbg);
								}
								inner.add(tt).height(44).width(widthLine).expand().left();
								inner.row();
							}
							message.setText(((Announcement) obj).getContent());
							message.setWrap(true);
							// message is re-added to msgTable so that its cell takes the current
							// widthTable.
							msgTable.clear();
							msgTable.add(message).width(widthTable).expand().left().top().padLeft(5).padRight(5).padTop(5);
						}
					}
				});
				inner.row();
			}

			// The first entry starts out selected. Its content is shown and its row highlighted,
			// while the other rows have no background until a click sets nonbg.
			message.setText(((Announcement) dataList.get(0)).getContent());
			message.setWrap(true);
			tables.get(0).setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
			msgTable.clear();
			msgTable.add(message).width(widthTable).expand().left().top().padLeft(5).padRight(5).padTop(5);
		}
	}

	// Empty drawable used to clear the highlight of unselected entries
	Drawable nonbg = new Drawable(){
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
		}
		@Override
		public void draw(Batch batch, float x, float y, float width, float height) {
			
		}
		@Override
		public float getTopHeight() {
			return 0;
		}
		@Override
		public void setTopHeight(float topHeight) {			
		}
		@Override
		public float getRightWidth() {
			return 0;
		}
		@Override
		public void setRightWidth(float rightWidth) {
		}
		@Override
		public float getBottomHeight() {
			return 0;
		}
		@Override
		public void setBottomHeight(float bottomHeight) {			
		}
		@Override
		public float getLeftWidth() {
			return 0;
		}
		@Override
		public void setLeftWidth(float leftWidth) {			
		}
	};
	
	@Override
	public boolean doHide() {
		// remove() returns true only if the group had a parent, so a second doHide returns false.
		// It still sets the state flag again.
		if (state != null)
			state.setProcess(true);
		return remove();
	}
}
