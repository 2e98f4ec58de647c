/*
 * Tag strings naming each screen: FragmentFactory switches on them to build fragments and reuses
 * them as container tags and back-stack names. Interface fields are implicitly public static
 * final, so these are compile-time constants usable as case labels. Each value must stay distinct,
 * or the switch statements stop compiling.
 */
package com.talrafen.estore.utils;

public interface Fragments {
    /**
     * Also the tag replaceFragment stores for any tag that resolves to the main page.
     */
    String MAIN = "main";
    String CATEGORIES = "catalogue";
    String SERVICES = "services";
    String INFO = "info";
    String PROMO = "promo";
    String CONTACTS = "contacts";
    String CALLBACK = "callback";
    String PROMO_ITEM = "promo_item";
    String SERVICE_ITEM = "service_item";
    String PRODUCT_CARD = "product_card";
    String CART = "cart";
    String PRODUCTS = "products";
    String VIDEO = "videos";
    String CHECKOUT = "checkout";
    String FAVORITES = "favorites";
    String LOYALTY = "loyalty";
    String LOYALTY_SYSTEM = "loyaltysystem";
    String LOYALTY_ITEM = "loyalty_item";
    String LOYALTY_PRIZE = "loyalty_prize";
    String CONNECTION_ERROR = "error";
    String PROFILE = "registration";
    String SEARCH = "search";
    String GALLERY = "gallery";
    String EMPTY_FAVORITES = "empty_favorites";
    String LOYALTY_SYSTEM_GIFTS = "loyaltySystemGiftsFragment";
    String LOYALTY_SYSTEM_HISTORY_MAIN = "BonusHistoryMainFragment";
    String LOYALTY_SYSTEM_ORDER_ENTER = "OrderEnterFragment";
    String LOYALTY_SYSTEM_QR_CODE = "QrCodeFragment";
    String LOYALTY_SYSTEM_PROMOCODES = "PromoCodesFragment";
    String LOYALTY_SYSTEM_CONFIRMATION = "ConfirmGiftOrderFragment";
    String SHARE_URL = "shareUrlFragment";
    String FRAME = "frame";
    String CALENDAR = "calendar";
    String CALENDAR_ORDER = "calendar_order";
    String CALENDAR_COMPLETE = "calendar_order_complete";
}
