/*
 * Shows a modal leaderboard popup over a stage, listing one row per user with rank, avatar,
 * display name and formatted gold amount. The constructor builds the fixed parts: a full-screen
 * dim backdrop, a window with a column header and a vertically scrolling table, a title image and
 * a close button. Calling show sizes and centres these for the stage, adds the group to it, stores
 * the user list and rebuilds the rows through bindData2Table. Avatars load on the supplied
 * executor and are applied on the render thread. Clicking the backdrop or the close button removes
 * the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.web.api.GoldBoardUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class TopGoldInfoGroup extends Group implements Hidable {
    /**
     * Raw list whose elements are cast to GoldBoardUser when rows are built; it stays null until
     * show supplies it.
     */
    private List goldBoardUsers;
    List avatarActors = new ArrayList<>();
   List newAvatarActors=new ArrayList<>();
    // Empty background used to clear the highlight of unselected rows
    Drawable nonbg=new Drawable() {
        @Override
        public void draw(Batch batch, float x, float y, float width, float height) {

        }

        @Override
        public float getLeftWidth() {
            return 0;
        }

        @Override
        public void setLeftWidth(float leftWidth) {

        }

        @Override
        public float getRightWidth() {
            return 0;
        }

        @Override
        public void setRightWidth(float rightWidth) {

        }

        @Override
        public float getTopHeight() {
            return 0;
        }

        @Override
        public void setTopHeight(float topHeight) {

        }

        @Override
        public float getBottomHeight() {
            return 0;
        }

        @Override
        public void setBottomHeight(float bottomHeight) {

        }

        @Override
        public float getMinWidth() {
            return 0;
        }

        @Override
        public void setMinWidth(float minWidth) {

        }

        @Override
        public float getMinHeight() {
            return 0;
        }

        @Override
        public void setMinHeight(float minHeight) {

        }
    };
    private ScreenInfo screenInfo;
    private BitmapFont font12;
    /**
     * Fetches avatar picture bytes on executorService threads, never on the render thread.
     */
    final AvatarDownloader avatarDownloader;
    private ExecutorService executorService;
    Window window;
    private Image backgroundImg;
    private Image title;

    private Table detailInfo;

    private Image closeImg;

    /**
     * The constructor only lays out static parts; its bindData2Table call finds goldBoardUsers
     * still null and just clears the row table. Rows appear after show.
     */
    public TopGoldInfoGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font12, AvatarDownloader avatarDownloader, ExecutorService executorService) {
        this.screenInfo = screenInfo;
        this.font12 = font12;
        this.avatarDownloader = avatarDownloader;
        this.executorService = executorService;
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupInfoBackground(assetManager, screenInfo);
        windowStyle.titleFont = font12;

        window = new Window("", windowStyle);

        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // A click on the dimmed area outside the window closes the popup.
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        title = new Image(CommonTexture.instance().topdaigiatext);
        title.setSize(51, 12);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font12;
        labelStyle.fontColor = Color.WHITE;


        // Header columns are 50 wide, flexible and 110 wide, matching each row's rank, name and
        // 110-wide gold cells so labels line up over the data.
        Table rank = new Table();
        rank.setBackground(new TextureRegionDrawable(CommonTexture.instance().tabtop));
        Image rankimg = new Image(CommonTexture.instance().toptext);
        Image moneryimg = new Image(CommonTexture.instance().tendaigiatext);
        Image userimg = new Image(CommonTexture.instance().xutext);
        Table top1 = new Table();
        top1.add(rankimg).size(17, 11);
        rank.add(top1).width(50);
        rank.add(new Image(CommonTexture.instance().linetab)).width(1).height(14);
        Table top2 = new Table();
        top2.add(moneryimg).size(47, 12);
        rank.add(top2).expand().fill();
        rank.add(new Image(CommonTexture.instance().linetab)).width(1).height(14);
        Table top3 = new Table();
        top3.add(userimg).size(14, 11);
        rank.add(top3).width(110);

        detailInfo = new Table();
        detailInfo.defaults().pad(0);

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);

        ScrollPane sp = new ScrollPane(detailInfo);
        // Horizontal scrolling is disabled, so rows wrap to the pane width and only vertical
        // scrolling is possible.
        sp.setScrollingDisabled(true, false);
        sp.setFadeScrollBars(false);
        Table con = new Table();
        con.top();
        con.add(rank).expandX().fillX().height(20);
        con.row();
        con.add(sp).expand().fill();
        window.top();
        window.add(con).expand().fill().top();

        // The order of addActor sets draw order: backdrop first, then window, then the title and
        // close button on top.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        addActor(closeImg);
        bindData2Table();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor rs = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return rs instanceof Window ? title : rs;
    }
    /**
     * Rebuilds every row from goldBoardUsers, so calling it again discards old rows and their
     * listeners. For each user it adds a 50-high row and a 1-high divider line below it.
     */
    private void bindData2Table(){
        detailInfo.clear();
        if (goldBoardUsers != null) {
            if (this.goldBoardUsers != null && this.goldBoardUsers.size() > 0) {

                // Holds this rebuild's rows so the click listener can clear the highlight from
                // every row except the one clicked.
                final List<Table> list=new ArrayList<>();
                list.clear();
                for (Object boardUser : this.goldBoardUsers) {
                    final GoldBoardUser user = (GoldBoardUser) boardUser;
                    Table infoContainer = new Table();
                    Image avatarDrawable = new Image(UserInfoTexture.instance().ava_border);
                    final RectOutGameAvatarActor actor = new RectOutGameAvatarActor(avatarDrawable.getDrawable(), font12, font12, 34, 34);
                    // The avatar download runs on the executor. The result is posted back with
                    // Gdx.app.postRunnable, because scene actors must only be changed on the
                    // render thread. If the download returns null, the avatar is still set but
                    // without picture bytes.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            final Avatar avatar = new Avatar(user.getUsername());
                            avatar.setAvatar(user.getAvatar());
                            final byte[] pic = avatarDownloader.getAvatarPicture(avatar, 64);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (pic != null) {
                                        avatar.setPicture(pic);
                                    }
                                    actor.setAvatar(avatar);
                                }
                            });
                        }
                    });
                    Label.LabelStyle style = new Label.LabelStyle();
                    style.font = font12;
                    style.fontColor = Color.GRAY;
                    Image imageOnline = new Image(CommonTexture.instance().online);
                    imageOnline.setTouchable(Touchable.disabled);
                    Label rank = new Label(String.valueOf(user.getRank()), style);
                    String name=user.getUsername();
                    // Falls back to the username when the full name is null or empty.
                    if (user.getFullName()!=null && !user.getFullName().isEmpty()){
                        name=user.getFullName();
                    }
                    Label nickname = new Label(formatName(name), style);
                    nickname.setAlignment(Align.left);

                    Label.LabelStyle style2 = new Label.LabelStyle();
                    style2.font = font12;
                    style2.fontColor = Color.YELLOW;
                    Label goldTxt = new Label(formatMoney(user.getGold()), style2);
                    goldTxt.setAlignment(Align.center);

                    infoContainer.add(rank).width(40).center().padLeft(22);

                    // Children are made untouchable so clicks fall through to the row table, which
                    // is the only enabled target in the row.
                    actor.setTouchable(Touchable.disabled);
                    infoContainer.add(actor).size(46, 46).padLeft(10);
                    rank.setTouchable(Touchable.disabled);
                    nickname.setTouchable(Touchable.disabled);
                    goldTxt.setTouchable(Touchable.disabled);
                    infoContainer.add(nickname).expand().fill().padLeft(10);
                    infoContainer.add(goldTxt).width(110);
                    list.add(infoContainer);
                    infoContainer.setTouchable(Touchable.enabled);
                    infoContainer.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // The event target is usually the row itself; if it is the avatar
                            // actor, its parent row is used, so the row matching check still
                            // works.
                            Actor a = event.getTarget();
                             if (a instanceof RectOutGameAvatarActor){
                                 Group g = a.getParent();
                                 a=g;
                             }if (a instanceof Table){
                                 for (Table tmp:list){
                                     if (tmp==a){
                                         tmp.setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
                                     }else {
                                         tmp.setBackground(nonbg);
                                     }
                                 }
                             }
                        }
                    });
                    detailInfo.add(infoContainer).expand().fill().height(50);
                    detailInfo.row();
                    detailInfo.add(new Image(CommonTexture.instance().line)).height(1).fillX();
                    detailInfo.row();
                }
            }
        }
    }
    /**
     * The window is 300x200 at scale ratio 1 and 360x200 otherwise, centred on the stage. For a
     * 800x480 stage at ratio 1 it sits at (250, 140).
     */
    public void show(Stage stage, List goldBoardUsers) {
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        if (screenInfo.getDisplayResolution().getScaleRatio() == 1f) {
            window.setSize(300, 200);
        } else {
            window.setSize(360, 200);
        }
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);

        // The close button's centre is placed on the window's top-right corner, so half of the
        // 25x25 image hangs outside the window.
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        // The title is centred horizontally and sits 18 units below the window's top edge, across
        // the header area.
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
        stage.addActor(this);

        // Data is stored and the rows are rebuilt after the group is on the stage, so a later show
        // with a new list replaces the previous rows.
        this.goldBoardUsers = goldBoardUsers;
        bindData2Table();
    }
    public List getGoldBoardUsers(){
        return this.goldBoardUsers ;
    }
    @Override
    public boolean doHide() {
        return remove();
    }

    /**
     * Picks a unit from the whole thousands b. From 100K up to under 1000K it uses K with at most
     * one decimal: 150000 gives 150K and 150500 gives 150.5K. From 1000K up to under 10,000,000K
     * it uses M, computed from b, so amounts below a thousand are dropped: 2500000 gives 2.5M.
     * Everything else, including values under 100000 and negatives, uses dot grouping: 45000 gives
     * 45.000.
     */
    public static String formatMoney(long gold) {
        String rs;
        long b = gold / 1000;
        if (b >= 100 && b < 1000) {
            if (gold % 1000 == 0) {
                rs = b + "K";
            } else {
                // String.format uses the default locale, which may produce a comma decimal
                // separator, so commas are replaced with a dot.
                rs = String.format("%.1f", (gold / 1000f)) + "K";
                rs = rs.replace(",", ".");
            }
        } else if (b >= 1000 && b < 10000000){
            // A whole number of millions prints without decimals, for example 3000000 gives 3M.
            if (b % 1000 == 0) {
                rs = b / 1000 + "M";
            } else {
                rs = String.format("%.1f", (b / 1000f)) + "M";
                rs = rs.replace(",", ".");
            }
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
            rs = decimalFormat.format(gold);
        }
        return rs;
    }
    /**
     * Upper-cases the first character and keeps the rest as given, so "anna" becomes "Anna". The
     * string must be non-empty, since charAt(0) throws on an empty string.
     */
    public static String formatName(String s){
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
