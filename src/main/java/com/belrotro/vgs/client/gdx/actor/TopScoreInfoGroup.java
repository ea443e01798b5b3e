/*
 * Builds and shows a leaderboard popup for one game. It is made of a stage-sized translucent
 * backdrop, a centred window, a title image and a close button. The window holds a header strip of
 * column captions above a list that scrolls only vertically. show() sizes and places these against
 * the stage, adds the group to it, stores the board list and the selected game name, and then
 * rebuilds the rows in bindData2Table. Each row's avatar picture is fetched on the supplied
 * executor and applied back on the render thread. A click on the backdrop or the close image
 * removes the group through doHide.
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
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.web.api.GameBoardUser;
import com.belrotro.vgs.web.api.GoldBoardUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopScoreInfoGroup extends Group implements Hidable {
    List avatarActors = new ArrayList();
    /**
     * A Drawable that draws nothing and reports zero for every size and padding. Rows that are not
     * selected get it as their background, so they show no frame and gain no extra padding.
     */
    Drawable nonbg = new Drawable() {
        @Override
        public void draw(Batch batch, float x, float y, float width, float height) {

        }

        @Override
        public void setMinWidth(float minWidth) {

        }

        @Override
        public float getMinWidth() {
            return 0;
        }

        @Override
        public void setMinHeight(float minHeight) {

        }

        @Override
        public float getMinHeight() {
            return 0;
        }

        @Override
        public void setTopHeight(float topHeight) {

        }

        @Override
        public float getTopHeight() {
            return 0;
        }

        @Override
        public void setRightWidth(float rightWidth) {

        }

        @Override
        public float getRightWidth() {
            return 0;
        }

        @Override
        public void setBottomHeight(float bottomHeight) {

        }

        @Override
        public float getBottomHeight() {
            return 0;
        }

        @Override
        public void setLeftWidth(float leftWidth) {

        }

        @Override
        public float getLeftWidth() {
            return 0;
        }
    };
    /**
     * Compared without regard to case against each GameBoardUser's game name when the rows are
     * rebuilt.
     */
    String gameSeleted;
    private ExecutorService executorService;
    private BitmapFont font12;
    private ScreenInfo screenInfo;
    Window window;
    private Image backgroundImg;
    private Image title;
    private Table detailInfo;
    /**
     * The list passed to the last show() call. It stays null until show() runs.
     */
    private List gameBoardUsers;
    private Image closeImg;
    final AvatarDownloader avatarDownloader;
    /**
     * Creates every fixed actor once, including the backdrop, window, header, scroll list, title
     * and close image. Sizes and positions that depend on the stage are set later in show().
     */
    public TopScoreInfoGroup(ScreenInfo screenInfo, AssetManager asset, BitmapFont font12, AvatarDownloader avatarDownloader, ExecutorService executorService) {
        this.screenInfo = screenInfo;
        this.font12 = font12;
        this.executorService = executorService;
        this.avatarDownloader = avatarDownloader;
        Executors.newScheduledThreadPool(20);
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupInfoBackground(asset, screenInfo);
        windowStyle.titleFont = font12;
        window = new Window("", windowStyle);
        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // The backdrop fills the stage behind the window, so a click anywhere outside the window
        // hides the popup.
        backgroundImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        title = new Image(CommonTexture.instance().topcaothutext);
        title.setSize(55, 12);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font12;
        style.fontColor = Color.WHITE;
        // The header strip uses fixed column widths of 30, then a flexible column, then 40 and 60,
        // with 1 px divider lines between them. These match the cell widths that bindData2Table
        // gives each row, so the captions line up with the values below them.
        Table annoTable = new Table();
        annoTable.setBackground(new TextureRegionDrawable(CommonTexture.instance().tabtop));
        Image topImage = new Image(CommonTexture.instance().toptext);
        Image scoreImg = new Image(CommonTexture.instance().tendaigiatext);
        Image winImg = new Image(CommonTexture.instance().wintext);
        Image levelImg = new Image(CommonTexture.instance().leveltext);
        Image xuImg = new Image(CommonTexture.instance().xutext);

        Table topTable = new Table();

        topTable.add(topImage).size(17, 11);
        annoTable.add(topTable).width(30);
        annoTable.add(new Image(CommonTexture.instance().linetab)).width(1).height(14);
        Table scoreTable = new Table();
        scoreTable.add(scoreImg).size(47, 12);
        // Only the name caption column expands, so it takes up whatever width the fixed columns
        // leave.
        annoTable.add(scoreTable).expand().fill();
        annoTable.add(new Image(CommonTexture.instance().linetab)).width(1).height(14);
        Table levelTable = new Table();
        levelTable.add(levelImg).size(22, 9);
        annoTable.add(levelTable).width(40);
        annoTable.add(new Image(CommonTexture.instance().linetab)).width(1).height(14);
        Table winTable = new Table();
        winTable.add(winImg).size(29, 11);
        annoTable.add(winTable).width(60);
        annoTable.add(new Image(CommonTexture.instance().linetab)).width(1).height(14);
        Table amfTable = new Table();
        amfTable.add(xuImg).size(14, 11);


        detailInfo = new Table();
        detailInfo.defaults().pad(0);
        detailInfo = new Table();
        detailInfo.defaults().pad(0);

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);
        ScrollPane scrollPane = new ScrollPane(detailInfo);
        // Horizontal scrolling is switched off and vertical scrolling stays on, so rows keep the
        // window's width and a long list scrolls up and down.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);

        Table table = new Table();
        table.top();
        // The header has a fixed height of 20. The scroll pane in the next row expands to take the
        // rest of the window's height.
        table.add(annoTable).expandX().fillX().height(20);
        table.row();
        table.add(scrollPane).expand().fill();

        window.top();
        window.add(table).expand().fill().top();
        // The order of addActor sets the drawing order: the backdrop is drawn behind the window,
        // and the title is drawn above it.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        // The close image is added last and centred on the window's top-right corner by show().
        // Clicking it hides the popup, just as clicking the backdrop does.
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        addActor(closeImg);


    }

    /**
     * Hit testing always brings the close image and then the title to the front, so both stay
     * drawn above the window.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        // A hit on a child such as a row, on the backdrop, or on nothing (null) is returned as
        // found. A hit that lands on the Window itself is sent to the title image, so the Window's
        // own input handling never receives presses on its bare area.
        if (!(actor instanceof Window)) {
            return actor;
        }
        return title;
    }

    /**
     * The stage is needed for sizing. Every call rebinds the rows from the given list and game
     * name.
     */
    public void show(Stage stage, List gameBoardUser, String gameSeleted) {
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        // A scale ratio of exactly 1 gives a 300×200 window. Any other ratio gives a wider 360×200
        // window.
        if (this.screenInfo.getDisplayResolution().getScaleRatio() == 1) {
            window.setSize(300, 200);
        } else {
            window.setSize(360, 200);
        }
        // This centres the window on the stage. For example, on an 800×480 stage a 300×200 window
        // is placed at (250, 140).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2.0f, (stage.getHeight() - window.getHeight()) / 2.0f);
        // The 25 px close image is centred on the window's top-right corner. With the window at
        // (250, 140) it lands at (537.5, 327.5).
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        // The title is centred across the stage and sits 18 px below the window's top edge. With
        // the same example that is (372.5, 322).
        title.setPosition((stage.getWidth() - title.getWidth()) / 2.0f, window.getY() + window.getHeight() - 18);


        // The group is attached before the rows are bound, and raised to the top of the stage's
        // children (libGDX 1.11's addActor leaves a child where it is).
        stage.addActor(this);
        toFront();
        this.gameBoardUsers = gameBoardUser;
        this.gameSeleted = gameSeleted;
        // This must run after both fields are assigned, because bindData2Table reads them.
        bindData2Table();
    }

    /**
     * Rebuilds the scroll list from gameBoardUsers for the board whose game name matches
     * gameSeleted. Each user becomes a row of 50 px followed by a 1 px divider line.
     */
    private void bindData2Table() {
        detailInfo.clear();
        // Clearing comes first, so a later show() never piles new rows on top of old ones. A null
        // list leaves the table empty.
        if (gameBoardUsers == null) return;
        List users = null;
        Iterator iterator = gameBoardUsers.iterator();
        while (iterator.hasNext()) {
            GameBoardUser g = (GameBoardUser) iterator.next();
            // The first board whose name matches wins, and any later board with the same name is
            // ignored. If no board matches, or the matching board has no users, no rows are added.
            if (g.getGameName().equalsIgnoreCase(gameSeleted)) {
                users = g.getUsers();
                break;
            }
        }
        if (users != null && users.size() > 0) {
            // Holds the rows of this binding. Each row's click listener walks this list to give
            // the clicked row the highlight and clear it from all the others.
            final List list = new ArrayList();
            list.clear();
            Iterator i2 = users.iterator();
            while (i2.hasNext()) {
                final GoldBoardUser userRanking = (GoldBoardUser) i2.next();
                final Table itemTable = new Table();


                //avatar
                Image avatarImg = new Image(UserInfoTexture.instance().ava_border);

                // The avatar starts with only the border drawable. Its picture is set later by the
                // background task below.
                final RectOutGameAvatarActor avatar = new RectOutGameAvatarActor(avatarImg.getDrawable(), font12, font12, 34, 34);
                // Fetches a 128 px avatar on the executor so the render thread is not blocked. The
                // picture bytes and the avatar are applied on the render thread through
                // postRunnable. The avatar is assigned whether or not a picture came back.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        int mAvatarSize = 128;
                        final Avatar a = new Avatar(userRanking.getUsername());
                        a.setAvatar(userRanking.getAvatar());
                        final byte[] avatarData = avatarDownloader.getAvatarPicture(a, mAvatarSize);

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (avatarData != null) {
                                    a.setPicture(avatarData);
                                }
                                avatar.setAvatar(a);
                            }
                        });
                    }
                });

                Label.LabelStyle namest = new Label.LabelStyle();
                namest.font = font12;
                namest.fontColor = Color.GRAY;
                Image onlineImg = new Image(CommonTexture.instance().online);
                // The rank, level and win counts are turned into text with string concatenation.
                Label topLbl = new Label(userRanking.getRank() + "", namest);

                String name = userRanking.getUsername();

                // A non-null, non-empty full name is shown in place of the username.
                if (userRanking.getFullName() != null && userRanking.getFullName().length() > 0) {
                    name = userRanking.getFullName();
                }

                Label nameLbl = new Label(formatName(name), namest);
                // In libGDX, alignment 8 is Align.left, so names start at the left edge of their
                // column.
                nameLbl.setAlignment(8);
                Label.LabelStyle inf = new Label.LabelStyle();
                inf.font = font12;
                inf.fontColor = Color.YELLOW;

                Label levelLbl = new Label(userRanking.getLevel() + "", inf);
                // In libGDX, alignment 1 is Align.center.
                levelLbl.setAlignment(1);
                Label winLbl = new Label(userRanking.getWin() + "", inf);
                winLbl.setAlignment(1);
                Label amfLbl = new Label("???", inf);
                amfLbl.setAlignment(1);

                // The cell widths 30, expanding, 40 and 60 match the header columns set up in the
                // constructor.
                itemTable.add(topLbl).width(30).center().padLeft(12);
                Table nameTable = new Table();


                nameTable.add(avatar).size(46, 46).padLeft(1);
                nameTable.add(nameLbl).expand().fill().padLeft(5);


                itemTable.add(nameTable).expand().fill();

                itemTable.add(levelLbl).width(40);
                itemTable.add(winLbl).width(60);
                // Making the whole row touchable lets a click on empty parts of the row reach its
                // listener with the row as the target.
                itemTable.setTouchable(Touchable.enabled);
                list.add(itemTable);
                // Selection highlight: the event target is resolved to a Table, then each row in
                // list is compared to it by identity. A matching row gets the hoverFrame
                // background and all other rows get nonbg, so at most one row is framed.
                itemTable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Actor targetActor = event.getTarget();
                        if (targetActor instanceof RectOutGameAvatarActor) {
                            targetActor = targetActor.getParent(); // send event to Table
                        }
                        if (targetActor instanceof Table) {
                            Iterator i = list.iterator();
                            while (i.hasNext()) {
                                Table t = (Table) i.next();
                                if (t == targetActor) {
                                    t.setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
                                } else {
                                    t.setBackground(nonbg);
                                }
                            }
                        }
                    }
                });
                // Each row fills the width and is 50 px tall, and the next row holds a 1 px
                // divider image.
                detailInfo.add(itemTable).expand().fill().height(50);
                detailInfo.row();
                detailInfo.add(new Image(CommonTexture.instance().line)).height(1).fillX();
                detailInfo.row();
            }
        }

    }

    /**
     * Returns the list given to the last show() call, or null before show() has run.
     */
    public List getGameBoardUsers() {
        return gameBoardUsers;
    }

    /**
     * Removes the group from its parent. The result is the return value of Actor.remove(), which
     * is false if the group was not attached.
     */
    @Override
    public boolean doHide() {
        return this.remove();
    }

    /**
     * Picks a unit based on money / 1000 using integer division. From 100 to 999 thousand it uses
     * "K": 150000 gives "150K" and 150500 gives "150.5K". From 1000 thousand up to 10^7 thousand
     * it uses "M": 3000000 gives "3M" and 2500000 gives "2.5M". Everything else is grouped with
     * dots.
     */
    public static String formatMoney(long money) {
        if (money / 1000 >= 100 && money / 1000 < 1000) {//k
            if (money % 1000 == 0) {
                return (money / 1000) + "K";
            } else {
                // String.format uses the default locale, which may write a comma as the decimal
                // mark. Replacing it gives a dot every time.
                return (String.format("%.1f", ((float) money / 1000)) + "K").replace(",", ".");
            }
        } else if (money / 1000 >= 1000 && money / 1000 < 10000000L) {//M
            if ((money / 1000) % 1000 == 0) {
                return ((money / 1000) / 1000) + "M";
            } else {
                // The amount is first cut down to whole thousands, so 2500999 becomes 2500, and
                // 2500 / 1000 gives "2.5M".
                return (String.format("%.1f", ((float) (money / 1000) / 1000)) + "M").replace(",", ".");
            }
        } else {
            // This branch covers amounts below 100000, very large amounts, and negative amounts.
            // It groups digits in threes with a dot separator, so 99999 becomes "99.999".
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("#,###,###", decimalFormatSymbols);
            return df.format(money);
        }

    }

    /**
     * Returns the name with only its first character made upper case, leaving the rest as it is.
     * The name must be non-null and non-empty.
     */
    public static String formatName(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

}
