/*
 * Builds a modal popup listing top-up rates, in which each row pairs an amount in VND with the XU
 * it converts to, taken from the TopupConfig returned by the config query. The constructor
 * assembles a fixed header table and a vertically scrolling list of rows. It then stacks a
 * full-screen backdrop, the window, a title image and a close button in that draw order. show
 * sizes and centres everything against the stage and adds the group to it, and a click on the
 * backdrop or the close button calls doHide, which detaches the group. Card rows come first, then
 * either SMS-plus rows or default SMS rows, then IAP rows.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.topup.TopupCard;
import com.belrotro.vgs.client.core.topup.TopupCardValue;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupIAP;
import com.belrotro.vgs.client.core.topup.TopupIAPValue;
import com.belrotro.vgs.client.core.topup.TopupSMS;
import com.belrotro.vgs.client.core.topup.TopupSMSPlus;
import com.belrotro.vgs.client.core.topup.TopupSMSPlusValue;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class RatePaymentGroup extends Group implements Hidable {
	Image title;
	private Image bg;
	Image closeImg;
	Window window;
	/**
	 * The config is read once here, so the rows reflect it as it was at construction;
	 * configQuery.get() must return a TopupConfig or the cast throws.
	 */
	public RatePaymentGroup(ScreenInfo screenInfo, AssetManager a, BitmapFont font, ObjectQuery configQuery) {
		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getRateBackground(a, screenInfo);
		windowStyle.titleFont = font;
		
		window = new Window("", windowStyle);
		title = new Image(CommonTexture.instance().tigianapxutext);
		title.setSize(59, 12);
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.WHITE;
		
		// Header row; its column widths of 26, 90 and 85 with one-pixel dividers line up with the
		// icon, amount and XU cells of each data row below.
		Table tableRate = new Table();
		tableRate.setBackground(new TextureRegionDrawable(NapXuTexture.instance().tabGreen));
		Label lb = new Label("Loại", labelStyle);
		lb.setAlignment(Align.center);
		tableRate.add(lb).expand().fill().width(26);
		Image img = new Image(NapXuTexture.instance().line);
		tableRate.add(img).width(1).expand().fillY();
		lb = new Label("Mệnh giá", labelStyle);
		lb.setAlignment(Align.center);
		tableRate.add(lb).expand().fill().width(90);
		img = new Image(NapXuTexture.instance().line);
		tableRate.add(img).width(1).expand().fillY();
		lb = new Label("Xu quy đổi", labelStyle);
		lb.setAlignment(Align.center);
		tableRate.add(lb).expand().fill().width(85);
		
		// Holds one row per rate; top() keeps the rows packed at the top when they are too few to
		// fill the pane.
		Table table = new Table();
		table.top();
		
		TopupConfig config = (TopupConfig) configQuery.get();
		//card
		TopupCard card = config.getCard();
		//sms
		TopupSMS smsDefault = config.getSms();
		//sms plus
		TopupSMSPlus smsPlus = config.getSmsPlus();
		//iap
		TopupIAP iapDefault = config.getIap();
		
		//setup card
		if (card != null) {
			List<TopupCardValue> values = card.getValues();
			// A null or empty list adds no rows for this payment type.
			if (values != null && values.size() > 0) {
				for (TopupCardValue v : values) {
					Table t = new Table();
					t.defaults().space(3).padLeft(5);
					lb = new Label(formatMoney(v.getCardAmount()) + " VND", labelStyle);
					Label lb2 = new Label(formatMoney(v.getGoldAmount()) + " XU", labelStyle);
					lb.setAlignment(Align.left);
					lb2.setAlignment(Align.left);
					t.add(new Image(NapXuTexture.instance().the)).size(29, 18);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb).expand().fill().width(84);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb2).expand().fill().width(83);
					t.setBackground(new TextureRegionDrawable(NapXuTexture.instance().box));
					// Each row is 24 high and stretches to the full list width.
					table.add(t).height(24).expandX().fillX();
					table.row();
					table.row();
				}
			}
		}
		
		//setup sms plus
		if (smsPlus != null) {
			// SMS-plus rows replace the default SMS rows: the default SMS list is read only when
			// getSmsPlus() returns null.
			List<TopupSMSPlusValue> values = smsPlus.getValues();
			if (values != null && values.size() > 0) {
				for (TopupSMSPlusValue val : values) {
					Table t = new Table();
					t.defaults().space(3).padLeft(5);
					// getValue() and getXu() return boxed numbers; intValue() unboxes them and
					// throws if either is null.
					lb = new Label(formatMoney(val.getValue().intValue()) + " VND", labelStyle);
					Label lb2 = new Label(formatMoney(val.getXu().intValue()) + " XU", labelStyle);
					lb.setAlignment(Align.left);
					lb2.setAlignment(Align.left);
					t.add(new Image(NapXuTexture.instance().sms)).size(29, 18);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb).expand().fill().width(84);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb2).expand().fill().width(83);
					t.setBackground(new TextureRegionDrawable(NapXuTexture.instance().box));
					table.add(t).height(24).expandX().fillX();
					table.row();
				}
			}
		} else if (smsDefault != null) {
			//setup sms default
			List<TopupSMSValue> values = smsDefault.getValues();
			if (values != null && values.size() > 0) {
				for (TopupSMSValue val : values) {
					Table t = new Table();
					t.defaults().space(3).padLeft(5);
					Label lb2;
					// The VND amount is chosen from the second character of the short code: '7'
					// shows 15.000 VND and anything else shows 10.000 VND. The short code must
					// have at least two characters or charAt throws.
					if(val.getShortCode().charAt(1) == '7'){
						lb = new Label("15.000 VND", labelStyle);
						lb2 = new Label(formatMoney(val.getGold()) + " XU", labelStyle);
					}else{
						lb = new Label("10.000 VND", labelStyle);
						lb2 = new Label(formatMoney(val.getGold()) + " XU", labelStyle);
					}
					lb.setAlignment(Align.left);
					lb2.setAlignment(Align.left);
					t.add(new Image(NapXuTexture.instance().sms)).size(29, 18);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb).expand().fill().width(84);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb2).expand().fill().width(83);
					t.setBackground(new TextureRegionDrawable(NapXuTexture.instance().box));
					table.add(t).height(24).expandX().fillX();
					table.row();
				}
			}
		}
		
		//setup IAP
		if (iapDefault != null) {
			List<TopupIAPValue> values = iapDefault.getValues();
			if (values != null && values.size() > 0) {
				for (TopupIAPValue val : values) {
					Table t = new Table();
					t.defaults().space(3).padLeft(5);
					lb = new Label(formatMoney(val.getItemCost()) + " VND", labelStyle);
					Label lb2 = new Label(formatMoney(val.getCoinAmount()) + " XU", labelStyle);
					lb.setAlignment(Align.left);
					lb2.setAlignment(Align.left);
					// IAP rows use the google icon, with the item cost as the VND amount and the
					// coin amount as XU.
					t.add(new Image(NapXuTexture.instance().google)).size(29, 18);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb).expand().fill().width(84);
					t.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
					t.add(lb2).expand().fill().width(83);
					t.setBackground(new TextureRegionDrawable(NapXuTexture.instance().box));
					table.add(t).height(24).expandX().fillX();
					table.row();
					table.row();
				}
			}		
		}
		
		
		ScrollPaneStyle style = new ScrollPaneStyle();
		style.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);
		// Only the row table scrolls, and the header stays fixed above it. Horizontal scrolling is
		// disabled and the scroll bar never fades out.
		final ScrollPane scrollPane = new ScrollPane(table);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);

		// Outer layout: an 18-high header, then the scroll pane taking the rest of the window's
		// space.
		Table t = new Table();
		t.top();
		t.add(tableRate).height(18).expand().fill();
		t.row();
		t.add(scrollPane).expand().fill().center();
		
		window.add(t).expand().fill().center();
		
		// Backdrop that covers the stage once show sizes it; a click on it outside the window
		// hides the popup.
		bg = new Image(CommonTexture.instance().bgTransRegion);
		bg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		
		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		// Add order is draw order, so the backdrop is at the back and the close button is on top.
		addActor(bg);
		addActor(window);
		addActor(title);
		addActor(closeImg);
	}
	
	/**
	 * Sizes and positions are set only here, so this must be called to display the group. For
	 * example, on a 480×320 stage the window sits at (95, 75), the close button's centre is on the
	 * window's top-right corner at (372.5, 232.5), and the title sits at (210.5, 225), with its
	 * bottom 20 below the window's top edge.
	 */
	public void show(Stage stage) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
        
		window.setSize((290), (170));
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
		
        stage.addActor(this);
    }

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Every hit test also raises the close button and title above the window in the child
		// order. When the hit lands on the window's own background rather than on a child, the
		// title is returned instead, so the Window itself receives no input.
		Actor a = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		if (a instanceof Window) return title;
		return a;
	}
	
	@Override
	/** Ignores the given position and keeps the window at the group's origin **/
	public void setPosition(float x, float y) {
		window.setPosition(0, 0);
	}
	
	/**
	 * Puts a '.' between every three digits, e.g. 1234567 becomes "1.234.567" and 500 stays "500".
	 * A new formatter is built on every call.
	 */
	public String formatMoney(long money) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
		
		String s = formatter.format(money);
		return s;
	}
	
	@Override
	public boolean doHide() {
		// remove() returns false when the group has no parent, so a second call, or one made
		// before show, returns false and leaves the on-screen keyboard alone.
		boolean hidden = false;
		if (remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			hidden = true;
		}
		return hidden;
	}
}
