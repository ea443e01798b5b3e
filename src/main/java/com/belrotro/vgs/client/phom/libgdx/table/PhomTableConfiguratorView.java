/*
 * Builds and shows a modal form for creating a Phom game table, with a bet field driven by a
 * slider, a player-count slider and a password field. onEnter must run before show, because show
 * positions the window, close icon and title that onEnter creates. show then sizes the bet
 * slider's range from the caller's money. From then on, every frame draw copies both slider values
 * into the bet text and the count label. The create button reads those texts back, sends a
 * create-room command, shows a loading dialog and dismisses the form through doHide.
 */
package com.belrotro.vgs.client.phom.libgdx.table;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.AdjustableTextField;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.domain.table.TableConfiguratorView;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;
import com.belrotro.vgs.client.phom.core.PhomGameType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

/**
 * The view is a Table used as a plain container: onEnter places the background, window, title and
 * close icon with addActor and positions them by hand in show.
 */
public class PhomTableConfiguratorView extends Table implements TableConfiguratorView, Hidable {
    private Slider slider;
    private Slider userCountSlider;
    private CheckBox chuongRuleCheckBox;
    /**
     * Shared by the rule checkboxes, which initRuleCheckBoxes builds with it, so it must be set
     * before that call.
     */
    private CheckBox.CheckBoxStyle checkBoxStyle;
    /**
     * Assigned in onEnter before either slider is built, because both sliders are constructed with
     * this style.
     */
    private Slider.SliderStyle sliderStyle;
    private Table ruleTable;
    TextField passwordText;
    TextField betAmountText;
    private Image backgroundImg;
    private Image closeImg;
    private Image title;
    Window window;
    private final ScreenInfo screenInfo;
    private final AssetManager assetManager;
    Label countLabel;
    ButtonGroup ruleRadio;
    /**
     * Given in show and marked as processed whenever the form closes through hide or doHide; null
     * until show runs.
     */
    private State state;

    final PhomCommandSender phomCommandSender;
    final ProgressDialog progressDialog;

    /**
     * Casts the untyped window argument to a Stage, so any other type fails with
     * ClassCastException.
     */
    @Override
    public void show(Object window, Long timeOut, State state) {
        this.show((Stage) window, timeOut, state);
    }

    /**
     * Only stores collaborators; the actors are built later in onEnter, so show must not run
     * before onEnter.
     */
    public PhomTableConfiguratorView(
            ScreenInfo screenInfo,
            EventQueue eventQueue,
            ExecutorService executorService,
            AssetManager assetManager,
            PhomCommandSender phomCommandSender,
            ProgressDialog progressDialog
    ) {
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.phomCommandSender = phomCommandSender;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onEnter() {
        // Removes actors from an earlier onEnter so repeated entry rebuilds the form instead of
        // stacking copies.
        clear();

        BitmapFont font = CommonStyles.getMediadProFont10(assetManager);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        Label ruleLabel = new Label("Luật chơi:", labelStyle);

        checkBoxStyle = CommonStyles.getCheckBoxStyle(assetManager, screenInfo, font, Color.WHITE);
        checkBoxStyle.font = font;
        checkBoxStyle.fontColor = Color.WHITE;

        ruleTable = new Table();

        TextField.TextFieldStyle textFiledStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, font, Color.WHITE);

        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration()
                .get(OnscreenKeyboardHeightValue.class);
        if (onscreenKeyboardHeightValue == null) {
            onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
                @Override
                public int getOnscreenKeyboardHeight() {
                    return 0;
                }
            };
        }

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = font;

        window = new Window("", windowStyle);
        // libGDX clips a window to its padded area, which would hide the form's first row.
        window.setClip(false);

        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // The backdrop spans the whole stage, so a tap outside the window lands here and closes
        // the form like the close icon does, also hiding the soft keyboard.
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
                Gdx.input.setOnscreenKeyboardVisible(false);
            }
        });

        title = new Image(CommonTexture.instance().taobanmoitext);
        title.setSize(57, 12);

        Label tableNameLabel = new Label("Tên bàn  ", labelStyle);
        tableNameLabel.setAlignment(Align.left);

        AdjustableTextField tableNameText = new AdjustableTextField("Chiến nào", textFiledStyle, screenInfo, onscreenKeyboardHeightValue);

        Label betAmountLabel = new Label("Xu cược", labelStyle);
        betAmountLabel.setAlignment(Align.left);

        betAmountText = new AdjustableTextField("2000", textFiledStyle, screenInfo, onscreenKeyboardHeightValue);

        Label numberUserLabel = new Label("Số người", labelStyle);
        numberUserLabel.setAlignment(Align.left);

        Label.LabelStyle countLabelStyle = new Label.LabelStyle();

        countLabelStyle.font = CommonStyles.getMediadProFont10(assetManager);
        countLabelStyle.fontColor = new Color(0.89411765f, 0.34117648f, 0.015686275f, 1);

        Table userCountBonder = new Table();
        TextureRegionDrawable checkOffDrawable = new TextureRegionDrawable(CommonTexture.instance().checkOffRegion);
        userCountBonder.setBackground(checkOffDrawable);

        countLabel = new Label("1", countLabelStyle);
        userCountBonder.add(countLabel).expand().center();

        // Declare slider for room bet
        sliderStyle = new Slider.SliderStyle();

        Drawable knobDrawable = new TextureRegionDrawable(CommonTexture.instance().slideRegion);
        knobDrawable.setMinHeight(20);
        knobDrawable.setMinWidth(37);
        Drawable progressBarForegroundDrawable = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
        Drawable progressBarBackgroundDrawable = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);

        progressBarForegroundDrawable.setMinHeight(6);
        progressBarBackgroundDrawable.setMinHeight(6);

        sliderStyle.background = progressBarForegroundDrawable;
        sliderStyle.knob = knobDrawable;
        sliderStyle.knobAfter = progressBarBackgroundDrawable;

        // Player count runs from 2 to 4 in steps of 1 and starts at 4; draw mirrors the value into
        // countLabel.
        userCountSlider = new Slider(2, 4, 1, false, sliderStyle);
        userCountSlider.setValue(4);

        Label passwordLabel = new Label("Mật khẩu", labelStyle);
        passwordLabel.setAlignment(Align.left);

        passwordText = new AdjustableTextField("", textFiledStyle, screenInfo, onscreenKeyboardHeightValue);

        // Money 50000 falls into the lowest tier, giving 1000..10000 step 1000; show later
        // replaces range and value through setRange.
        slider = createSlierFromMoney(50000);
        slider.setValue(slider.getMinHeight() * 2);

        Button createTableButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Tạo bàn");
        createTableButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Strips the dot grouping that draw writes, e.g. "20.000" becomes 20000; text that
                // is still not numeric throws NumberFormatException out of the listener.
                int bet = Integer.parseInt(betAmountText.getText().replace(".", ""));
                String password = passwordText.getText();
                // The placeholder counts as an empty password only while the field is unmasked, so
                // a masked password that happens to equal the placeholder is still sent.
                if (!passwordText.isPasswordMode() && password.equalsIgnoreCase("Mật khẩu")) {
                    password = "";
                }
                // Falls back to 4 if the label cannot be parsed; after the first draw the label
                // holds the player slider's value, 2 to 4.
                int limitedNumber = 4;
                try {
                    limitedNumber = Integer.parseInt(countLabel.getText().toString());
                } catch (Exception e) {
                }

                CheckBox checkBox = (CheckBox) ruleRadio.getChecked();

                // The rule sent is always the plain-game value, whichever radio option is checked.
                int ruleChonThuong = PhomGameType.Choithuong.getValue();
                phomCommandSender.createRoom(bet, password, limitedNumber, String.valueOf(ruleChonThuong));

                // Clears the password before doHide resets the fields, so it is not kept for the
                // next opening.
                passwordText.setText("");
                Gdx.input.setOnscreenKeyboardVisible(false);
                // The loading dialog is attached to this view's stage before doHide removes the
                // view, while getStage still returns it.
                progressDialog.showLoading(PhomTableConfiguratorView.this.getStage(), "");
                doHide();
            }
        });

        Table elements = new Table();
        elements.defaults().space(5);
        elements.top();
        elements.add(betAmountLabel);
        elements.add(betAmountText).width(120).height(18).colspan(2);
        elements.row();
        elements.add(slider).width(162).colspan(3).left();
        elements.row();
        elements.add(numberUserLabel);
        elements.add(userCountBonder).padLeft(5).size(14, 14);
        elements.add(userCountSlider).width(80).padLeft(5);
        elements.row();
        elements.add(passwordLabel);
        elements.add(passwordText).width(120).height(18).colspan(2);
        elements.row();
        // Rebuilds the radio group and ruleTable; the group must exist before the create button is
        // clicked, since the click reads ruleRadio.
        initRuleCheckBoxes();
        elements.add(createTableButton).width(78).height(20).colspan(3).padTop(5).bottom();

        // Gives the password field placeholder behaviour: focusing masks the field and clears the
        // placeholder, and leaving it empty restores the placeholder unmasked.
        passwordText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused) {
                    passwordText.setPasswordCharacter('*');
                    passwordText.setPasswordMode(true);
                    if (passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
                        passwordText.setText("");
                    }
                }
                else {
                    if (passwordText.getText().equalsIgnoreCase("")) {
                        passwordText.setText("Mật khẩu");
                        passwordText.setPasswordMode(false);
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                    else {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                }
            }
        });

        Table content = new Table();
        content.top();
        // The negative top pad lifts the form by 2 pixels inside the window; the window clip is
        // disabled so this row is not cut off.
        content.add(elements).height(160).width(185).padTop(-2);

        window.add(content).expand().fill().center();

        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);

        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        // Add order sets drawing order: the backdrop first, behind the window, then the title and
        // close icon on top.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    /**
     * The result is computed before the title and close icon are brought to front, so the
     * reordering affects later hit tests. A hit on the window body is reported as the title image,
     * so the Window actor itself never receives the touch.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);

        closeImg.toFront();
        title.toFront();

        if (hit instanceof Window) {
            hit = title;
        }

        return hit;
    }

    private void initRuleCheckBoxes() {
        chuongRuleCheckBox = new CheckBox("   Chơi thường", checkBoxStyle);

        CheckBox checkBox2 = new CheckBox("   Chơi có gà", checkBoxStyle);

        ruleRadio = new ButtonGroup();
        // Minimum and maximum of 1 make the two checkboxes act as radio buttons, with exactly one
        // checked.
        ruleRadio.setMinCheckCount(1);
        ruleRadio.setMaxCheckCount(1);

        ruleRadio.add(chuongRuleCheckBox);
        ruleRadio.add(checkBox2);

        ruleTable.clear();
        ruleTable.add(chuongRuleCheckBox).left().padBottom(2);
        ruleTable.row();
        ruleTable.add(checkBox2).left();
    }

    /**
     * Detaches the view from a stage it was shown on earlier; pending actions are cleared only if
     * it was actually attached there.
     */
    private void destroy(Stage stage) {
        if (stage.getRoot().removeActor(this)) {
            clearActions();
        }
    }

    /**
     * The client value is unboxed into setRange's long parameter, so a null argument throws
     * NullPointerException.
     */
    public void show(Stage stage, Long client, State state) {
        this.state = state;
        Stage curStage = getStage();
        if (curStage != null && curStage != stage) {
            destroy(curStage);
        }

        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        backgroundImg.setPosition(0f, 0f);

        window.setSize(200, 170);
        // Centres a 200x170 window; on a 480x320 stage it lands at (140, 75).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2f, (stage.getHeight() - window.getHeight()) / 2f);

        // Centres the close icon on the window's top-right corner; with the window above it sits
        // at (327.5, 232.5). The title is centred on the stage, 20 pixels below the window top, at
        // (211.5, 225).
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2f, window.getY() + window.getHeight() - closeImg.getHeight() / 2f);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2f, window.getY() + window.getHeight() - 20);

        stage.addActor(this);

        setRange(client);
    }

    /**
     * Picks the bet range from the money tier and starts the slider at twice the minimum. For
     * 500000 that is 5000..50000 step 5000, starting at 10000. Exactly 100000 or exactly 1000000
     * matches neither strict comparison, so it falls to the lowest tier, 1000..10000 step 1000.
     */
    private void setRange(long money) {
        float minValue = 1000f;
        float maxValue = 10000f;
        float stepSize = 5000f;

        if (money > 100000 && money < 1000000) {
            minValue = 5000f;
            maxValue = 50000f;
            stepSize = 5000f;
        }
        else if (money > 1000000) {
            minValue = 20000f;
            maxValue = 200000f;
            stepSize = 20000f;
        }
        else {
            stepSize = 1000f;
        }

        slider.setRange(minValue, maxValue);
        slider.setValue(minValue * 2);
        slider.setStepSize(stepSize);
    }

    /**
     * Uses the same tiers as setRange but builds a new slider, which needs sliderStyle to be
     * assigned first.
     */
    private Slider createSlierFromMoney(long money) {
        float minValue = 1000f;
        float maxValue = 10000f;
        float stepSize = 5000f;

        if (money > 100000 && money < 1000000) {
            minValue = 5000f;
            maxValue = 50000f;
            stepSize = 5000f;
        }
        else if (money > 1000000) {
            minValue = 20000f;
            maxValue = 200000f;
            stepSize = 20000f;
        }
        else {
            stepSize = 1000f;
        }

        Slider slider = new Slider(minValue, maxValue, stepSize, false, sliderStyle);

        slider.setValue(slider.getMinHeight() * 2);

        return slider;
    }

    /**
     * Unlike doHide, leaves the text fields unreset and returns nothing.
     */
    @Override
    public void hide() {
        if (state != null) {
            state.setProcess(true);
        }
        remove();
    }

    /**
     * Runs every frame, so the bet text always reflects the slider and anything typed into it is
     * overwritten on the next draw.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        String moneyString = String.format("%.0f", slider.getValue());

        // A slider value that formats as "0" leaves the text untouched.
        if (!moneyString.equalsIgnoreCase("0")) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            // Dots group the thousands, e.g. 20000 becomes "20.000", the form the create button
            // strips back to digits.
            DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
            String betString = formatter.format(slider.getValue());
            betAmountText.setText(betString);
        }

        // Rounds the player slider to a whole number; with step 1 this gives "2", "3" or "4".
        String countUserString = String.format("%.0f", userCountSlider.getValue());
        countLabel.setText(countUserString);
    }

    @Override
    public boolean doHide() {
        // Marks the shared state as processed before the fields are reset and the view leaves the
        // stage.
        if (state != null) {
            state.setProcess(true);
        }
        ((AdjustableTextField) betAmountText).doReset();
        ((AdjustableTextField) passwordText).doReset();
        // Returns whether the view was attached to a parent and has now been removed.
        return remove();
    }
}
