/*
 * Builds a scene2d group that draws a purchase icon with a white price label near its top and a
 * yellow coin label near its bottom. The labels start empty. setCost and setCoin fill them in and
 * center them on the icon's fixed 77x57 size. Only the group itself takes touches; the icon and
 * labels have touch disabled.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class IAPIconGroup extends Group {
  private final Image iapIcon;

  private Label costLabel;
  private Label coinLabel;
  private String item;

  public IAPIconGroup(String item, TextureRegion iconRegion, BitmapFont font) {
    this.item = item;
    this.iapIcon = new Image(iconRegion);
    this.iapIcon.setSize(77, 57);
    this.iapIcon.setTouchable(Touchable.disabled);

    Label.LabelStyle costStyle = new Label.LabelStyle();
    costStyle.font = font;
    costStyle.fontColor = Color.WHITE;
    this.costLabel = new Label("", costStyle);
    this.costLabel.setTouchable(Touchable.disabled);

    Label.LabelStyle coinStyle = new Label.LabelStyle();
    coinStyle.font = font;
    coinStyle.fontColor = Color.YELLOW;
    this.coinLabel = new Label("", coinStyle);
    this.coinLabel.setTouchable(Touchable.disabled);

    this.addActor(this.iapIcon);
    this.addActor(this.costLabel);
    this.addActor(this.coinLabel);
    this.setTouchable(Touchable.enabled);
  }

  public String getItem() {
    return this.item;
  }

  public void setItem(String item) {
    this.item = item;
  }

  public void setCoin(long coin) {
    this.coinLabel.setText(formatMoney(coin) + " XU");
    // Centers the text on the icon by its preferred width, then moves it 8 to the right. For
    // example, text 40 wide lands at x = (77-40)/2+8 = 26.5, 8 units above the bottom.
    this.coinLabel.setPosition((this.iapIcon.getWidth() - this.coinLabel.getPrefWidth()) / 2 + 8, 8);
  }

  public void setCost(long cost) {
    this.costLabel.setText(formatMoney(cost) + " VND");
    this.costLabel.setPosition((this.iapIcon.getWidth() - this.costLabel.getPrefWidth()) / 2 + 8, this.iapIcon.getHeight() - 12);
  }

  /**
   * Shortens amounts into three bands. From 100,000 to under 1,000,000 the amount becomes K, with
   * one decimal unless it is exact: 150000 gives 150K and 150500 gives 150.5K. From 1,000,000 to
   * under 10,000,000,000 it becomes M, computed from whole thousands: 3000000 gives 3M and 2500000
   * gives 2.5M. Anything else, negatives included, uses dot grouping, so 45000 gives 45.000.
   */
  public static String formatMoney(long money) {
    long mill = (money / 1000);
    String num = "";
    if (mill >= 100 && mill < 1000) {
      if (money % 1000 == 0) {
        num += mill + "K";
      } else {
        // String.format follows the default locale, which may print a decimal comma; the replace
        // below turns it into a dot.
        num = String.format("%.1f", (float)money / 1000);
        num =  num + "K";
        num = num.replace(",", ".");
      }
    } else if (mill >= 1000 && mill < 10000000) {
      if (mill % 1000 == 0) {
        mill = mill / 1000;
        num += mill + "M";
      } else {
        num = String.format("%.1f", (float)mill / 1000);
        num =num + "M";
        num = num.replace(",", ".");
      }
    } else {
      DecimalFormatSymbols symbols = new DecimalFormatSymbols();
      symbols.setDecimalSeparator(',');
      symbols.setGroupingSeparator('.');
      DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
      num = formatter.format(money);
    }
    return num;
  }
}
