/*
 * Callback that receives one item of type T when its display is requested.
 */
package com.talrafen.estore.common.listeners;

public interface ItemRequestListener<T> {
    void onItemShowRequest(T obj);
}
