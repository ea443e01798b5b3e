/*
 * Declares HTTP POST and GET calls in two forms. The blocking form returns the response or throws
 * IOException, and the callback form reports through HttpOperationListener instead. Uploads report
 * progress through callbacks and return a handle for cancelling the upload.
 */
package com.belrotro.vgs.client.api.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface HttpUtil {
	HttpResponse post(String url, Map headers, Map params) throws IOException;

	void post(String url,Map headers, Map params, HttpOperationListener listener);

	HttpResponse get(String url, Map headers, Map params) throws IOException;

	void get(String url, Map headers, Map params, HttpOperationListener listener);

    UploadHandle upload(String url, File file, Map t, UploadListener uploadListener);


    public interface HttpOperationListener{
		void onResponse(HttpResponse response);
		/**
		 * This is called instead of onResponse when the request fails.
		 */
		void onThrowable(Throwable t);
	}

    public interface UploadHandle {

        public void cancel();

    }

    public interface UploadListener {

        /**
         * Progress callback carrying the bytes sent so far, the total bytes and the transfer
         * speed.
         */
        void uploaded(long byteSent, long byteTotal, long speed);

        void exception(Exception e);

        void completed(HttpResponse r);

    }

}
