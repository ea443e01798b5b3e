package com.belrotro.vgs.common.server.constant;

/**
 * Holds no members; the constants sit in the Const$ classes of this package.
 */
public class Const {
}
