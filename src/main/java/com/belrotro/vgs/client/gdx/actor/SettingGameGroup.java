/*
 * Builds a modal settings popup with two labelled ControlBarGroup rows, both built with the same
 * AudioManager and given the indices 0 and 1. It stacks a full-screen backdrop, the window, a
 * title image and a close button. show sizes and centres them and adds the group to the stage, and
 * a click on the backdrop or on the close button calls doHide to detach the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class SettingGameGroup extends Group implements Hidable{
	Window window;
	private Image bg;
	private Image title;
	private Image closeImg;
	
	public SettingGameGroup(ScreenInfo screenInfo,AssetManager a, BitmapFont font, AudioManager audioManager) {
		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(a, screenInfo);
		windowStyle.titleFont = font;
		
		window = new Window("", windowStyle);
		// Backdrop that show sizes to the stage; tapping it outside the window hides the popup.
		bg = new Image(CommonTexture.instance().bgTransRegion);
		bg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		
		title = new Image(CommonTexture.instance().amthanhtext);
		title.setSize(85, 14);
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.WHITE;
		Label lb1 = new Label("Âm thanh   ", labelStyle);
		ControlBarGroup c1 = new ControlBarGroup(a, screenInfo, font, audioManager, 0);

		Label lb2 = new Label("Chế độ rung", labelStyle);
		ControlBarGroup c2 = new ControlBarGroup(a, screenInfo, font, audioManager, 1);
		
		// Two rows, each 35 high, with the label left-aligned and the control bar pushed down by
		// 25 and in from the right by 75.
		Table t = new Table();
		t.top();
		
		Table t1 = new Table();
		t1.add(lb1).expand().left().padLeft(15);
		t1.add(c1).expand().padTop(25).padRight(75);
		t.add(t1).height(35).expand().fill().center();
		
		t.row();
		
		t1 = new Table();
		t1.add(lb2).expand().left().padLeft(10);
		t1.add(c2).expand().padTop(25).padRight(75);
		t.add(t1).height(35).expand().fill().center();

		window.add(t).expand().fill().center();
		
		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		
		addActor(bg);
		addActor(window);
		addActor(title);
		addActor(closeImg);
	}
	
	@Override
	public void moveBy(float x, float y) {
		closeImg.toFront();
		title.toFront();
		
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor a = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		if (a instanceof Window) return title;
		
		return a;
	}

	/**
	 * Centres a 200×120 window. For example, on a 480×320 stage the window sits at (140, 100) and
	 * the close button at (327.5, 207.5).
	 */
	public void show(Stage stage) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		
		window.setSize((200), (120));
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
        
        stage.addActor(this);
    }
	
	@Override
	public boolean doHide() {
		boolean hidden = false;
		if (remove()) {
			hidden = true;
		}
		return hidden;
	}
}
