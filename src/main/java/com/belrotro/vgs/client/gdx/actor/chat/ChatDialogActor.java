/*
 * Builds and runs an in-game chat overlay made of a full-screen backdrop, a scrolling list of
 * recent messages, and a bottom window. The window holds a text field, an emoticon toggle, a send
 * button and a quick panel of phrases or emoticons. init must run before show, newMessage, doHide
 * or the template methods, since these use the widgets it creates. The package-private listeners
 * in this package call back into the actor through its package-visible fields and sendMsg. sendMsg
 * hands outgoing text to an executor that posts it on the event queue. doHide resets the input and
 * detaches the group from the stage, so the widgets built once are reused on the next show.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.AdjustableTextField;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

public class ChatDialogActor extends Group implements Hidable {

    final static b_2 logger = c_2.a("ChatDialogActor");
    /**
     * True while the quick panel shows the emoticon grid instead of the phrase buttons;
     * EmoticonToggleListener flips it after each swap.
     */
    boolean iconClick;
    private ScrollPane messageScroll;
    private LabelStyle messageStyle;
    private Table messageTable;
    private Image backgroundImg;
    /**
     * Package-visible so the focus, send and message-task helpers can read, clear and reset its
     * text.
     */
    AdjustableTextField messageText;
    /**
     * Table inside the quick-panel scroll pane; showTemplate, showIcon and setChatTemplate each
     * clear it and rebuild its content.
     */
    private Table template;
    private Window window;
    private final ScreenInfo screenInfo;
    private final AssetManager assetManager;
    private final ExecutorService executorService;
    final EventQueue eventQueue;
    /**
     * Button style shared by every phrase button; it is set in init, so the template methods need
     * init to have run first.
     */
    private TextButtonStyle style;

    /**
     * Set by the two-argument show; doHide calls its toFont only when a hide actually detaches the
     * dialog.
     */
    TimeLeft timeLeft;

    /**
     * Used by SendClickListener's /sw/ commands, which store a meta value and then request a
     * reload through onFinished.
     */
    RememberMeService rememberMeService;

    OnFinished onFinished;



    public ChatDialogActor(ScreenInfo screenInfo,
                           ExecutorService executorService, EventQueue eventQueue,
                           AssetManager assetManager,
                           RememberMeService rememberMeService,
                           OnFinished onFinished) {
        this.screenInfo = screenInfo;
        this.executorService = executorService;
        this.eventQueue = eventQueue;
        this.assetManager = assetManager;
        this.rememberMeService = rememberMeService;
        this.onFinished = onFinished;
    }

    /**
     * Builds the widget tree once; a non-null messageTable serves as the already-built flag, so
     * later calls do nothing.
     */
    public void init() {
        if (messageTable == null) {

            BitmapFont bitmapFont = CommonStyles.getMediadProFont8(assetManager);


            TextFieldStyle noQuoteNoFilterStyle = CommonStyles.
                    getCommonTextFieldStyle(assetManager, screenInfo, bitmapFont, Color.WHITE);
            messageStyle = new LabelStyle();
            messageStyle.font = bitmapFont;
            messageStyle.fontColor = Color.LIGHT_GRAY;

            backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
            backgroundImg.addListener(new BackgroundClickListener(this));

            com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle winStyle =
                    new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
            winStyle.titleFont = bitmapFont;

            window = new Window("", winStyle);
            window.background(CommonStyles.getChatHistoryBackground(assetManager, screenInfo));
            window.top();

            OnscreenKeyboardHeightValue configuredKeyboardHeight = ConfigurationManager
                .getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);

            // Falls back to a zero-height keyboard value when the configuration has none, so the
            // text field is never given null.
            if (configuredKeyboardHeight == null) {
                configuredKeyboardHeight = new DefaultKeyboardHeightValue(this);
            }

            // This placeholder string must match the one that doHide, MessageFocusListener and
            // SendClickListener compare against.
            messageText = new AdjustableTextField("Chạm để chát", noQuoteNoFilterStyle, screenInfo, configuredKeyboardHeight);
            messageText.setMaxLength(40);

            messageText.addListener(new MessageFocusListener(this));

            // Send chat button in window.
            Button sendMessage = CommonStyles.getGreenButton(assetManager, screenInfo, "Gửi");
            sendMessage.addListener(new SendClickListener(this));

            // Message table in scrollpanel.
            messageTable = new Table();
            // The leading empty cell holds no Label, so newMessage's label count skips it, and
            // bottom() aligns rows to the bottom when they don't fill the table.
            messageTable.add();
            messageTable.row();
            messageTable.bottom();
            // With touches disabled on the table, clicks fall through to the scroll pane itself,
            // where ScrollClickListener closes the dialog.
            messageTable.setTouchable(Touchable.disabled);

            ScrollPaneStyle ss = new ScrollPaneStyle();
            ss.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);

            messageScroll = new ScrollPane(messageTable, ss);
            messageScroll.setFadeScrollBars(false);
            // Only vertical scrolling is allowed, so wrapped message labels must fit the pane's
            // width.
            messageScroll.setScrollingDisabled(true, false);
            messageScroll.setWidth(screenInfo.getScreenWidth());
            // Initial size from the screen; show resizes the pane to the stage before each
            // display.
            messageScroll.setSize(screenInfo.getScreenWidth(), screenInfo.getScreenHeight() / 2);
            messageScroll.setTouchable(Touchable.enabled);
            messageScroll.addListener(new ScrollClickListener(this));

            // First window row: the text field stretches across the first column, then the
            // emoticon toggle and send button take the next two, with left and right padding
            // scaled by the width/height ratio.
            window.add(messageText).height(20).expandX().fillX().padLeft(
                7 * screenInfo.getWHRatio()).padRight(3).padTop(3);

            template = new Table();
            template.top();
            template.defaults().pad(4);

            // Quick-panel scroll pane around template; it goes in the window's second row and
            // spans all three columns.
            ScrollPane sp = new ScrollPane(template, ss);
            sp.setFadeScrollBars(false);
            sp.setScrollingDisabled(true, false);
            sp.setSize(screenInfo.getScreenWidth() - 20, screenInfo.getScreenHeight() / 2);

            Image showChatIcon = new Image(InGameTexture.instance().emoticon);
            showChatIcon.addListener(new EmoticonToggleListener(this));

            window.add(showChatIcon).height(24).padRight(
                    screenInfo.getWHRatio() * 6).padTop(1).width(24);
            window.add(sendMessage).height(20).padRight(
                screenInfo.getWHRatio() * 6).padTop(1).width(48);

            style = new TextButtonStyle();
            style.fontColor= Color.WHITE;
            style.font=bitmapFont;
            style.up=CommonStyles.getLoadingBackground(assetManager,screenInfo);


            window.row();
            window.add(sp).expand().fillX().center().padBottom(5).colspan(3).padTop(5);


            // Stack up everything. We will display them from bottom to top - background, scroll pane, chat window.
            addActor(backgroundImg);
            addActor(messageScroll);
            addActor(window);
            // Starts with the phrase buttons, matching iconClick's initial false.
            showTemplate();
        }
    }

    final void showIcon(){
        template.clear();
        for(int i=0 ; i<20;i++){
            ImageButton icon=new ImageButton(new TextureRegionDrawable((TextureRegion) GameAnimationTexture.instance().emoticons.get(i)));
            icon.setName("@emo_royal"+i);
            if(i%10==0){
                template.row();
            }
            template.add(icon).height(30).width(30);
            icon.addListener(new EmoticonClickListener(this,icon));
        }

    }

    /**
     * Fills the quick panel with six fixed phrase buttons from getTemplateChat's entries 0 to 5,
     * three per row. Each button sends its own label through TemplateClickListener.
     */
    public void showTemplate(){
        template.clear();
        for(int i=0 ; i<6;i++){
            TextButton item=new TextButton(getTemplateChat()[i],style);
            if(i%3==0){
                template.row();
            }
            template.add(item).height(22).width(110);
            item.addListener(new TemplateClickListener(this,item));
        }

    }

    /**
     * Replaces the phrase buttons with the given texts, three per row, wired to
     * ChatTemplateClickListener. A null list leaves the panel unchanged and an empty list clears
     * it. iconClick is not changed here.
     */
    public void setChatTemplate(List<String> list){
        if(list!=null){
            template.clear();
            for(int i=0 ; i<list.size();i++){
                TextButton item=new TextButton(list.get(i),style);
                if(i%3==0){
                    template.row();
                }
                template.add(item).height(22).width(110);
                item.addListener(new ChatTemplateClickListener(this,item));
            }
        }
    }

    /**
     * Sizes the layers to the stage and adds the group. The backdrop covers the stage, the window
     * the bottom half, and the message pane the next two fifths above it. For an 800x480 stage the
     * window is 800x240 at y 0 and the pane 800x192 at y 240, leaving the top 48 as backdrop only.
     * Calling it before init throws because backgroundImg is still null.
     */
    public void show(Stage stage) {
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        messageScroll.setSize(stage.getWidth(), stage.getHeight() * 2 / 5);
        window.setSize(stage.getWidth(), stage.getHeight() * 1 / 2);
        window.setPosition(0, 0);
        messageScroll.setPosition(0, window.getHeight());
        // Scroll percent 0 shows the top of the list, which is where newMessage puts the newest
        // entry.
        messageScroll.setScrollPercentY(0);
        stage.addActor(this);
    }

    /**
     * Remembers timeLeft so doHide can notify it; passing null drops any earlier one.
     */
    public void show(Stage stage, TimeLeft timeLeft) {
        this.timeLeft = timeLeft;
        show(stage);
    }


    /**
     * Resets the field to the placeholder and returns whether remove detached the group. The
     * keyboard is hidden and timeLeft notified only when it did, so a repeat call just resets the
     * field and returns false.
     */
    @Override
    public boolean doHide() {
        boolean removed;
        messageText.setText("Chạm để chát");
        messageText.doReset();
        if ((removed = remove())) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            if (timeLeft != null) {
                timeLeft.toFont();
            }
        }
        return removed;
    }

    /**
     * Shows a message at the top of a list capped at ten entries. While fewer than 20 Label cells
     * exist, a new sender/text row and a separator line are appended; every pair is then copied
     * one pair down and pair 0 gets the new message. With 3 messages shown (6 cells), a fourth
     * adds cells 6 and 7, the loop copies pair 2 to 3, 1 to 2 and 0 to 1 (i = 7, 5, 3), and pair 0
     * is overwritten. Once 20 cells exist no row is added and the oldest message falls off.
     */
    public void newMessage(String senderUserName, String mess) {

        List<Cell> labelCells = new ArrayList<Cell>();

        // Collects label cells in table order, so index 2k is pair k's sender and 2k+1 its text;
        // the empty leading cell and separator images are skipped.
        for (Cell cell : messageTable.getCells()) {
            if (cell.getActor() instanceof Label) {
                labelCells.add(cell);
            }
        }

        if (labelCells.size() < 20) {

            Label text = new Label(mess, messageStyle);
            text.setWrap(true);

            messageTable.row();

            Label leftLabel = new Label(senderUserName + ":", messageStyle);
            Cell leftCell = messageTable.add(leftLabel);
            leftCell.right().top().padLeft(20).padRight(5).padTop(2).padBottom(2);

            Cell textCell = messageTable.add(text);
            textCell.left().expandX().fillX().padTop(2).padBottom(2).padRight(10);
            messageTable.row();
            Image line = new Image(CommonTexture.instance().bgTransRegion);
            line.setColor(1f, 1f, 1f, 0.3f);
            Cell imgCell = messageTable.add(line);
            imgCell.expandX().fillX().space(0).pad(0).colspan(2).left().padLeft(25).padRight(25);

            labelCells.add(leftCell);
            labelCells.add(textCell);

        }

        // An odd count would pair senders with the wrong texts, so the update is skipped and only
        // logged.
        if (labelCells.size() % 2 != 0) {
            logger.d("Label cell num must be even");
        } else {
            // Shift every message down one row, then put the newest one in the first row.
            for (int i = labelCells.size() - 1; i > 2; i -= 2) {
                // lC holds the previous pair's message and tC its sender, and each is written to
                // the matching column one pair lower; the condition i > 2 stops after pair 0 is
                // copied into pair 1.
                String lC = ((Label) labelCells.get(i - 2).getActor()).getText().toString();
                String tC = ((Label) labelCells.get(i - 3).getActor()).getText().toString();

                ((Label) labelCells.get(i).getActor()).setText(lC);
                ((Label) labelCells.get(i - 1).getActor()).setText(tC);
            }

            ((Label) labelCells.get(0).getActor()).setText(senderUserName + ":");
            ((Label) labelCells.get(1).getActor()).setText(mess);
            messageScroll.setScrollPercentY(0.0f);
        }

    }

    public Window getWindow() {
        return window;
    }


    /**
     * Drops every row, including the leading empty cell, so the next newMessage starts from zero
     * label cells and rebuilds.
     */
    public void reset() {
        messageTable.clear();
    }

    /**
     * Queues a SendMessageTask on the executor so posting to the event queue happens off the
     * calling thread; the send, phrase and emoticon listeners all send through here.
     */
    final void sendMsg(String mess) {
        executorService.execute(new SendMessageTask(this, mess));
    }

    /**
     * Builds a new seven-entry phrase array on each call, and showTemplate calls it once per
     * button.
     */
    private String[] getTemplateChat(){
        return new String[]{"Chào mọi người","Nhanh đi đợi dài cả cổ","May thế","Sẵn sàng đi mấy kư"," Ăn đi kư","Mày hả bưởi","Chết mày đi.Haha !!!"};
    }
}
