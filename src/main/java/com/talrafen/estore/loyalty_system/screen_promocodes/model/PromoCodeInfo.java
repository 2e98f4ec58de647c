/*
 * Holds one promo code's text and its bonus amount; the bonus is a boxed Integer, so it stays null
 * when the empty constructor is used.
 */
package com.talrafen.estore.loyalty_system.screen_promocodes.model;

public class PromoCodeInfo {

    private String value;
    private Integer amountOfBonus;

    public PromoCodeInfo() {
    }

    public PromoCodeInfo(String name, int amountOfBonus) {
        this.value = name;
        this.amountOfBonus = amountOfBonus;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String name) {
        this.value = name;
    }

    public Integer getAmountOfBonus() {
        return amountOfBonus;
    }

    public void setAmountOfBonus(Integer amountOfBonus) {
        this.amountOfBonus = amountOfBonus;
    }
}
