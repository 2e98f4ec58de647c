/*
 * Order submission response that adds an order id and order date to the base response fields.
 */
package com.talrafen.estore.cart.rest;

import com.talrafen.estore.common.utils.BaseResponse;

public class CheckoutResponce extends BaseResponse {
    private Long orderDate;
    private String orderId;

    public Long getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }
}
