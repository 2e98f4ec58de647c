package com.talrafen.estore.common.utils;

public class PathUtils {
    private static final String DELIM = "|";

    /**
     * добавляет элемент к ланцепочке ("пути")
     *
     * @param path текущий путь
     * @param item добавляемый элемент
     * @return полученный путь
     */
    public static String appendToPath(String path, String item) {
        // Null or empty path starts a new chain, e.g. ("", "a") gives "a" and ("a", "b") gives
        // "a|b".
        return (path == null || "".equals(path)) ? item : path + DELIM + item;
    }


}
