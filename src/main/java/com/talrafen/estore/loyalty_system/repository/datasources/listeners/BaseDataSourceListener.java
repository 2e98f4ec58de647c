/*
 * Shared error callback that every listener interface here inherits, receiving a message string
 * rather than an exception.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.listeners;

public interface BaseDataSourceListener {
    public void onErrorOccurred(String error);
}
