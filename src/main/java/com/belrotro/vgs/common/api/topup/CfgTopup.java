/*
 * Immutable holder that groups the SMS and card top-up configurations. Both parts are stored as
 * given, and nothing checks them for null.
 */
package com.belrotro.vgs.common.api.topup;

public class CfgTopup {

    private final CfgTopupSMS smsCfg;
    private final CfgTopupCard cardCfg;

    public CfgTopup(CfgTopupSMS smsCfg, CfgTopupCard cardCfg) {
        this.smsCfg = smsCfg;
        this.cardCfg = cardCfg;
    }

    public CfgTopupSMS getSmsCfg() {
        return smsCfg;
    }

    public CfgTopupCard getCardCfg() {
        return cardCfg;
    }
}
