/*
 * Sends HTTP requests through one AsyncHttpClient, either blocking until the response arrives or
 * reporting later to a listener. Every request first passes through prepare, which copies headers
 * and parameters onto the builder. It then goes either to await, which blocks on the future and
 * turns failures into IOException, or to execute, which forwards completion or error to the
 * listener. Upload adds progress reports and a cancel handle. toHttpResponse is the single point
 * where a library Response becomes an HttpResponse, and it keeps any status code.
 */
package com.belrotro.vgs.client.core.util.http;

import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.ning.http.client.AsyncCompletionHandler;
import com.ning.http.client.AsyncHandler;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.FilePart;
import com.ning.http.client.ListenableFuture;
import com.ning.http.client.Response;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * {@link HttpUtil} over com.ning's AsyncHttpClient. GET parameters go in the query, POST
 * parameters in a form body; an upload posts the file as the multipart part "file".
 */
public class AsyncHttpClientHttpUtil implements HttpUtil {
    private final AsyncHttpClient asyncHttpClient;

    public AsyncHttpClientHttpUtil(AsyncHttpClient asyncHttpClient) {
        this.asyncHttpClient = asyncHttpClient;
    }

    @Override
    public HttpResponse post(String url, Map headers, Map params) throws IOException {
        // Blocks the calling thread until the response or the failure arrives; a non-2xx status
        // still returns normally.
        return await(prepare(asyncHttpClient.preparePost(url), headers, params, false).execute());
    }

    @Override
    public void post(String url, Map headers, Map params, HttpOperationListener listener) {
        // Returns at once; the listener is called later from the client's completion callbacks.
        execute(prepare(asyncHttpClient.preparePost(url), headers, params, false), listener);
    }

    @Override
    public HttpResponse get(String url, Map headers, Map params) throws IOException {
        return await(prepare(asyncHttpClient.prepareGet(url), headers, params, true).execute());
    }

    @Override
    public void get(String url, Map headers, Map params, HttpOperationListener listener) {
        execute(prepare(asyncHttpClient.prepareGet(url), headers, params, true), listener);
    }

    @Override
    public UploadHandle upload(String url, File file, Map headers, final UploadListener uploadListener) {
        // The start time, used by onContentWriteProgress to compute the transfer rate.
        final long start = System.currentTimeMillis();
        // Parameters are null here, so only the headers and the file part go into the multipart
        // body; the part is given no charset.
        AsyncHttpClient.BoundRequestBuilder builder = prepare(asyncHttpClient.preparePost(url), headers, null, false)
                .addBodyPart(new FilePart("file", file, "application/octet-stream", null));
        try {
            final ListenableFuture<Void> future = builder.execute(new AsyncCompletionHandler<Void>() {
                @Override
                public STATE onContentWriteProgress(long amount, long current, long total) {
                    // Clamped to at least 1 ms, so a progress report in the first millisecond
                    // cannot divide by zero.
                    long millis = Math.max(1, System.currentTimeMillis() - start);
                    // The rate is in bytes per second and is multiplied before dividing to keep
                    // integer precision: 50000 bytes after 250 ms gives 50000000 / 250 = 200000.
                    uploadListener.uploaded(current, total, current * 1000 / millis);
                    return STATE.CONTINUE;
                }

                @Override
                public Void onCompleted(Response response) throws IOException {
                    uploadListener.completed(toHttpResponse(response));
                    return null;
                }

                @Override
                public void onThrowable(Throwable t) {
                    // Errors and other throwables that are not Exceptions are wrapped in
                    // ExecutionException, because the listener takes only an Exception.
                    uploadListener.exception(t instanceof Exception ? (Exception) t : new ExecutionException(t));
                }
            });
            return new UploadHandle() {
                @Override
                public void cancel() {
                    // Passing true lets the future interrupt a transfer that is already running.
                    future.cancel(true);
                }
            };
        } catch (IOException e) {
            uploadListener.exception(e);
            // When the request cannot even be started, the listener is told and no handle exists,
            // so callers must expect null.
            return null;
        }
    }

    private static AsyncHttpClient.BoundRequestBuilder prepare(AsyncHttpClient.BoundRequestBuilder builder,
                                                               Map headers, Map params, boolean query) {
        if (headers != null) {
            for (Iterator it = headers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry header = (Map.Entry) it.next();
                // String.valueOf turns a null key or value into the text null instead of failing.
                builder.addHeader(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
        }
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry param = (Map.Entry) it.next();
                String name = String.valueOf(param.getKey());
                String value = String.valueOf(param.getValue());
                // GET puts the parameters in the URL query, while POST sends them as form fields
                // in the body.
                if (query) {
                    builder.addQueryParameter(name, value);
                } else {
                    builder.addParameter(name, value);
                }
            }
        }
        return builder;
    }

    private static HttpResponse await(ListenableFuture<Response> future) throws IOException {
        try {
            return toHttpResponse(future.get());
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // further up still see the interrupt.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (ExecutionException e) {
            // Unwraps the cause, so an IOException from the transfer reaches the caller unchanged;
            // any other cause is wrapped in a new IOException.
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        }
    }

    private static void execute(AsyncHttpClient.BoundRequestBuilder builder, final HttpOperationListener listener) {
        AsyncHandler<Void> handler = new AsyncCompletionHandler<Void>() {
            @Override
            public Void onCompleted(Response response) throws IOException {
                listener.onResponse(toHttpResponse(response));
                return null;
            }

            @Override
            public void onThrowable(Throwable t) {
                // Failures during the transfer reach the same listener method as a failure to
                // start, shown below.
                listener.onThrowable(t);
            }
        };
        try {
            builder.execute(handler);
        } catch (IOException e) {
            // A failure to submit is reported through onThrowable too, so the listener sees a
            // single error path.
            listener.onThrowable(e);
        }
    }

    private static HttpResponse toHttpResponse(Response response) throws IOException {
        // Reads the whole body into memory; every path, blocking or not, goes through here.
        return new HttpResponse(response.getStatusCode(), response.getResponseBodyAsBytes());
    }
}
