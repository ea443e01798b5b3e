/*
 * Shows a bet amount as centred white text on a background panel that takes no touches. bet runs
 * the value through formatMoney, which picks a tier from the amount in thousands, and clearBet
 * empties the label.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BetInfoActor extends Table {

    private final Label betLabel;

    public BetInfoActor(BitmapFont font, Drawable background) {
        final LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        // Placeholder text that stays until bet or clearBet replaces it.
        betLabel = new Label("2000", labelStyle);
        betLabel.setAlignment(Align.center);
        add(betLabel).expand().fill().padLeft(8f).padTop(-1f);
        setBackground(background);
        setSize(38, 13);
        // With touch disabled, hits pass through to actors underneath.
        setTouchable(Touchable.disabled);
    }

    public void bet(int value) {
        betLabel.setText(formatMoney(value));
    }
    
    /**
     * k is the amount in whole thousands by integer division; it alone chooses the tier, and
     * String.format in the K and M tiers uses the default locale's decimal mark.
     */
    public String formatMoney(long money) {
        String strMoney;
        long k = money / 1000;
        // Below 100,000 the full number is shown with dot grouping, e.g. 2500 gives 2.500;
        // negative amounts also land here because k is then below 100.
        if(k < 100){
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("#,###,###", symbols);
            strMoney = df.format(money);
            
        }else if(k < 1000){
            // From 100,000 to 999,999 the value is shown in thousands: 250000 gives 250K and
            // 250500 gives 250.5K.
            if(money%1000==0){
                strMoney = "" + k + "K";
            }else{
                strMoney = String.format("%.1f", money/1000.0f) + "K";
            }
        }else if(k>=1000 && k < 10000000){
            // From a million up, millions are taken from k, so digits below a thousand are
            // dropped: 2,000,000 gives 2M and 2,500,000 gives 2.5M.
            if(k%(1000)==0){
                strMoney = "" + (k/1000) + "M";
            }else{
                strMoney = String.format("%.1f", k/1000.0f) + "M";
            }
        }else{
            // Ten billion and above, reachable only by calling with a long since bet passes an
            // int, falls back to full dot-grouped digits.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("#,###,###", symbols);
            strMoney = df.format(money);
        }
        return strMoney;
    }

    public void clearBet() {
        betLabel.setText("");
    }
}
