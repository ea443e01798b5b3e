/*
 * Small header widget with a bordered 46 px avatar on the left and a name label beside it. It can
 * also show a coin icon and amount row under the name. The constructor places the avatar and a
 * greeting label at fixed offsets. setUsername replaces the label text with the name shortened to
 * fit a width, and setInfo replaces the name and rebuilds the coin row, moving the avatar down to
 * y 0.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class UserInfoGroup extends Group {
    private final Label nameLabel;
    private Image avarImg;
    private final RectOutGameAvatarActor avatar;
    private Label xuLbl;
    private Table xuTable;
    private AssetManager assetManager;
    public UserInfoGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont bitmapFont) {
        this.assetManager = assetManager;
        avarImg = new Image(CommonTexture.instance().avatarBorderRegion);
        avatar = new RectOutGameAvatarActor(avarImg.getDrawable(), bitmapFont, bitmapFont, 34, 34);
        Label.LabelStyle st = new Label.LabelStyle(bitmapFont, Color.WHITE);
        nameLabel = new Label("Xin chào\n", st);
        // The avatar's size must be set before the label is placed, because the label's x is taken
        // from the avatar width: 46 + 10 = 56.
        this.avatar.setPosition(5, 7);
        this.avatar.setSize(46, 46);
        this.nameLabel.setPosition(avatar.getWidth() + 10, 13);
        addActor(this.avatar);
        addActor(this.nameLabel);
    }



    /**
     * Sets the name with its first letter capitalised. While the label's preferred width is over
     * max, it drops one more character from the end of the text as given and shows it followed by
     * "...". Shortened forms therefore do not have the capitalisation.
     */
    private void packWidth(Label lable, String text, int max){
        lable.setText(formatName(text));
        while (lable.getPrefWidth() > max){
            text = text.substring(0, text.length() - 1);
            lable.setText(text + "...");
        }
    }

    public void setUsername(String name) {
        // Uses a default maximum width of 50 px. If setInfo has created an amount label, it is
        // removed.
        packWidth(nameLabel, name, 50);
        if(xuLbl != null)
            xuLbl.remove();
    }
    public void setUsername(String name, int widthMax) {
        packWidth(nameLabel, name, widthMax);
        if(xuLbl != null)
            xuLbl.remove();
    }

    /**
     * Each call makes a new amount label and coin table, and removes the previous table first so
     * rows do not stack. The name is set as given, without being shortened.
     */
    public void setInfo(String name, long xu) {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = CommonStyles.getMediadProFont8(assetManager);
        labelStyle.fontColor = Color.YELLOW;
        this.xuLbl = new Label("", labelStyle);
        this.xuLbl.setText(formatMoney(xu));
        this.nameLabel.setText(name);
        this.avatar.setPosition(5, 0);
        this.nameLabel.setPosition(avatar.getWidth() + 10, 14);

        if (xuTable != null)
            xuTable.remove();
        xuTable = new Table();
        // Places the coin row at the same x as the name, at y 7 below the name's y of 14.
        xuTable.setPosition(avatar.getWidth() + 10, 7);
        xuTable.add(new Image(GameTableTexture.instance().coin)).size(7, 7);
        xuTable.add(this.xuLbl).expand().fill().padLeft(3);
        addActor(xuTable);
    }


    /**
     * Always groups digits in threes with dots, with no K or M units. For example, 1234567 becomes
     * "1.234.567".
     */
    public String formatMoney(long money) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        decimalFormatSymbols.setGroupingSeparator('.');
        DecimalFormat df = new DecimalFormat("#,###,###", decimalFormatSymbols);
        return df.format(money);
    }
    /**
     * Makes only the first character upper case. The name must be non-empty.
     */
    public static String formatName(String name){
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
    public RectOutGameAvatarActor getAvatar() {
        return avatar;
    }
}
