/*
 * Keeps a Map behind a Serializable type. The map is stored and returned by reference, and
 * serializing it works only if the map's class, keys and values are themselves serializable.
 */
package com.talrafen.estore.main.model;

import java.io.Serializable;
import java.util.Map;

public class MapWrapper<K, V> implements Serializable {
    private Map<K, V> entryMap;

    public MapWrapper(Map<K, V> map) {
        this.entryMap = map;
    }

    public Map<K, V> getEntryMap() {
        return entryMap;
    }
}
