/*
 * Holds named TextureRegions cut from the common texture atlas and shares them through a lazily
 * created singleton. The calls follow a fixed order: load queues the atlas on an AssetManager
 * under the common atlas path plus a suffix, the caller lets the manager finish loading, assign
 * looks up each region by name into a public field, and dispose unloads that same key. The manager
 * and suffix saved by load link these steps, so assign and dispose depend on load having run with
 * the same manager.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CommonTexture {
    /**
     * Every region field is null until assign runs, and any whose name is missing from the atlas
     * stays null afterwards, since findRegion returns null rather than throwing.
     */
    public TextureRegion avatarBorderRegion;
    public TextureRegion avatarRegion;
    public TextureRegion backRegion;
    public TextureRegion backHoverRegion;
    public TextureRegion bgbottomRegion;
    public TextureRegion redBtn;
    public TextureRegion redBtnHoverRegion;
    public TextureRegion redBtnDisableRegion;
    public TextureRegion bluebtnRegion;
    public TextureRegion bluebtnHoverRegion;
    public TextureRegion brownbtnRegion;
    public TextureRegion brownbtnHoverRegion;
    public TextureRegion greenbtnRegion;
    public TextureRegion greenbtnHoverRegion;
    public TextureRegion greenbtnLargeRegion;
    public TextureRegion greenbtnDisableRegion;
    public TextureRegion checkOnRegion;
    public TextureRegion checkOffRegion;
    public TextureRegion slideRegion;
    public TextureRegion inputRegion;
    public TextureRegion deleteRegion;
    public TextureRegion closeRegion;
    public TextureRegion fbRegion;
    public TextureRegion frame;
    public TextureRegion hoverFrame;
    public TextureRegion bgPopupRegion;
    public TextureRegion bgLoadingRegion;
    public TextureRegion bgTransRegion;
    public TextureRegion bgTransWhileRegion;
    public TextureRegion buttonOn;
    public TextureRegion buttonOff;
    public TextureRegion loaded;
    public TextureRegion on;
    public TextureRegion off;
    public TextureRegion phone;
    public TextureRegion line;
    public TextureRegion down;
    public TextureRegion online;
    public TextureRegion offline;
    public TextureRegion tab;
    public TextureRegion tab_dis;
    public TextureRegion bgBanbe;
    public TextureRegion boxfriend;

    public TextureRegion dangky;
    public TextureRegion dangnhap;
    public TextureRegion quenmatkhau;
    public TextureRegion nhiemvutext;
    public TextureRegion amthanhtext;
    public TextureRegion datcuoctext;
    public TextureRegion denbantext;
    public TextureRegion gopytext;
    public TextureRegion moichoitext;
    public TextureRegion slidehover;
    public TextureRegion thongbaotext;
    public TextureRegion thongtincanhantext;
    public TextureRegion tigianapxutext;
    public TextureRegion mail;
    public TextureRegion taobanmoitext;
    public TextureRegion tendaigiatext;
    public TextureRegion topdaigiatext;
    public TextureRegion topcaothutext;
    public TextureRegion toptext;
    public TextureRegion xutext;
    public TextureRegion linetab;
    public TextureRegion tabtop;
    public TextureRegion wintext;
    public TextureRegion leveltext;
    public TextureRegion banbetext;
    public TextureRegion huongdantext;
    public TextureRegion logxutext;
    public TextureRegion errorxutext;
    public TextureRegion doidttext;
    public TextureRegion doimktext;
    public TextureRegion tabinvi;
    public TextureRegion xumienphitext;


    /**
     * The getters return the public fields as they are, so they give null before assign and
     * reflect each later assign call.
     */
    public TextureRegion getAvatarBorderRegion() {
        return avatarBorderRegion;
    }

    public TextureRegion getAvatarRegion() {
        return avatarRegion;
    }

    public TextureRegion getBgLoadingRegion() {
        return bgLoadingRegion;
    }

    public TextureRegion getBgTransRegion() {
        return bgTransRegion;
    }

    public TextureRegion getBạckRegion() {
        return backRegion;
    }

    public TextureRegion getBgPopupRegion() {
        return bgPopupRegion;
    }

    public TextureRegion getBluebtnRegion() {
        return bluebtnRegion;
    }

    public TextureRegion getBrownbtnRegion() {
        return brownbtnRegion;
    }

    public TextureRegion getGreenbtnLargeRegion() {
        return greenbtnLargeRegion;
    }

    public TextureRegion getGreenbtnRegion() {
        return greenbtnRegion;
    }

    public TextureRegion getCheckOnRegion() {
        return checkOnRegion;
    }

    public TextureRegion getCheckOffRegion() {
        return checkOffRegion;
    }

    public TextureRegion getSlideRegion() {
        return slideRegion;
    }

    public TextureRegion getDeleteRegion() {
        return deleteRegion;
    }

    public TextureRegion getCloseRegion() {
        return closeRegion;
    }

    public TextureRegion getFbRegion() {
        return fbRegion;
    }

    public TextureRegion getInputRegion() {
        return inputRegion;
    }

    /**
     * Null until assign stores the atlas fetched from the manager.
     */
    public TextureAtlas getCommonAtlas() {
        return commonAtlas;
    }

    /**
     * Created on the first instance call and never reset here, so after dispose the same object
     * keeps its fields set.
     */
    private static CommonTexture _instance;
    public TextureAtlas commonAtlas;
    /**
     * Package-private and shared by load, setManager, assign and dispose; load overwrites whatever
     * setManager stored.
     */
    AssetManager assetManager;
    /**
     * Set only by load, so until then it is null and the key built from it ends in the text null.
     */
    private String subcp;

    /**
     * Creates the object on the first call with a plain null check and no locking, then returns
     * that same object.
     */
    public static CommonTexture instance() {
        if (_instance == null) {
            _instance = new CommonTexture();
        }
        return _instance;
    }

    /**
     * Sets the manager without queueing anything or setting the suffix, so assign still needs load
     * to have set the key it checks.
     */
    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }
    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        // Only queues the atlas; the manager loads it during later update or finishLoading calls.
        // For example, a suffix of _hd gives the key common/common.txt_hd, which assign and
        // dispose must rebuild exactly.
        this.assetManager.load(CommonAssets.COMMON_TEXTATLAS.name + subcp, TextureAtlas.class);
        this.subcp = subcp;
    }

    public void assign() {
        // The checks run in order: no manager, then the atlas not yet loaded, then update
        // returning false because some asset still queued on the same manager is unfinished. So
        // assign throws even when this atlas is ready but others are pending, and the update call
        // itself advances loading by one step.
        if (assetManager == null ||
                !assetManager.isLoaded(CommonAssets.COMMON_TEXTATLAS.name + subcp,TextureAtlas.class) ||
                !assetManager.update()) {
            throw new RuntimeException("Can not load resource");
        }
        // Fetches the atlas by the same key load queued and keeps it in commonAtlas, so the
        // regions below and getCommonAtlas share one object.
        commonAtlas = assetManager.get(CommonAssets.COMMON_TEXTATLAS.name + subcp, TextureAtlas.class);

        // Each lookup uses the exact region name in the atlas, which often differs from the field
        // name, so renaming a region in the atlas file needs the matching string here changed.
        avatarBorderRegion = commonAtlas.findRegion("avatar-border");
        avatarRegion = commonAtlas.findRegion("avatar");
        backRegion = commonAtlas.findRegion("back");
        backHoverRegion = commonAtlas.findRegion("back-hover");
        bgbottomRegion = commonAtlas.findRegion("bg-bottom");

        redBtn = commonAtlas.findRegion("redbtn");
        redBtnHoverRegion = commonAtlas.findRegion("redbtn-hover");
        // The disable fields read regions whose names end in -visible.
        redBtnDisableRegion = commonAtlas.findRegion("redbtn-visible");
        bluebtnRegion = commonAtlas.findRegion("bluebtn");
        bluebtnHoverRegion = commonAtlas.findRegion("bluebtn-hover");
        brownbtnRegion = commonAtlas.findRegion("brownbtn");
        brownbtnHoverRegion = commonAtlas.findRegion("brownbtn-hover");
        greenbtnRegion = commonAtlas.findRegion("greenbtn");
        greenbtnHoverRegion = commonAtlas.findRegion("greenbtn-hover");
        greenbtnLargeRegion = commonAtlas.findRegion("greenbtn-large");
        greenbtnDisableRegion = commonAtlas.findRegion("greenbtn-visible");
        checkOffRegion = commonAtlas.findRegion("checkbox_normal");
        checkOnRegion = commonAtlas.findRegion("checkbox_checked");
        slideRegion = commonAtlas.findRegion("slide");
        closeRegion = commonAtlas.findRegion("close");
        deleteRegion = commonAtlas.findRegion("delete");
        fbRegion = commonAtlas.findRegion("fb");
        hoverFrame = commonAtlas.findRegion("hover-frame");
        frame = commonAtlas.findRegion("frame");
        inputRegion = commonAtlas.findRegion("input");
        bgLoadingRegion = commonAtlas.findRegion("bgloading");
        bgPopupRegion = commonAtlas.findRegion("bgpopup");
        // This lookup passes an index, so it matches only the bgr_trans region carrying index 30,
        // not one without an index.
        bgTransRegion = commonAtlas.findRegion("bgr_trans",30);
        bgTransWhileRegion = commonAtlas.findRegion("bgr_trans_30_white");
        buttonOn = commonAtlas.findRegion("button-on");
        buttonOff = commonAtlas.findRegion("button-off");
        on = commonAtlas.findRegion("on");
        off = commonAtlas.findRegion("off");
        down = commonAtlas.findRegion("down");
        line = commonAtlas.findRegion("line");
        online = commonAtlas.findRegion("online");
        offline = commonAtlas.findRegion("offline");
        tab = commonAtlas.findRegion("tab");
        tab_dis = commonAtlas.findRegion("tab-dis");
        boxfriend = commonAtlas.findRegion("boxfriend");
        bgBanbe = commonAtlas.findRegion("bgbanbe");
        dangky = commonAtlas.findRegion("dangky");
        dangnhap = commonAtlas.findRegion("dangnhap");
        quenmatkhau = commonAtlas.findRegion("quenmk");
        nhiemvutext = commonAtlas.findRegion("nhiemvu");
        amthanhtext = commonAtlas.findRegion("amthanh-rung");
        datcuoctext = commonAtlas.findRegion("datcuoc");
        denbantext = commonAtlas.findRegion("denban");
        gopytext = commonAtlas.findRegion("gopy");
        loaded = commonAtlas.findRegion("loaded");
        moichoitext = commonAtlas.findRegion("moichoi");
        // Region names must match the atlas text exactly, spelling and spaces included, as in the
        // thong bao lookup below; a mismatch leaves the field null without error.
        slidehover = commonAtlas.findRegion("slide-hove");
        thongtincanhantext = commonAtlas.findRegion("thongtincanhan");
        thongbaotext = commonAtlas.findRegion("thong bao");
        tigianapxutext = commonAtlas.findRegion("tigianapxu");
        mail = commonAtlas.findRegion("mail");
        phone = commonAtlas.findRegion("phone");
        taobanmoitext = commonAtlas.findRegion("taobanmoi");
        topcaothutext = commonAtlas.findRegion("topcaothu");
        topdaigiatext = commonAtlas.findRegion("topdaigia");
        tendaigiatext = commonAtlas.findRegion("tendaigia");
        toptext = commonAtlas.findRegion("top");
        xutext = commonAtlas.findRegion("xu");
        linetab = commonAtlas.findRegion("line-tab");
        tabtop = commonAtlas.findRegion("tabtop");
        wintext = commonAtlas.findRegion("win");
        leveltext = commonAtlas.findRegion("level");
        banbetext = commonAtlas.findRegion("banbe");
        huongdantext = commonAtlas.findRegion("huongdan");
        logxutext = commonAtlas.findRegion("history");
        errorxutext = commonAtlas.findRegion("error");
        doidttext = commonAtlas.findRegion("doidt");
        doimktext = commonAtlas.findRegion("doimktext");
        tabinvi = commonAtlas.findRegion("tabinvite");
        xumienphitext = commonAtlas.findRegion("xumienphi");
    }

    public void dispose() {
        // Unloads by the key built from the saved suffix; AssetManager drops its reference and
        // disposes the atlas when none remain, after which the stored regions must not be drawn
        // until load and assign run again.
        assetManager.unload(CommonAssets.COMMON_TEXTATLAS.name + subcp);
    }
}
