/*
 * A modal help popup with the same layering: a translucent full-stage backdrop, a centered window
 * holding one scrollable message pane, a title image and a close button. The constructor builds
 * the tree once. show sizes and centers the window, adds the group to the stage and fills the
 * label with getContent's fixed text. Clicking the backdrop or the close button calls doHide,
 * which only removes the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

/**
 * The class extends Table, but its children are added with addActor instead of cells, so show
 * places them with explicit setPosition calls.
 */
public class PolicyXuGroup extends Table implements Hidable {
	Window window;
	private Image backgroundImg;
	private Image title;
	private Label.LabelStyle labelStyle;
	private Table msgTable;
	private Label message;
	private Image closeImg;

	public PolicyXuGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont) {		
		Window.WindowStyle style = new Window.WindowStyle();
		style.background = CommonStyles.getPopupInfoBackground(assetManager, screenInfo);
		style.titleFont = titleFont;
		window = new Window("", style);
		backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
		backgroundImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		
		title = new Image(CommonTexture.instance().huongdantext);
		labelStyle = new Label.LabelStyle();
		// The label font comes from CommonStyles. titleFont is used only in the window style.
		labelStyle.font = CommonStyles.getMediadProFont8(assetManager);
		labelStyle.fontColor = Color.WHITE;

		msgTable = new Table();
		msgTable.setBackground(new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().hoverFrame)));
		message = new Label("", labelStyle);
		message.setWrap(true);
		message.setAlignment(Align.left);
		// Unlike the list popup, message is added to msgTable once here and never rebuilt.
		msgTable.add(message).expand().fill().pad(5);
		
		ScrollPane.ScrollPaneStyle msgPaneStyle = new ScrollPane.ScrollPaneStyle();
		msgPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion));
		final ScrollPane msgPane = new ScrollPane(msgTable);
		// Only vertical scrolling is allowed, so the wrapped text keeps the pane's width and long
		// text scrolls downward.
		msgPane.setScrollingDisabled(true, false);
		msgPane.setFadeScrollBars(true);	
		
		Table contentTable = new Table();
		contentTable.top();
		contentTable.add(msgPane).expand().fill();		
		window.add(contentTable).expand().fill().center();
		// This catches hits in gaps of the content area, so they don't reach the Window and get
		// redirected to the title by hit.
		contentTable.setTouchable(Touchable.enabled);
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
		return actor instanceof Window ? title : actor;
	}

	/**
	 * A numbered text with explicit line breaks, wrapped by the label. It is protected, so a
	 * subclass can supply other text that show will display.
	 */
	protected String getContent() {
		return "1. Điều kiên tặng Xu: Số xu chuyển thỏa mãn điều kiện: Min >= 200.000 xu ; Max <= 50 triệu xu\n" +
				"2. Thời gian tặng: Mỗi lần chuyển cách nhau 5 phút\n"+
				"3. Thông tin tặng Xu nằm trong mục Tin nhắn\n" +
				"4. ID người nhận : là thông tin được lấy trong phần thông tin cá nhân của người được nhận xu.\n"+
				"Vd: Tài khoản Facebook là FB1000xxx;\n"+
				"Tài khoản Chơi ngay là Khachs123xx,\n"+
				"Tài khoản bình thường chính là tên User đăng nhập";
	}

	public void show(Stage stage) {
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		// Example on an 800x480 stage: the window sits at (275,165) and the close button is
		// centered on its top-right corner at (512.5,302.5). The title goes to (374,297), 18
		// pixels below the window top.
		window.setSize(250, 150);	
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
		stage.addActor(this);
		// The text is set again on each show, after the group is on the stage.
		message.setText(getContent());
	}
	
	@Override
	public boolean doHide() {
		// Unlike the list popup, there is no State to update. The result is true only if the group
		// was attached.
		return remove();
	}
}
