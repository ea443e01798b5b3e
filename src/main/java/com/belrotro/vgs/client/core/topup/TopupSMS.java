/*
 * Pairs a command code with a raw list of values, with the list stored and returned by reference.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

public class TopupSMS {

    private String commandCode;
    /**
     * The list is untyped, so its element type is not checked here.
     */
    private List values;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public List getValues() {
        return values;
    }

    public void setValues(List values) {
        this.values = values;
    }
}
