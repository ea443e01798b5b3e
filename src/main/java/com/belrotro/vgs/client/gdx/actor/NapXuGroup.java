/*
 * Builds a full-stage top-up window with one tab per payment method found in the topup config, and
 * takes it down again on close. The constructor sets up the fixed parts: a transparent backdrop
 * and a close image that both call doHide, and a window that holds a tab-label column above a
 * bottom button row. Each show call rebuilds the tab pane from the TopupConfig that cfgTopup
 * currently returns. Each tab's content comes from createTabContent, which builds SMS, card or
 * in-app purchase icons and routes their clicks to smsSender, PopupNaptheGroup or googlePurchase.
 * show must run before doHide and before the rate button is used, because both rely on the stage
 * and state it stores.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.GooglePurchase;
import com.belrotro.vgs.client.api.GooglePurchase.PurcharseDataCallBack;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.core.topup.TopupCard;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupIAP;
import com.belrotro.vgs.client.core.topup.TopupIAPValue;
import com.belrotro.vgs.client.core.topup.TopupSMS;
import com.belrotro.vgs.client.core.topup.TopupSMSPlus;
import com.belrotro.vgs.client.core.topup.TopupSMSPlusValue;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.client.gdx.actor.tabcontent.ITabContent;
import com.belrotro.vgs.client.gdx.actor.tabcontent.TabPane;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A scene2d group that stage code can close through the Hidable doHide method; its children are
 * the backdrop, the window and the close image, added in that order.
 */
public class NapXuGroup extends Group implements Hidable {

    /**
     * Set by show and read by the rate button's listener, so that listener needs show to have run
     * first.
     */
    Stage stage;
    /**
     * Set only by the three-argument show; when it is non-null, doHide calls toFont on it while
     * closing.
     */
    TimeLeft timeLeft;
    /**
     * Slot for the SMS value whose shortcode has '6' as its second character; its icon is labelled
     * 10000. It is null until a content build finds a match, and it keeps its value across later
     * builds.
     */
    TopupSMSValue sms10Value = null;
    /**
     * Slot for the SMS value whose shortcode has '7' as its second character; its icon is labelled
     * 15000. It follows the same lifetime rules as sms10Value.
     */
    TopupSMSValue sms15Value = null;
    public SMSSender smsSender;
    public Toaster toaster;
    private ScreenInfo screenInfo;
    AssetManager assetManager;
    final SMSFeatureChecker smsFeatureChecker;
    Image closeImg;
    Image backgroundImg;
    ExecutorService executorService;
    LoadingActor loadingActor;
    ObjectQuery cfgTopup;
    ObjectQuery tokenQuery;
    ProgressDialog progressDialog;
    CommonCommandSender commandSender;
    BillingService billingService;
    GooglePurchase googlePurchase;
    /**
     * Replaced with a new RatePaymentGroup on every click of the rate button.
     */
    RatePaymentGroup ratePaymentGroup;
    /**
     * Stored by show; doHide sets its process flag to true when the window closes.
     */
    private State state;
    private Window window;
    /**
     * Host cell for the TabPane, cleared and refilled on every show, so old tabs never pile up.
     */
    private Table tabContent;
    /**
     * Both tab drawables are fetched once here and shared by every TabPane that show builds.
     */
    private Drawable tabSelectDrawable;
    private Drawable tabUnSelectDrawable;

    public NapXuGroup(final AssetManager assetManager, final ScreenInfo screenInfo, LoadingActor loadingActor, final BitmapFont titleFont,
                      BillingService billingService, SMSSender smsSender, final WarningActor actor, final Toaster toaster,
                      ProgressDialog progressDialog, SMSFeatureChecker smsFeatureChecker, final ObjectQuery cfgTopup, ObjectQuery tokenQuery,
                      GooglePurchase googlePurchase, ClientMetaData clientMetaData,
                      final CommonCommandSender commandSender,
                      ExecutorService executorService) {
        this.smsSender = smsSender;
        this.toaster = toaster;

        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.executorService = executorService;
        this.loadingActor = loadingActor;
        this.smsFeatureChecker = smsFeatureChecker;
        this.cfgTopup = cfgTopup;
        this.tokenQuery = tokenQuery;
        this.progressDialog = progressDialog;
        this.billingService = billingService;
        this.googlePurchase = googlePurchase;

        this.commandSender = commandSender;

        // The close image is fixed at 25x25; show relies on that size when it centres the image
        // near the window's top-right corner.
        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        // Clicking the close image and clicking the backdrop take the same path through doHide.
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = new TextureRegionDrawable(UserInfoTexture.instance().bg);
        windowStyle.titleFont = titleFont;
        // stageBackground is the drawable the window paints behind itself over the stage, so the
        // rest of the stage appears behind the backdrop texture.
        windowStyle.stageBackground = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);

        window = new Window("", windowStyle);


        // The backdrop is added first, below the window, so clicks that land outside the window
        // reach it and close the group.
        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        Table tabLabel = new Table();
        tabContent = new Table();
        // Both drawables are built from assetManager and screenInfo, so the textures they need
        // must already be loaded when the group is constructed.
        tabSelectDrawable = CommonStyles.getTabNapXuSelectBackground(assetManager, screenInfo);
        tabUnSelectDrawable = CommonStyles.getTabNapXuUnSelectBackground(assetManager, screenInfo);

        Image napxuLb = new Image(NapXuTexture.instance().napxu_tab);

        tabLabel.top();
        // The label image is pushed down by 22 and the content row below it is pulled up by 22, so
        // the tab label overlaps the top edge of the content area.
        tabLabel.add(napxuLb).size(65, 23).left().top().padTop(22f).padLeft(1);
        tabLabel.row();
        tabLabel.add(tabContent).expand().fill().top().center().padTop(-22f).padRight(1);


        Table bottomTable = new Table();
        Button rateBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Tỉ giá");
        Button historyBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Lịch sử");
        Button errBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Lỗi nạp");
        // Each click builds a new rate popup from cfgTopup and shows it on the stored stage, not
        // on getStage().
        rateBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                ratePaymentGroup = new RatePaymentGroup(screenInfo, assetManager, titleFont, cfgTopup);
                ratePaymentGroup.show(stage);
            }


        });

        historyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The history request goes straight to the command sender; this group builds no
                // popup for it.
                commandSender.topupHistory();
            }
        });

        errBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The error popup is shown on getStage(), the stage this group is currently
                // attached to.
                PopupErrorPaymentGroup popupErrGroup = new PopupErrorPaymentGroup(screenInfo, assetManager, titleFont, commandSender);
                popupErrGroup.show(getStage());
            }
        });

        bottomTable.add(historyBtn).size(60, 22).center();
        bottomTable.add(rateBtn).size(60, 22).padLeft(5);
        bottomTable.row();

        window.top();
        // Both rows are given a width of 215 scaled by the screen's width/height ratio, so the
        // window's columns scale with the aspect ratio.
        window.add(tabLabel).expand().fill().top().width(215f * screenInfo.getWHRatio()).padTop(3);
        window.row();
        window.add(bottomTable).expand().fill().width(215f * screenInfo.getWHRatio()).padBottom(25f).height(25);
        addActor(backgroundImg);
        addActor(window);
        addActor(closeImg);
    }

    /**
     * Brings the close image to the front on every hit test, so it stays last in child order and
     * draws above anything added later. The hit for this call is still resolved against the child
     * order from before the move.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        return actor;
    }

    /**
     * Fills the whole stage with the window, rebuilds the tabs from the current config and then
     * adds this group to the stage. Calling it again on a shown group moves the group rather than
     * duplicating it, because scene2d removes an actor from its old parent when it is added to a
     * new one.
     */
    public void show(Stage stage, State state) {
        this.state = state;
        this.stage = stage;

        window.setSize(stage.getWidth(), stage.getHeight());
        window.setPosition(0, 0);

        // Centres the close image 20 units in from the window's top-right corner. For example, an
        // 800x480 stage with the 25x25 image gives x = 800 - 20 - 12.5 = 767.5 and y = 480 - 20 -
        // 12.5 = 447.5.
        closeImg.setPosition(window.getX() + window.getWidth() - 20 - closeImg.getWidth() / 2f, window.getY() + window.getHeight() - 20 - closeImg.getHeight() / 2f);

        tabContent.clear();
        // A new TabPane is built on each show, so the tabs always match the config as it is now,
        // not as it was at construction.
        TabPane tabPane = new TabPane(3, tabSelectDrawable, tabUnSelectDrawable, CommonStyles.getMediadProFont10(assetManager), Color.WHITE);

        // 16 = right alignment
        tabPane.setAlign(16);
        tabPane.setPad(1);
        // If the config is null, no tab is added and the pane still gets setActiveTab(0) with no
        // tabs.
        TopupConfig tc = (TopupConfig) cfgTopup.get();

        if (tc != null) {
            TopupCard topupCard = tc.getCard();
            TopupSMS topupSMS = tc.getSms();

            // The "CARD" tab appears when either the card list or the SMS list is non-null,
            // because its content shows both kinds of icon.
            if (topupCard != null && topupCard.getValues() != null ||
                    topupSMS != null && topupSMS.getValues() != null) {
                tabPane.addTab("Thẻ cào & SMS", createTabContent("CARD", screenInfo));
            }

            TopupIAP topupIAP = tc.getIap();

            // The purchase tab comes second when present, so with a null card list and a null SMS
            // list it becomes tab 0.
            if (topupIAP != null && topupIAP.getValues() != null) {
                tabPane.addTab("Thẻ tín dụng", createTabContent("IAP", screenInfo));
            }
        }

        tabPane.setSize(71, 20);
        // Tab 0 is activated after all tabs are added, so the first tab's content is built during
        // show.
        tabPane.setActiveTab(0);
        tabContent.add(tabPane).expand().fill();

        this.stage.addActor(this);
    }

    /**
     * Stores the timer before delegating, so a later doHide can restore it, and refreshes the
     * timer only after the window is on the stage.
     */
    public void show(Stage stage, TimeLeft timeFont, State state) {
        this.timeLeft = timeFont;
        this.show(stage, state);
        timeFont.refresh();
    }

    /**
     * Restores the timer and the state flag before removal. It returns what scene2d's remove
     * returns, which is false when the group has no parent.
     */
    @Override
    public boolean doHide() {
        if (timeLeft != null) {
            timeLeft.toFont();
        }
        if (state != null) {
            state.setProcess(true);
        }
        return remove();
    }

    /**
     * Returns a tab content object whose setContent reads cfgTopup each time it runs, so a rebuild
     * shows the current config. The tabName passed in picks which branch builds the content.
     */
    private ITabContent createTabContent(final String tabName, final ScreenInfo screenInfo) {
        return new ITabContent() {

            @Override
            public void setContent(Table tableContent) {
                // Clears the target table first, so every branch starts from an empty table and
                // repeated calls do not stack content.
                tableContent.clear();

                if (tabName.toString().equals("SMS")) {
                    Table smsTable = new Table();
                    smsTable.defaults().space(10);

                    TopupConfig tc = (TopupConfig) cfgTopup.get();

                    if (tc == null) {
                        return;
                    }


                    TopupSMS tsms = tc.getSms();
                    TopupSMSPlus smsPlus = tc.getSmsPlus();

                    // When an SMS-plus config exists it takes priority, and the plain SMS values
                    // are not shown in this branch.
                    if (smsPlus != null) {
                        Table row1 = new Table();
                        row1.defaults().space(10);

                        Table row2 = new Table();
                        row2.defaults().space(10);

                        int sz = 0;
                        List<TopupSMSPlusValue> plusValues = smsPlus.getValues();
                        // Each plus value has its own command and shortcode. The message is the
                        // command, a space and the username, so the command "ABC" and the username
                        // "bob" send "ABC bob".
                        for (final TopupSMSPlusValue plusValue : plusValues) {

                            final SMSIconGroup smsIconGroup = new SMSIconGroup(EventGameTexture.instance().smsicon, CommonStyles.getMediadProFont10(assetManager),
                                    CommonStyles.getMediadProFont8(assetManager));
                            smsIconGroup.setText(plusValue.getValue().intValue(), plusValue.getXu().intValue());

                            smsIconGroup.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    // Every SMS icon first checks the device's SMS feature.
                                    // Without it, a toast is shown and no SMS window opens.
                                    if (!smsFeatureChecker.hasSMSFeature()) {
                                        toaster.showShortTimeText("Máy bạn không có chức năng SMS. Xin mời nạp thẻ");
                                    } else {
                                        String smsMessage = plusValue.getCommand() + " " + ((Token) tokenQuery.get()).getUsername();
                                        sendSMS(smsMessage, plusValue.getShortCode());
                                    }
                                }
                            });

                            // The first two icons (sz 0 and 1) go into row1, expanded and centred,
                            // and every later one goes into row2. With four values, indexes 2 and
                            // 3 end up in row2.
                            if (sz >= 2) {
                                row2.add(smsIconGroup).size(75, 54);
                            } else {
                                row1.add(smsIconGroup).size(75, 54).expand().center();
                            }

                            sz++;
                        }

                        smsTable.add(row1);
                        smsTable.row();
                        smsTable.add(row2);
                        smsTable.row();

                        Image napxuTextImg = new Image(NapXuTexture.instance().napxutext);
                        smsTable.add(napxuTextImg).size(186, 15).expand().left().padLeft(10);


                        tableContent.add(smsTable).expand().fill().center().padTop(5);

                    } else if (tsms != null && tsms.getValues() != null && tsms.getValues().size() > 0) {//Show 2 mệnh giá sms
                        final String commandcode = tsms.getCommandCode();

                        List<TopupSMSValue> tsmsvalues = tsms.getValues();

                        // Each shortcode must have at least two characters, since charAt(1) is
                        // read. When several values share a second character, the last one in the
                        // list wins the slot.
                        for (TopupSMSValue smsValue : tsmsvalues) {
                            String shortcode = smsValue.getShortCode();
                            if (shortcode.charAt(1) == '6') {
                                sms10Value = smsValue;
                            }

                            if (shortcode.charAt(1) == '7') {
                                sms15Value = smsValue;
                            }
                        }

                        //row 1
                        Table row1 = new Table();
                        row1.defaults().space(10);

                        final SMSIconGroup smsIconGroup1 = new SMSIconGroup(EventGameTexture.instance().smsicon, CommonStyles.getMediadProFont10(assetManager),
                                CommonStyles.getMediadProFont8(assetManager));

                        // This branch uses both slots with no null check, so it needs one
                        // shortcode with '6' and one with '7' as the second character, either from
                        // this build or from an earlier one.
                        smsIconGroup1.setText(10000l, sms10Value.getGold());
                        smsIconGroup1.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                if (!smsFeatureChecker.hasSMSFeature()) {
                                    toaster.showShortTimeText("Máy bạn không có chức năng SMS. Xin mời nạp thẻ");
                                } else {
                                    String smsMessage = commandcode + " " + ((Token) tokenQuery.get()).getUsername();
                                    sendSMS(smsMessage, sms10Value.getShortCode());
                                }
                            }
                        });

                        row1.add(smsIconGroup1).size(75, 54);


                        final SMSIconGroup smsIconGroup2 = new SMSIconGroup(EventGameTexture.instance().smsicon, CommonStyles.getMediadProFont10(assetManager),
                                CommonStyles.getMediadProFont8(assetManager));
                        smsIconGroup2.setText(15000l, sms15Value.getGold());
                        smsIconGroup2.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                if (!smsFeatureChecker.hasSMSFeature()) {
                                    toaster.showShortTimeText("Máy bạn không có chức năng SMS. Xin mời nạp thẻ");
                                } else {
                                    String smsMessage = commandcode + " " + ((Token) tokenQuery.get()).getUsername();
                                    sendSMS(smsMessage, sms15Value.getShortCode());
                                }
                            }
                        });

                        row1.add(smsIconGroup2).size(75, 54);

                        // A 40-unit empty cell above the icon row takes the place of the second
                        // row used in the SMS-plus layout.
                        smsTable.add().height(40);
                        smsTable.row();
                        smsTable.add(row1);
                        smsTable.row();
                        Image napxuTextImg = new Image(NapXuTexture.instance().napxutext);
                        smsTable.add(napxuTextImg).size(186, 15).expand().left().padLeft(10);

                        tableContent.add(smsTable).expand().fill().center().padTop(5);
                    }
                } else if (tabName.toString().equals("CARD")) {
                    Table iconTable = new Table();
                    iconTable.defaults().space(10);

                    TopupConfig tc = (TopupConfig) cfgTopup.get();

                    TopupSMS tsms = tc.getSms();
                    // Here the SMS icons appear only when the list has at least one entry, and
                    // each slot is checked for null before its icon is built.
                    if (tsms != null && tsms.getValues() != null && tsms.getValues().size() > 0) {
                        final String commandcode = tsms.getCommandCode();

                        List<TopupSMSValue> tsmsvalues = tsms.getValues();

                        for (TopupSMSValue smsValue : tsmsvalues) {
                            String shortcode = smsValue.getShortCode();
                            // This uses the same second-character rule as the SMS branch and
                            // writes the same shared fields. A slot with no matching shortcode
                            // keeps a value from an earlier build, and its icon is left out when
                            // there is none.
                            if (shortcode.charAt(1) == '6') {
                                sms10Value = smsValue;
                            }

                            if (shortcode.charAt(1) == '7') {
                                sms15Value = smsValue;
                            }
                        }

                        //row 1
                        Table row1 = new Table();
                        row1.defaults().space(10);

                        if (sms10Value != null) {
                        final SMSIconGroup smsIconGroup1 = new SMSIconGroup(EventGameTexture.instance().smsicon, CommonStyles.getMediadProFont10(assetManager),
                                CommonStyles.getMediadProFont8(assetManager));

                        smsIconGroup1.setText(10000l, sms10Value.getGold());
                        smsIconGroup1.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                if (!smsFeatureChecker.hasSMSFeature()) {
                                    toaster.showShortTimeText("Máy bạn không có chức năng SMS. Xin mời nạp thẻ");
                                } else {
                                    // The message combines the SMS config's single command code
                                    // with the username, and only the shortcode comes from the
                                    // chosen slot.
                                    String smsMessage = commandcode + " " + ((Token) tokenQuery.get()).getUsername();
                                    sendSMS(smsMessage, sms10Value.getShortCode());
                                }
                            }
                        });

                        row1.add(smsIconGroup1).size(75, 54);
                        }

                        if (sms15Value != null) {
                        final SMSIconGroup smsIconGroup2 = new SMSIconGroup(EventGameTexture.instance().smsicon, CommonStyles.getMediadProFont10(assetManager),
                                CommonStyles.getMediadProFont8(assetManager));
                        smsIconGroup2.setText(15000l, sms15Value.getGold());
                        smsIconGroup2.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                if (!smsFeatureChecker.hasSMSFeature()) {
                                    toaster.showShortTimeText("Máy bạn không có chức năng SMS. Xin mời nạp thẻ");
                                } else {
                                    String smsMessage = commandcode + " " + ((Token) tokenQuery.get()).getUsername();
                                    sendSMS(smsMessage, sms15Value.getShortCode());
                                }
                            }
                        });

                        row1.add(smsIconGroup2).size(75, 54);
                        }

                        iconTable.add(row1);
                        iconTable.row();

                    }

                    TopupCard tcard = tc.getCard();
                    // The card icons and the caption image are added only when the card list is
                    // non-empty. With SMS values but no cards, the tab shows only the SMS row.
                    if (tcard != null && tcard.getValues() != null && tcard.getValues().size() > 0) {


                        Table row1 = new Table();
                        row1.defaults().space(10);

                        Image viettelImg = new Image(NapXuTexture.instance().viettel);
                        row1.add(viettelImg).size(75, 54);

                        Image vinaImg = new Image(NapXuTexture.instance().vina);
                        row1.add(vinaImg).size(75, 54);

                        Image mobiImg = new Image(NapXuTexture.instance().mobi);
                        row1.add(mobiImg).size(75, 54);

                        iconTable.add(row1);
                        iconTable.row();

                        Image napxuTextImg = new Image(NapXuTexture.instance().napxutext);
                        iconTable.add(napxuTextImg).size(186, 15).expand().left().padLeft(10);

                        // Each card icon opens a new PopupNaptheGroup with its own type code and
                        // title, shown on the stage this group is attached to.
                        mobiImg.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                PopupNaptheGroup popupGroup = new PopupNaptheGroup(screenInfo, assetManager, loadingActor,
                                        CommonStyles.getMediadProFont12(assetManager), "2", "Thẻ cào Mobifone", billingService, progressDialog, executorService);
                                popupGroup.show(getStage());
                            }
                        });

                        vinaImg.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                PopupNaptheGroup popupGroup = new PopupNaptheGroup(screenInfo, assetManager, loadingActor,
                                        CommonStyles.getMediadProFont12(assetManager), "3", "Thẻ cào Vinaphone", billingService, progressDialog, executorService);
                                popupGroup.show(getStage());
                            }
                        });

                        viettelImg.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                PopupNaptheGroup popupGroup = new PopupNaptheGroup(screenInfo, assetManager, loadingActor,
                                        CommonStyles.getMediadProFont12(assetManager), "1", "Thẻ cào FPT", billingService, progressDialog, executorService);
                                popupGroup.show(getStage());
                            }
                        });

                    }
                    tableContent.add(iconTable).expand().fill().center().padTop(5);
                } else if (tabName.toString().equals("IAP")) {
                    // Reads the config again here, so the purchase icons come from the config in
                    // effect when the tab is built.
                    TopupConfig tc = (TopupConfig) cfgTopup.get();

                    TopupIAP iap = tc.getIap();

                    BitmapFont smallBf = CommonStyles.getMediadProFont10(assetManager);

                    if (iap != null && iap.getValues() != null) {
                        // The user id is read from the token once, when the tab is built, and
                        // every icon in this build shares it.
                        final String userId = String.valueOf(((Token) tokenQuery.get()).getUserId());


                        // One callback is shared by every purchase icon. It passes the user id and
                        // request id it receives on to commandSender.googleCharge.
                        final PurcharseDataCallBack callBack = new PurcharseDataCallBack() {
                            @Override
                            public void getData(String userID, String requestId) {
                                commandSender.googleCharge(userID, requestId);
                            }
                        };
                        Table iapTable = new Table();
                        iapTable.defaults().space(10);

                        Table row1 = new Table();
                        row1.defaults().space(10);

                        Table row2 = new Table();
                        row2.defaults().space(10);

                        int sz = 0;
                        List<TopupIAPValue> iapValues = iap.getValues();

                        // The purchase icons use the same row split as the SMS-plus layout: the
                        // first two go in row1 and the rest go in row2.
                        for (TopupIAPValue value : iapValues) {
                            final IAPIconGroup iapIconGroup = new IAPIconGroup(value.getItem(), NapXuTexture.instance().box1, smallBf);
                            iapIconGroup.setCost(value.getItemCost());
                            iapIconGroup.setCoin(value.getCoinAmount());


                            if (sz >= 2) {
                                row2.add(iapIconGroup).size(77, 57);
                            } else {
                                row1.add(iapIconGroup).size(77, 57).expand().center();
                            }

                            sz++;
                            iapIconGroup.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    // The item passed on is the one the icon was built with, taken
                                    // from value.getItem().
                                    googlePurchase.purchaseItem(iapIconGroup.getItem(), userId, callBack);
                                }
                            });
                        }
                        iapTable.add(row1);
                        iapTable.row();
                        iapTable.add(row2);
                        iapTable.row();

                        Image napxuTextImg = new Image(NapXuTexture.instance().napxutext);
                        iapTable.add(napxuTextImg).size(186, 15).expand().left().padLeft(10);

                        tableContent.add(iapTable).expand().fill().center().padTop(5);
                    }
                } else {
                    // Any tab name that matches none of the branches gets a long toast, and the
                    // table is left empty.
                    toaster.showLongTimeText("Phiên bản không hỗ trợ nạp tiền qua google.");
                }

                // Packing sizes the table to its new children, and the close image is then moved
                // to the front again so it stays above the rebuilt content.
                tableContent.pack();
                closeImg.toFront();
            }

            @Override
            public float getWidth() {
                return screenInfo.getScreenWidth();
            }

            @Override
            public float getHeight() {
                // The height reported here is also the screen width, the same value that getWidth
                // returns.
                return screenInfo.getScreenWidth();
            }
        };
    }

    /**
     * Opens the platform's SMS window with the content already filled in; it is reached only after
     * the SMS feature check has passed.
     */
    final void sendSMS(String content, String shortCode) {
        smsSender.showSMSWindow(content, shortCode);
    }

}
