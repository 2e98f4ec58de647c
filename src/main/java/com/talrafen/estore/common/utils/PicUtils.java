package com.talrafen.estore.common.utils;

public class PicUtils {

    private static String PIC_URL_PLACEHOLDER = "https://mobile.storefront.example";

    /**
     * Возвращает непустой URL картинки
     *
     * @param urls массив с ссылками на картинку
     */
    public static String getNotNullPicUrl(String[] urls) {
        // Only the first URL is used; a null array, an empty array or an empty first entry gives
        // the placeholder.
        return urls != null && urls.length > 0 ? getNotNullPicUrl(urls[0]) : PIC_URL_PLACEHOLDER;
    }

    /**
     * Возвращает непустой URL картинки
     *
     * @param url ссылка на картинку
     */
    public static String getNotNullPicUrl(String url) {
        return (url == null || "".equals(url)) ? PIC_URL_PLACEHOLDER : url;
    }

    /**
     * Возвращает непустые URL картинок
     *
     * @param urls исходные URL'ы
     * @return исходные URL'ы при наличии, массив с URL-заглушкой, если исходные пустые либо null
     */
    public static String[] getNotNullPicUrls(String[] urls) {
        // Null or empty input gets a fresh one-element array holding the placeholder.
        if (urls == null || urls.length == 0) {
            return getNotEmptyArray();
        }
        for (int i = 0; i < urls.length; i++) {
            // Replaces null or empty entries in the caller's array itself, so the argument changes
            // too.
            urls[i] = getNotNullPicUrl(urls[i]);
        }
        return urls;
    }

    private static String[] getNotEmptyArray() {
        String[] result = {PIC_URL_PLACEHOLDER};
        return result;
    }
}
