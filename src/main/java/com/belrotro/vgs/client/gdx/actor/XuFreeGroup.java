/*
 * Builds and shows a libGDX popup that offers free coins for three Facebook actions: liking a
 * page, sharing the game and inviting friends. The constructor assembles the fixed frame, which is
 * a full-screen dimmer, a centred window holding a vertical scroll pane, a title image and a close
 * button. show() then places these pieces for the given stage, stores the token and user details,
 * and rebuilds the rows. Each action button shows a progress dialog, runs the Facebook call on the
 * executor, and on success sends a protobuf-encoded request through the command sender. The like
 * and share flags are kept for the life of the instance, so a success stays reflected across later
 * shows.
 */
package com.belrotro.vgs.client.gdx.actor;

import app.evridex.FbFriendsRequest;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.login.FacebookListener.FacebookInviteCallBack;
import com.belrotro.vgs.client.core.login.FacebookListener.FacebookLikeCallBack;
import com.belrotro.vgs.client.core.login.FacebookListener.FacebookShareCallBack;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupFreeCoin;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class XuFreeGroup extends Group implements Hidable {
    Window window;
    private Image backgroundImg;
    private Image title;
    private Table detailInfo;
    private Image closeImg;
    /**
     * Reports zero for every size and margin and draws nothing, so it can act as a background that
     * adds no padding.
     */
    Drawable nonbg = new Drawable() {

        @Override
        public void setTopHeight(float height) {
        }

        @Override
        public void setRightWidth(float width) {
        }

        @Override
        public void setMinWidth(float width) {
        }

        @Override
        public void setMinHeight(float height) {
        }

        @Override
        public void setLeftWidth(float width) {
        }

        @Override
        public void setBottomHeight(float height) {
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
    private ScreenInfo screenInfo;
    private BitmapFont font12;
    String token;
    ProgressDialog progressDialog;
    private ObjectQuery cfgTopup;
    CommonCommandSender commandSender;
    private ServerMetaData clientMetaData;
    private AssetManager assetManager;
    LoadingActor loadingActor;
    ExecutorService executorService;
    FacebookListener facebookListener;
    FreeCoinUserDetails freeCoinUserDetails;
    Stage stage;
    /**
     * Set only after a successful like or share in this instance, and never reset. bindDataTable
     * ORs them with the server flags so a reward just claimed keeps its button disabled even if
     * the user details passed to show() are older.
     */
    boolean like;
    boolean share;

    public XuFreeGroup(ScreenInfo screenInfo, AssetManager assetManager, LoadingActor loadingActor, BitmapFont font12,
            FacebookListener facebookListener,
            CommonCommandSender commandSender, ProgressDialog progressDialog, ExecutorService executorService,
            String token, ServerMetaData clientMetaData, ObjectQuery cfgTopup) {
        super();
        this.screenInfo = screenInfo;
        this.font12 = font12;
        this.token = token;
        this.progressDialog = progressDialog;
        this.cfgTopup = cfgTopup;
        this.commandSender = commandSender;
        this.clientMetaData = clientMetaData;
        this.assetManager = assetManager;
        this.loadingActor = loadingActor;
        this.executorService = executorService;
        this.facebookListener = facebookListener;
        this.executorService = executorService;

        // The window's own title is left empty; the heading is the separate title image that
        // show() places over the window's top edge.
        WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = CommonStyles.getPopupInfoBackground(assetManager, screenInfo);
        windowStyle.titleFont = font12;

        window = new Window("", windowStyle);

        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // Because the dimmer is stretched to the whole stage and sits below the window, a tap
        // anywhere outside the panel closes the popup.
        backgroundImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        title = new Image(CommonTexture.instance().xumienphitext);
        title.setSize(59, 12);

        LabelStyle titleStyle = new LabelStyle();
        titleStyle.font = font12;
        titleStyle.fontColor = Color.WHITE;

        detailInfo = new Table();
        detailInfo.defaults().pad(0);

        detailInfo = new Table();
        detailInfo.defaults().pad(0);

        ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);

        ScrollPane scrollPane = new ScrollPane(detailInfo);

        // Horizontal scrolling is off and vertical is on, so rows wider than the window are not
        // scrolled sideways. Fade is turned off so the scroll bar stays visible.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);

        Table table = new Table();
        table.top();
        table.add(scrollPane).expand().fill();

        window.top();

        window.add(table).expand().fill().top();

        // Order matters: later children are drawn above earlier ones. The dimmer goes first, then
        // the window, the title and, last, the close button.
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

    }

    /**
     * Rebuilds the three reward rows from the topup config held by cfgTopup, which must return a
     * TopupConfig. It reads stage, token and freeCoinUserDetails, so it must run after show() has
     * set them. If getFreeCoin() is null, nothing is cleared and any earlier rows stay as they
     * were.
     */
    private void bindDataTable() {
        TopupConfig topupConfig = (TopupConfig) cfgTopup.get();
        TopupFreeCoin topupFreeCoin = topupConfig.getFreeCoin();

        if (topupFreeCoin != null) {

            // Clearing first means a repeated show() replaces the rows instead of appending a
            // second set.
            detailInfo.clear();

            List<Table> list = new ArrayList<Table>();
            LabelStyle labelStyle = new LabelStyle();
            labelStyle.fontColor = Color.WHITE;
            labelStyle.font = font12;
            LabelStyle labelStyle2 = new LabelStyle();
            labelStyle2.fontColor = Color.YELLOW;
            labelStyle2.font = font12;

            Table table1 = new Table();
            Label label = new Label("1. Like Fanpage", labelStyle);
            label.setAlignment(Align.left);
            Label label1 = new Label("Mức thưởng: " + topupFreeCoin.getFbLikeAmount() + " XU", labelStyle2);
            label1.setAlignment(Align.left);
            table1.add(label);
            Button b1 = CommonStyles.getLikeButton(assetManager, screenInfo);
            b1.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The dialog is shown on the UI thread before the work is handed to the
                    // executor. It is dismissed in the callback whether the like succeeded or not.
                    progressDialog.showLoading(stage, "");
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            facebookListener.like("YOUR_FANPAGE_ID", new FacebookLikeCallBack() {

                                @Override
                                public void doLike(boolean isSuccess) {
                                    if (isSuccess) {
                                        // Only the token is set here. protostuff encodes the
                                        // request with its cached schema into a fresh 256-byte
                                        // linked buffer and returns a byte array for the command
                                        // sender.
                                        FbFriendsRequest fbFriendsRequest = new FbFriendsRequest();
                                        fbFriendsRequest.setFbToken(token);
                                        byte[] bytes = ProtobufIOUtil.toByteArray(fbFriendsRequest,
                                                fbFriendsRequest.cachedSchema(), LinkedBuffer.allocate(256));
                                        commandSender.likeFacebook(bytes);
                                        // A zero-duration alpha action dims the button to 30%.
                                        // Together with disabling it and clearing its touchable
                                        // flag, this blocks a second claim during this session.
                                        b1.addAction(Actions.alpha(0.3f));
                                        b1.setDisabled(true);
                                        b1.setTouchable(Touchable.disabled);
                                        like = true;
                                    }

                                    progressDialog.dismiss();
                                }
                            }, token);
                        }
                    });
                }
            });
            table1.add(label).expand().left().padLeft(10);
            table1.add(b1).size(55, 22).expand().right().padRight(10).padTop(10);
            table1.row();
            table1.add(label1).expand().colspan(2).left().padLeft(10);

            Table table2 = new Table();
            Label label2 = new Label("2. Chia sẻ Game trên Facebook", labelStyle);
            label2.setAlignment(Align.left);
            Label label3 = new Label("Mức thưởng: " + topupFreeCoin.getFbShareAmount() + " XU", labelStyle2);
            label3.setAlignment(Align.left);
            table2.add(label2).expand().left().padLeft(10);
            Button b2 = CommonStyles.getShareButton(assetManager, screenInfo);
            b2.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    progressDialog.showLoading(stage, "");
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The share link, caption and description all come from the same
                            // TopupFreeCoin the row was built from, so they reflect the config at
                            // the time the table was bound.
                            facebookListener.share(new FacebookShareCallBack() {

                                @Override
                                public void doShare(boolean isSuccess) {
                                    if (isSuccess) {
                                        FbFriendsRequest fbFriendsRequest = new FbFriendsRequest();
                                        fbFriendsRequest.setFbToken(token);
                                        byte[] bytes = ProtobufIOUtil.toByteArray(fbFriendsRequest,
                                                fbFriendsRequest.cachedSchema(), LinkedBuffer.allocate(256));
                                        commandSender.shareFacebook(bytes);
                                        b2.addAction(Actions.alpha(0.3f));
                                        b2.setDisabled(true);
                                        b2.setTouchable(Touchable.disabled);
                                        share = true;
                                    }

                                    progressDialog.dismiss();
                                }
                            } , token, topupFreeCoin.getFbShareLink(), topupFreeCoin.getFbShareCaption(),
                                    topupFreeCoin.getFbShareDesciption());
                        }
                    });
                }
            });
            table2.add(b2).size(55, 22).expand().right().padRight(10).padTop(10);
            table2.row();
            table2.add(label3).expand().colspan(2).left().padLeft(10);

            Table table3 = new Table();
            Label label4 = new Label("3. Mời bạn bè trên Facebook", labelStyle);
            label4.setAlignment(Align.left);
            Label label5 = new Label(
                    "Mức thưởng: " + topupFreeCoin.getFbInvitePerFriendAmount() + " XU/1 bạn", labelStyle2);
            label5.setAlignment(Align.left);
            table3.add(label4).expand().left().padLeft(10);
            Button b3 = CommonStyles.getInviteButton(assetManager, screenInfo);
            b3.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    progressDialog.showLoading(stage, "");
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Besides the token and share link, the call receives the ids the user
                            // has already invited and the per-round invite count. It dereferences
                            // freeCoinUserDetails, which is only reached when the button is
                            // enabled, that is, when the details were non-null at bind time.
                            facebookListener.invite(new FacebookInviteCallBack() {

                                @Override
                                public void doInvite(List<String> friendId) {
                                    // A null list is treated as no invitation, and nothing is
                                    // sent. An empty list still sends a request carrying an empty
                                    // id list.
                                    if (friendId != null) {
                                        FbFriendsRequest fbFriendsRequest = new FbFriendsRequest();
                                        List<Long> fbFriendsIdsInvited = new ArrayList<Long>();
                                        if (friendId != null) {
                                            for (String id : friendId) {
                                                // Each returned id must be a decimal number that
                                                // fits in a long. For example, "1000123" becomes
                                                // 1000123L, while a non-numeric id throws
                                                // NumberFormatException.
                                                fbFriendsIdsInvited.add(new Long(id));
                                            }
                                        }
                                        fbFriendsRequest.setFbToken(token);
                                        fbFriendsRequest.setFbFriendIds(fbFriendsIdsInvited);
                                        byte[] bytes = ProtobufIOUtil.toByteArray(fbFriendsRequest,
                                                fbFriendsRequest.cachedSchema(), LinkedBuffer.allocate(256));
                                        // Unlike like and share, a successful invite neither
                                        // disables the button nor sets a flag, so inviting can be
                                        // repeated.
                                        commandSender.inviteFacebook(bytes);
                                    }

                                    progressDialog.dismiss();
                                }
                            }, token, topupFreeCoin.getFbShareLink(), freeCoinUserDetails.getFbInvitedIds(), topupFreeCoin.getFbInviteCountPerRound());
                        }
                    });
                }
            });
            table3.add(b3).size(55, 22).expand().right().padRight(10).padTop(10);
            table3.row();
            table3.add(label5).expand().colspan(2).left().padLeft(10);

            detailInfo.add(table1).expand().fill();
            detailInfo.row();
            // A 1-pixel line image separates the rows; fillX stretches it across the table's
            // width.
            detailInfo.add(new Image(CommonTexture.instance().line)).height(1).fillX();
            detailInfo.row();
            detailInfo.add(table2).expand().fill();
            detailInfo.row();
            detailInfo.add(new Image(CommonTexture.instance().line)).height(1).fillX();
            detailInfo.row();
            detailInfo.add(table3).expand().fill();
            list.add(table1);
            list.add(table2);
            list.add(table3);

            // With no user details, the user is treated as not logged in with Facebook. The
            // message goes through loadingActor with a third argument of 3, and all three buttons
            // are dimmed and made untouchable.
            if (freeCoinUserDetails == null) {
                loadingActor.showLoading(stage, "Bạn phải đăng nhập vào game bằng tài khoản facebook để thực hiện chức năng này.", 3);

                b1.setDisabled(true);
                b2.setDisabled(true);
                b3.setDisabled(true);

                b3.setTouchable(Touchable.disabled);
                b1.setTouchable(Touchable.disabled);
                b2.setTouchable(Touchable.disabled);

                b2.addAction(Actions.alpha(0.3f));
                b1.addAction(Actions.alpha(0.3f));
                b3.addAction(Actions.alpha(0.3f));
            } else {
                // Every button is first reset to fully enabled, because the same buttons may have
                // been dimmed by earlier state. The checks below then re-disable only like and
                // share where needed.
                b1.setDisabled(false);
                b2.setDisabled(false);
                b3.setDisabled(false);

                b3.setTouchable(Touchable.enabled);
                b1.setTouchable(Touchable.enabled);
                b2.setTouchable(Touchable.enabled);

                b2.addAction(Actions.alpha(1f));
                b1.addAction(Actions.alpha(1f));
                b3.addAction(Actions.alpha(1f));
            }

            if (freeCoinUserDetails != null) {
                // The server flags are Boolean, and null counts as not done. Either a true server
                // flag or this session's like flag keeps the button disabled.
                if ((freeCoinUserDetails.getLikedFb() != null && freeCoinUserDetails.getLikedFb()) || like) {
                    b1.addAction(Actions.alpha(0.3f));
                    b1.setTouchable(Touchable.disabled);
                    b1.setDisabled(true);
                } else {
                    b1.addAction(Actions.alpha(1f));
                    b1.setTouchable(Touchable.enabled);
                    b1.setDisabled(false);
                }

                if ((freeCoinUserDetails.getSharedFb() != null && freeCoinUserDetails.getSharedFb()) || share) {
                    b2.addAction(Actions.alpha(0.3f));
                    b2.setTouchable(Touchable.disabled);
                    b2.setDisabled(true);
                } else {
                    b2.addAction(Actions.alpha(1f));
                    b2.setTouchable(Touchable.enabled);
                    b2.setDisabled(false);
                }

            }

        }

    }

    // Keeps the close button and title on top; a hit on the window itself is reported as the title.
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hitActor = super.hit(x, y, touchable);
        // Raising these two on every hit test keeps them above the window for drawing and for
        // later hit tests. The current result was already computed before the reorder.
        closeImg.toFront();
        title.toFront();
        // Only a hit on the window's own area, not on a child such as a button or the scroll pane,
        // returns Window here. Redirecting it to the title image, which has no listener, keeps the
        // Window's own input handling from receiving the touch.
        if (hitActor instanceof Window) {
            return title;
        }
        return hitActor;
    }

    /**
     * This must be called before the popup is used, since it supplies the stage that the click
     * handlers and loading messages use. The token and user details are stored before
     * bindDataTable runs, because the rows read them.
     */
    public void show(Stage stage, String token, FreeCoinUserDetails freeCoinUserDetails) {

        this.stage = stage;
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());

        // The window is centred at a fixed 300x160. For an 800x480 stage it sits at (250, 160),
        // and the 25x25 close image is centred on its top-right corner at (537.5, 307.5).
        window.setSize(300, 160);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        // The title is centred horizontally on the stage and placed 18 units below the window's
        // top. With the 59-wide image on an 800x480 stage, this gives (370.5, 302).
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
        stage.addActor(this);

        this.token = token;
        this.freeCoinUserDetails = freeCoinUserDetails;
        bindDataTable();
    }

    @Override
    public boolean doHide() {
        // remove() detaches this group from its parent. It returns false when the group was not
        // attached, for example when it is hidden twice.
        return remove();
    }

    /**
     * The amount is split by magnitude, based on the thousands count num = s / 1000. Thousands
     * counts from 100 to 999 use K, counts up to just under ten million use M, and everything
     * else, including negatives and amounts below 100000, uses full dot-grouped digits.
     */
    public static String formatMoney(long s) {
        long num = s / 1000;

        String string;
        if (num >= 100 && num < 1000) {
            // For example, 150000 gives "150K" and 150500 gives "150.5K". %.1f follows the default
            // locale, so a comma decimal is turned into a dot.
            if (s % 1000 == 0)
                string = "" + num + "K";
            else
                string = String.format("%.1f", ((float) s / 1000)) + "K";
            string = string.replace(",", ".");
        } else if (num >= 1000 && num < 10000000) {
            // Millions are judged from num, so the last three digits of s are dropped first. For
            // example, 2000000 and 2000500 both give "2M", while 2500000 gives "2.5M".
            if (num % 1000 == 0)
                string = "" + (num / 1000) + "M";
            else
                string = String.format("%.1f", ((float) num / 1000)) + "M";
            string = string.replace(",", ".");
        } else {
            // Dots group the digits and a comma is the decimal mark. For example, 50000 becomes
            // "50.000" and 12345678901234 becomes "12.345.678.901.234".
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
            string = decimalFormat.format(s);
        }

        return string;
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged, so "nam" becomes "Nam"
     * and "aBC" becomes "ABC". The name must be non-null and non-empty, because charAt(0) throws
     * StringIndexOutOfBoundsException on "".
     */
    public static String formatName(String name) {
        char firstChar = name.charAt(0);
        firstChar = Character.toUpperCase(firstChar);
        name = name.substring(1);
        name = firstChar + name;
        return name;
    }
}
