/*
 * Shows a scrollable, newest-ordered-by-comparator list of user messages, one clickable row per
 * message, and opens a shared details popup for the row the user selects. The constructor builds a
 * vertically scrolling container once, and each setData call clears and rebuilds every row from
 * the given list. Avatars are fetched on the supplied executor while the rows are laid out on the
 * calling thread. Clicking a row highlights it and hands its message to the details group. Its
 * delete button sends a delete command, removes the message from the same list and rebuilds the
 * view from it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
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
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendMessageGroup extends Table {

    /**
     * Holds the message rows; setData clears and refills it, adding two rows per message: the
     * message row and a separator line.
     */
    Table content;
    final CommonCommandSender commandSender;
    /**
     * Created once in the constructor and reused for every row, so opening another message
     * replaces what it shows rather than building a new popup.
     */
    DetailsMessageGroup detailsMessageGroup;
    private ExecutorService executorService;
    final AvatarDownloader avatarDownloader;
    private final AssetManager assetManager;
    private final ScreenInfo screenInfo;
    private final BitmapFont font14;
    private final Toaster toaster;

    public FriendMessageGroup(AssetManager assetManager,  final ScreenInfo screenInfo, final BitmapFont font14,
                              final AvatarDownloader avatarDownloader,
                              final CommonCommandSender commandSender,
                              final Toaster toaster, ExecutorService executorService, final ProgressDialog progressDialog) {

        this.avatarDownloader = avatarDownloader;
        this.assetManager = assetManager;
        this.toaster = toaster;
        this.commandSender = commandSender;
        this.executorService = executorService;
        this.screenInfo = screenInfo;
        this.font14 = font14;

        content = new Table();
        // Keeps rows stacked from the top when there are too few to fill the pane.
        content.top();

        final ScrollPane pane = new ScrollPane(content);
        // Only vertical scrolling is allowed, so rows are sized to the pane's width.
        pane.setScrollingDisabled(true, false);
        // Scroll bars stay visible instead of fading out after scrolling stops.
        pane.setFadeScrollBars(false);

        add(pane).expand().fill().padTop(7);
        detailsMessageGroup = new DetailsMessageGroup(
                screenInfo,
                assetManager,
                font14,
                commandSender,
                toaster,
                progressDialog);

    }

    String pass;
    /**
     * Reassigned for every row, so after setData it refers to the last row's read-state label.
     */
    private Label seenLabel;

    // Empty background used for rows that are not selected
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

    /**
     * Raw list of UserMessage objects, which is sorted in place and kept by the delete handlers.
     * Any removal they make therefore changes the caller's list too. A null or empty list leaves
     * the view blank, because the content is cleared before the size check.
     */
    public void setData( final List list) {

        content.clear();

        if(list!=null && list.size()>0){

            // The sort changes the caller's list directly, and the delete handler later rebuilds
            // from that same sorted list.
            Collections.sort(list, UserMessage.UserMessageComparator);

            // Collects every row table built in this pass, so a click can highlight one row and
            // reset the background of all the others.
            final List list1 = new ArrayList();
            list1.clear();

            for(Iterator ir = list.iterator(); ir.hasNext();) {

                final UserMessage message = (UserMessage) ir.next();

                Image imgAvatarborder = new Image(UserInfoTexture.instance().ava_border);
                final RectOutGameAvatarActor actorAvatar = new RectOutGameAvatarActor(imgAvatarborder.getDrawable(), font14, font14, 34, 34);

                // lấy ảnh đại diện
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {

                        final Avatar ava = new Avatar( message.getSenderName());
                        ava.setAvatar( message.getSenderAvatar());

                        final byte[] temp = avatarDownloader.getAvatarPicture(
                                ava,
                                128);

                        if (temp != null) {
                            Gdx.app.postRunnable(
                                    new Runnable() {
                                        @Override
                                        public void run() {

                                            ava.setPicture(temp);

                                        }
                                    });
                        }

                        actorAvatar.setAvatar(ava);

                    }});

                // Display name precedence: a non-empty full name replaces the sender name, and the
                // system flag overrides both with a fixed system label.
                String senderName;
                senderName = message.getSenderName();

                Label.LabelStyle statusStyle = new Label.LabelStyle();
                statusStyle.font = CommonStyles.getMediadProFont10(assetManager);
                statusStyle.fontColor =  com.badlogic.gdx.graphics.Color.GRAY;

                Label.LabelStyle statusStyle1 = new Label.LabelStyle();
                statusStyle1.font = CommonStyles.getMediadProFont10(assetManager);
                statusStyle1.fontColor =  com.badlogic.gdx.graphics.Color.YELLOW;

                Label lblSenderFullname = new Label(
                        "",
                        statusStyle1);

                Label lblSenderName = new Label(
                        "",
                        statusStyle);

                if(message.getSenderFullname()!=null && !message.getSenderFullname().isEmpty() ){
                    senderName = message.getSenderFullname();
                }

                if (senderName!=null){
                    lblSenderName.setText(senderName);

                }

                // getSystem returns a Boolean, so the null check comes first to avoid unboxing
                // null.
                if(message.getSystem()!=null && message.getSystem()){
                    lblSenderName.setText("Hệ thống");
                }

                Label.LabelStyle statusStyle2 = new Label.LabelStyle();
                statusStyle2.font = CommonStyles.getMediadProFont8(assetManager);
                statusStyle2.fontColor =  com.badlogic.gdx.graphics.Color.YELLOW;

                String title = "";
                if (message.getTitle() != null) {
                    title = message.getTitle();
                }
                lblSenderFullname.setText(title);
                // formatName reads charAt(0), so it is skipped for an empty title, which would
                // otherwise throw. Example: "reward" becomes "Reward".
                if (!title.isEmpty()) {
                    title = formatName(title);
                }

                Label lblTitle = new Label(
                        title,
                        statusStyle2);


                // getCreateDate is treated as milliseconds since the epoch and printed in the
                // JVM's default time zone.
                Label lblCreatedate = new Label(
                        formatDate( new Date( message.getCreateDate())),
                        statusStyle1);

                Table table = new Table();
                Table table1 = new Table();

                // Fixed 46 by 46 cell for the 34-pixel avatar actor, leaving room around it.
                table.add(actorAvatar).width(46).height(46).left().padLeft(5).padTop(3);

                table1.row();
                table1.add(lblTitle).expand().left();
                table1.row();
                table1.add(lblSenderName).expand().left();
                table1.row();
                // colspan(2) lets the date line span wider than the single-column title and name
                // rows above it.
                table1.add(lblCreatedate).expand().left().colspan(2);

                table.add(table1).expand().left().padLeft(10);

                // Disabling touch on the avatar and text column makes clicks on them resolve to
                // the row table, which is what the selection loop compares against.
                actorAvatar.setTouchable(Touchable.disabled);
                table1.setTouchable(Touchable.disabled);

                Label.LabelStyle statusStyle11 = new Label.LabelStyle();
                statusStyle11.font = CommonStyles.getMediadProFont8(assetManager);
                statusStyle11.fontColor =  com.badlogic.gdx.graphics.Color.GRAY;

              // getSeen is a Boolean, so null counts as unread.
              String  s = message.getSeen()!=null && message.getSeen()? "Đã đọc":"Chưa đọc";

                seenLabel = new Label(
                        s,
                        statusStyle11);

                    // The negative bottom padding shifts the read-state label's placement within
                    // the 50-pixel row.
                    table.add(seenLabel).right().padBottom(-33).padRight(5);


                final Button greenButton = CommonStyles.getGreenButton(this.assetManager, this.screenInfo, "Xoá");
                Table btn = new Table();
                btn.add(greenButton).height(21).width(30);

                // The click sends the delete request and immediately removes every list entry with
                // the same id. The view is then rebuilt without waiting for any server reply.
                // Disabling the button first stops repeat clicks until the rebuild replaces it.
                greenButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(final InputEvent event, final float x, final float y) {

                        commandSender.deleteMessage(message.getId());
                        greenButton.setDisabled(true);
                        for(Iterator itr = list.iterator(); itr.hasNext();) {
                            UserMessage That = (UserMessage) itr.next();
                            if( That.getId() == message.getId()){
                                itr.remove();
                            }
                        }

                        // Rebuilding discards all current rows, including any highlighted
                        // selection, and re-sorts the shortened list.
                        setData(list);
                    }
                });

                table.add(btn).padRight(10);

                table.setTouchable(Touchable.enabled);
                list1.add(table);

                table.addListener(new ClickListener() {
                    @Override
                    public void clicked(final InputEvent event, final float x, final float y) {

                        // The target is the innermost touchable actor hit.
                        Actor t = event.getTarget();

                        // An avatar hit is mapped up to its parent so it can match a row table.
                        if (t instanceof RectOutGameAvatarActor) {
                            t = t.getParent();
                        }

                        // A Table target that is not one of the collected rows matches nothing in
                        // the loop, so every row is reset to the empty background.
                        if (t instanceof Table) {
                            for (Iterator itr = list1.iterator(); itr.hasNext(); ) {
                                Table table1 = (Table) itr.next();
                                if (table1 == t) {
                                    // A new drawable is made per click. The details popup opens on
                                    // this group's current stage with the message captured for
                                    // this row.
                                    table1.setBackground(new TextureRegionDrawable( CommonTexture.instance().hoverFrame));
                                    detailsMessageGroup.show( FriendMessageGroup.this.getStage(), message);
                                } else {
                                    table1.setBackground(nonbg);
                                }
                            }
                        }
                    }
                });

                   content.add( table).expandX().fillX().height(50);
                    content.row();

                    // A 2-pixel separator stretched across the width follows every message row.
                    content.add( new Image( UserInfoTexture.instance().line)).height(2).fillX();
                    content.row();
            }
        }
    }


    /**
     * Pattern gives two-digit day, month and time fields with a four-digit year, in 24-hour time,
     * for example 09-11-2023 14:07:05. A new formatter is made per call.
     */
    public String formatDate( Date date){

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        return sdf.format(date);

    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged. It needs at least one
     * character, since an empty string makes charAt(0) throw and null throws as well.
     */
    public static String formatName(String str) {

        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
}
