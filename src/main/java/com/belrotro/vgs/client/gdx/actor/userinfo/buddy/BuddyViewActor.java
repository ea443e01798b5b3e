/*
 * Shows one buddy as a row: a 36x36 avatar picture beside a column holding the username and an
 * Online/Offline label. The actor registers itself as the Avatar's view, so a picture change in
 * the model calls pictureChanged. pictureChanged builds a texture from the avatar's image bytes on
 * the render thread through postRunnable. Hit testing covers the whole rectangle and ignores the
 * children, so a tap anywhere inside lands on this actor.
 */
package com.belrotro.vgs.client.gdx.actor.userinfo.buddy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.gdx.DynamicImageContainer;
import com.belrotro.vgs.gdx.util.LibgdxUtil;

public class BuddyViewActor extends Table implements AvatarView, DynamicImageContainer {
    final Image avatarImage;
    final Avatar avatar;
    private final Label onlineStatusLabel;

    public BuddyViewActor(Avatar avatar, Drawable itemBg, LabelStyle usernameStyle, LabelStyle onlineStatusLabelStyle) {
        this.setBackground(itemBg);
        this.left();
        avatarImage = new Image();
        this.add(avatarImage).width(36).height(36);
        this.avatar = avatar;
        this.avatar.setAvatarView(this);
        pictureChanged();

        Table areaTable = new Table();
        this.add(areaTable).expand().fill().padLeft(5);
        String name = avatar.getUsername();
        // A name longer than 15 characters is cut to its first 14 plus "..", so a 20-character
        // name is shown as 16 characters.
        if (name.length() > 15) {
            name = name.substring(0, 14) + ".."; 
        }
        final Label label = new Label(name, usernameStyle);
        areaTable.add(label).expandX().fill().top().left();
        areaTable.row();

        onlineStatusLabel = new Label("", onlineStatusLabelStyle);
        areaTable.add(onlineStatusLabel).expandX().fill().top().left();

        // Every new row shows Offline until setOnlineStatus is called with true.
        setOnlineStatus(false);
    }

    /**
     * Sets the colour on the label's style object, orange for online and black for offline, then
     * sets the matching text.
     */
    public void setOnlineStatus(boolean online) {
        if (online) {
            onlineStatusLabel.getStyle().fontColor = Color.ORANGE;
        } else {
            onlineStatusLabel.getStyle().fontColor = Color.BLACK;
        }
        onlineStatusLabel.setText(online ? "Online" : "Offline");
    }

    /**
     * Ignores the touchable flag and the children: any point inside the bounds returns this actor,
     * and any point outside returns null.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
            return this;
        }
        return null;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    @Override
    public void moneyChanged() {

    }

    @Override
    public void fullnameChanged() {

    }

    @Override
    public void pictureChanged() {
        // libGDX textures need the GL context, so decoding the bytes into a Pixmap and building
        // the texture both happen on the render thread. A null picture leaves the current image
        // unchanged.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if(avatar.getPicture() != null) {
                    avatarImage.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(new ManagedPixmapTextureData(new Pixmap(avatar.getPicture(), 0, avatar.getPicture().length))))));
                }
            }
        });
    }

    /**
     * Hands the avatar image to LibgdxUtil to release the Pixmap-backed texture that
     * pictureChanged created.
     */
    public void dispose() {
        LibgdxUtil.disposePixmapImage(avatarImage);
    }
}
