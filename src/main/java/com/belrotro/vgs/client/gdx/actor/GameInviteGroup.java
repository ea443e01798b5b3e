/*
 * Shows a modal invitation to join a game table and routes the player's answer to the command
 * sender. The constructor builds the whole widget tree once. Each `show` call lays it out over the
 * given stage, attaches this group to that stage and fills the labels and avatar from the passed
 * table. Every close path ends in `doHide`, which clears `isShow` and detaches the group, so one
 * instance can be shown again for later invites. The shared `table` field links `show` to the
 * accept button, which reads the id of the most recently shown table.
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
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

public class GameInviteGroup extends Group implements Hidable {

    boolean isShow = false;
    AvatarDownloader avatarDownloader;
    private ExecutorService executorService;
    Window window;
    Image closeImg;
    /**
     * Set by each `show`; stays null until the first call, so the accept handler relies on the
     * group having been shown.
     */
    SimpleTableRef table;
    private ButtonGroup ruleRadio;
    private CheckBox.CheckBoxStyle checkBoxStyle;
    CheckBox noInvite;
    private RectOutGameAvatarActor outGameAvatarActor;
    private Label xu, invi;

    private Table inner;
    private Image title;


    private Button noBtn;
    private Button yesBtn;
    private Button noAllBtn;

    private Image bg;

    public GameInviteGroup(final ScreenInfo screenInfo, AssetManager assetManager, final BitmapFont font, final CommonCommandSender sender,AvatarDownloader avatarDownloader,ExecutorService executorService) {
        this.avatarDownloader=avatarDownloader;
        this.executorService=executorService;
        final Window.WindowStyle windowStyle = new Window.WindowStyle();
        // The window background comes from the shared styles and is sized for the current screen.
        windowStyle.background = CommonStyles.getRateBackground(assetManager,screenInfo);
        windowStyle.titleFont=font;
        window=new Window("",windowStyle);

        title=new Image(CommonTexture.instance().moichoitext);
        title.setSize(40, 12);
        checkBoxStyle=CommonStyles.getCheckBoxStyle(assetManager,screenInfo,font, Color.WHITE);

        Image avatarBg = new Image(CommonTexture.instance().avatarBorderRegion);
        // The avatar frame is drawn from the border region's drawable; the picture itself arrives
        // later through `bindData`.
        outGameAvatarActor = new RectOutGameAvatarActor(avatarBg.getDrawable(),font,font,34, 34);


        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        Label.LabelStyle labelStyle1 = new Label.LabelStyle();
        labelStyle1.font = font;
        labelStyle1.fontColor = Color.WHITE;

        // Holds the multi-line invite text written by `bindData`; wrapping keeps long inviter or
        // game names inside the fixed 235-wide window.
        invi=new Label("",labelStyle1);
        invi.setWrap(true);
        invi.setAlignment(Align.left);

        Table content=new Table();
        content.add(invi).center().padLeft(5).expand().fill();

        inner=new Table();


        Table t = new Table();
        t.add(outGameAvatarActor).width(46).height(46).left().padLeft(10);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = CommonStyles.getMediadProFont10(assetManager);
        labelStyle2.fontColor = Color.ORANGE;

        // The placeholder coin text stays visible whenever an invite carries no inviter gold,
        // because `bindData` only overwrites it for a non-null value.
        xu = new Label("Số Xu: 0", labelStyle2);
        xu.setAlignment(Align.center);
        t.row();
        t.add(xu).padLeft(2);

        inner.add(t).padTop(5).padLeft(10);
        inner.add(content).expand().fill().padLeft(10);


        yesBtn = CommonStyles.getGreenButton(assetManager,screenInfo,"Đồng ý");
        yesBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Joins the table from the latest `show` with a null second argument, then closes.
                sender.joinRoom(table.getId(),null);
                doHide();
            }
        });

        noBtn = CommonStyles.getGreenButton(assetManager,screenInfo,"Từ chối");
        noBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        noAllBtn = CommonStyles.getGreenButton(assetManager,screenInfo,"Từ chối tất cả");
        noAllBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Declines every pending invite through the sender, not only the one on screen.
                sender.denieAll();
                doHide();
            }
        });
        // Must run before the listener below is attached, since it is what creates `noInvite`.
        initRuleCheckBoxes();
        Table bu = new Table();
        bu.defaults().pad(5);

        noInvite.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sender.denieAll();
                // Unchecks the box right after sending, so it does not remain ticked the next time
                // the group is shown.
                noInvite.setChecked(false);
                doHide();
            }
        });
        bu.row();
        bu.add(yesBtn).width(50).height(21);
        bu.add(noBtn).width(50).height(21);
        bu.add(noAllBtn).width(70).height(21);

        Table container = new Table();
        container.top();
        container.add(inner).expand().fill().top();
        container.row();
        // A 1-pixel divider between the invite details and the button row.
        container.add(new Image(CommonTexture.instance().line)).height(1).width(220).center();
        container.row();
        container.add(bu);



        window.top();
        window.add(container).expand().fill().top();




        // Full-stage translucent backdrop; a click anywhere outside the window lands on it and
        // closes the invite without answering.
        bg = new Image(CommonTexture.instance().bgTransRegion);
        bg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });


        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25,25);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();

            }
        });

        // Order of adding sets drawing order: backdrop at the back, then the window, with the
        // title and close icon on top of it.
        addActor(bg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Layout is recomputed from the stage size on every call. For a 480x320 stage the window sits
     * at (122.5, 90). The close icon is centred on the window's top-right corner, and the title
     * straddles its top edge 20 units below it. `t` must be a `SimpleTableRef`, or the cast
     * throws.
     */
    public void show(Stage stage, final TableRef t) {


        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);

        window.setSize(235,140);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);

        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

        stage.addActor(this);
        table=(SimpleTableRef)t;
        bindData();
        isShow = true;
    }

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

    @Override
    public void setPosition(float x, float y) {
        window.setPosition(0,0);
    }

    /**
     * Builds the invite text from the table's inviter, game name, bet and seat counts. The avatar
     * is set on the actor first; its picture is fetched at 128 size on the executor thread and
     * attached to the same `Avatar` object once downloaded.
     */
    private void bindData() {

        invi.setText(table.getInviterName() + " mời bạn chơi "+table.getGameName().toUpperCase()+"\nMức cược: " + table.getBetAmount()+" XU\n Số người trong bàn: " + table.getUserCount()+"/"+table.getMaxUsers());
        if (table.getInviterGold() != null) {
            xu.setText(formatMoney(table.getInviterGold()));
        }

        if (table.getInviterAvatar() != null) {
            final Avatar avatar = new Avatar(table.getInviterName());
            avatar.setAvatar(table.getInviterAvatar());

            outGameAvatarActor.setAvatar(avatar);
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    byte[] picture = avatarDownloader.getAvatarPicture(avatar, 128);
                    avatar.setPicture(picture);
                }
            });
        }
    }


    /**
     * Ranges are chosen by thousands `ds = s / 1000`. For 100 ≤ ds < 1000: 150000 gives "150K" and
     * 150500 gives "150.5K". For 1000 ≤ ds < 10,000,000 the value is in millions from `ds`, so
     * amounts under 1000 are dropped: 3000000 gives "3M" and 2500999 gives "2.5M". Anything else,
     * including values below 100000 and negatives, uses dot grouping: 45000 gives "45.000".
     */
    public static String formatMoney(long s) {
        long ds = s / 1000;
        String str="";
        if(ds>=100&&ds<1000){
            if(s % 1000==0) {
                str= ds+"K";
            }
            else{
                str=String.format("%.1f",(float)s/1000)+"K";
                // The one-decimal format follows the default locale, which may print a comma; it
                // is replaced so the decimal mark is always a dot.
                str=str.replace(",",".");
            }
        }
        else if(ds>=1000&&ds<10000000){
            if(ds % 1000==0) {
                str=(ds/1000)+"M";
            }
            else{
                str=String.format("%.1f",(float)ds/1000)+"M";
                str=str.replace(",",".");
            }
        }
        else{
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
            str= decimalFormat.format(s);
        }
        return str;
    }

    private void initRuleCheckBoxes() {

        // The checkbox starts unchecked; its click handler is attached in the constructor.
        noInvite=new CheckBox("  Không hiện thị lời mời",checkBoxStyle);
        noInvite.setChecked(false);

    }
    @Override
    public boolean doHide() {
        isShow = false;
        return remove();
    }

    public AvatarDownloader getAvatarDownloader() {
        return avatarDownloader;
    }
}
