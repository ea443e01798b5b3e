/*
 * Hidable warning dialog that shows a list of messages for an owner, with either an OK callback or
 * yes/no callbacks, and can be raised to the front.
 */
package com.belrotro.vgs.client.api.common;

import com.belrotro.vgs.client.api.graphics.Hidable;

import java.util.List;

public interface WarningActor extends Hidable{
	void init();
	void showWarning(Object owner, List msgs, Runnable onOk);
    void showWarning(Object owner, List msgs);
    void showWarningYesNo(Object owner, List msgs, Runnable onYes);
    void showWarningYesNo(Object owner, List msgs, Runnable onYes, Runnable onNo);
	void toFront();
}
