/*
 * Holds a billing operation's integer response code and its text message, both fixed by the
 * constructor.
 */
package com.android.iap.util;

/**
 * The outcome of an in-app billing operation: the billing response code and a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
}
