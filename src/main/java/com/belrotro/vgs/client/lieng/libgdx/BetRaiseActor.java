/*
 * Shows a bet amount as centred white text beside a small chip icon, with no background and no
 * touch handling. Amounts are formatted with the same tiers as BetInfoActor, and clearBet blanks
 * only the text.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BetRaiseActor extends Table {

    private final Label betLabel;

    public BetRaiseActor(BitmapFont font) {

        final LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        betLabel = new Label("2000", labelStyle);
        betLabel.setAlignment(Align.center);
        // The icon comes from the shared GamesTexture singleton and is sized 10 by 10.
        this.add(new Image(GamesTexture.instance().phinh)).size(10f, 10f).expand().padLeft(2f);
        // The wide left pad keeps the text clear of the icon.
        add(betLabel).expand().fill().padLeft(32f);

        setTouchable(Touchable.disabled);
    }

    /**
     * The int widens to long for formatMoney, so the top tier is never reached from here.
     */
    public void bet(int value) {
        betLabel.setText(formatMoney(value));
    }

    /**
     * Tiers: dot-grouped digits under 100,000, K up to 999,999, M from a million, dot-grouped
     * digits again from ten billion; the one-decimal forms follow the default locale.
     */
    public String formatMoney(long money) {

        String strMoney;
        long k = money / 1000;
        if(k < 100){
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("#,###,###", symbols);
            strMoney = df.format(money);
            
        }else if(k < 1000){
            // 375000 gives 375K; 375250 gives 375.3K after rounding to one decimal.
            if(money%1000==0){
                strMoney = "" + k + "K";
            }else{
                strMoney = String.format("%.1f", money/1000.0f) + "K";
            }
        }else if(k>=1000 && k < 10000000){
            // Millions come from k, so 1,999,999 gives k = 1999 and prints 2.0M after rounding.
            if(k%(1000)==0){
                strMoney = "" + (k/1000) + "M";
            }else{
                strMoney = String.format("%.1f", k/1000.0f) + "M";
            }
        }else{
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("#,###,###", symbols);
            strMoney = df.format(money);
        }
        return strMoney;
    }

    /**
     * Blanks the text while the icon stays visible.
     */
    public void clearBet() {
        betLabel.setText("");
    }
}
