/*
 * Shows an SMS icon with two labels over it: the XU amount in grey near the bottom and the VND
 * price in white at mid-height. The icon and labels ignore touches while the group itself takes
 * them, so a listener on the group receives every tap on the icon. The labels stay empty until
 * setText is called.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SMSIconGroup extends Group {
	final private Image smsIcon;
	private Label label;
	private Label vndLabel;
	public SMSIconGroup(TextureRegion smsRegion, BitmapFont font, BitmapFont font2) {
		smsIcon = new Image(smsRegion);
		smsIcon.setSize(75, 54);
		smsIcon.setTouchable(Touchable.disabled);
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.GRAY;
		label = new Label("", labelStyle);
		label.setTouchable(Touchable.disabled);
		LabelStyle labelStyle2 = new LabelStyle();
		labelStyle2.font = font2;
		labelStyle2.fontColor = Color.WHITE;
		vndLabel = new Label("", labelStyle2);
		vndLabel.setTouchable(Touchable.disabled);
		addActor(smsIcon);
		addActor(label);
		addActor(vndLabel);
		
		setTouchable(Touchable.enabled);
	}
	
	public void setText(long vnd, long xu) {
		label.setText(formatMoney(xu)+" XU");
		// Centres the XU label over the 75-wide icon using its preferred width, then shifts it 8
		// to the right and places it 8 above the bottom.
		label.setPosition((smsIcon.getWidth() - label.getPrefWidth()) / 2 + 8, 8);
		vndLabel.setText(formatMoney2(vnd)+"/VND");
		vndLabel.setPosition(8, smsIcon.getHeight() / 2);
	}
	
	public static String formatMoney2(long money) {
		String s = null;
		// Uses integer division: 20000 gives "20K", 15500 gives "15K", and 9000 stays "9000".
		if (money / 1000 >= 10) {
			s =  (money / 1000) + "K"; 
		} else {
			s = money + "";
		}
		return s;
	}
	
	public static String formatMoney(long money) {
		String s = null;
		// Amounts from 100000 up to 999999 use K, e.g. 250000 gives "250K".
		if (money / 1000 >= 100 && money / 1000 < 1000) {
			if (money % 1000 == 0) {
				s =  (money / 1000) + "K";
			} else {
				//   100500 -> 100.5K
				s = String.format("%.1f",(float)money / 1000) + "K";
				// String.format uses the default locale, which may write a comma as the decimal
				// mark, so any comma is changed to a dot.
				s = s.replace(",", ".");
			}
		} else if (money / 1000 >= 1000 && money / 1000 < 10000000) {
			// Amounts from 1000000 up to below 10000000000 use M with one decimal, and digits
			// below a thousand are dropped first. For example, 3000000 gives "3M", and 2500000 is
			// 2500 thousands, which gives "2.5M".
			if (money / 1000 % 1000 == 0) {
				s =  (money / 1000000) + "M";
			} else {
				s = String.format("%.1f",(float)(money / 1000) / 1000) + "M";
				s = s.replace(",", ".");
			}
		} else {
			// All other amounts, i.e. those below 100000 (including negatives) and those from
			// 10000000000 up, get full dot grouping, e.g. 50000 gives "50.000".
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
			s = formatter.format(money);
		}
		
		return s;
	}
}
