/*
 * Builds one row of a table list: id, table name, bet amount and a seat strip, separated by thin
 * vertical lines. All values are read once from the given table in the constructor, so a changed
 * table needs a new row. The row is made touchable so it can receive clicks as a whole.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameTableInfoGroup extends Table {
    private Label  nameLbl ;
    public GameTableInfoGroup(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font, SimpleTableRef t,String gameCode) {


        Label.LabelStyle st = new Label.LabelStyle();
        st.font = CommonStyles.getMediadProFont10(assetManager);
        st.fontColor = Color.WHITE;

        Label idLbl = new Label("1", st);
        idLbl.setText(String.valueOf(t.getId()));
        idLbl.setAlignment(Align.center);


        // The initial text is replaced at once by `setLabel`, which picks a random name for the
        // row.
        nameLbl= new Label("Sảnh rồng ăn hết", st);

        nameLbl.setAlignment(Align.center);
        setLabel();
        Table nameTable = new Table();

        // A small square marks the play state: orange while a game is in progress, green
        // otherwise.
        if(t.isPlay()){
            nameTable.add(new Image(GameTableTexture.instance().squareorange)).size(8,8).padLeft(5);
        }
        else {
            nameTable.add(new Image(GameTableTexture.instance().squaregreen)).size(8,8).padLeft(5);
        }
        nameTable.add(nameLbl).expand().fill().padLeft(10);
        if (t.isLocked()) {
            nameTable.add(new Image(GameTableTexture.instance().lock)).size(12, 12).padRight(5);
        }

        Label betamountLbl= new Label("", st);
        betamountLbl.setText(formatMoney(t.getBetAmount()));

        betamountLbl.setAlignment(Align.center);

        Table numUserLbl=new Table();

        numUserLbl.left();

        // Seat icons get tight padding for the "lieng" and "bacay" game codes (case ignored) or
        // for more than four seated users, and wider padding otherwise. More icons therefore fit
        // the same cell.
        if(gameCode.equalsIgnoreCase("lieng")||gameCode.equalsIgnoreCase("bacay")){
            numUserLbl.defaults().pad(1).left();
        }
        else if(t.getUserCount()>4){
            numUserLbl.defaults().pad(1).left();
        }
       else  {
            numUserLbl.defaults().pad(5).left();
        }


        List<Image> listImage = new ArrayList<Image>();

        // One icon slot per seat: seated users come first, gold while playing and plain otherwise,
        // and the remaining seats are gray. For 3 of 5 seated in a running game this gives 3 gold
        // and 2 gray. The user count must not exceed `maxUsers`, since every seated index reads a
        // slot from `listImage`.
        for(int i=0;i<t.getMaxUsers();i++){
            Image newImage = new Image();

            numUserLbl.add(newImage).size(9,10).left();
            listImage.add(newImage);
        }
        for(int j=0;j<t.getUserCount();j++){
            if(t.isPlay()){
                listImage.get(j).setDrawable(new TextureRegionDrawable(GameTableTexture.instance().uservang));
            }
            else{
                listImage.get(j).setDrawable(new TextureRegionDrawable(GameTableTexture.instance().user));
            }

        }
        for(int g=t.getUserCount();g<t.getMaxUsers();g++){
            listImage.get(g).setDrawable(new TextureRegionDrawable(GameTableTexture.instance().usergray));
        }



        // Column widths scale with the screen's width-to-height ratio so rows stay aligned with
        // the header; the seat strip takes the remaining width.
        add(idLbl).width(25*screenInfo.getWHRatio()).left();
        add(new Image(GameTableTexture.instance().linetab)).fillY().left().width(1).padLeft(1);
        add(nameTable).width(110*screenInfo.getWHRatio()).left();
        add(new Image(GameTableTexture.instance().linetab)).fillY().left().padLeft(1).width(1);
        add(betamountLbl).width(40*screenInfo.getWHRatio()).left();
        add(new Image(GameTableTexture.instance().linetab)).fillY().left().padLeft(1).width(1);
        add(numUserLbl).expand().fill().left();

        setTouchable(Touchable.enabled);
    }

    /**
     * Groups thousands with dots, so 1500000 becomes "1.500.000" and 999 stays "999".
     */
    public  String  formatMoney(long s) {


        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);

        return decimalFormat.format(s);
    }
    public  void setLabel(){
        String[] str = new String[]{
                "Chơi xả láng",
                "Vui là chính",
                "Nhiều tiền thì zô",
                "Sòng Hoàng Gia",
                "Chiến thôi.",
                "Dân chơi phố núi",
                "Tuyển cao thủ",
                "Gà đây xơi đi",
                "Đệ nhất game bài",
                "Vô đối"};


        // A new `Random` is made per call, so each row draws its name independently of the others.
        Random random=new Random();
        int index=random.nextInt(str.length);
        nameLbl.setText(str[index]);
        nameLbl.setWrap(true);
        nameLbl.setAlignment(Align.left);
    }
}
