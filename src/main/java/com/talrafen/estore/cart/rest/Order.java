/*
 * Setter-filled container that joins the customer part, the product part and the app user id. It
 * is serialized as the "order" object inside CheckoutMessage.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.Expose;

/**
 * An order: who orders (client info), what (product info) and the app user it comes from.
 */
public class Order {

    @Expose
    private ClientInfo clientInfo;
    @Expose
    private ProductInfo productInfo;
    @Expose
    private String applicationUserId;

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
    }
}
