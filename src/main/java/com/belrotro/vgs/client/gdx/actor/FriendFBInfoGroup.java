/*
 * Table that stores what it needs to show information about a web friend: an asset manager, screen
 * info, a font and an avatar downloader. The constructor only saves these four arguments and adds
 * no child actors, so the table draws nothing of its own. The other fields have no value assigned
 * in the code shown.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.concurrent.ScheduledExecutorService;

public class FriendFBInfoGroup extends Table {


  private final AvatarDownloader avatarDownloader;
  private RectOutGameAvatarActor outGameAvatarActor;
  private Avatar avatar;
  private Label.LabelStyle nameStyle;
  private Label.LabelStyle statusStyle;
  private Image avatarImg;
  private ScheduledExecutorService executorService;
  private Label status;
  private Table rightInfo;
  private Table  left;
  private WebBuddy webFriendSelected;
  BitmapFont font14;

  TextureAtlas commonIcon;
  private AssetManager assetManager;
  private ScreenInfo screenInfo;


  /**
   * Keeps the four arguments in fields; no layout or child actors are created here.
   */
  public FriendFBInfoGroup(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font14, AvatarDownloader avatarDownloader) {
    this.avatarDownloader = avatarDownloader;
    this.assetManager = assetManager;
    this.screenInfo = screenInfo;
    this.font14 = font14;

  }

  private void bindData2Table() {

  }

}
