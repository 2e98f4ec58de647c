/*
 * Loyalty transaction kinds that Gson maps to and from the numeric codes in their SerializedName
 * strings; code 4 is not used. The static helpers convert a constant's name to the enum and the
 * enum back to its numeric code.
 */
package com.talrafen.estore.loyalty_system.common;

import com.google.gson.annotations.SerializedName;

public enum TransactionType {
    @SerializedName("0")
    NONE,
    @SerializedName("1")
    ACQUIRED_FROM_ORDER_SUMM,
    @SerializedName("2")
    GET_PRESENT_CLIENT_REQUEST,
    @SerializedName("3")
    SPEND_BONUS_FOR_GIFT,
    @SerializedName("5")
    ACQUIRED_FROM_MY_PROMO,
    @SerializedName("6")
    ACQUIRED_FROM_REGISTRATION,
    @SerializedName("7")
    ACQUIRE_FOR_FRIEND_PROMO,
    @SerializedName("8")
    ACQUIRE_FOR_PROMO,
    @SerializedName("33")
    SPEND_BONUS_FOR_MANY_GIFTS;


    /**
     * valueOf matches the constant name, not the serialized code, so "ACQUIRE_FOR_PROMO" gives
     * that value, while "8", null or unknown text all fall back to NONE through the caught
     * exception.
     */
    public static TransactionType toTransactionType(String myTransactionType) {
        TransactionType transactionType;
        try {
            transactionType = TransactionType.valueOf(myTransactionType);
        } catch (Exception e) {
            transactionType = NONE;
        }
        return transactionType;
    }


    /**
     * Returns the same number as the constant's SerializedName, e.g. SPEND_BONUS_FOR_MANY_GIFTS
     * gives 33. A null argument makes the switch throw NullPointerException instead of returning
     * 0.
     */
    public static int ToInt(TransactionType s) {
        int n = 0;
        switch (s) {
            case NONE:
                n = 0;
                break;
            case ACQUIRED_FROM_ORDER_SUMM:
                n = 1;
                break;
            case GET_PRESENT_CLIENT_REQUEST:
                n = 2;
                break;
            case SPEND_BONUS_FOR_GIFT:
                n = 3;
                break;
            case ACQUIRED_FROM_MY_PROMO:
                n = 5;
                break;
            case ACQUIRED_FROM_REGISTRATION:
                n = 6;
                break;
            case ACQUIRE_FOR_FRIEND_PROMO:
                n = 7;
                break;
            case ACQUIRE_FOR_PROMO:
                n = 8;
                break;
            case SPEND_BONUS_FOR_MANY_GIFTS:
                n = 33;
                break;

        }
        return n;
    }


}
