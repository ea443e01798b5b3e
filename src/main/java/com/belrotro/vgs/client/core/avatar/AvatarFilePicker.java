/*
 * Starts a browse and passes the picked file string to the callback.
 */
package com.belrotro.vgs.client.core.avatar;

public interface AvatarFilePicker {

    void browse(final AvatarFilePickerCallBack callBack);

    public static interface AvatarFilePickerCallBack {

        void picked(final String file);
    }
}
