/*
 * Builds a scene2d form for giving xu to another account. It has a recipient ID field, an amount
 * field tied to a slider, a message field, a send button and a rules button. The constructor
 * derives the slider range from the caller's money through createSlierFromMoney, and setData
 * applies the same rules again later to the existing slider. Slider touches rewrite the amount
 * text, and the send handler reads the amount back from that text before passing ID, amount and
 * message to CommonCommandSender.transferXu. Sending shows the progress dialog and makes the send
 * button ignore touches until disableButton dismisses the dialog and restores it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.AdjustableTextField;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class PushXuGroup extends Table {

    boolean focus = false;
    /**
     * Shown by the send handler and dismissed only in disableButton, so the loading dialog stays
     * up until disableButton is called.
     */
    private ProgressDialog progressDialog;

    /**
     * nameText holds the recipient ID passed to transferXu. betAmountText holds the amount as
     * written by formatXu with '.' as the thousands separator, so the send handler removes the
     * dots before parsing.
     */
    AdjustableTextField nameText,betAmountText;
    private Button ruleBtn;

    /**
     * Must be filled in before createSlierFromMoney runs, since that method builds the slider from
     * this style.
     */
    private Slider.SliderStyle sliderStyle;
    /**
     * Its text is sent as the reason argument of transferXu.
     */
    AdjustableTextField passwordText;
    Slider slider;
    // Transfer xu button
    Button okBtn;

    public PushXuGroup(ScreenInfo screenInfo, final AssetManager assetManager, BitmapFont bitmapFont, final CommonCommandSender sender,
                       long money, final Toaster toaster, ProgressDialog progressDialog){

        this.progressDialog = progressDialog;

        TextField.TextFieldStyle textFieldStyle;
        textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, bitmapFont, Color.WHITE);

        // When the configuration has no keyboard-height value, a stub reporting 0 is used so every
        // AdjustableTextField receives a non-null value.
        OnscreenKeyboardHeightValue heightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if(heightValue==null){
            heightValue = new OnscreenKeyboardHeightValue() {
                @Override
                public int getOnscreenKeyboardHeight() {
                    return 0;
                }
            };
        }

        Label.LabelStyle lbStyle = new Label.LabelStyle();
        lbStyle.font = bitmapFont;
        lbStyle.fontColor = Color.WHITE;

        Label lable1 = new Label("Tài khoản nhận",lbStyle);
        lable1.setAlignment(Align.left);

        nameText = new AdjustableTextField("ID nhận", textFieldStyle, screenInfo, heightValue);
        Label lable2 = new Label("Số xu tặng",lbStyle);
        lable2.setAlignment(Align.left);
        // betAmountText has to exist before createSlierFromMoney is called, because that method
        // writes the formatted minimum into it.
        betAmountText = new AdjustableTextField("200000", textFieldStyle, screenInfo, heightValue);

        // The knob is at least 37 by 20 and both bars are 6 high; knobAfter draws the track to the
        // right of the knob.
        sliderStyle = new Slider.SliderStyle();
        TextureRegionDrawable knob = new TextureRegionDrawable(CommonTexture.instance().slideRegion);
        knob.setMinHeight(20F);
        knob.setMinWidth(37F);

        Drawable background = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
        Drawable foreground = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);

        background.setMinHeight(6F);
        foreground.setMinHeight(6F);
        sliderStyle.background = background;
        sliderStyle.knob = knob;
        sliderStyle.knobAfter = foreground;

        Label lable3 = new Label("Nội dung tặng",lbStyle);
        lable3.setAlignment(Align.left);
        passwordText = new AdjustableTextField("Tặng xu", textFieldStyle, screenInfo, heightValue);

        slider = createSlierFromMoney(money);

        // Transfer xu button
        okBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Tặng xu");
        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Checks run in order. A slider maximum under 200000 means too little money; the
                // range rules produce it only when the rounded money is below 200000. A disabled
                // button shows the rules reminder instead. Otherwise the transfer is attempted.
                if(slider.getMaxValue() < 200000) {
                    toaster.showLongTimeText("Bạn không đủ số xu tối thiểu để chuyển.");
                }else if(okBtn.isDisabled()) {
                    toaster.showLongTimeText("Vui lòng đọc quy định tặng xu.");
                } else {
                    // The slider value is only a starting value, and the amount actually sent is
                    // the parsed text. For example "1.250.000" becomes "1250000" and then 1250000.
                    // Text that fails to parse aborts with a toast: empty text (as left right
                    // after the amount field gains focus), non-numeric text, or a number beyond
                    // int range.
                    int betAmount = (int) slider.getValue();
                    try {
                        betAmount = Integer.parseInt(betAmountText.getText().replace(".", ""));
                    } catch (Exception e) {
                        toaster.showLongTimeText("Số Xu tặng không hợp lệ");
                        return;
                    }
                    final String id = nameText.getText().toString();
                    final String reason = passwordText.getText().toString();
                    // The progress dialog is shown after the command is sent, on this group's
                    // stage.
                    sender.transferXu(id, betAmount,reason);
                    progressDialog.showLoading(PushXuGroup.this.getStage(),"");
                    // The button keeps its enabled state but stops receiving touches, which blocks
                    // repeat sends while the request is pending; disableButton makes it touchable
                    // again.
                    okBtn.setDisabled(false);
                    okBtn.setTouchable(Touchable.disabled);
                }
            }
        });

        // The rules popup is created once here and shown on the current stage on every press of
        // the rules button.
        final PolicyXuGroup policyGroup = new PolicyXuGroup(screenInfo,assetManager,bitmapFont);
        ruleBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Quy định");
        ruleBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                policyGroup.show(PushXuGroup.this.getStage());
            }
        });

        Table layoutBtn = new Table();
        layoutBtn.add(okBtn).width(78).height(22);
        layoutBtn.add(ruleBtn).width(78).height(22).padLeft(5);

        // Three-column grid: each label takes the first column and its field spans the other two,
        // while the slider and the button row span all three.
        Table leftTable = new Table();
        leftTable.defaults().space(5F);
        leftTable.top();
        leftTable.add(lable1).left();
        leftTable.add(nameText).width(150).height(20).colspan(2);

        leftTable.row();
        leftTable.add(lable2).left();
        leftTable.add(betAmountText).width(150).height(20).colspan(2);

        leftTable.row();
        leftTable.add(slider).width(165).colspan(3).left().padLeft(50);

        leftTable.row();
        leftTable.add(lable3).left();
        leftTable.add(passwordText).width(150).height(20).colspan(2);

        leftTable.row();
        leftTable.add(layoutBtn).colspan(3).padTop(10).bottom();

        // On focus the field is cleared only if it holds "Chuyển xu" (case ignored). On losing
        // focus an empty field gets that text back. The onscreen keyboard is hidden in both blur
        // branches.
        passwordText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if(focused) {
                    if (passwordText.getText().equalsIgnoreCase("Chuyển xu")) {
                        passwordText.setText("");
                    }
                } else {
                    if (passwordText.getText().equalsIgnoreCase("")) {
                        passwordText.setText("Chuyển xu");
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }else {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                }
            }
        });

        // Same placeholder handling with "ID nhận"; restoring it also turns password mode off so
        // the placeholder shows as plain text.
        nameText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if(focused) {
                    if (nameText.getText().equalsIgnoreCase("ID nhận")) {
                        nameText.setText("");
                    }
                } else {
                    if (nameText.getText().equalsIgnoreCase("")) {
                        nameText.setText("ID nhận");
                        nameText.setPasswordMode(false);
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }else {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                }
            }
        });

        // Clears the amount on every focus gain, whatever it held, so typing starts from empty.
        betAmountText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused) {
                    focus = true;
                    betAmountText.setText("");
                }
            }
        });

        // This click listener and the gesture listener below together rewrite the amount text on
        // press, drag, release and click, keeping it in step with the knob position.
        slider.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Slider slider = (Slider) event.getTarget();
                betAmountText.setText(formatXu(slider.getValue()));
            }
        });

        slider.addListener(new ActorGestureListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                betAmountText.setText(formatXu(slider.getValue()));
            }
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                betAmountText.setText(formatXu(slider.getValue()));
            }
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                betAmountText.setText(formatXu(slider.getValue()));
            }
        });

        Table table = new Table();
        table.top();
        // The form is held at 185 by 160 and centered inside this group, which expands to fill its
        // own cell.
        table.add(leftTable).height(160).width(185).padTop(25);
        this.add(table).expand().fill().center();
    }

    /**
     * Formats with '.' grouping every three digits and no fraction digits, e.g. 1234567 gives
     * "1.234.567" and 200000 gives "200.000". The send handler relies on this format when it
     * strips the dots. The symbols and format are rebuilt on each call.
     */
    final String formatXu(float xu){
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        decimalFormatSymbols.setGroupingSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###", decimalFormatSymbols);
        return decimalFormat.format(xu);
    }

    /**
     * String concatenation turns a null id into the text "null" rather than throwing.
     */
    public void setID(String id){
        nameText.setText(""+id);
    }

    /**
     * Reverses the send handler's locking. It closes the loading dialog, makes the send button
     * touchable again, and returns the slider and amount text to the range minimum.
     */
    public void disableButton(){
        progressDialog.dismiss();
        okBtn.setDisabled(false);
        okBtn.setTouchable(Touchable.enabled);
        slider.setValue(slider.getMinValue());
        betAmountText.setText(formatXu(slider.getValue()));
    }

    /**
     * Computes the range from money rounded down to whole thousands. A fifth of the range, again
     * rounded down to thousands, becomes the step size, with 10 as the fallback when that is zero.
     */
    private Slider createSlierFromMoney(long money) {
        float minValue = 200000, maxValue = 0, stepSize;
        long maxMoney = formatBet((int) money);
        maxValue = (float) maxMoney;

        // Above 50,000,000 the range is capped at [200000, 50000000]. Between 200000 and
        // 50,000,000 (exclusive) it is [200000, money - 50000], except below 250000, where it
        // collapses to 200000. Below 200000 it is [0, money]. Exactly 200000 or 50,000,000 matches
        // no branch and keeps [200000, money]. Example: 1,000,000 gives [200000, 950000] with step
        // 750000 / 5 = 150000.
        if (maxMoney > 50000000) {
            maxValue = 50000000;
            minValue = 200000;
        } else if (maxMoney > 200000 && maxMoney < 50000000) {
            if (maxMoney < 250000) {
                maxValue = 200000;
                minValue = 200000;
            } else {
                maxValue = (float) (maxMoney - 50000);
                minValue = 200000;
            }
        } else if (maxMoney < 200000) {
            maxValue = (float) maxMoney;
            minValue = 0;
        }

        // A range of 0 to 150000 yields step 30000. A range under 5000, including a collapsed one,
        // rounds to 0 and falls back to step 10.
        float stepValue = (float) formatBet((int) ((maxValue - minValue) / 5));
        if (stepValue > 0) {
            stepSize = stepValue;
        } else {
            stepSize = 10;
        }
        Slider slider = new Slider(minValue, maxValue, stepSize, false, sliderStyle);
        slider.setValue(minValue);
        betAmountText.setText(formatXu(slider.getValue()));
        return slider;
    }

    /**
     * Recomputes the range with the same rules as createSlierFromMoney, but applies it to the
     * existing slider. It then resets the slider to the minimum and rewrites the amount text.
     */
    public void setData(long money) {
        float minValue = 200000, maxValue = 0, stepSize;
        long maxMoney = formatBet((int) money);
        maxValue = (float) maxMoney;
        if (maxMoney > 50000000) {
            maxValue = 50000000;
        } else if (maxMoney > 200000 && maxMoney < 50000000) {
            if (maxMoney < 250000) {
                maxValue = 200000;
            } else {
                maxValue = (float) (maxMoney - 50000);
            }
        } else if (maxMoney < 200000) {
            maxValue = (float) maxMoney;
            minValue = 0;
        }
        maxMoney = formatBet((int) maxMoney);

        float stepValue = (float) formatBet((int) ((maxValue - minValue) / 5));
        if (stepValue > 0) {
            stepSize = stepValue;
        } else {
            stepSize = 10;
        }
        slider.setRange(minValue, maxValue);
        slider.setValue(minValue);
        slider.setStepSize(stepSize);
        betAmountText.setText(formatXu(slider.getValue()));
    }

    // Rounds down to a whole thousand
    private static int formatBet(final int money) {
        // Integer division drops the last three digits before "000" is appended: 1234567 becomes
        // "1234000", 999 becomes "0000", which parses to 0, and -1500 becomes "-1000".
        String formatMoney = "" + (money / 1000) + "000";
        return Integer.parseInt(formatMoney);
    }

    /**
     * Overrides Table.reset without calling it, so the layout built in the constructor stays in
     * place; only the three text fields get doReset.
     */
    @Override
    public void reset() {
        betAmountText.doReset();
        passwordText.doReset();
        nameText.doReset();
    }
}
