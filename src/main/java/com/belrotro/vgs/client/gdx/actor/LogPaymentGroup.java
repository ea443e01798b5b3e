/*
 * Shows a popup that lists top-up history in a scrollable table under a fixed four-column header.
 * A translucent backdrop covers the whole stage, and both the backdrop and a close image remove
 * the popup. The constructor builds the window, the header and an empty row table. `show` sizes
 * and centres everything against the stage and adds this group to it. `setTopupHistories` stores
 * the list and rebuilds every row from it, and can be called before or after `show`.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.event.server.common.TopupHistory;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogPaymentGroup extends Group implements Hidable {
    ScreenInfo screenInfo;

    BitmapFont font10;
    Window window;
    Image title;
    /**
     * Raw list expected to hold `TopupHistory` entries; `bindData2Table` casts it, so an element
     * of any other type throws `ClassCastException` while rows are built.
     */
    private List topupHistories;
    private Image bg;
    Image closeImg;
    /**
     * Row container inside the scroll pane; only `bindData2Table` fills it, and it stays empty
     * until `setTopupHistories` is called.
     */
    private Table inner;

    public LogPaymentGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font10) {
        this.screenInfo = screenInfo;
        this.font10 = font10;

        final Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getRateBackground(assetManager, screenInfo);
        windowStyle.titleFont = font10;
        window = new Window("", windowStyle);

        title = new Image(CommonTexture.instance().logxutext);
        title.setSize(70, 12);

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = font10;
        ls.fontColor = Color.WHITE;
        // header
        Table tbl = new Table();
        tbl.setBackground(new TextureRegionDrawable(NapXuTexture.instance().tabGreen));

        Label lbl = new Label("Loại", ls);
        lbl.setAlignment(Align.center);
        // Header widths 40, 120, 92 and 90 line up with the row cells in `bindData2Table`, where
        // the first column holds a 29-wide icon rather than text.
        tbl.add(lbl).expand().fill().width(40f);
        tbl.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();

        lbl = new Label("Thời gian", ls);
        lbl.setAlignment(Align.center);
        tbl.add(lbl).expand().fill().width(120f);
        tbl.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();

        lbl = new Label("Xu được cộng", ls);
        lbl.setAlignment(Align.center);
        tbl.add(lbl).expand().fill().width(92f);
        tbl.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();

        lbl = new Label("Xu", ls);
        lbl.setAlignment(Align.center);
        tbl.add(lbl).expand().fill().width(90f);

        inner = new Table();
        inner.top();

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);
        ScrollPane scrollPane = new ScrollPane(inner);
        // Horizontal scrolling is off and vertical scrolling is on, so a long history scrolls up
        // and down while the columns keep their widths.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);

        Table containner = new Table();
        containner.top();
        containner.add(tbl).height(18f).expandX().fillX().top();
        containner.row();
        containner.add(scrollPane).expand().fill().top();

        window.add(containner).expand().fill().center();

        // The backdrop is sized to the stage in `show`; a tap anywhere outside the window lands on
        // it and closes the popup.
        bg = new Image(CommonTexture.instance().bgTransRegion);
        bg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);

        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        // Add order sets draw order: the backdrop is drawn first, then the window, then the title
        // and close image over the window frame.
        addActor(bg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    public void show(Stage stage) {
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);
        // Only a scale ratio of exactly 1 gets the narrower 320 width; any other ratio gets 360.
        if (screenInfo.getDisplayResolution().getScaleRatio() == 1) {
            window.setSize(320, 210);
        } else {
            window.setSize(360, 210);
        }
        // Worked example: on a 480x320 stage at ratio 1, the window is 320x210 at (80, 55). The
        // 25x25 close image is centred on the top-right corner at (387.5, 252.5). The 70-wide
        // title sits at (205, 245), overlapping the top edge.
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
        stage.addActor(this);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // The title and close image are brought to the front on every hit test, which keeps them
        // above the window whatever else reorders the children. A hit on the window itself, not
        // one of its children, returns the title instead.
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if (actor instanceof Window) {
            return title;
        }
        return actor;
    }

    @Override
    public void setPosition(float x, float y) {
        window.setPosition(0, 0);
    }

    public String formatMoney(long num) {
        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        symbol.setDecimalSeparator(',');
        symbol.setGroupingSeparator('.');
        // Dots group every three digits, so 1234567 becomes "1.234.567". The comma decimal
        // separator never appears because the pattern has no fraction part.
        DecimalFormat df = new DecimalFormat("#,###,###", symbol);
        return df.format(num);
    }

    public String formatDate(Date date) {
        // Uses the default time zone and locale; a new formatter is built on each call, so no
        // formatter is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf.format(date);
    }

    public void setTopupHistories(List topupHistories) {
        this.topupHistories = topupHistories;
        // The rows are rebuilt at once, so passing a new list replaces every existing row.
        bindData2Table();
    }

    private void bindData2Table() {
        // Clearing drops the old rows, and `top()` is applied again so new rows stack from the top
        // of the scroll area; a null list leaves the table empty.
        inner.clear();
        inner.top();
        if (topupHistories != null) {
            Label.LabelStyle ls = new Label.LabelStyle();
            ls.font = font10;
            ls.fontColor = Color.WHITE;

            for (TopupHistory entry : (List<TopupHistory>) topupHistories) {
                Table tblChild = new Table();
                tblChild.defaults().space(3f).padLeft(5f);
                Label labelThoiGian = new Label(formatDate(new Date(entry.getDate().longValue())).toString(), ls);
                Label labelType = new Label(entry.getType().toString(), ls);
                // The amount is narrowed with `intValue` before formatting and gets a leading
                // plus, so 50000 shows as "+50.000".
                Label labelAmount = new Label("+" + formatMoney(entry.getAmount().intValue()).toString(), ls);
                Label labelBalance = new Label(formatMoney(entry.getBalance().longValue()).toString(), ls);
                Label labelDesc = new Label(entry.getDesc().toString(), ls);
                labelThoiGian.setAlignment(Align.center);
                labelType.setAlignment(Align.center);
                labelAmount.setAlignment(Align.center);
                labelBalance.setAlignment(Align.center);
                labelDesc.setAlignment(Align.center);

                // Type 1 gets the sms icon; every other type value gets the other icon.
                if (entry.getType().intValue() == 1) {
                    tblChild.add(new Image(NapXuTexture.instance().sms)).size(29, 18);
                } else {
                    tblChild.add(new Image(NapXuTexture.instance().the)).size(29, 18);
                }
                tblChild.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();

                tblChild.add(labelThoiGian).expand().fill().width(120f);

                tblChild.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
                tblChild.add(labelAmount).expand().fill().width(92f);

                tblChild.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();
                tblChild.add(labelBalance).expand().fill().width(90f);

                tblChild.add(new Image(NapXuTexture.instance().line)).width(1).expand().fillY();


                tblChild.setBackground(new TextureRegionDrawable(NapXuTexture.instance().box));
                // Each row is 24 high and fills the width, and `row()` then starts a new line, so
                // entries stack one per line.
                inner.add(tblChild).height(24f).expandX().fillX().top();

                inner.row();
            }
        }
    }

    @Override
    public boolean doHide() {
        // `remove()` is false when the group has no parent, so a call before `show` or a second
        // tap does nothing and returns false.
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            return true;
        }
        return false;
    }
}
