package com.belrotro.vgs.bacay.core.constant;

/**
 * Values are short codes, and several repeat (3a, 3b, 3c), so a handler keyed on the string alone
 * cannot tell those constants apart.
 */
public final class BaCayCommandKeys {

    /**
     * Changing any value changes the code the other side must match.
     */
    public static final String START_GAME_COMMAND = "st";          //Bat dau van them
    public static final String STARTED_GAME_COMMAND = "3a";        //Van choi da bat dau
    public static final String CANCEL_START_COMMAND = "3m";        //Huy bo bat dau van
    public static final String START_BET_COMMAND = "3b";           //choi chuong bat dau dat cuoc
    public static final String BET_COMMAND = "3b";                 //nguoi choi thuong bat dau dat cuoc
    public static final String USER_BET_COMMAND = "3c";            //nguoi choi da dat cuoc
    public static final String DEAL_CARDS_COMMAND = "3e";          //chia ca chuo choi
    public static final String SELECT_CHUONG_COMMAND = "3f";       //Chon nguoi lam chuong
    public static final String NEW_CHUONG_COMMAND = "3d";          //Hien thi nguoi choi la chuong moi
    public static final String REVEAL_ONE_CARD_COMMAND = "3c";     //lat 1 bia bai
    public static final String REVEAL_CARD_COMMAND = "3a";         //Lat bai lan luot
    public static final String REVEAL_HAND_COMMAND = "3g";         //Lat bai nhanh(lay gon 1 quan)
    public static final String GAME_FINISHED = "3h";               //ket thuc van choi
    public static final String GAME_START_COMMAND = "3n";          //bat dau van choi
    public static final String RESTART_GAME_COMMAND = "3i";        //khoi dong lai van choi
    public static final String CREATE_ROOM_COMMAND = "c1";         //tai khoan nhan phong tu mot nguoi moi
    public static final String REVEAL_ONE_COMMAND = "3j";          //Lat bai cho choi chuong khi bo het, con lai 1 quan
    public static final String USER_INVITE_BOUND = "3k";           //Yeu cau choi chuong tang
    public static final String USER_REPLY_BOUND = "3l";            //nguoi choi phan hoi choi chuong tang
}
