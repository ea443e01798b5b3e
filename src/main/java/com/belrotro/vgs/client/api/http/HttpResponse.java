/*
 * Keeps a response's status code and its raw body bytes, both fixed by the constructor.
 */
package com.belrotro.vgs.client.api.http;

/**
 * Status and body of a finished HTTP request; any 2xx status is ok.
 */
public class HttpResponse {
    private final int status;
    private final byte[] body;

    public HttpResponse(int status, byte[] body) {
        this.status = status;
        this.body = body;
    }

    public boolean isOk() {
        // Integer division drops the last two digits: 204 / 100 is 2, so it is ok, while 301 gives
        // 3 and 404 gives 4.
        return status / 100 == 2;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getBody() {
        return body;
    }
}
