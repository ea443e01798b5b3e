/*
 * Full-screen overlay that lets the player pick an amount on a vertical slider and send it with
 * the accept button. The owner configures it through one of the setBets overloads before adding
 * it. When pos is set, accepting sends inviteBound for that pos; otherwise it sends a plain bet.
 * Tapping the backdrop closes the popup without sending anything. On either exit the hand actor's
 * bet options are shown again unless isBetChuong is set. Each frame, draw refreshes the amount
 * label from the slider through formatMoney.
 */
package com.belrotro.vgs.client.bacay.libgdx;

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
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayMainHandActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class BacayBetPopup extends Group {
    BacayMainHandActor actor;
    private Image backgroundImg;
    private Label amountText;
    private Table content;
    boolean isBetChuong;
    /**
     * Raw list whose entries are cast to Integer; the first entry becomes the slider minimum and
     * the last the maximum.
     */
    List bets;
    /**
     * When non-null, accepting invites a bound on this pos instead of placing a bet; both exits
     * reset it to null.
     */
    Integer pos;
    Slider slider;

    public BacayBetPopup(final BacayCommandSender sender, final ScreenInfo info, AssetManager assetManager, BitmapFont font) {
        Drawable sliderBg = new TextureRegionDrawable(InGameTexture.instance().bacaycuoc);
        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (pos != null) {
                    actor.showBoundButton(pos);
                }
                // Clearing pos means a later reuse through the one-argument setBets, which leaves
                // pos untouched, sends a plain bet.
                pos = null;
                doHide();
                if (actor != null && !isBetChuong) {
                    actor.showBetOptions(bets, true);
                }
            }
        });
        backgroundImg.setPosition(0, 0);
        backgroundImg.setSize(info.getScreenWidth(), info.getScreenHeight());

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = new Color(228 / 255f, 87 / 255f, 4 / 255f, 1);


        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        Drawable sliderKnob = new TextureRegionDrawable(InGameTexture.instance().slideHover);
        sliderKnob.setMinHeight(30);
        sliderKnob.setMinWidth(23);

        sliderBg.setMinHeight(120);
        sliderBg.setMinWidth(45);
        sliderBg.setTopHeight(20);
        sliderStyle.background = sliderBg;
        sliderStyle.knob = sliderKnob;

        // Vertical slider with a default range of 0 to 10000 and step 1000 until setBets replaces
        // them.
        slider = new Slider(0, 10000, 1000, true, sliderStyle);

        // Starts as the float's text (for example "0.0"); draw overwrites it with the formatted
        // value.
        amountText = new Label(String.valueOf(slider.getValue()), labelStyle);

        Button accept = CommonStyles.getBrownButton(assetManager, info, "Đồng ý");
        accept.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (pos != null) {
                    sender.inviteBound(pos, (int) slider.getValue());
                    pos = null;
                } else {
                    sender.bet((int) slider.getValue());

                }
                remove();
                if (actor != null && !isBetChuong) {
                    actor.showBetOptions(bets, true);
                }
            }
        });

        content = new Table();

        content.add(slider);
        content.row();
        content.add(accept).size(45, 19).padTop(-2);
        content.row();
        // The negative top padding lifts the label up into the slider's area inside the fixed
        // 45x155 table.
        content.add(amountText).padTop(-291);
        content.setSize(45, 155);

        addActor(backgroundImg);
        addActor(content);
    }



    /**
     * Only the content moves; the backdrop stays at the origin so it keeps covering the whole
     * screen.
     */
    @Override
    public void setPosition(float x, float y) {
        content.setPosition(x, y);
        backgroundImg.setPosition(0, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The text is set after drawing, so a slider change appears in the label on the next
        // frame.
        amountText.setText(formatMoney((long) slider.getValue()));
    }

    public List getBets() {
        return bets;
    }

    public void setBets(List bets) {
        this.bets = bets;
        if (bets != null && bets.size() > 0) {
            // The step is the smallest entry: for bets [100, 200, 500] the range is 100 to 500
            // with step 100.
            slider.setRange((Integer) bets.get(0), (Integer) bets.get(bets.size() - 1));
            slider.setStepSize((Integer) bets.get(0));
        }
    }

    public void setBets(List bets, Integer pos, boolean isBetChuong, BacayMainHandActor actor) {
        this.bets = bets;
        this.pos = pos;
        this.actor = actor;
        this.isBetChuong = isBetChuong;
        if (bets != null && bets.size() > 0) {
            slider.setRange((Integer) bets.get(0), (Integer) bets.get(bets.size() - 1));
            // Integer division runs before widening: a last entry of 1000 gives step 50, while 15
            // gives 0 and falls back to 10.
            float stepSize = ((Integer) bets.get(bets.size() - 1)) / 20;
            if (stepSize <= 0) {
                stepSize = 10;
            }
            slider.setStepSize(stepSize);
        }
    }

    /**
     * Picks a format from the thousands count tr. For example, 150000 gives "150K", 150500 gives
     * "150.5K" and 2500000 gives "2.5M". Values below 100000, negatives and values of 10^10 or
     * more get dot grouping, so 99500 gives "99.500".
     */
    public static String formatMoney(long money) {
        String re = "";
        long tr = money / 1000;
        if (tr >= 100 && tr < 1000) {
            if (money % 1000 == 0) {
                re = tr + "K";
            } else
                re = String.format("%.1f", money / 1000f) + "K";
            // String.format uses the default locale, so a comma decimal separator is turned into a
            // dot.
            re = re.replace(",", ".");
        } else if (tr >= 1000 && tr < 10 * 1000 * 1000) {
            if (tr % 1000 == 0) {
                re = (tr / 1000) + "M";
            } else {
                // Uses tr rather than money, so any remainder under 1000 is dropped before the
                // millions are computed.
                re = String.format("%.1f", tr / 1000f) + "M";
            }
            re = re.replace(",", ".");
        } else {
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            otherSymbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", otherSymbols);
            re = decimalFormat.format(money);
        }
        return re;
    }

    /**
     * Returns remove()'s result, which is true only if the popup was attached to a parent.
     */
    public boolean doHide() {
        return remove();
    }

}
