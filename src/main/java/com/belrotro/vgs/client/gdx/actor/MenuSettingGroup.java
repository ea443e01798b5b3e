/*
 * Shows a small popup menu of four rows, each a 14x14 icon and a left-aligned label, inside a
 * fixed 92x117 window. A stage-sized backdrop behind it closes the menu when tapped. `show` sizes
 * the backdrop, docks the window at the right edge and adds the group to the stage. The four row
 * tables are exposed through getters, and the group attaches no listeners to them itself.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class MenuSettingGroup extends Group implements Hidable {
    private Image backgroundImg;
    private Window window;
    private Table menu;
    private Table backTbl;
    private Table settingTbl;
    private Table commentTbl;
    private Table homeTbl;

    public MenuSettingGroup(AssetManager assetManager) {
        TextureRegion bg = GamesTexture.get_instance().menu;
        // Backdrop that catches taps outside the window; it gets its size only in `show`, so
        // before that call it covers nothing.
        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        menu = new Table();
        TextureRegion border = GamesTexture.get_instance().caidat;
        TextureRegion gopy = GamesTexture.get_instance().gopy;
        TextureRegion fanpage = GamesTexture.get_instance().fanpage;
        TextureRegion back = GamesTexture.get_instance().dangxuat;
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = CommonStyles.getMediadProFont10(assetManager);
        labelStyle.fontColor = Color.WHITE;

        Image img = new Image(border);
        Image img1 = new Image(gopy);
        Image img2 = new Image(fanpage);
        Image img3 = new Image(back);
        Label settint = new Label("Cài đặt", labelStyle);
        settint.setAlignment(Align.left);
        Label commnet = new Label("Góp ý", labelStyle);
        commnet.setAlignment(Align.left);
        Label home = new Label("Fanpage", labelStyle);
        home.setAlignment(Align.left);
        Label backLabel = new Label("Đăng xuất", labelStyle);
        backLabel.setAlignment(Align.left);

        settingTbl = new Table();
        settingTbl.add(img).size(14, 14).padLeft(15f);
        settingTbl.add(settint).expand().padLeft(5f).fill();
        // Four rows of height 28 take 112 of the window's 117-pixel height.
        menu.add(settingTbl).height(28f).expand().center().fill();
        menu.row();

        commentTbl = new Table();
        commentTbl.add(img1).size(14, 14).padLeft(15f);
        commentTbl.add(commnet).expand().padLeft(5f).fill();
        menu.add(commentTbl).height(28f).expand().center().fill();
        menu.row();

        homeTbl = new Table();
        homeTbl.add(img2).size(14, 14).padLeft(15f);
        homeTbl.add(home).expand().padLeft(5f).fill();
        menu.add(homeTbl).height(28f).expand().center().fill();
        menu.row();

        backTbl = new Table();
        backTbl.add(img3).size(14, 14).padLeft(15f);
        backTbl.add(backLabel).expand().padLeft(5f).fill();
        menu.add(backTbl).height(28f).expand().fill().center();

        final Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(new TextureRegion(bg));
        windowStyle.titleFont = CommonStyles.getMediadProFont10(assetManager);
        window = new Window("", windowStyle);
        window.setMovable(false);
        window.setSize(92f, 117f);
        // This starting position is overwritten by `show`, which moves the window to the right
        // edge.
        window.setPosition(5f, 50);
        window.add(menu).expand().fill();

        addActor(backgroundImg);
        addActor(window);

        setTouchable(Touchable.enabled);
    }

    public void show(Stage stage) {
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        // The window's right edge meets the stage's right edge at height 40; on a 480-wide stage
        // the window sits at x 388.
        window.setPosition(stage.getWidth() - window.getWidth(), 40);
        stage.addActor(this);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the window moves, while the group stays at its origin, so the backdrop still lines
        // up with the stage.
        window.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

    }

    @Override
    public boolean doHide() {
        // Returns false when the menu has no parent, for example when it is hidden twice.
        return remove();
    }

    public Table getBackTbl() {
        return backTbl;
    }

    public Table getSettingTbl() {
        return settingTbl;
    }

    /**
     * Replaces only the stored reference; the table already laid out inside the menu stays on
     * screen and unchanged.
     */
    public void setSettingTbl(Table settingTbl) {
        this.settingTbl = settingTbl;
    }

    public Table getCommentTbl() {
        return commentTbl;
    }

    public void setCommentTbl(Table commentTbl) {
        this.commentTbl = commentTbl;
    }

    public Table getHomeTbl() {
        return homeTbl;
    }

    public void setHomeTbl(Table homeTbl) {
        this.homeTbl = homeTbl;
    }
}
