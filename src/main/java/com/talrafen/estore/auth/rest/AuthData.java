/*
 * Gson model of the authorization result: the user id read from JSON key "id", a token, and promo
 * and sharing details exposed through getters.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*********************************************************************************************************
 *
 * Класс для создания объекта, содержащего параметры под сериализацию при ответе от сервера
 *
 * *******************************************************************************************************
 */
public class AuthData {

    @Expose
    @SerializedName("id")
    private String userId;
    @Expose
    private String token;

    /**
     * Defaults to 0 when the response does not fill it.
     */
    public int bonusForShare;
    String promoCode;
    private String promoCodeLink;

    public String getPromoCodeLink() {
        return promoCodeLink;
    }

    public void setPromoCodeLink(String promoCodeLink) {
        this.promoCodeLink = promoCodeLink;
    }

    public AuthData(){

    }

    public AuthData(String userId, String token) {
        this.userId = userId;
        this.token = token;
        this.promoCodeLink = null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBonusForShare() {
        return bonusForShare;
    }

    public String getPromoCode() {
        return promoCode;
    }
}
