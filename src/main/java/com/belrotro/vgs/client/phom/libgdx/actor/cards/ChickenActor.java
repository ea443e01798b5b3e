/*
 * Shows the chicken pot as a label on a background and keeps a MoneyGroup in step with it. remain
 * holds the running amount: setChickenAmount adds to it, setAmount replaces it, and clear
 * subtracts it from the money group and zeroes it. Each change relabels and recenters the actor.
 * The MoneyGroup is not added as a child here, so setPosition, act and draw forward to it by hand.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ChickenActor extends Table {

    private final MoneyGroup moneyGroup;
    private final Label label;

    private int remain = 0;
    private ScreenInfo screenInfo;

    public ChickenActor(Drawable bg, BitmapFont font, MoneyGroup moneyGroup, ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
        this.moneyGroup = moneyGroup;

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        label = new Label("Gà: ", style);
        label.setAlignment(Align.center);
        label.setWrap(true);

        this.add(label).expand().fill().center();
        setBackground(bg);
        setSize(40, 40);
    }

    private void setChicken(int value) {
        label.setText("Gà: " + formatMoney(value));
        // center horizontally on a 240-unit-high virtual screen
        setPosition((this.screenInfo.getWHRatio() * 240 - this.getWidth()) / 2, this.getY());
    }

    public String formatMoney(long number){
        // For example, 150000 gives 150K, 150500 gives 150.5K, 3000000 gives 3M, 2500000 gives
        // 2.5M, and 45000 falls to the grouped form 45.000. The comma replace turns a locale
        // decimal comma into a dot.
        long number1 = number / 1000;
        String result ="";
        if(number1 >=100 && number1 < 1000){
            result = (number % 1000 == 0) ? number1 +"K" : (String.format("%.1f", number / 1000f) + "K").replace(",",".");
        } else if (number1 >=1000 && number1 < 10000000){
            result = (number1 % 1000 == 0) ? number1 / 1000 +"M" : (String.format("%.1f", number1 / 1000f) + "M").replace(",",".");
        }else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');

            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
            String nf = decimalFormat.format(number);
            result = nf;
        }
        return result;
    }

    public void setChickenAmount(int value) {
        // Accumulates, so two calls with 500 leave remain at 1000.
        remain += value;
        setChicken(remain);
    }

    public void setAmount(int left, int total) {
        remain = total;
        moneyGroup.money(left);
        setChicken(remain);
    }

    @Override
    public void clear() {
        // Takes the shown amount back out of the money group before zeroing it.
        moneyGroup.money(-remain);
        remain = 0;
        setChicken(remain);
    }


    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Also called from setChicken, so recentering moves the money group too.
        moneyGroup.setPosition(x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        moneyGroup.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        moneyGroup.draw(batch, parentAlpha);
    }
}
