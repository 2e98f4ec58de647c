/*
 * Top-level checkout body filled by setters. Next to the mail fields it holds the Order, which in
 * turn holds the client and product parts, so building a request means filling all three levels.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.Expose;

/**
 * Body of the order request: an e-mail to the shop (subject and address) carrying the order.
 */
public class CheckoutMessage {

    @Expose
    private String subject;
    @Expose
    private String to;
    @Expose
    private String appName;
    @Expose
    private String platform;
    /**
     * Nested order, serialized as an object under "order".
     */
    @Expose
    private Order order;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
