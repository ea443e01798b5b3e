/*
 * Mutable event holding two strings that are set after construction; both stay null until their
 * setters run, and the inherited toString shows neither.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * The server's answer to a Google purchase: the product and its purchase token.
 */
public class GoogleBillingEvent extends CommonServerEvent {
    private String productid;
    private String token;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
