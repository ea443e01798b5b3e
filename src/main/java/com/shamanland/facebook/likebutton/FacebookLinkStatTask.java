/*
 * Runs the processor off the UI thread for one URL and hands the Result to a listener on the UI
 * thread. The listener is held weakly, so a pending task does not keep it alive, and if it has
 * been collected the result is dropped.
 */
package com.shamanland.facebook.likebutton;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class FacebookLinkStatTask extends AsyncTask<String, Void, FacebookLinkStatProcessor.Result> {
    //region Fields

    private final FacebookLinkStatProcessor mProcessor;

    private final WeakReference<Listener> mListener;

    //endregion

    //region Constructor

    public FacebookLinkStatTask(FacebookLinkStatProcessor processor, Listener listener) {
        mProcessor = processor;
        mListener = new WeakReference<Listener>(listener);
    }

    //endregion

    //region Logic

    @Override
    protected FacebookLinkStatProcessor.Result doInBackground(String... params) {
        FacebookLinkStatProcessor.Result result = null;

        try {
            // Only the first parameter is used; any Throwable, including a call with no
            // parameters, is swallowed and the result stays null.
            result = mProcessor.processUrl(params[0]);
        } catch (Throwable ignore) {
        }

        return result;
    }

    @Override
    protected void onPostExecute(FacebookLinkStatProcessor.Result result) {
        Listener listener = mListener.get();

        if (listener != null) {
            // A failed fetch arrives here as null, so listeners must handle a null result.
            listener.onPostExecute(result);
        }
    }

    //endregion

    //region Nested interface

    public interface Listener {
        void onPostExecute(FacebookLinkStatProcessor.Result result);
    }

    //endregion
}
