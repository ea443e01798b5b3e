/*
 * Builds a two-tab leaderboard panel in which each row shows a position marker, an avatar, a
 * display name and a gold amount. A tab click sets `choice` and calls `bindData2Table`, which
 * clears the scrollable `detailInfo` table and rebuilds every row from `previousBoardUsers` (tab
 * 1) or `goldBoardUsers` (tab 2). The three setters store their input and rebind at once, so the
 * panel always reflects the latest call. Avatars are downloaded on the supplied executor and
 * applied on the render thread. Rows for the current user, given through `setMine`, are framed,
 * and tab 2 adds that user on top when they are not ranked.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.web.api.GoldBoardUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class TopEventInfoGroup extends Table {
    private GoldBoardUser mineGoldBoardUser;
    Table mainTable;
    private Table detailInfo;
    private float width;
    private float height;
    /**
     * Current board, shown when `choice` is 2; it stays null until `setGoldBoardUsers` is called.
     */
    private List goldBoardUsers;
    /**
     * Previous board, shown when `choice` is 1; it is set through `setPriviousBoardUsers`.
     */
    private List previousBoardUsers;
    /**
     * Selected tab: 1 shows the previous board and any other value shows the current one. It
     * starts at 2, so the current board is shown first.
     */
    int choice = 2;

    List avatarActors = new ArrayList();
    List newAvatarActors = new ArrayList();

    /**
     * Drawable with zero insets and zero minimum size that draws nothing; the click listeners put
     * it on the tab that is not selected to blank out its highlight.
     */
    Drawable nonbg = new Drawable() {

        @Override
        public void setTopHeight(float topHeight) {
        }

        @Override
        public void setRightWidth(float rightWidth) {
        }

        @Override
        public void setMinWidth(float minWidth) {
        }

        @Override
        public void setMinHeight(float minHeight) {
        }

        @Override
        public void setLeftWidth(float leftWidth) {
        }

        @Override
        public void setBottomHeight(float bottomHeight) {
        }

        @Override
        public float getTopHeight() {
            return 0;
        }

        @Override
        public float getRightWidth() {
            return 0;
        }

        @Override
        public float getMinWidth() {
            return 0;
        }

        @Override
        public float getMinHeight() {
            return 0;
        }

        @Override
        public float getLeftWidth() {
            return 0;
        }

        @Override
        public float getBottomHeight() {
            return 0;
        }

        @Override
        public void draw(Batch batch, float x, float y, float width, float height) {
        }
    };

    private BitmapFont font12;
    AssetManager assetManager;
    ScreenInfo screenInfo;
    final AvatarDownloader avatarDownloader;
    private final ObjectStore tokenQuery;

    private ExecutorService executorService;
    private Image title;
    private Image title2;

    /**
     * When `setMine` has been given a user, `tokenQuery.get()` must return a `Token` on every
     * rebind, because `bindData2Table` casts it without a check.
     */
    public TopEventInfoGroup(ObjectStore tokenQuery, ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font12, AvatarDownloader avatarDownloader, ExecutorService executorService) {
            this.font12 = font12;
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        this.avatarDownloader = avatarDownloader;
        this.tokenQuery = tokenQuery;
        this.executorService = executorService;

        Drawable bg = CommonStyles.getPopupInfoBackground(assetManager, screenInfo);
        title = new Image(EventGameTexture.instance().toppre);
        title.setSize(56,9);

        title2 = new Image(EventGameTexture.instance().toptext);
        title2.setSize(56,9);

        // The title images are not touchable, so a press on them is handled by their enclosing tab
        // table and reaches its click listener.
        final Table preTab = new Table();
        preTab.add(title).size(56,9);
        title.setTouchable(Touchable.disabled);
        preTab.setTouchable(Touchable.enabled);
        final Table textTab = new Table();
        textTab.setBackground(new TextureRegionDrawable(CommonTexture.instance().tabinvi));
        textTab.add(title2).size(15,9);
        title2.setTouchable(Touchable.disabled);
        textTab.setTouchable(Touchable.enabled);

        // The other tab is cleared and the list is rebuilt before this tab gets the highlight
        // background.
        preTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                textTab.setBackground(nonbg);
                choice = 1;
                bindData2Table();
                preTab.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTransWhileRegion));
            }

        });

        textTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                preTab.setBackground(nonbg);
                choice = 2;
                bindData2Table();
                textTab.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTransWhileRegion));
            }

        });

        Table tabBar = new Table();

        // Each tab gets half of this width. For example, a ratio of 1.5 gives 170 * 1.5 - 4 = 251,
        // so each tab is 125.5 wide, plus its padding.
        width = 170*screenInfo.getWHRatio() - 4;
        tabBar.add(preTab).width((width/2)).padLeft(10).height(19).padTop(-2);
        tabBar.add(new Image(NapXuTexture.instance().line)).width(1).expand().height(16);
        tabBar.add(textTab).width((width/2)).padRight(10).height(19).padTop(-2);

        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = font12;
        labelStyle.fontColor = Color.WHITE;

        detailInfo = new Table();
        detailInfo.top();
        detailInfo.defaults().pad(0);

        ScrollPaneStyle spStyle = new ScrollPaneStyle();
        spStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);

        ScrollPane detailScrollPane = new ScrollPane(detailInfo);
        // Horizontal scrolling is off and vertical scrolling is on, so long lists scroll down with
        // the bars always visible.
        detailScrollPane.setScrollingDisabled(true, false);
        detailScrollPane.setFadeScrollBars(false);

        Table table = new Table();
        table.top();
        table.add(detailScrollPane).expand().fill();

        setBackground(bg);
        top();
        add(tabBar).size(17,11).padTop(-18);
        row();
        add(table).expand().fill().top();
        // No list has been set yet, so this first bind only clears `detailInfo` and shows no rows.
        bindData2Table();
    }

    /**
     * Rebuilds every row from scratch, and each call starts one avatar download per row. Callers
     * are the tab listeners and the three setters.
     */
    final void bindData2Table() {
        // Clearing first keeps the rows of an earlier bind or the other tab from staying above the
        // new ones.
        detailInfo.clear();
        // The current user's name, username and avatar are copied from the token on each bind, so
        // the inserted row and the username match use the latest account data.
        if (mineGoldBoardUser != null) {
            mineGoldBoardUser.setFullName(((Token) tokenQuery.get()).getFullname());
            mineGoldBoardUser.setUsername(((Token) tokenQuery.get()).getUsername());
            mineGoldBoardUser.setAvatar(((Token) tokenQuery.get()).getAvatar());
        }

        List dataTmp;
        if (choice == 2) {
            dataTmp = goldBoardUsers;
        } else {
            dataTmp = previousBoardUsers;
        }

        int i;
        if (dataTmp != null) {
            i = 1;
            // Only on tab 2: if no entry matches the current user's username, ignoring case, the
            // user is inserted at index 0 with displayed position 0. The insert goes into a copy,
            // so the list passed to setGoldBoardUsers, which getGoldBoardUsers returns, stays as
            // given and the next rebind again finds the user unranked.
            if (mineGoldBoardUser != null && choice == 2) {
                boolean newMine = true;
                for (Object aData : dataTmp) {
                    GoldBoardUser user = (GoldBoardUser) aData;

                    if (user.getUsername().equalsIgnoreCase(mineGoldBoardUser.getUsername())) {
                        newMine = false;
                        break;
                    }
                }

                // the current user, when not ranked, is shown first with position 0
                if (newMine) {
                    dataTmp = new ArrayList(dataTmp);
                    dataTmp.add(0, mineGoldBoardUser);
                    i = 0;
                }
            }

            // An empty list leaves the panel blank. On tab 2 with a current user set, the list is
            // never empty here, because the user was inserted just above. For example, an empty
            // board gives a single row with marker 0.
            if (dataTmp == null || dataTmp.size() <= 0) {
                return;
            }
            List tables = new ArrayList();
            tables.clear();
            for (final Object data : (List<Object>) dataTmp) {
                final Table table = new Table();
                Image img = new Image(UserInfoTexture.instance().ava_border);
                final RectOutGameAvatarActor actor = new RectOutGameAvatarActor(img.getDrawable(), this.font12, this.font12, 34, 34);
                // One avatar download is started per row on every rebind, off the render thread.
                // The picture bytes and the avatar are applied through postRunnable on the render
                // thread. If the download returns null, the avatar gets no picture.
                executorService.execute(new Runnable() {
                    public void run() {
                        final Avatar avatar = new Avatar(((GoldBoardUser) data).getUsername());
                        avatar.setAvatar(((GoldBoardUser) data).getAvatar());
                        final byte[] bytes = avatarDownloader.getAvatarPicture(avatar, 64);
                        Gdx.app.postRunnable(new Runnable() {
                            public void run() {
                                if (bytes != null) {
                                    avatar.setPicture(bytes);
                                }
                                actor.setAvatar(avatar);
                            }
                        });
                    }
                });

                LabelStyle labelStyle = new LabelStyle();
                labelStyle.font = font12;
                labelStyle.fontColor = Color.GRAY;

                Image online = new Image(CommonTexture.instance().online);
                online.setTouchable(Touchable.disabled);

                Label ranking = new Label(String.valueOf(((GoldBoardUser) data).getRank()), labelStyle);
                String name = ((GoldBoardUser) data).getUsername();
                // The full name is preferred, and the username is used when the full name is null
                // or empty.
                if (((GoldBoardUser) data).getFullName() != null && !((GoldBoardUser) data).getFullName().isEmpty()) {
                    name = ((GoldBoardUser) data).getFullName();
                }
                Label nickname = new Label(formatName(name), labelStyle);
                nickname.setAlignment(8);
                LabelStyle style = new LabelStyle();
                style.font = font12;
                style.fontColor = Color.YELLOW;
                Label money = new Label(formatMoney(((GoldBoardUser) data).getGold().longValue()), style);
                money.setAlignment(1);
                Image imageTop = new Image();
                Label textTop = new Label("", style);
                textTop.setAlignment(1);

                // The marker comes from the counter `i`, which follows list order. Places 1 to 3
                // get medal images and the rest get the number as text. Example: with [c inserted,
                // a, b], the markers are "0", medal 1, medal 2.
                if (i == 1) {
                    imageTop.setDrawable(new TextureRegionDrawable(EventGameTexture.instance().no1));
                    table.add(imageTop).width(22).height(22).center().padLeft(10);
                } else if (i == 2) {
                    imageTop.setDrawable(new TextureRegionDrawable(EventGameTexture.instance().no2));
                    table.add(imageTop).width(22).height(22).center().padLeft(10);
                } else if (i == 3) {
                    imageTop.setDrawable(new TextureRegionDrawable(EventGameTexture.instance().no3));
                    table.add(imageTop).width(22).height(22).center().padLeft(10);
                } else {
                    textTop.setText(i + "");
                    table.add(textTop).width(22).height(22).center().padLeft(10);
                }
                actor.setTouchable(Touchable.disabled);
                table.add(actor).size(36, 36).padLeft(10);
                ranking.setTouchable(Touchable.disabled);
                nickname.setTouchable(Touchable.disabled);
                money.setTouchable(Touchable.disabled);

                // Alignment 8 is libGDX's left alignment, and it replaces the center alignment set
                // when the label was made.
                money.setAlignment(8);
                table.add(nickname).padLeft(10).width(110);

                table.add(new Image(EventGameTexture.instance().money)).size(24, 16).right().padLeft(10);
                table.add(money).padLeft(5).right().padRight(10).width(40);

                tables.add(table);
                table.setTouchable(Touchable.enabled);
                ((Table) tables.get(0)).setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));

                // Each row whose username matches the current user, ignoring case, is framed.
                // `mainTable` is left pointing at the last such row.
                if (mineGoldBoardUser != null && mineGoldBoardUser.getUsername().equalsIgnoreCase(((GoldBoardUser) data).getUsername())) {
                    table.setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
                    mainTable = table;
                }

                table.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent ev, float x, float y) {
                        Actor target = ev.getTarget();
                        if (target instanceof RectOutGameAvatarActor) {
                            target.getParent();
                        }
                    }
                });

                // Each row is 38 high and stretches across the width, followed by a 1-pixel
                // separator line on its own row.
                detailInfo.add(table).expandX().fillX().height(38);
                detailInfo.row();
                detailInfo.add(new Image(CommonTexture.instance().line)).height(1).fillX();
                detailInfo.row();
                i++;
            }
        }

    }

    /**
     * Each of these setters stores its value and rebuilds right away. Setting a list for the tab
     * that is not shown still rebuilds the shown tab, which starts a new set of avatar downloads.
     */
    public void setMine(GoldBoardUser user) {
        mineGoldBoardUser = user;
        bindData2Table();
    }

    public void setPriviousBoardUsers(List dataArray) {
        previousBoardUsers = dataArray;
        bindData2Table();
    }

    public void setGoldBoardUsers(List dataArray) {
        goldBoardUsers = dataArray;
        bindData2Table();
    }

    public List getGoldBoardUsers() {
        return goldBoardUsers;
    }


    /**
     * Values are grouped by thousands, `number` = gold / 1000. From 100,000 to 999,999: an exact
     * thousand gives, for example, 250000 -> "250K", and otherwise a one-decimal value, 123456 ->
     * "123.5K". The comma replacement turns a locale's comma decimal into a dot.
     */
    public static String formatMoney(long gold) {
        long number = gold / 1000;
        String str = "";
        if ((number >= 100) && (number < 1000)) {
            if (gold % 1000 == 0) {
                str = number + "K";
            } else {
                str = String.format("%.1f", ((float) gold) / 1000) + "K";
                str = str.replace(",", ".");
            }
        } else if ((number >= 1000) && (number < 10000000)) {
            // For gold from 1,000,000 to 9,999,999,999, the millions come from the truncated
            // thousands: 5,000,000 -> 5000 -> "5M", and 2,345,678 -> 2345 -> 2.345 -> "2.3M".
            if (number % 1000 == 0) {
                str = number / 1000 + "M";
            } else {
                str = String.format("%.1f", ((float) number) / 1000) + "M";
                str = str.replace(",", ".");
            }
        } else {
            // Below 100,000, at or above 10,000,000,000, and for negative values, the full number
            // is printed with dots between groups: 45678 -> "45.678", and -5000 -> "-5.000".
            DecimalFormatSymbols sym = new DecimalFormatSymbols();
            sym.setDecimalSeparator(',');
            sym.setGroupingSeparator('.');
            DecimalFormat formatter = new DecimalFormat("#,###,###", sym);
            str = formatter.format(gold);
        }
        return str;
    }

    /**
     * Upper-cases only the first character, so "nam" becomes "Nam" and the rest stays as given.
     * The input must be non-null and non-empty, or `charAt(0)` throws.
     */
    public static String formatName(String str) {
        String first_letter = String.valueOf(Character.toUpperCase(str.charAt(0)));

        String result = first_letter + str.substring(1);
        return result;
    }

    /**
     * Only the `width` field is set; the call never reaches `Table`, so the actor's own size is
     * not changed by it.
     */
    @Override
    public void setSize(float width, float height) {
        this.width = width;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }
}
