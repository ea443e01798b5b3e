/*
 * Shows a bet amount as a centred white label over a 38x13 background drawable, using the same
 * formatting as BetBoundActor.formatMoney; the label reads "2000" until bet or clearBet changes
 * it.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BetInfoActor extends Table {
    private final Label betLabel;

    public BetInfoActor(BitmapFont font, Drawable betInfoDrawable) {
        final Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        betLabel = new Label("2000", labelStyle);
        betLabel.setAlignment(Align.center);
        // The padding shifts the text 8 px right and 1 px up inside the background.
        add(betLabel).expand().fill().padLeft(8).padTop(-1);
        setBackground(betInfoDrawable);
        setSize(38, 13);
        setTouchable(Touchable.disabled);
    }

    public void bet(int betAmount) {
        betLabel.setText(formatMoney(betAmount));
    }

    public String formatMoney(long money) {
        // The thousand count picks the form: 100,000 to 999,999 gives K (120000 gives "120K",
        // 120500 gives "120.5K"); 1,000,000 and up gives M (3000000 gives "3M", 3500000 gives
        // "3.5M"); anything else is printed in full with '.' grouping (1234 gives "1.234"). The
        // %.1f output uses the default locale's decimal mark.
        long thousand = money / 1000;
        String moneyText;
        if (thousand >= 100 && thousand < 1000) {
            moneyText = ((money % 1000 == 0)? thousand + "K" : String.format("%.1f", money / 1000f) + "K");
        } else if (thousand >= 1000 && thousand < 10000000) {
            moneyText = ((thousand % 1000 == 0)? (thousand / 1000) + "M" : String.format("%.1f", thousand / 1000f) + "M");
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
