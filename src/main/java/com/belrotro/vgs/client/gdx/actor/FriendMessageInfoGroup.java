/*
 * Builds a scrollable list of incoming friend requests. setData rebuilds an inner table with one
 * row per WebBuddy, each row holding an avatar, a display name, a caption and two buttons. Avatars
 * are fetched on the supplied executor, and the picture bytes are applied on the rendering thread
 * through Gdx.app.postRunnable. The buttons send confirmBuddyRequest through the command sender
 * with a one-letter code, show the progress dialog and disable both buttons of that row. Clicking
 * a row gives it the hover frame, and the other rows, tracked in a list shared by that call's
 * listeners, are reset.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendMessageInfoGroup extends Table {

    /**
     * Inner table that holds the rows; it sits inside the scroll pane and is cleared and refilled
     * by each setData call.
     */
    private final Table detailInfo;
    final AvatarDownloader avatarDownloader;
    final CommonCommandSender commandSender;
    private final AssetManager assetManager;
    private final Toaster toaster;
    private final ScreenInfo screenInfo;
    private final BitmapFont font12;
    ProgressDialog progressDialog;
    /**
     * Raw list as last passed to setData and returned unchanged by getFriends; setData casts its
     * elements to WebBuddy, so any other element type fails with ClassCastException inside the
     * loop.
     */
    private List friends;
    /**
     * Runs the avatar downloads off the calling thread, with one task submitted per buddy on each
     * setData call.
     */
    private ExecutorService executorService;
    // Empty drawable used to clear the highlight of unselected rows.
    Drawable nonbg = new Drawable() {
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

    public FriendMessageInfoGroup(final ScreenInfo screenInfo, final AssetManager manager, final AvatarDownloader avatarDownloader, final CommonCommandSender commandSender, final Toaster toaster, ExecutorService executorService, ProgressDialog progressDialog) {
        this.avatarDownloader = avatarDownloader;
        this.commandSender = commandSender;
        this.toaster = toaster;
        this.assetManager = manager;
        this.screenInfo = screenInfo;
        this.progressDialog = progressDialog;
        this.executorService = executorService;
        // One font serves the name label, the caption label and both text slots of every avatar
        // actor.
        this.font12 = CommonStyles.getMediadProFont10(manager);

        detailInfo = new Table();
        // Rows stack from the top instead of being centred when they don't fill the pane's height.
        detailInfo.top();

        final ScrollPane p = new ScrollPane(detailInfo);
        // Only vertical scrolling is allowed, so rows are laid out to the pane's width.
        p.setScrollingDisabled(true, false);
        // Scroll bars stay visible instead of fading out.
        p.setFadeScrollBars(false);
        this.add(p).expand().fill().padTop(10);
    }

    public void setData(List friends) {
        this.friends = friends;
        // Removes the previous rows and their listeners before rebuilding. The top divider line is
        // added on every call, so a null or empty list leaves just that divider.
        detailInfo.clear();
        detailInfo.add(new Image(CommonTexture.instance().line)).height(2).fillX().padTop(5);
        detailInfo.row();
        if (this.friends != null && this.friends.size() > 0) {
            // Collects every row table built in this call, so the highlight listener can reset all
            // rows but the clicked one.
            final List<Table> list = new ArrayList<>();
            list.clear();
            for (final WebBuddy buddy : (List<WebBuddy>) this.friends) {
                Image image = new Image(UserInfoTexture.instance().ava_border);

                // Starts from the border image as a 34 by 34 placeholder; the executor task
                // attaches the downloaded avatar later.
                final RectOutGameAvatarActor actor = new RectOutGameAvatarActor(image.getDrawable(), font12, font12, 34, 34);
                executorService.execute(new Runnable() {

                    @Override
                    public void run() {
                        final Avatar avatar = new Avatar(buddy.getUsername());
                        avatar.setAvatar(buddy.getAvatar());
                        // Requests the picture at size 128. A null result skips setting picture
                        // bytes, but the avatar is still attached to the actor below.
                        final byte[] avatarPicture = avatarDownloader.getAvatarPicture(avatar, 128);
                        if (avatarPicture != null) {
                            Gdx.app.postRunnable(new Runnable() {

                                @Override
                                public void run() {
                                    avatar.setPicture(avatarPicture);
                                }
                            });

                        }
                        actor.setAvatar(avatar);
                    }
                });
                final Label.LabelStyle style = new Label.LabelStyle();
                style.font = font12;
                style.fontColor = Color.WHITE;
                Label label = new Label(formatName(buddy.getUsername()), style);
                // The full name replaces the username when it is non-null and non-empty. Both pass
                // through formatName, so whichever is used must have at least one character.
                if (buddy.getFullName() != null && !buddy.getFullName().isEmpty()) {
                    label.setText(formatName(buddy.getFullName()));
                }

                Label.LabelStyle style1 = new Label.LabelStyle();
                style1.font = font12;
                style1.fontColor = Color.GRAY;
                Label label1 = new Label("muốn kết bạn với bạn", style1);
                Table table2 = new Table();
                table2.add(label).left();
                table2.row();
                table2.add(label1).left();

                final Table table = new Table();
                // With the avatar not touchable, a click on it hits the row table itself, which
                // the highlight listener needs as the event target.
                actor.setTouchable(Touchable.disabled);
                table.add(actor).width(46).height(46).left().padLeft(5).padTop(3);
                table.add(table2).expand().padLeft(3);

                table.addListener(new ClickListener() {

                    public void clicked(InputEvent event, float x, float y) {

                    }
                });

                final Button greenButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Đồng ý");
                final Button greenButton1 = CommonStyles.getGreenButton(assetManager, screenInfo, "Từ chối");
                // Accept sends code "A" with this buddy's user id, shows the loading dialog on
                // this group's stage and disables both buttons of the row, so the row can't send a
                // second answer.
                greenButton.addListener(new ClickListener() {

                    public void clicked(InputEvent event, float x, float y) {

                        commandSender.confirmBuddyRequest(buddy.getUserId(), "A");
                        progressDialog.showLoading(getStage(), "");
                        greenButton.setDisabled(true);
                        greenButton.setTouchable(Touchable.disabled);
                        greenButton1.setTouchable(Touchable.disabled);
                        greenButton1.setDisabled(true);
                    }
                });
                greenButton1.addListener(new ClickListener() {

                    public void clicked(InputEvent event, float x, float y) {

                        // Decline does the same as accept but sends code "D".
                        commandSender.confirmBuddyRequest(buddy.getUserId(), "D");
                        progressDialog.showLoading(getStage(), "");
                        greenButton1.setDisabled(true);
                        greenButton.setTouchable(Touchable.disabled);
                        greenButton1.setTouchable(Touchable.disabled);
                        greenButton.setDisabled(true);

                    }
                });
                // Buttons are fixed at 50 by 21; expand on both cells shares the spare row width
                // between them.
                table.add(greenButton).width(50).height(21).expand().right().padLeft(10);
                table.add(greenButton1).width(50).height(21).expand().padLeft(2);
                list.add(table);
                // A Table normally passes touches only to its children; enabling it makes empty
                // row area a hit target.
                table.setTouchable(Touchable.enabled);

                // Acts only when the click target is a Table. The clicked row gets a new hover
                // frame drawable and every other row of this call gets nonbg. A Table target that
                // is not in the list matches no row, so every row gets nonbg.
                table.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        final Actor target = event.getTarget();
                        if (target instanceof Table) {
                            for (Table table : list) {
                                if (table == target) {
                                    table.setBackground(new TextureRegionDrawable(CommonTexture.instance().hoverFrame));
                                } else {
                                    table.setBackground(nonbg);
                                }
                            }
                        }
                    }
                });
                // Each row is 50 high and spans the full width, followed by a 2-high divider line.
                detailInfo.add(table).expandX().fillX().height(50);
                detailInfo.row();
                detailInfo.add(new Image(CommonTexture.instance().line)).height(2).fillX();
                detailInfo.row();
            }
        }
    }

    /**
     * Upper-cases the first character and keeps the rest, e.g. "player" becomes "Player". An empty
     * string makes charAt(0) throw StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    public static String formatName(String name) {
        return (Character.toUpperCase(name.charAt(0))) + name.substring(1);
    }

    /**
     * Returns the list last given to setData, which may be null.
     */
    public List getFriends() {
        return friends;
    }
}
