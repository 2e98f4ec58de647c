/*
 * Payment option that also carries two key strings, read from the JSON keys "PublicKey" and
 * "PrivateKey" and exposed as param1 and param2.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.SerializedName;

public class PaymentService extends Payment {
    @SerializedName("PublicKey")
    private String publicKey;
    @SerializedName("PrivateKey")
    private String privateKey;

    public String getParam1() {
        return publicKey;
    }

    public PaymentService setParam1(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public String getParam2() {
        return privateKey;
    }

    public PaymentService setParam2(String privateKey) {
        this.privateKey = privateKey;
        return this;
    }
}
