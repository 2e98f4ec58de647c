/*
 * Names the SQLite database, its version, its three tables and their columns, which CartHandler
 * and its query builders share so table and column names live in one place.
 */
package com.talrafen.estore.cart.database;

public interface DatabaseSchema {

    /**
     * Changing this value makes CartHandler.onUpgrade drop and recreate every table.
     */
    int DB_VERSION = 6;
    String DB_NAME = "e_store_talrafen_db";
    String CART_TABLE = "table_e_store_cart";
    String CART_GIFT_TABLE = "table_estore_gift_cart";
    String CACHE_TABLE = "table_e_store_cache";

    interface ProductFields {
        String ID = "id";
        String TOTAL_AMOUNT = "total_amount";
        String PRODUCT_ID = "product_id";
        String PRODUCT_OPTIONS = "product_options";
        String PRODUCT_TYPE = "product_type";
    }

    interface CartGiftTable {
        String ID = "id";
        String GIFT_ID = "gift_id";
        String GIFT_PHOTO_URL = "gift_photo_url";
        String GIFT_NAME = "gift_name";
        String GIFT_PRICE = "gift_price";
        String GIFT_TOTAL_PRICE = "gift_total_price";
        String GIFT_IS_POSSIBLE_DELIVERY = "gift_is_possible_delivery";
        /**
         * Same column name as ProductFields.TOTAL_AMOUNT, so both sum queries read a column named
         * total_amount.
         */
        String QUANTITY = "total_amount";
    }

    interface CacheFields {
        String ID = "id";
        String MODULE = "module";
        String DATA = "data";
    }
}
