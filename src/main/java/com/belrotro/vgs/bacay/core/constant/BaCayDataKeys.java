package com.belrotro.vgs.bacay.core.constant;

public class BaCayDataKeys {

    /**
     * Keys are one-character strings.
     */
    public static final String CHUONG_POSITION = "1";              //vi tri chuong
    public static final String BET_MAP = "0";                      //danh sach nguoi dat
    public static final String BET_AMOUNT = "a";                   //so tien dat cuoc
    public static final String ROOM_STATE = "s";                   //trang thai ban choi
    public static final String PLAYER_POSITION = "w";              //vi tri nguoi choi
    public static final String BACAY_STATE_DISPLAY = "2";          //trang thai hien thi
    public static final String COUNTDOWN_REMAIN = "3";             //thoi gian bao cho thuc hien dat cuoc
    public static final String COUNTDOWN_TOTAL = "4";              //Thoi gian bao cho thuc hien buoc tiep theo


    /**
     * Cac gia tri dem nguoc
     */
    public static final String CFG_betToDealSeconds = "-";
    public static final String CFG_finishToRestartSeconds = ".";
    public static final String CFG_dealToFinishSeconds = "/";
    public static final String CFG_selectChuongSeconds = "+";

}
