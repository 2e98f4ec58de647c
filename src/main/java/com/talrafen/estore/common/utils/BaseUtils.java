package com.talrafen.estore.common.utils;

public class BaseUtils {

    /**
     * Гарантирует, что возвращенное значение типа boolean не будет null.
     *
     * @param value исходное значение
     * @return исходное значение, если оно не равно null или false, если null
     */
    public static boolean getNotNullBoolean(Boolean value) {
        // Unboxing null would throw, so null maps to false.
        return value == null ? false : value;
    }
}
