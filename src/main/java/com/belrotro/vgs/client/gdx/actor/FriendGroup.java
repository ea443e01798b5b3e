/*
 * Touchable table row with a friends icon on the left and the label "Bạn bè" on the right. A small
 * badge image and a count label sit on top of it, positioned by hand rather than by table cells.
 * setNumber() shows the badge with the count when the number is positive and hides it otherwise.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class FriendGroup extends Table {

  Image numImage;
  Label numMessage;

  public FriendGroup(ScreenInfo screenInfo, AssetManager am, BitmapFont font) {
    Image payImg = new Image(GamesTexture.instance().banbe);
    Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
    Label payLbl = new Label("Bạn bè", labelStyle);


    add(payImg).size(30, 21).left().expand();
    add(payLbl).right();


    numImage = new Image(GamesTexture.get_instance().number);
    numImage.setSize(12,12);
    Label.LabelStyle numStyle = new Label.LabelStyle();
    numStyle.fontColor = Color.WHITE;
    numStyle.font = CommonStyles.getMediadProFont8(am);
    numMessage = new Label("2", numStyle);
    // The badge is added with addActor rather than as a cell, so table layout does not move it.
    // getX() and getY() are still 0 here, so the badge sits at (22, 24) and the text at (26, 26).
    numImage.setPosition(getX() + 22, getY() + 24);
    numMessage.setPosition(numImage.getX() + 4, numImage.getY() + 2);
    addActor(numImage);
    addActor(numMessage);

    // Enabled so the table itself, not only its children, can receive touch events.
    setTouchable(Touchable.enabled);
  }

  public void setNumber(int number) {
    if (number > 0) {
      numImage.setVisible(true);
      numMessage.setText(number + "");
    } else {
      numImage.setVisible(false);
      // Only the image is hidden; the label stays visible, but empty text makes it show nothing.
      numMessage.setText("");

    }
  }
}
