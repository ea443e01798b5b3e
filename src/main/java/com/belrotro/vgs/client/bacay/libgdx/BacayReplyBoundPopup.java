/*
 * Small window with a prompt, a formatted amount and an OK button for answering a bound invitation
 * for pos. OK replies true only when pos is set, and the close icon replies false. Either action
 * hides the popup with setVisible(false) instead of detaching it, so the owner must make it
 * visible again before reuse. The owner supplies pos and the amount through setPos and setAmount.
 * setPosition keeps the close icon centred on the window's top-right corner.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BacayReplyBoundPopup extends Group {
    private Window window;
    private Image closeImg;
    private Label xu;
    /**
     * Set through setPos; it is the value sent back in the reply.
     */
    Integer pos;

    public BacayReplyBoundPopup(final BacayCommandSender sender, final ScreenInfo info, AssetManager assetManager, BitmapFont magenta26) {
        TextureRegionDrawable amountTableBg = new TextureRegionDrawable(InGameTexture.instance().backchat);

        Window.WindowStyle style = new Window.WindowStyle();
        style.titleFont = magenta26;
        window = new Window("", style);

        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closing counts as declining and is sent before hiding; unlike OK, this handler
                // does not check pos first.
                sender.replyBound(pos, false);
                doHide();
            }
        });
        closeImg.setSize(20, 20);
        Label.LabelStyle white8 = new Label.LabelStyle();
        white8.font = CommonStyles.getMediadProFont8(assetManager);
        white8.fontColor = Color.WHITE;


        Label.LabelStyle yellow8 = new Label.LabelStyle();
        yellow8.font = CommonStyles.getMediadProFont8(assetManager);
        yellow8.fontColor = Color.YELLOW;

        Label label = new Label("Cược biên nhé", white8);
        xu = new Label("", yellow8);
        Button accept = CommonStyles.getRedButton(assetManager, info, "OK");
        accept.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (pos != null) {
                    sender.replyBound(pos, true);
                }
                doHide();
            }
        });
        Table content = new Table();
        content.setBackground(amountTableBg);

        content.add(label).expand().colspan(2).padTop(7).padBottom(5);
        content.row();
        content.add(xu).expand();
        content.add(accept).size(40, 19).right();
        window.add(content).expand().fill().center().padLeft(5);

        // Fixed 75x40 size; setPosition depends on this size to place the close icon.
        window.setSize(75, 40);


        addActor(window);
        addActor(closeImg);
        accept.setTouchable(Touchable.enabled);
        accept.toFront();
    }


    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // The hit result is returned unchanged. Each hit test also moves the close icon to the top
        // of the children so it draws over the window.
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        if (actor instanceof Window) {
        }
        return actor;
    }

    @Override
    public void setPosition(float x, float y) {
        window.setPosition(x, y);
        // Centres the icon on the window's top-right corner: a window at (100,50) sized 75x40 with
        // a 20x20 icon puts the icon at (165,80).
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public void setAmount(int amount) {
        xu.setText(formatMoney(amount));
    }

    /**
     * Uses the same thresholds as BacayBetPopup.formatMoney, but the comma is not replaced, so
     * 150500 shows "150.5K" or "150,5K" depending on the default locale.
     */
    public String formatMoney(long money) {
        String re = "";
        long tr = money / 1000;
        if (tr >= 100 && tr < 1000) {
            if (money % 1000 == 0) {
                re = tr + "K";
            } else
                re = String.format("%.1f", money / 1000f) + "K";
        } else if (tr >= 1000 && tr < 10 * 1000 * 1000) {
            if (tr % 1000 == 0) {
                re = (tr / 1000) + "M";
            } else {
                re = String.format("%.1f", tr / 1000f) + "M";
            }
        } else {
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            otherSymbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", otherSymbols);
            re = decimalFormat.format(money);
        }
        return re;
    }

    /**
     * Only hides the popup, so it stays in the stage, and the method returns true in every case.
     */
    public boolean doHide() {
        setVisible(false);
        return true;
    }
}
