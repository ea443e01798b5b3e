/*
 * Shows a money amount in a fixed-size row: a mark icon, a label and a coin image laid out in an
 * inner table that fills this one. setMoney formats the amount with dot grouping and passes it to
 * packWidth, which trims the label text until it fits. The size setters keep the inner table the
 * same size as this group and move the coin image back near the right edge.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class XuInfoGroup extends Table {

    private ScreenInfo screenInfo;
    private Label moneyLabel;

    private final Table moneyTable;
    private final Image xuImg ;

    public XuInfoGroup(ScreenInfo screenInfo, final AssetManager assetManager, final BitmapFont font) {
        this.screenInfo = screenInfo;
        // money
        moneyTable = new Table();
        moneyTable.defaults().padLeft(1f * screenInfo.getWHRatio());
        moneyTable.setSize(117,25);
        // A scale ratio of exactly 1 gets the chat-history background, and every other resolution
        // gets the dedicated background.
        if (screenInfo.getDisplayResolution().getScaleRatio() == 1) {
            moneyTable.setBackground(CommonStyles.getChatHistoryBackground(assetManager, screenInfo));
        } else {
            moneyTable.setBackground(CommonStyles.geXuInfoBackground(assetManager, screenInfo));
        }
        Image moneyMark = new Image(GamesTexture.instance().phinh);
        Label.LabelStyle moneyStyle = new Label.LabelStyle(font, Color.WHITE);

        moneyLabel = new Label("0", moneyStyle);

        xuImg = new Image(GamesTexture.instance().money);
        // Places the coin 10 units in from the right edge and 4 up. The size setters repeat this
        // because the offset depends on the table width.
        xuImg.setPosition(moneyTable.getWidth() - xuImg.getWidth() - 10,4);
        moneyTable.add(moneyMark).width(20).height(20).left().expand();
        moneyTable.add(moneyLabel).maxWidth(38).expandX().left();

        moneyTable.add(xuImg).width(11).height(17).expand().right();

        this.add(moneyTable).expand().fill();

        setTouchable(Touchable.enabled);
    }

    // Shortens the text with a trailing "..." until it fits the label's maximum width
    private void packWidth(final Label label, String text) {

        label.setText(text);
        // The limit scales 38, the label cell's maxWidth, by the screen ratio. Each pass drops one
        // more character from the untrimmed text and then re-adds the ellipsis, so with ratio 1 a
        // too-wide "1.234.567" becomes "1.234.56..." and then "1.234.5...".
        while (label.getPrefWidth() > 38 * screenInfo.getWHRatio()) {
            text = text.substring(0, text.length() - 1);
            label.setText(text + "...");
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        moneyTable.setWidth(width);

        // The inner table has just been resized, so the coin's right-edge offset is recomputed
        // from its new width.
        xuImg.setPosition(moneyTable.getWidth() - xuImg.getWidth() - 10,4);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        moneyTable.setSize(width,height);
        xuImg.setPosition(moneyTable.getWidth() - xuImg.getWidth() - 10,4);
    }

    public void setMoney(final long money) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator(',');
        otherSymbols.setGroupingSeparator('.');

        // Digits are grouped in threes from the right with '.', and no fraction digits are shown,
        // so 1234567 formats as "1.234.567".
        DecimalFormat formatter = new DecimalFormat("#,###,###", otherSymbols);
        packWidth(moneyLabel, formatter.format(money));
    }
}
