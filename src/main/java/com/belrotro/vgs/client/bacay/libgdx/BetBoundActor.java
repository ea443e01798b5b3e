/*
 * Shows a bet amount as a row holding a small fixed icon and a centred white label; bet writes a
 * formatted number into the label and clearBet blanks it.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BetBoundActor extends Table {
    private final Label betLabel;

    public BetBoundActor(BitmapFont font) {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        // Shows "2000" until bet or clearBet replaces it.
        betLabel = new Label("2000", labelStyle);
        betLabel.setAlignment(Align.center);
        add(new Image(GamesTexture.instance().phinh)).size(10, 10).expand().padLeft(2);

        add(betLabel).expand().fill().padLeft(32);
        setTouchable(Touchable.disabled);
    }

    public void bet(int betAmount) {
        betLabel.setText(formatMoney(betAmount));
    }

    public String formatMoney(long money) {
        // The thousand count picks the form: 100,000 to 999,999 gives K (150000 gives "150K",
        // 150500 gives "150.5K"); 1,000,000 and up gives M from the thousand count (2000000 gives
        // "2M", 2500000 gives "2.5M"); anything else, below 100,000 or negative, is printed in
        // full with '.' grouping (50000 gives "50.000"). The %.1f output uses the default locale's
        // decimal mark.
        long thousand = money / 1000;
        String moneyText;
        if (thousand >= 100 && thousand < 1000) {
            moneyText = ((money % 1000 == 0) ? thousand + "K" : String.format("%.1f", money/ 1000f) + "K");
        } else if (thousand >= 1000 && thousand < 10000000) {
            moneyText = ((thousand % 1000 == 0) ? (thousand / 1000) + "M" : String.format("%.1f", thousand/ 1000f) + "M");
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            final DecimalFormat df = new DecimalFormat("#,###,###", symbols);
            moneyText = df.format(money);
        }
        return moneyText;
    }

    public void clearBet() {
        betLabel.setText("");
    }
}
