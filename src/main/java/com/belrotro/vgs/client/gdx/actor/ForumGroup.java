/*
 * Builds a window with a green header, holding a back icon and a caption, over an empty content
 * table that fills the rest of the window. show() does not add this group to the stage; it asks
 * the WebBrowser to open an app page with fixed id and title strings. The back icon and doHide()
 * both remove the group from its parent.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;

public class ForumGroup extends Group implements Hidable {
  private Window window;
  private WebBrowser webBrowser;

  public ForumGroup(AssetManager am, ScreenInfo screenInfo, BitmapFont bitmapFont, WebBrowser webBrowser) {
    this.webBrowser = webBrowser;
    final Table header = new Table();
    header.setBackground(new TextureRegionDrawable(NapXuTexture.instance().tabGreen));
    final Label.LabelStyle headerLabelStyle = new Label.LabelStyle();
    headerLabelStyle.font = bitmapFont;
    headerLabelStyle.fontColor = Color.WHITE;
    final Label headerLabel = new Label("Fanpage dành cho game thủ!", headerLabelStyle);


    final Image backImg = new Image(CommonTexture.instance().backRegion);
    backImg.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        remove();
      }
    });

    final Window.WindowStyle windowStyle = new Window.WindowStyle();
    // The window draws its background from the loading texture, and stageBackground makes the
    // Window also draw the translucent region over the stage behind it.
    windowStyle.background = new TextureRegionDrawable(new TextureRegion(LoadingTexture.instance().bgRegion));
    windowStyle.titleFont = bitmapFont;
    windowStyle.stageBackground = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion));
    window = new Window("", windowStyle);

    // The back icon is a 26x26 image held at the left with 3 units of padding on the top and left;
    // the caption cell expands to take the remaining width.
    header.add(backImg).width(26).height(26).left().center().padTop(3).padLeft(3);
    header.add(headerLabel).center().height(23).expand();

    final Table content = new Table();

    // top() aligns the window's rows to its top edge, so the 28-unit header stays there while the
    // content row expands below it.
    window.top();
    window.add(header).fill().height(28);
    window.row();
    window.add(content).fill().expand();
    addActor(window);

  }

  /**
   * Hands off to the WebBrowser with two constant strings and adds no actors.
   */
  public void show(Stage stage) {
    this.webBrowser.showApp("YOUR_FACEBOOK_APP_ID", "Bài Hoàng gia");
  }

  @Override
  public boolean doHide() {

    // Returns true only if the group had a parent to be removed from.
    return this.remove();
  }
}
