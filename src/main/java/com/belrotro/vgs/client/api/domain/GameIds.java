/*
 * Holds nine string constants, each the lowercase identifier of one game type; the class has no
 * other members.
 */
package com.belrotro.vgs.client.api.domain;

public class GameIds {
    public static final String TLMN = "tlmn";
    public static final String PHOM = "phom";
    public static final String POKER = "poker";
    public static final String LIENG = "lieng";
    public static final String SAM = "sam";
    public static final String TLMNDL = "tlmndl";
    public static final String MAUBINH = "maubinh";
    public static final String CHAN = "chan";
    public static final String BACAY = "bacay";
}
