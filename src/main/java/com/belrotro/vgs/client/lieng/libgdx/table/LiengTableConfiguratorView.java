/*
 * Builds and runs a modal popup for creating a Lieng game room: a dimmed full-screen backdrop, a
 * centred window holding a bet field and slider, a player-count slider, a password field and a
 * create button, plus a title image and a close button overlaid on the window's top edge. onEnter
 * must run first, since it creates every widget that show, hit, draw and doHide use. show then
 * places those widgets on a stage and sets the bet slider's bounds from the player's money. Each
 * frame, draw copies the two slider values into the bet field and the count label, and the create
 * button reads them back from those texts to send the create-room command.
 */
package com.belrotro.vgs.client.lieng.libgdx.table;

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
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.lieng.core.constant.LiengGameType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

public class LiengTableConfiguratorView extends Table implements TableConfiguratorView, Hidable {
    private Image backgroundImg;
    private Image closeImg;
    private Image title;
    TextField betAmountText;
    TextField passwordText;
    private Slider slider;
    private Slider userCountSlider;
    private ButtonGroup ruleRadio;
    private CheckBox.CheckBoxStyle checkBoxStyle;
    private Slider.SliderStyle sliderStyle;
    private State state;
    /**
     * Holds the digit shown beside the player-count slider, which the create button parses; the
     * "Số người" caption is a same-named local inside onEnter.
     */
    Label countLabel;

    /**
     * Entry point for callers that hold the stage as Object; an argument that is not a Stage fails
     * the cast with ClassCastException.
     */
    @Override
    public void show(Object stage, Long money, State state) {
        show((Stage) stage, money, state);
    }

    private final ScreenInfo screenInfo;
    private final AssetManager assetManager;
    private CheckBox chuongRuleCheckBox;
    private Table ruleTable;
    Window window;
    final LiengCommandSender liengCommandSender;
    final ProgressDialog progressDialog;
    /**
     * Only the screen info, asset manager, command sender and progress dialog are kept; no widgets
     * exist until onEnter runs.
     */
    public LiengTableConfiguratorView(ScreenInfo screenInfo, EventQueue eventQueue, ExecutorService executorService, AssetManager assetManager, LiengCommandSender liengCommandSender, ProgressDialog progressDialog) {
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.liengCommandSender = liengCommandSender;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onEnter() {
        // Drops the children from any earlier onEnter, so a repeat call rebuilds the popup instead
        // of stacking a second copy.
        clear();

        //Font and components' style
        BitmapFont mediadProFont10 = CommonStyles.getMediadProFont10(assetManager);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = mediadProFont10;
        labelStyle.fontColor = Color.WHITE;
        Label ruleLabel = new Label("Luật chơi:", labelStyle);
        checkBoxStyle = CommonStyles.getCheckBoxStyle(
                assetManager,
                screenInfo,
                mediadProFont10,
                Color.WHITE);

        checkBoxStyle.font = mediadProFont10;
        checkBoxStyle.fontColor = Color.WHITE;
        ruleTable = new Table();
        TextField.TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo,
                mediadProFont10, Color.WHITE);
        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        // With no keyboard height configured, the text fields get a stub that reports 0 rather
        // than a null value.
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
        windowStyle.titleFont = mediadProFont10;
        window = new Window("", windowStyle);
        // libGDX clips a window to its padded area, which would hide the form's first row.
        window.setClip(false);
        //Background transparent
        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // The backdrop spans the whole stage in show, so a tap anywhere outside the window closes
        // the popup and dismisses the onscreen keyboard.
        backgroundImg.addListener(new ClickListener() {
                                      @Override
                                      public void clicked(InputEvent event, float x, float y) {
                                          doHide();
                                          Gdx.input.setOnscreenKeyboardVisible(false);
                                      }
                                  }

        );
        //Create title
        title = new Image(CommonTexture.instance().taobanmoitext);
        title.setSize(57, 12);
        Label tableNameLabel = new Label("Tên bàn  ", labelStyle);
        tableNameLabel.setAlignment(Align.left);
        TextField tableNameTextField = new AdjustableTextField("Chiến nào", textFieldStyle, screenInfo, onscreenKeyboardHeightValue);
        Label betAmountLabel = new Label("Xu cược", labelStyle);
        betAmountLabel.setAlignment(Align.left);
        betAmountText = new AdjustableTextField("2000", textFieldStyle, screenInfo, onscreenKeyboardHeightValue);
        // Caption only; the number beside it lives in the field this.countLabel, assigned a few
        // lines below.
        Label countLabel = new Label("Số người", labelStyle);
        countLabel.setAlignment(Align.left);
        Label.LabelStyle countLabelStyle = new Label.LabelStyle();
        countLabelStyle.font = CommonStyles.getMediadProFont10(assetManager);
        countLabelStyle.fontColor = new Color(228f / 255, 87f / 255, 4f / 255, 1);
        Table countTable = new Table();
        countTable.setBackground(new TextureRegionDrawable(CommonTexture.instance().checkOffRegion));
        this.countLabel = new Label("1", countLabelStyle);
        countTable.add(this.countLabel).center().expand();
        sliderStyle = new Slider.SliderStyle();
        Drawable sliderKnownDrawable = new TextureRegionDrawable(CommonTexture.instance().slideRegion);
        sliderKnownDrawable.setMinHeight(20);
        sliderKnownDrawable.setMinWidth(37);
        Drawable sliderBeforeDrawable = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
        Drawable sliderAfterDrawable = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
        sliderBeforeDrawable.setMinHeight(6);
        sliderAfterDrawable.setMinHeight(6);
        sliderStyle.background = sliderBeforeDrawable;
        sliderStyle.knob = sliderKnownDrawable;
        sliderStyle.knobAfter = sliderAfterDrawable;

        // Player count runs from 2 to 5 in whole steps and starts at 5; draw mirrors it into
        // this.countLabel.
        userCountSlider = new Slider(2, 5, 1, false, sliderStyle);
        userCountSlider.setValue(5);
        Label passwordLabel = new Label("Mật khẩu", labelStyle);
        passwordLabel.setAlignment(Align.left);
        passwordText = new AdjustableTextField("", textFieldStyle, screenInfo, onscreenKeyboardHeightValue);
        // A budget of 50000 falls in the lowest tier: bounds 1000 to 10000, step 1000. The start
        // value, derived from the widget's min height, is clamped into that range, and show later
        // replaces bounds and value through setRange.
        slider = createSlierFromMoney(50000);
        slider.setValue(2 * slider.getMinHeight());
        Button createTableButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Tạo bàn");
        createTableButton.addListener(new ClickListener() {
                                          @Override
                                          public void clicked(InputEvent event, float x, float y) {
                                              // Undoes the '.' grouping that draw applies, so
                                              // "10.000" becomes 10000. A text that is still not
                                              // an integer throws here, because this parse has no
                                              // try block.
                                              int xuCuoc = Integer.parseInt(betAmountText.getText().replace(".", ""));
                                              // The text counts as a password when the field is in
                                              // password mode or differs from the "Mật khẩu"
                                              // placeholder; otherwise an empty password is sent.
                                              String password = passwordText.isPasswordMode() || !passwordText.getText().equals("Mật khẩu") ? passwordText.getText() : "";
                                              int UserCount = 5;
                                              // If the count label does not parse, the default of
                                              // 5 is sent.
                                              try {
                                                  UserCount = Integer.parseInt(LiengTableConfiguratorView.this.countLabel.getText().toString());
                                              } catch (Exception e) {
                                              }
                                              // The game type sent is fixed; no widget in this
                                              // form selects it.
                                              LiengGameType liengGameType = LiengGameType.ChoiChuong;
                                              liengCommandSender.createRoom(xuCuoc, password, UserCount, String.valueOf(liengGameType.getValue()));
                                              passwordText.setText("");
                                              Gdx.input.setOnscreenKeyboardVisible(false);
                                              // Runs before doHide because getStage returns null
                                              // once this view has been removed from its stage.
                                              progressDialog.showLoading(getStage(), "");
                                              doHide();
                                          }
                                      }
        );

        //Form Table
        Table formTable = new Table();
        formTable.defaults().space(5);
        formTable.top();
        formTable.add(betAmountLabel);
        formTable.add(betAmountText).height(18).width(120).colspan(2);
        formTable.row();
        formTable.add(slider).left().colspan(3).width(162);
        formTable.row();
        formTable.add(countLabel);
        formTable.add(countTable).size(14f, 14f).padLeft(5);
        formTable.add(userCountSlider).width(80).padLeft(5);
        formTable.row();
        formTable.add(passwordLabel);
        formTable.add(passwordText).height(18).width(120).colspan(2);
        formTable.row();
        formTable.add(createTableButton).colspan(3).height(20).width(78).padTop(10).bottom();
        // Treats "Mật khẩu" as a placeholder. On gaining focus the field masks with '*' and drops
        // the placeholder. On losing focus an empty field shows the placeholder again, unmasked.
        // The keyboard is hidden in both blur cases.
        passwordText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused) {
                    passwordText.setPasswordCharacter('*');
                    passwordText.setPasswordMode(true);

                    if (passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
                        passwordText.setText("");
                    }
                } else {
                    if (passwordText.getText().equalsIgnoreCase("")) {
                        passwordText.setText("Mật khẩu");
                        passwordText.setPasswordMode(false);
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    } else {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }

                }
            }
        });

        Table contentTable = new Table();
        contentTable.top();
        contentTable.add(formTable).height(160).width(185).padTop(-2);

        window.add(contentTable).fill().expand().center();

        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        closeImg.addListener(new ClickListener() {
                                 @Override
                                 public void clicked(InputEvent event, float x, float y) {
                                     doHide();
                                 }
                             }
        );
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    /**
     * Each hit test raises the close button and title above the window. A touch that lands on the
     * window's bare area, not a child widget, is redirected to the title image. That image sits
     * under this table, not the window, so the event then bubbles past the window's own listeners.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if (hit instanceof Window) {
            return title;
        }
        return hit;
    }

    private void initRuleCheckBoxes() {
        chuongRuleCheckBox = new CheckBox("   Chơi chương", checkBoxStyle);
        CheckBox nhatAnTat = new CheckBox("   Nhất ăn tất", checkBoxStyle);
        ruleRadio = new ButtonGroup();
        ruleRadio.setMinCheckCount(1);
        ruleRadio.setMaxCheckCount(1);
        ruleRadio.add(chuongRuleCheckBox);
        ruleRadio.add(nhatAnTat);

        ruleTable.clear();
        ruleTable.add(chuongRuleCheckBox).left().padBottom(2);
        ruleTable.row();
        ruleTable.add(nhatAnTat).left();
    }

    private void destroy(Stage stage) {
        // removeActor succeeds only when this view is a direct child of the root, and actions are
        // cleared only in that case.
        if (stage.getRoot().removeActor(this)) {
            this.clearActions();
        }
    }

    public void show(Stage stage, Long money, State state) {
        this.state = state;
        Stage stage1 = getStage();
        // Detaching from any current stage first lets show run again, or on another stage, without
        // adding this view twice.
        if (stage1 != null) this.destroy(stage1);
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        backgroundImg.setPosition(0, 0);
        window.setSize(200, 170);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        // Centres the close button on the window's top-right corner. On a 480x320 stage the window
        // sits at (140,75) with its corner at (340,245), so a 25x25 close image goes to
        // (327.5,232.5).
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        // Overlaps the title image with the window's top edge; in the same example it lands at
        // (211.5,225).
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20f);

        stage.addActor(this);

        // Bounds are applied after placement. The Long money is unboxed here, so a null money
        // throws NullPointerException.
        setRange(money);
    }

    @Override
    public void hide() {
        // Marks the shared state as processing before detaching; unlike doHide, this leaves both
        // text fields untouched.
        if (state != null) state.setProcess(true);
        remove();
    }

    /**
     * Splits money into tiers, where range is the slider minimum and step its maximum. For 500000:
     * min 5000, max 50000, step 5000. Above 1000000: min 20000, max 200000, step 20000. Anything
     * else, including exactly 100000 or exactly 1000000, gets min 1000, max 10000, step 1000. The
     * value then starts at twice the minimum.
     */
    private void setRange(long mMoney) {
        float stepSize = 5000;
        float range = 1000f;
        float step;
        if (mMoney > 100000 && mMoney < 1000000) {
            step = 50000f;
            range = 5000f;
        } else if (mMoney > 1000000) {
            range = 20000f;
            stepSize = 20000f;
            step = 200000f;
        } else {
            stepSize = 1000f;
            step = 10000f;
        }

        slider.setRange(range, step);
        slider.setValue(2 * range);
        slider.setStepSize(stepSize);
    }

    /**
     * Uses the same money tiers as setRange but fixes bounds and step when the slider is built,
     * since the Slider constructor needs them.
     */
    private Slider createSlierFromMoney(long mMoney) {
        float range = 1000f;
        float step = 10000f;
        float stepSize = 5000f;
        if (mMoney > 100000 && mMoney < 1000000) {
            step = 50000f;
            range = 5000f;
        } else if (mMoney > 1000000) {
            step = 200000f;
            stepSize = 20000f;
            range = 20000f;
        } else {
            stepSize = 1000f;
        }
        Slider slider = new Slider(range, step, stepSize, false, sliderStyle);
        slider.setValue(slider.getMinHeight() * 2);
        return slider;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Runs every frame, so the bet field tracks the slider and overwrites anything typed
        // there. A value that rounds to "0" leaves the field alone. Otherwise it is grouped with
        // '.', so 10000 shows as "10.000", which the create button strips again before parsing.
        String roundedValue = String.format("%.0f", slider.getValue());
        if (!roundedValue.equalsIgnoreCase("0")) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
            betAmountText.setText(decimalFormat.format(slider.getValue()));
        }
        // Keeps the count label equal to the player-count slider; the create button reads this
        // label, not the slider.
        countLabel.setText(String.format("%.0f", userCountSlider.getValue()));

    }

    /**
     * Marks the state as processing, then resets both text fields. The casts hold because onEnter
     * builds both fields as AdjustableTextField. Returns the result of remove, which is false when
     * this view was not attached.
     */
    @Override
    public boolean doHide() {
        if (state != null) state.setProcess(true);
        ((AdjustableTextField) betAmountText).doReset();
        ((AdjustableTextField) passwordText).doReset();
        return remove();
    }
}
