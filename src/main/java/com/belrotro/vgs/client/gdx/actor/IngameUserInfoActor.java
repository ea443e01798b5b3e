/*
 * Shows a modal player-info popup over a dimmed backdrop that covers the whole stage, with name,
 * ID, coin balance, avatar, win and loss counts, and buttons to send or cancel a friend request
 * or, for admins, kick the player. init builds the widget tree once and must run before show, hit
 * or setTitle, which use its widgets. show refills the widgets only when the username differs from
 * currentAvatar, then centers the popup and adds this group to the stage. doHide, reached from the
 * backdrop, the close image and every button, clears currentAvatar and removes the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.gdx.DynamicImageContainer;
import com.belrotro.vgs.web.api.BuddyStatus;

import java.util.concurrent.ExecutorService;

public class IngameUserInfoActor extends Group implements Hidable, DynamicImageContainer {
  /**
   * The avatar the widgets are showing. Null means the next show refills everything; each button
   * action and doHide set it back to null.
   */
  Avatar currentAvatar;
  private Image backgroundImg;
  private Window window;
  private Table dynamicContentTable;

  RectOutGameAvatarActor outGameAvatarActor;
  private Label fullNameLabel;
  private Label nameLabel;
  private Label mobileLbl;
  private Label moneyLbl;
  private Button huybanBtn;
  private Button ketbanBtn;
  private Button kickBtn;
  private Label winlbl;
  private Label loselbl;
  private Table btnTable;
  private BitmapFont font12;

  private Image closeImg;
  /**
   * Set only by the six-argument show; doHide calls its toFont when it is present.
   */
  TimeLeft timeLeft;
  Image title;

  private final ScreenInfo screenInfo;
  final ExecutorService executorService;
  final AvatarDownloader avatarDownloader;
  final CommonCommandSender commandSender;
  private final AssetManager assetManager;
  final Toaster toaster;

  public IngameUserInfoActor(ScreenInfo screenInfo, ExecutorService executorService, AvatarDownloader avatarDownloader,
      AssetManager assetManager, CommonCommandSender commandSender, Toaster toaster) {
    this.screenInfo = screenInfo;
    this.executorService = executorService;
    this.avatarDownloader = avatarDownloader;
    this.commandSender = commandSender;
    this.assetManager = assetManager;
    this.toaster = toaster;
  }

  public void init() {
    // This guard makes a second call keep the widgets that already exist.
    if (window == null) {
      font12 = CommonStyles.getMediadProFont10(assetManager);
      backgroundImg = new Image(CommonTexture
          .instance()
          .bgTransRegion);
      // The backdrop is sized to the stage in show, so a tap anywhere outside the popup closes it.
      backgroundImg.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          doHide();
        }
      });

      Window.WindowStyle windowStyle = new Window.WindowStyle();
      windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
      windowStyle.titleFont = CommonStyles.getMediadProFont10(assetManager);
      window = new Window("", windowStyle);

      title = new Image(CommonTexture.instance().thongtincanhantext);
      title.setSize(85, 12);

      Table centerTable = new Table();
      centerTable.top();

      ketbanBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Kết bạn");
      huybanBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Huỷ bạn");
      // Uses the shared clickListener field rather than an inline listener, so show can detach it
      // and attach it again.
      ketbanBtn.addListener(clickListener);
      kickBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Kích");
      kickBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // Sends the kick for the shown user and clears currentAvatar before hiding; with no user
          // shown it only hides.
          if (currentAvatar != null) {
            commandSender.kickUser(currentAvatar.getUsername());
            toaster.showShortTimeText("Đã kich  " + currentAvatar.getUsername() + " ra khỏi bàn.");
            currentAvatar = null;
          }
          doHide();
        }
      });
      huybanBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          if (currentAvatar != null) {
            commandSender.removeBuddyRequest(currentAvatar.getUsername());
            toaster.showShortTimeText("Đã huỷ kết bạn với " + currentAvatar.getUsername());
            currentAvatar = null;
          }
          doHide();
        }
      });

      Image frameImg = new Image(UserInfoTexture
          .instance()
          .ava_border);
      outGameAvatarActor = new RectOutGameAvatarActor(frameImg.getDrawable(), font12, font12, 34, 34);

      Table smallTable = new Table();
      Label.LabelStyle nameStyle = new Label.LabelStyle();
      nameStyle.font = CommonStyles.getMediadProFont12(assetManager);
      nameStyle.fontColor = Color.ORANGE;
      fullNameLabel = new Label("", nameStyle);
      fullNameLabel.setAlignment(Align.left);

      Label.LabelStyle idStyle = new Label.LabelStyle();
      idStyle.font = CommonStyles.getMediadProFont10(assetManager);
      idStyle.fontColor = Color.GRAY;
      nameLabel = new Label("ID:", idStyle);
      nameLabel.setAlignment(Align.left);

      mobileLbl = new Label("Điện thoại :", idStyle);
      mobileLbl.setAlignment(Align.left);

      Label.LabelStyle moneyStyle = new Label.LabelStyle();
      moneyStyle.font = CommonStyles.getMediadProFont10(assetManager);
      moneyStyle.fontColor = Color.ORANGE;

      Image moneyIcon = new Image(UserInfoTexture
          .instance()
          .xu);
      moneyLbl = new Label("0", moneyStyle);
      moneyLbl.setAlignment(Align.left);

      smallTable.add(fullNameLabel)
          .colspan(2)
          .expand()
          .left();
      smallTable.row();
      smallTable.add(nameLabel)
          .colspan(2)
          .expand()
          .left();
      smallTable.row();
      smallTable.add(moneyIcon)
          .size(14, 14);
      smallTable.add(moneyLbl)
          .expand()
          .left()
          .padLeft(2);
      smallTable.row();

      centerTable.add(outGameAvatarActor)
          .width(46)
          .height(46)
          .left()
          .padLeft(2);
      centerTable.add(smallTable)
          .expand()
          .left()
          .padLeft(5);

      // This two-row layout is replaced on each refill in show, which clears btnTable and adds one
      // 50x21 button chosen by buddy status.
      btnTable = new Table();
      btnTable.add(kickBtn)
          .size(61, 21)
          .center()
          .expand()
          .padBottom(8);
      btnTable.row();
      btnTable.add(ketbanBtn)
          .size(61, 21)
          .center()
          .expand()
          .padBottom(8);
      centerTable.add(btnTable)
          .padRight(5);
      centerTable.row();

      Image lineImg = new Image(CommonTexture
          .instance()
          .line);
      centerTable.add(lineImg)
          .height(1)
          .width(200)
          .expand()
          .colspan(3);

      Table winLoseTb = new Table();
      winLoseTb.setBackground(CommonStyles.getWinLoseBackground(assetManager, screenInfo));
      Image winIcon = new Image(UserInfoTexture
          .instance()
          .thangtext);
      Image loseIcon = new Image(UserInfoTexture
          .instance()
          .thuatext);

      Label.LabelStyle winLoseLbStyle = new Label.LabelStyle();
      winLoseLbStyle.font = font12;
      winLoseLbStyle.fontColor = Color.WHITE;
      winlbl = new Label("--", winLoseLbStyle);
      loselbl = new Label("--", winLoseLbStyle);
      winLoseTb.add(winIcon)
          .size(24, 10);
      winLoseTb
          .add(winlbl)
          .expand()
          .padLeft(5);
      winLoseTb.add(new Image(GameTableTexture
          .instance()
          .linetab))
          .width(2)
          .height(18);
      winLoseTb
          .add(loselbl)
          .expand()
          .padRight(5);
      winLoseTb.add(loseIcon)
          .size(20, 10);

      centerTable.row();
      centerTable
          .add(winLoseTb)
          .center()
          .size(140, 22)
          .colspan(3);

      // An empty row that a ShowingRunner fills during show.
      dynamicContentTable = new Table();
      centerTable.row();
      centerTable
          .add(dynamicContentTable)
          .colspan(3);

      window
          .add(centerTable)
          .expand()
          .fill()
          .center();

      closeImg = new Image(CommonTexture
          .instance()
          .closeRegion);
      closeImg.setSize(25, 25);
      closeImg.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          doHide();
        }
      });

      // Add order is draw order: backdrop, then window, then title and close image on top.
      this.addActor(backgroundImg);
      this.addActor(window);
      this.addActor(title);
      this.addActor(closeImg);
    }
  }

  /**
   * Sends a friend request for the shown user and clears currentAvatar, so reopening the popup
   * refills it.
   */
  public ClickListener clickListener = new ClickListener() {
    @Override
    public void clicked(InputEvent event, float x, float y) {
      if (currentAvatar != null) {
        commandSender.addBuddyRequest(currentAvatar.getUsername());
        toaster.showShortTimeText("Đã gửi lời mời kết bạn với " + currentAvatar.getUsername());
        currentAvatar = null;
      }
      doHide();
    }
  };

  /**
   * Needs init first, because window is created there.
   */
  public void setTitle(String title) {
    window.getTitleLabel().setText(title);
  }

  public void show(Stage stage, Avatar avatar) {
    // Passes buddy status 0, no extra content and no admin rights.
    show(stage, avatar, 0, null, false);
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    Actor actor = super.hit(x, y, touchable);
    closeImg.toFront();
    title.toFront();
    if (actor instanceof Window) {
      return title;
    }
    return actor;
  }

  @Override
  public void setPosition(float x, float y) {
    window.setPosition(0, 0);
  }

  public void show(Stage stage, Avatar avatar, int myBuddyStatus, ShowingRunner additionalRunner, boolean isAdmin, TimeLeft timeLeft) {
    // timeLeft is stored after the popup is shown and must not be null, since refresh is called on
    // it.
    show(stage, avatar, myBuddyStatus, additionalRunner, isAdmin);
    this.timeLeft = timeLeft;
    this.timeLeft.refresh();
  }

  public void show(Stage stage, final Avatar avatar, int myBuddyStatus, ShowingRunner additionalRunner, boolean isAdmin) {
    // When the same user is already shown, this block is skipped, along with the buttons, picture
    // load and extra content; layout and win/loss counts below still update.
    if (currentAvatar == null || !currentAvatar
        .getUsername()
        .equals(avatar.getUsername())) {
      currentAvatar = avatar;

      nameLabel.setText("ID: " + avatar.getUsername());
      if (avatar.getFullname() != null) {
        fullNameLabel.setText(avatar.getFullname());
      } else {
        fullNameLabel.setText("");
      }
      // A null balance leaves the previous label text in place.
      if (avatar.getMoney() != null) {
        moneyLbl.setText(avatar.getMoneyStringDetail() + " XU");
      }
      if (myBuddyStatus == BuddyStatus.FRIEND.getIntValue()) {
        btnTable.clear();
        btnTable
            .add(huybanBtn)
            .height(21)
            .width(50);
      } else if (myBuddyStatus == BuddyStatus.SENT.getIntValue()) {
        btnTable.clear();
        btnTable
            .add(ketbanBtn)
            .height(21)
            .width(50);
        ketbanBtn.setDisabled(true);
        // With its listeners removed, the button stays inert while a request is pending; the else
        // branch attaches clickListener again.
        ketbanBtn.clearListeners();
      } else {
        btnTable.clear();
        btnTable
            .add(ketbanBtn)
            .height(21)
            .width(50);
        ketbanBtn.setDisabled(false);
        ketbanBtn.addListener(clickListener);
      }
      // btnTable.clear() above detached kickBtn, so for an admin it is appended on a new row each
      // time the popup is refilled.
      if (isAdmin && !kickBtn.hasParent()) {
        btnTable.row();
        btnTable
            .add(kickBtn)
            .height(21)
            .width(50);
      }
      // The Avatar copy and setAvatar run on the render thread through postRunnable. The picture
      // download at size 128 then runs on the executor and stores its bytes on the same copy the
      // actor holds.
      executorService.execute(new Runnable() {
        @Override
        public void run() {
          Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
              final Avatar av = new Avatar(avatar.getUsername());
              av.setAvatar(avatar.getAvatar());
              outGameAvatarActor.setAvatar(av);

              executorService.execute(new Runnable() {
                @Override
                public void run() {
                  byte[] data = avatarDownloader.getAvatarPicture(av, 128);
                  av.setPicture(data);
                }
              });

            }
          });
        }
      });

      // With no runner, the dynamic table keeps whatever an earlier runner put there.
      if (additionalRunner != null) {
        dynamicContentTable.clear();
        additionalRunner.showing(dynamicContentTable);
      }
    }
    // The window is a fixed 220x130 centered on the stage. On an 800x480 stage it sits at (290,
    // 175), the 25x25 close image centers on its top-right corner at (497.5, 292.5), and the title
    // sits 20 below the top edge at y 285.
    backgroundImg.setSize(stage.getWidth(), stage.getHeight());
    window.setSize(220, 130);
    window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
    closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
    title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

    // Counts are refreshed on every show, even for the same user, and a null count shows "--".
    if (avatar.getWinCount() != null) {
      winlbl.setText(String.valueOf(avatar.getWinCount()));
    } else {
      winlbl.setText("--");
    }
    if (avatar.getLoseCount() != null) {
      loselbl.setText(String.valueOf(avatar.getLoseCount()));
    } else {
      loselbl.setText("--");
    }
    stage.addActor(this);
  }

  public Avatar getCurrentAvatar() {
    return currentAvatar;
  }

  @Override
  public boolean doHide() {
    if (timeLeft != null) {
      timeLeft.toFont();
    }
    currentAvatar = null;
    this.remove();
    return true;
  }

  public AvatarDownloader getAvatarDownloader() {
    return avatarDownloader;
  }

  /**
   * This count stays until the next show writes over it.
   */
  public void setWinlbl(int winCount) {
    this.winlbl.setText(String.valueOf(winCount));
  }

  public void setLoseLbl(int loseCount) {
    this.loselbl.setText(String.valueOf(loseCount));
  }

  /**
   * Supplies extra rows for the popup: showing gets the dynamic table after it has been cleared,
   * and init is not called from this class.
   */
  public interface ShowingRunner {
    void init();

    void showing(Table dynamicContentTable);
  }
}
