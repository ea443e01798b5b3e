/*
 * Holds the result of a game channel login in one of two shapes. On failure it carries only a
 * short error code, and the user info and params are null. On success it carries user info and a
 * params map, and the code is set to -1. hasError tells the two shapes apart by that sentinel
 * value.
 */
package com.belrotro.vgs.client.core.event.server.gamechannel;

import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.core.event.server.common.CommonServerEvent;

import java.util.Map;

/**
 * Kết quả đăng nhập trên GameChannel.
 */
public class GameChannelLoginEvent extends CommonServerEvent {
    private final short errorCode;
    private final UserInf userInf;
    private final Map params;

    public GameChannelLoginEvent(short errorCode) {
        this.errorCode = errorCode;
        this.userInf = null;
        this.params = null;
    }

    public GameChannelLoginEvent(UserInf userInf, Map params) {
        // -1 marks that there is no error, so a failure built with code -1 would read as a
        // success.
        this.errorCode = -1;
        this.userInf = userInf;
        this.params = params;
    }

  /*-------------------------------------------------------------------------*
   * Getter Method:
   *-------------------------------------------------------------------------*/

    public boolean hasError() {
        // Any code other than -1, zero included, counts as an error.
        return errorCode != -1;
    }

    public short getErrorCode() {
        return errorCode;
    }

    public UserInf getUserInf() {
        return userInf;
    }

    public Map getParams() {
        return params;
    }
}
