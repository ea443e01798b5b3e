package com.belrotro.vgs.common.api.topup;

/**
 * The SMS top-up settings of a {@link CfgTopup}.
 */
public class CfgTopupSMS {
}
