/*
 * Shows a vertical slider for choosing a raise amount over a full-screen dimmed backdrop. A click
 * that reaches the backdrop removes the popup. The confirm button sends the slider's value as a
 * raise through the command sender and then removes the popup. setBets narrows the slider to given
 * amounts, and draw rewrites the amount label from the slider on every frame using formatMoney.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class LiengBetPopup extends Group {

    private Image backgroundImg;
    private List<Integer> bets;
    Slider slider;
    private Table content;
    private Label amountText;

    public LiengBetPopup(final LiengCommandSender sender,
                         ScreenInfo screenInfo,
                         AssetManager assetManagers, BitmapFont bitmapFont) {
        Drawable sliderBackground = new TextureRegionDrawable(InGameTexture.instance().bacaycuoc);
        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // Dismisses the popup without sending anything.
        backgroundImg.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        backgroundImg.setPosition(0, 0);
        backgroundImg.setSize(screenInfo.getScreenWidth(), screenInfo.getScreenHeight());

        Label.LabelStyle style = new Label.LabelStyle();
        style.font=bitmapFont;
        style.fontColor=new Color(0.8941176471f,0.3411764706f,0.01568627451f,1f);
        Slider.SliderStyle sstyle = new Slider.SliderStyle();
        Drawable knob = new TextureRegionDrawable(InGameTexture.instance().slideHover);
        knob.setMinHeight(30);
        knob.setMinWidth(23);
        sliderBackground.setMinHeight(120);
        sliderBackground.setMinWidth(45);
        sliderBackground.setTopHeight(20);
        sstyle.background=(sliderBackground);
        sstyle.knob=(knob);

        // Default range is 0 to 10000, stepping by 1000, vertical. setBets replaces the range,
        // step and value.
        slider = new Slider(0, 10000, 1000, true, sstyle);
        amountText = new Label(String.valueOf(slider.getValue()), style);

        Button willBet = CommonStyles.getBrownButton(assetManagers, screenInfo, "Đồng ý");

        willBet.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // The float value is truncated to int before sending, and removal comes after the
                // send.
                sender.raise((int) slider.getValue());
                doHide();
            }
        });
        content = new Table();
        content.add(slider);
        content.row();
        content.add(willBet).size(45, 19).padTop(-2);
        content.row();
        content.add(amountText).padTop(-291);
        content.setSize(45, 155);
        addActor(backgroundImg);
        addActor(content);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the content moves; the dimming background stays over the whole screen.
        content.setPosition(x, y);
        // super.setPosition is not called, so the group's own x and y stay unchanged.
        backgroundImg.setPosition(0, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The text is set after super.draw, so the text drawn in a frame comes from the previous
        // frame's value.
        amountText.setText(formatMoney((long) slider.getValue()));
    }

    public List<Integer> getBets() {
        return bets;
    }

    public void setBets(List<Integer> bets) {
        this.bets = bets;
        if (bets != null && bets.size() > 0) {
            // Only the first and last amounts are used. With bets [500, 1000, 5000], the slider
            // runs from 500 to 5000 in steps of 500 and starts at 500. A null or empty list is
            // stored but leaves the slider as it was.
            slider.setRange(bets.get(0), bets.get(bets.size()-1));
            slider.setStepSize(bets.get(0));
            slider.setValue(bets.get(0));
        }
    }

    /**
     * Amounts from 100,000 to 999,999 become thousands with K. Amounts from 1,000,000 up to below
     * 10,000,000,000 become millions with M. Everything else, negatives included, is written in
     * full with dots between groups.
     */
    public static String formatMoney(long money) {
        String s;
        if (money / 1000 >= 100 && money / 1000 < 1000) {
            if (money % 1000 == 0)
                s = (money / 1000) + "K";
            else s = String.format("%.1f", money / 1000f) + "K";
            s = s.replace(",", ".");
        } else if (money / 1000 >= 1000 && money / 1000 < 10000000) {
            // The last three digits are dropped before this test. 1234567 becomes 1234 and prints
            // as 1.2M, while 2000500 becomes 2000 and prints as 2M.
            if ((money / 1000) % 1000 == 0)
                s = (money / 1000) / 1000 + "M";
            else s = String.format("%.1f", (money / 1000) / 1000f) + "M";
            s = s.replace(",", ".");
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            // 45000 prints as 45.000.
            DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
            s = formatter.format(money);
        }

        return String.valueOf(s);
    }


    public boolean doHide() {
        return remove();
    }
}
