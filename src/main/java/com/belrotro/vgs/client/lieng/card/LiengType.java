/*
 * Hand categories, listed in the order the resolver tests them.
 */
package com.belrotro.vgs.client.lieng.card;

public enum LiengType {

    Sap, Lieng, Anh, Diem;
}
