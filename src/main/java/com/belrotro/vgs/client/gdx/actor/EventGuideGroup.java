/*
 * Shows a modal help popup over a Stage, with fixed help text picked by a game key string. The
 * constructor builds the widget tree once: a full-stage translucent image, a centered Window
 * holding a scrollable, word-wrapped label, a title image and a close button. show() sizes and
 * positions these in stage coordinates, adds the group to the stage and then fills the label for
 * the chosen key. Tapping the backdrop or the close button removes the group again. The hit()
 * override keeps the title and close button above the window and stops touches on the Window from
 * reaching it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

/**
 * Popup group whose children are positioned in stage coordinates rather than by Table layout, so
 * it relies on the group itself staying at the stage origin; hiding is done by removing it from
 * its parent, so one instance can be shown again later.
 */
public class EventGuideGroup extends Table implements Hidable {


    /**
     * Holds the scrollable text; its size is chosen on each show() from the display scale ratio,
     * and hit() treats a touch on it specially.
     */
    Window window;
    /**
     * Backdrop stretched to the full stage size in show(); because it sits below the window, only
     * touches outside the window reach its click listener, which dismisses the popup.
     */
    private Image backgroundImg;
    /**
     * Heading image drawn across the top edge of the window and kept in front by hit().
     */
    private Image title;

    /**
     * Built once from the font passed to the constructor, with white text, and shared by the
     * message label.
     */
    private LabelStyle labelStyle;

    /**
     * Framed container that gives the message label its background; it is the scrolled content of
     * the scroll pane.
     */
    private Table msgTable;
    /**
     * Wrapped label whose text is replaced by bindContent() on each show().
     */
    private Label message;

    /**
     * Close button placed so its center sits on the window's top-right corner.
     */
    private Image closeImg;

    /**
     * Read in show() to choose the window width from the display scale ratio.
     */
    private ScreenInfo screenInfo;
    /**
     * Key set by show() just before bindContent() reads it; bindContent() calls equalsIgnoreCase
     * on it, so a null key throws NullPointerException.
     */
    private String gameSelected;

    /**
     * Builds every widget once and attaches listeners; positions and sizes that depend on the
     * stage are left to show(), so the popup is not laid out until show() runs.
     */
    public EventGuideGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font) {
        this.screenInfo = screenInfo;
        WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = CommonStyles.getPopupInfoBackground(assetManager, screenInfo);
        // The Window builds its title label from titleFont, and libGDX labels reject a missing
        // font, so a font is set even though the title text is empty.
        windowStyle.titleFont = font;

        window = new Window("", windowStyle);

        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // Tapping anywhere on the backdrop dismisses the popup, giving tap-outside-to-close
        // behaviour.
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        // Its size is fixed later to 52 by 12 regardless of the texture's own size.
        title = new Image(CommonTexture.instance().huongdantext);

        labelStyle = new LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        msgTable = new Table();
        msgTable.setBackground(new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().hoverFrame)));
        message = new Label("", labelStyle);
        // Wrapping only takes effect once the label has a width, which it gets from the expand and
        // fill on its cell and on the scroll pane's cell.
        message.setWrap(true);
        message.setAlignment(Align.left);
        msgTable.add(message).expand().fill().pad(5f);

        ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion));
        ScrollPane scrollPane = new ScrollPane(msgTable);
        // Horizontal scrolling is disabled so long lines wrap to the pane width; vertical
        // scrolling stays on for texts longer than the window.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(true);

        Table scrollPaneTable = new Table();
        // Aligns the pane to the top, so short texts start at the top of the window rather than
        // being centered vertically.
        scrollPaneTable.top();
        scrollPaneTable.add(scrollPane).expand().fill();

        // The pane fills the whole window body, so the window size set in show() decides the
        // visible text area.
        window.add(scrollPaneTable).expand().fill().center();

        // Table defaults to passing touches through to its children only; enabling it makes
        // touches on this area hit the table itself rather than the Window, so hit() does not
        // redirect them to the title and scrolling still works.
        scrollPaneTable.setTouchable(Touchable.enabled);

        // Order of adding sets the drawing and hit order: backdrop first at the bottom, then the
        // window above it.
        addActor(backgroundImg);
        addActor(window);

        // Fixed size used by show() when centering the title horizontally and placing it 18 units
        // below the window top.
        title.setSize(52, 12);
        addActor(title);

        closeImg = new Image(CommonTexture.instance().closeRegion);
        // Size of 25 is used by show() to center the button on the window corner: half of it,
        // 12.5, is subtracted from each coordinate.
        closeImg.setSize(25, 25);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        // Added last so it starts on top; hit() brings it and the title to the front again on
        // every hit test.
        addActor(closeImg);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Keeps the close button and title above the window; a hit on the
        // window itself is reported as a hit on the title.
        Actor hit = super.hit(x, y, touchable);
        // The close button is moved up first and the title second, so the title ends up topmost if
        // the two overlap.
        closeImg.toFront();
        title.toFront();
        // Replacing a Window hit with the title, which has no listener and is not inside the
        // window, keeps touch and drag events away from the Window and from the backdrop, so a tap
        // on the window frame neither moves it nor closes the popup.
        return hit instanceof Window? title : hit;
    }

    /**
     * Picks the help text by comparing the key against nine fixed keys, ignoring case, so "TLMN"
     * and "tlmn" both select the same text; a key matching none leaves the label unchanged,
     * showing the previous game's text or the empty initial text.
     */
    protected void bindContent() {
        if (gameSelected.equalsIgnoreCase("tlmn")) {
            message.setText(getStringTLMN());
        } else if (gameSelected.equalsIgnoreCase("phom")) {
            message.setText(getStringPhom());
        } else if (gameSelected.equalsIgnoreCase("sam")) {
            message.setText(getStringSam());
        } else if (gameSelected.equalsIgnoreCase("bacay")) {
            message.setText(getStringBacay());
        } else if (gameSelected.equalsIgnoreCase("chan")) {
            message.setText(getStringChan());
        } else if (gameSelected.equalsIgnoreCase("lieng")) {
            message.setText(getStringLieng());
        } else if (gameSelected.equalsIgnoreCase("tlmndl")) {
            message.setText(getStringtldl());
        } else if (gameSelected.equalsIgnoreCase("maubinh")) {
            message.setText(getStringMauBinh());
        } else if (gameSelected.equalsIgnoreCase("poker")) {
            message.setText(getStringPoker());
        }
    }

    /**
     * Lays out the popup for the given stage, adds it, then binds the text; for an 800 by 480
     * stage at scale ratio 1 the window is 300 by 200 at (250, 140), the close button at (537.5,
     * 327.5) and the title at (374, 322).
     */
    public void show(Stage stage, String gameSelected) {
        // The backdrop is resized on each show so it still covers the stage after a stage size
        // change.
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());

        // Exact float comparison: only a ratio of exactly 1 gives the 300-wide window, and any
        // other ratio, larger or smaller, gives the 360-wide one.
        if (screenInfo.getDisplayResolution().getScaleRatio() == 1f) {
            window.setSize(300, 200);
        } else {
            window.setSize(360, 200);
        }

        // Centers the window using the size just set; with a 360 by 200 window on an 800 by 480
        // stage this gives (220, 140).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2f, (stage.getHeight() - window.getHeight()) / 2f);

        // Subtracting half the button size from the window's top-right corner puts the button's
        // center on that corner, so it overhangs the frame by half its size.
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2f,
                window.getY() + window.getHeight() - closeImg.getHeight() / 2f);

        // The title is centered on the stage width, which matches the window center because the
        // window is centered too, and its bottom edge sits 18 units below the window top, so the
        // 12-high image ends 6 units below the top edge.
        title.setPosition((stage.getWidth() - title.getWidth()) / 2f, (window.getY() + window.getHeight() - 18f));
        // Added only after every child is positioned; the group keeps its default position at the
        // origin, so the stage coordinates used above hold.
        stage.addActor(this);

        // Stored before bindContent() because that method reads the field rather than taking the
        // key as an argument.
        this.gameSelected = gameSelected;
        bindContent();
    }

    /**
     * Called by both click listeners; it returns remove()'s result, which is true when the group
     * had a parent and false when it was already hidden.
     */
    @Override
    public boolean doHide() {
        return remove();
    }

    /**
     * Fixed text for the "tlmn" key; sections are split with newline characters, and the wrapped
     * label breaks each long line to the window width.
     */
    private String getStringTLMN() {
        String str = "Luật chơi\n"
        +"Tiến lên Miền Nam là trò chơi đánh bài liên tục theo vòng, ai đánh hết bài của mình trước thì người đó là người chiến thắng. Mỗi người chơi được nhận 13 lá bài.\n"
        +"- Khi so sánh 4 lá bài có cùng giá trị, lá bài có chất Bích là yếu nhất, tiếp theo là Tép, Rô, Cơ.\n"
        +"- Khi người chơi đánh ra một quân bài / nhóm bài, người tiếp theo phải bắt bằng quân bài / nhóm bài lớn hơn.\n"
        +"- Những nhóm có cùng số lượng vài và giá trị của những lá bài như nhau thì nhóm mạnh hơn là nhóm có lá bài cao nhất có chất mạnh hơn.\n"
        +"- Sau khi một người đánh quân bài, nếu ai không bắt sẽ bị mất vòng. Nếu người chơi đánh mà không còn ai bắt nữa thì một vòng chơi kết thúc. Người này có quyền đánh quân bài tiếp theo tùy ý.\n"
        +"- Tứ Quý chặt được : 1 con heo đen, 1 con heo đỏ, 2 con heo đen, 2 con heo đỏ, 2 con heo vừa đen vừa đỏ, 3 đôi thông nhỏ hơn và Tứ Quý nhỏ hơn. - Ba đôi thông chặt được : 1 con heo đen, 1 con heo đỏ, 3 đôi thông nhỏ hơn.\n"
        +"Cách chơi\n"
        +"- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh quân bài hoặc bộ bài. Nhấn phím 'Bỏ Lượt' nếu không có bài để đánh\n"
        +"- Đến lượt mình chơi bạn có 30 giây để đánh bài hoặc bỏ lượt. Nếu quá giờ tự động bạn sẽ bỏ lượt vòng đó.\n"
        +"- Nhấn nút 'Xếp' để máy tự xếp bài cho bạn.";
        
        return str;
    }
    
    /**
     * Fixed text for the "phom" key, built by concatenating constant lines, so each call returns
     * equal content.
     */
    private String getStringPhom() {
        String str = "Luật chơi\n"
            +"- Ban đầu mỗi người có 9 lá bài, ngoại trừ người đi đầu có 10 lá bài. Những lá bài còn lại được đặt ở giữa bàn.\n"
            +"- Phỏm : 3 lá bài trở lên cùng số, hoặc 3 lá bài trở lên cùng chất liên tục.\n"
            +"- Người đi đầu bỏ đi 1 lá bài rác trên tay của mình. Người kế tiếp có thể ăn lá bài đó nếu nó có thể hợp với bài trên tay thành một phỏm.\n"
            +"- Nếu người kế tiếp không thể ăn hay không muốn ăn lá bài rác người tay trên đánh xuống, người đó phải nhận thêm một lá bài.\n"
            +"- Ván bài kết thúc khi có một người ù. Những lá bài trên tay người này có thể được sắp xếp thành phỏm và không dư lá bài rác nào.\n"
            +"- Một trường hợp Ù đặc biệt là Ù Khan. Cụ thể là một người chơi sau khi chia bài có 9 lá bài trong đó không có đôi nào có khả năng sẽ ghép thêm với một lá khác thành một phỏm.\n"
            +"- Nếu không có ai ù, ván bài sẽ kết thúc sau 4 vòng đánh. Trước khi vứt đi lá bài rác trong vòng 4, người chơi cần trình tất cả những phỏm mình có cho mọi người biết.\n"
            +"Cách chơi\n"
            +"- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh 1 quân bài.\n"
            +"- Đến lượt mình chơi bạn có 30 giây để đánh bài. Nếu quá giờ thì máy sẽ tự động bốc bài và đánh bỏ 1 quân bài.\n"
            +"- Nhấn nút 'Xếp' để máy tự xếp bài cho bạn\n"
            +"- Để đánh bài nhấc một cây bài lên và nhấn nút Đánh. Để ăn 1 cây bài, chạm vào cây có thể ăn được. Nếu không muốn ăn cây bài hoặc không thể ăn bạn có thể nhấn nút 'Bốc bài' để nhận cây bài từ nọc. \n"
            +"- Hạ bài: Nhấn 'Hạ bài' khi bạn muốn hạ phỏm mà máy tự động chọn cho bạn hoặc bạn chọn phỏm muốn hạ rồi ấn phím 'Hạ bài'\n"
            +"-Nhấn 'Gửi bài' khi bạn muốn gửi bài.";

        return str;
    }
    
    /**
     * Fixed text for the "sam" key, with the same newline-separated layout as the other help
     * texts.
     */
    private String getStringSam() {
        String str = "Luật chơi\n"
            +"- Mỗi bàn có từ 1 – 4 người, tối đa 4 người chơi.\n"
            +"- Mỗi người chơi được chia 10 quân bài trong 52 quân bài. Chiều chia bài được tính theo chiều ngược chiều kim đồng hồ.\n"
            +"- Chủ bàn là người đánh đầu tiên từ ván bài thứ nhất. Các ván tiếp theo, người nào thắng ván trước được đánh trước\n"
            +"- Các quân bài được phân biệt cao thấp qua thứ tự quân, Thứ tự dưới đây được mô tả từ bé đến lớn\n"
            +"- Các lá bài trong Sâm không phân biệt về chất nên khi đánh 1 bộ dọc 345, thì bắt buộc phải đánh bộ dọc lớn hơn như 456 trở lên.\n"
            +"- Có thể đánh các bộ dọc A23, 2345…\n"
            +"- Lá bài cao nhất Quy định cộng, trừ tiền của game Sâm: Người về Nhất được tất cả số tiền người chơi còn lại mất. Người thua mất bằng số quân bài trên tay nhân với tiền cược.'\n"
            +"Cách chơi\n"
            +"- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh quân bài hoặc bộ bài. Nhấn phím 'Bỏ Lượt' nếu không có bài để đánh\n"
            +"- Đến lượt mình chơi bạn có 30 giây để đánh bài hoặc bỏ lượt. Nếu quá giờ tự động bạn sẽ bỏ lượt vòng đó.\n"
            +"- Nhấn nút 'Xếp' để máy tự xếp bài cho bạn.";
        
        return str;
    }
    
    /**
     * Fixed text for the "bacay" key; its few long paragraphs rely on label wrapping and vertical
     * scrolling to fit the window.
     */
    private String getStringBacay() {
        String str = "Luật chơi\n"
            +"- Bộ bài 52 quân bỏ đi các cây 10 và cây hình (J, Q, K). Trò chơi có thể tham gia đến 8 người chơi. Mỗi người chơi sẽ dược chia 3 quân bài. Với mỗi ván chới sẽ chọn ra 1 người cầm chương. Khi bắt đầu ván chơi mỗi người chơi được quyền đặt cược một số xu nhất định, khi hạ bài điểm của 3 cây bài sẽ được so với nhà cầm chương. Ai cao hơn sẽ ăn được tiền của đối phương.\n"
            +"- Nguyên tắc tính điểm như sau : quân A tính 1 điểm, các quân 2,3…9 lần lượt tính điểm tương ứng với số. Điểm chung của 3 cây là tổng điêmt của 3 cây bài nhưng chỉ lấy phần dư từ 1 đến 10, Ví dụ 3 cây : 2,3,8 sẽ có điểm là 3 (tổng là 13); 3 cây 4./,7,8 sẽ có điểm là 10. Ai có điểm cao hơn sẽ thắng.\n"
            +"- Nếu 2 người có cùng điểm se so sánh cây bài to nhất trong bộ của người chơi với ưu tiên chất trước theo thứ tự Rô > Cơ >Tép > Bích, số sau theo thứ tự A > 9 > 8>…> 2, Ví dụ bộ 3 cây 4 Bích, 7 Rô, 9 Cơ và bộ có 3 cây 3 Cơ, 6 Tép, A Rô có cùng 10 điểm, nhưng bộ sau lớn hơn dó có A Rô (cây cao nhất của bộ 2 ) lớn hơn 7 Rô (cây cao nhất của bộ 1 )\n"
            +"Cách chơi\n"
            +"- Trong 20 giây đầu sau khi bắt đầu ván chơi, nếu bạn không cầm chương bạn phải chọn số tiền đặt cược. Giới hạn số tiền đặt cược tùy thuộc vào số tiền đặt cược cơ bản của bàn.\n"
            +"- Trong 20 giây tiếp theo bạn có thể lật bài để xem ; có thể lật từng cây hoặc lật cả và hạ bài cho người khác thấy bài của mình.";
        
        return str;
    }
    
    /**
     * Fixed text for the "lieng" key, returned unchanged to bindContent().
     */
    private String getStringLieng() {
        String str = "Luật chơi\n"
                +"Trò chơi Liêng có thể tham gia đến 6 người chơi. Mỗi người sẽ được chia 3 cây bài. Dựa vào bài của mình người chơi có thể tố một số tiền cược nhất định. Ban đầu khi tham gia vao ván chơi mỗi người sẽ bỏ ra số tiền cược bằng số tiền cược cơ bản của bàn.\n"
                +"Lượt chơi sẽ thực hiện ngược chiều kim đồn hồ. Đến lượt mình người chơi có 3 lựa chọn:\n"
                +"- Tố: đồng ý thêm tiền để tiếp tục tham gia lượt chơi và đặt cược thêm một số tiền cược.\n"
                +"- Theo: chấp nhận bỏ ra thêm tiền để theo lượt và không tố thêm;\n"
                +"- Bỏ: không tham gia tiếp ván đó nữa (tất nhiên sẽ mất toàn bộ số tiền đã cược trong ván).\n"
                +"Ván chơi sẽ kết thúc khi không có ai tố thêm. Nếu còn lại ít nhất 2 người chơi theo vòng tố thì tất cả người chơi đó sẽ hạ bài ra để so điểm. Bài ai mạnh nhất sẽ thắng. Nếu cuối cùng chỉ còn lại 1 người theo vòng thì bài người đó sẽ vẫn được giấu kín.\n"
                +"Chú ý: số vòng tố tối đa của mỗi ván chơi là 3.\n"
                +"Thứ tự từ mạnh đến yếu của bài như sau:\n"
                +"- Sáp: 3 cây cùng số (giảm dần từ A xuống 2), ví dụ sáp 3 cây K thắng sáp cây 4.\n"
                +"- Liêng: 3 cây có số liên tiếp (chấp nhận bộ Liêng A, 2, 3 và bộ Q, K, A). Bộ liêng có số to hơn sẽ mạnh hơn. 2 Bộ liêng có số giống nhau thì mạnh bằng nhau.\n"
                +"- Đĩ: 3 cây toàn đầu người (J, Q, K), không tính bộ liêng J, Q, K. Nếu cùng là Đĩ thì hòa.\n"
                +"- Các trường hợp còn lại sẽ tính điểm: bằng số dư của tổng điểm của 3 cây trong phép chia cho 10. Trong đó các cây có số 2->10 tính theo điểm tương ứng với số. Cây A tính 1 điểm, các cây J, Q, K đều tính 0 điểm. Ví dụ bài 3 cây 3 Cơ, 5 Rô, Q Bích có điểm là 8. Bài có điểm cao hơn sẽ mạnh hơn (9 điểm mạnh nhất). 2 bài bằng điểm sẽ hòa nhau.\n"
                +"Cách chơi\n"
                +"- Mỗi người chơi sẽ có 20 giây để tố, theo hoặc bỏ bài.\n"
                +"- Nếu muốn tố thêm, người chơi có thể nhấn nút Tố, sau đó nhập vào số tiền muốn tố, rồi nhấn OK.\n"
                +"- Nếu hết 20 giây không thực hiện hành động gì thì máy sẽ tự động bỏ bài.";
        
        return str;
    }
    
    /**
     * Fixed text for the "maubinh" key; its many short lines make it one of the longer texts and
     * depend on the vertical scroll pane.
     */
    private String getStringMauBinh() {
        String str = "Luật chơi\n"
                +"Mỗi người được chia 13 lá bài. Bạn phải sắp xếp các cây bài thành 3 phần gọi là chi: chi đầu 3 lá, chi giữa 5 lá và chi cuối 5 lá còn lại.\n"
                +"- Chi đầu gồm 3 lá bài. Có 3 loại và giá trị giảm dần theo thứ tự như sau: Xám chi > Dách > Rác.\n"
                +"+ Xám chi: 3 lá bài cùng giá trị\n"
                +"+ Dách: 2 trong 3 lá bài có cùng giá trị\n"
                +"+ Rác: cả 3 lá bài đều khác nhau\n"
                +"- Chi giữa và chi cuối, mỗi chi có 5 lá bài. Có tất cả 9 loại và giá trị giảm dần theo thứ tự như sau:\n"
                +"+ Cù lũ: 3 trong 5 lá bài cùng giá trị và 2 lá bài còn lại cũng cùng giá trị với nhau.\n"
                +"+ Thùng: 5 lá bài đồng chất.\n"
                +"+ Sảnh: 5 lá bài hình thành 1 dãy liên tiếp khác chất nhau.\n"
                +"+ Xám chi: 3 trong 5 lá bài cùng giá trị và 2 lá bài còn lại khác nhau.\n"
                +"+ Thú: có 2 lá bài cùng giá trị, 2 lá bài khác cũng cùng giá trị (khác với 2 lá bài trước) và 1 lá bài rác.\n"
                +"+ Dách: 2 trong 5 lá bài cùng giá trị và 3 lá bài còn lại khác nhau từng đôi một.\n"
                +"+ Rác: cả 5 lá bài khác giá trị, và không hợp thành 1 sảnh, và không hợp thành 1 thùng.\n"
                +"- 3 chi phải đựơc sắp xếp theo thự tự tăng dần. Chi đầu < hơn chi giữa < hơn chi cuối. Nếu không thỏa mãn điều kiện trên bài sẽ bị Binh lũng.\n"
                +"- Khi so sánh 2 chi, loại của chúng sẽ được xem xét trước. Chi nào có loại tốt hơn sẽ tốt hơn. Nếu cả 2 chi cùng loại, các lá bài hợp thành 2 chi đó sẽ được so sánh theo thứ tự: thứ nhất, các lá bài hình thành nên loại của chi đó, sau đó sẽ tới những lá bài thêm.\n"
                +"- Trường hợp Mậu binh sẽ không phải so bài từng chi. Nếu 2 người cùng Mậu binh sẽ hòa nhau. Có các trường hợp Mậu binh sau:\n"
                +"+ 13 đen (hoặc đỏ)\n"
                +"+ 12 đen 1 đỏ (hoặc 12 đỏ 1 đen)\n"
                +"+ 6 đôi\n"
                +"+ 5 đôi thông\n"
                +"+ thùng phá sảnh\n"
                +"+ tứ quý\n"
                +"+ 3 thùng\n"
                +"+ 3 sảnh\n"
                +"Cách chơi\n"
                +"- Mỗi người sẽ có 90 giây để sắp xếp các lá bài của mình tạo thành 3 chi trừ trường hợp bài có Mậu binh. Người chơi sẽ phải nhấn nút Xong trước thời gian trên để so bài với các đối thủ khác nếu không sẽ bị Binh lũng.\n"
                +"- Để đổi chỗ 2 lá bài: nhấc 2 lá bài đó lên và nhấn nút Đổi hoặc có thể đổi bài bằng cách kéo lá 1 lá bài xuống rồi di chuyển đến vị trí cần thiết.\n"
                +"- Để kiểm tra bài hiện tại bạn có thể nhấn nút Kiểm tra.";
        
        return str;
    }
    
    /**
     * Fixed text for the "poker" key; leading spaces inside some lines are kept as written and
     * show up as indentation in the label.
     */
    private String getStringPoker() {
        String str = "Luật chơi\n"
            +"* Bắt đầu:\n"
            +"Bàn chơi có từ 2 đến 4 người chơi.\n"
            +"Mỗi người sẽ chia 2 lá bài, ẩn với mọi người.\n"
            +"Ngẫu nghiên 1 người sẽ bỏ ra 2 cược gọi là Bigblind và 1 người bỏ ra 1 cược gọi là Smallblind. Smallblind luôn ở vị trí bên phải Bigblind.\n"
            +"Những người còn lại sẽ không phải bỏ tiền cược trước.\n"
            +"Vòng đánh\n"
            +"Vòng đầu tiên: Smallblind luôn là người được đánh trước, tiếp đến là người chưa đặt cược. Kết thúc vòng cược là Bigblind.\n"
            +"Vòng chia 3 lá bài chung: Khi kết thúc vòng đầu tiên, 3 lá bài chung sẽ xuất hiện trên bàn. Mỗi người trong bàn đều có thể sử dụng các lá bài chung để kết hợp với 2 lá bài ẩn của mình tạo Liên kết mạnh nhất.\n"
            +"Các vòng tiếp theo: Cứ mỗi khi kết thúc 1 vòng thì lại xuất hiện thêm 1 lá bài chung.\n"
            +"Vòng cuối: Khi trên bàn có 5 lá bài chung.\n"
            +"Tạo liên kết:\n"
            +"Người chơi sử dụng 5 lá bài chung kết hợp với 2 lá bài ẩn của mình để chọn ra 5 lá bài có liên kết mạnh nhất.\n"
            +"Đánh bài:\n"
            +"Theo ngược chiều kim đồng hồ\n"
            +"Mỗi người có 40s để đánh bài.\n"
            +"Khi tới lượt, mỗi người có thể chọn một trong các lựa chọn sau:\n"
            +" - Cược: Là người đầu tiên bỏ ra số phỉnh đặt trên bàn trong 1 vòng đánh (số phỉnh cược phải <= Giới hạn và >= 1 cược). Những người khác muốn chơi tiếp phải bỏ ra số phỉnh bằng người Cược.\n"
            +"  - Cược thêm: Khi có 1 người cược trước, mà bạn muốn nâng cao số phỉnh cược. Số phỉnh cược thêm phải <= Giới hạn và >= 1 cược.\n"
            +"  - Theo cược: Bỏ ra bàn số phỉnh giống người Cược để theo bài.\n"
            +"  - Xem bài: Nếu trước đó chưa ai Cược, thì có thể Xem bài để không phải bỏ tiền ra mà vẫn theo được bài.\n"
            +"  - Úp bài: Không chấp nhận cược, coi như bỏ ván chơi. Sau 40s người chơi không đánh bài cũng coi như ''Bỏ'' ván chơi.\n"
            +"Giới hạn cược:\n"
            +"  + Giới hạn cược ban đầu là số phỉnh thấp nhất của 1 người chơi trong bàn.\n"
            +"  + Nếu người có giới hạn thấp nhất đã chơi hết số phỉnh, người đó có thể Úp bỏ hoặc Xem bài để theo ván chơi.\n"
            +"  + Giới hạn cược lúc này là số phỉnh của người thấp thứ 2 trong bàn.\n"
            +"  + Giới hạn cuối: Là số phỉnh của người cao thứ 2 bàn chơi.\n"
            +"* Kết thúc\n"
            +"Khi 5 lá bài chung xuất hiện và mọi người đã thỏa thuận Theo cược hoặc Úp bỏ.\n"
            +"* Tính tiền\n"
            + " + Người thắng: Sẽ nhận được toàn bộ số tiền cược trên bàn.\n"
            +"  + Trường hợp người thắng có số phỉnh thấp nhất khi bắt đầu chơi thì người này sẽ được nhận về số phỉnh bằng giới hạn của họ. Số tiền thừa còn lại sẽ thuộc về người về nhì.\n"
            + " + Nếu 2 người thắng có cùng liên kết, sẽ cùng chia gà.\n"
            +"  + Người thua: Sẽ mất toàn bộ số tiền mình cược.\n"
            +"Cách chơi\n"
            +"- Mỗi người chơi sẽ có 20 giây để tố, theo hoặc bỏ bài.\n"
            +"- Nếu muốn tố thêm, người chơi có thể nhấn nút Tố, sau đó nhập vào số tiền muốn tố, rồi nhấn OK.\n"
            +"- Nếu hết 20 giây không thực hiện hành động gì thì máy sẽ tự động bỏ bài.";
        
        return str;
    }
    
    /**
     * Fixed text for the "tlmndl" key; bindContent() tests this key after "tlmn", and since
     * equalsIgnoreCase needs the whole string to match, the shorter key does not catch it.
     */
    private String getStringtldl() {
        String str = "Luật chơi\n"
            +"TLMN đếm lá chơi theo kiểu giải phóng bài, nghĩa là ai hết bài trước thì thắng (tới). Bắt đầu ván chơi, người đánh trước sẽ ra 1 lá hoặc một bộ các lá bài (ta gọi chung là nhóm bài). Lần lượt theo chiều bên phải, mỗi người sẽ ra một nhóm bài lớn hơn, hoặc bỏ qua lượt của mình mà không ra bài. Khi tất cả những người khác bỏ qua thì kết thúc 1 vòng ra bài, người ra bài cuối cùng sẽ đánh tiếp. Nếu ai đã bỏ qua (gọi là bỏ vòng) thì trong vòng ra bài đó, họ sẽ không được quyền đánh (Trừ trường hợp ''4 đôi thông'').\n"
            +"- Khi so sánh 4 lá bài có cùng giá trị, lá bài có chất Bích là yếu nhất, tiếp theo là Tép, Rô, Cơ.\n"
            +"- Khi người chơi đánh ra một quân bài / nhóm bài, người tiếp theo phải bắt bằng quân bài / nhóm bài lớn hơn.\n"
            +"- Những nhóm có cùng số lượng vài và giá trị của những lá bài như nhau thì nhóm mạnh hơn là nhóm có lá bài cao nhất có chất mạnh hơn.\n"
            +"- Sau khi một người đánh quân bài, nếu ai không bắt sẽ bị mất vòng. Nếu người chơi đánh mà không còn ai bắt nữa thì một vòng chơi kết thúc. Người này có quyền đánh quân bài tiếp theo tùy ý.\n"
            +"- Tứ Quý chặt được : 1 con heo đen, 1 con heo đỏ, 2 con heo đen, 2 con heo đỏ, 2 con heo vừa đen vừa đỏ, 3 đôi thông nhỏ hơn và Tứ Quý nhỏ hơn. - Ba đôi thông chặt được : 1 con heo đen, 1 con heo đỏ, 3 đôi thông nhỏ hơn.\n"
            +"Cách chơi\n"
            +"- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh quân bài hoặc bộ bài. Nhấn phím ''Bỏ Lượt'' nếu không có bài để đánh\n"
            +"- Đến lượt mình chơi bạn có 30 giây để đánh bài hoặc bỏ lượt. Nếu quá giờ tự động bạn sẽ bỏ lượt vòng đó.\n"
            +"- Nhấn nút 'Xếp'  để máy tự xếp bài cho bạn.";
        
        return str;
    }
    
    /**
     * Fixed text for the "chan" key, the longest here; it contains blank lines from doubled
     * newlines, which the label shows as empty rows.
     */
    private String getStringChan() {
        String str = "Luật chơi\n"
            +"- Chắn : là một đôi có 2 quân bài giống nhau hoàn toàn về cả chũ và số .\n"
            +"- Cạ : là một đôi chỉ giống nhau về phần số còn phần chữ thì khác nhau\n"
            +"1- Nếu đợi ù con Chi Chi, chỉ được phép đợi ù bạch thủ, nếu đã có 6 chắn trở lên thì được phép ăn Chi chi để tạo thành Chắn Chi, rồi tính toán để đợi ù con khác. 2- Khi ù ba đầu thì không được hô bạch thủ. Ví dụ Nếu trên bài có 5 chắn, 3 cạ, và 3 đầu:Tam sách, Tam Vạn, Tam Văn, thì gọi là Ba đầu Tam; nếu dưới nọc lật ra 1 con Tam bất kỳ nào, thì sẽ được ù, nhưng không được phép hô là ù bạch thủ. \n"
            +"3- Không được ăn cạ đổi chờ. Ví dụ : trên bài đang đợi ù bạch thủ con Tam Sách, và có 1 cạ Nhị vạn Nhị văn, nếu dưới nọc lật ra 1 con Tam Vạn thì tức là chưa ù được, nhưng mình sẽ không được phép ăn con Tam Vạn này (để thành Cạ Tam sách, Tam Vạn) rồi đánh ra 1 trong 2 con Nhị để đợi ù con Nhị. \n"
            +"4- Nếu đã không ăn cạ hoặc chắn ở cửa trên thì cũng không được ăn cạ hoặc chắn ở cửa chì\n"
            +"5- Nếu người bên tay trái đánh 1 cây ra Cửa trên, hoặc lật nọc vào Cửa trên hay Cửa chì mà bị người khác Chíu, cây Trả cửa được phép ăn, không được phép ù, dĩ nhiên là trừ trường hợp Chíu ù. \n"
            +"Nếu mình đánh ra hoặc Trả cửa vào Cửa mình mà bị người khác Chíu thì dĩ nhiên là cây Trả của người đó không được ăn, chỉ được phép Chíu ù. \n"
            +"Nếu gặp trường hợp mình Trả cửa vào Cửa trên, và cây này bị người khác Chíu, thì cây Trả cửa của người đó mình vẫn có thể ăn được. \n"
            +"6- Được phép đánh ra 1 cây y hệt cây Trả cửa của người khác vào Cửa mình (cái cây Trả cửa này trước đó mình không được phép ăn theo . Ngoài ra thì không được phép đánh ra 1 cây giống y hệt 1 cây bất kỳ ở Cửa trên, Cửa mình, hay Chắn, Cạ của mình ở dưới chiếu. \n"
            +"7- Không được ăn cạ rồi lại đánh đi một cạ trên bài mình cũng như nếu đã đánh đi một cạ rồi thì chỉ được ăn chắn.\n"
            +"* Lưu ý khi ăn và xếp bài xuống chiếu:\n"
            +"8- Trái vỉ : Khi ăn 1 cây nào đó để tạo thành 1 Cạ để dưới chiếu, cây bị ăn phải đặt ở dưới, tức là cây rút từ bài ra phải đặt lên trên. Làm như thế để thiên hạ có thể phỏng đoán bài. Nếu vi phạm thì gọi là bị lỗi Trái vỉ.\n"
            +"9- Treo Tranh : Khi ăn 1 cây nào đó để tạo thành 1 Cạ để dưới chiếu, ví dụ như trên bài có cây Nhị Văn, ta ăn cây Nhị vạn để tạo thành Cạ Nhị vạn Nhị văn, phải để ý xem trên bài có Chắn nhị vạn không. Nếu có phải hạ cây Nhị vạn trên bài xuống chiếu để tạo thành Chắn nhị vạn đặt dưới chiếu, còn trên bài thì ta đã có Cạ nhị vạn nhị văn. Nếu có chắn này mà không phát hiện ra, thì mình sẽ bị mắc lỗi Treo Tranh. Ở những nơi nghiêm khắc, hạ tịch bất hồi, vi phạm lỗi là phải để nguyên, ai phát hiện ra thì nói, không thì thôi. Còn thông thường thì sau 1 vòng mới bắt lỗi, tức là ta có thể thay đổi, trong ví dụ trên: giả sử nhầm lẫn hạ con Nhị văn xuống, ta có thể thay đổi ngay, hạ con Nhị vạn trên bài xuống, cầm con Nhị văn lên. Để tránh trường hợp này, thông thường khi ăn để tạo Cạ, người ta thường úp cây từ trên bài xuống rồi đánh đi cây khác cho nhanh ván bài, rồi kiểm tra xem trên bài minh có chắn nào trùng với cây vừa ăn không.\n\n"
            
            +"Cách chơi\n\n"
            +"* Chơi bài\n"
            +"- Để đánh quân bài, bạn click vào quân bài đó và ấn nút “Đánh”. Sau 20 giây mà bạn không đánh, hệ thống sẽ tự động đánh đi 1 quân trong bài của bạn.\n"
            +"- Để ăn 1 quân, bạn ấn vào quân bài đang có sẽ kết hợp với quân định ăn và ấn nút “Ăn”. Sau 20 giây mà bạn không ăn, hệ thống sẽ tự động Bốc nọc hoặc “Dưới”\n"
            +"- Nếu bạn không muốn ăn cây của cửa trên đánh/dưới, hãy ấn vào “Bốc” để bốc nọc. Nếu sau 20 giây sau khi bốc nọc mà bạn không làm gì thì hệ thống sẽ tự động “Dưới”\n"
            +"- Nếu không ăn được quân bốc nọc, bạn ấn nút “Dưới”\n"
            +"- Khi có 1 quân mà bạn có thể chíu, nút “Chíu” sẽ nhấp nháy lên trong vòng 8 giây, nếu bạn muốn chíu, hãy ấn vào nút “Chíu”. Hết 8 giây, hệ thống sẽ không cho bạn chíu nữa.\n"
            +"- Nếu bạn được ù, hệ thống sẽ hiện lên danh sách các cước bên trái và danh sách bài để bạn xướng. Hãy lựa chọn cước ù cho chính xác và ấn nút Xướng. Nếu lỡ kích nhầm 1 cước nào đó, hãy ấn liên tiếp tới khi nó mất đi. Nếu bạn muốn có 2-3-4 tôm/lèo/bòn/chíu, hãy ấn 2-3-4 lần nút tôm/lèo/bòn/chíu\n"
            +"- Sau khi xướng, hệ thống sẽ báo cho bạn điểm và tên cước tương ứng. Nếu bạn xướng sai, hệ thống sẽ báo cước mà bạn xướng sai cũng như số điểm mà bạn bị trừ.";
        
        // Returns the same constant content on each call; bindContent() passes it straight to the
        // label.
        return str;
    }
}
