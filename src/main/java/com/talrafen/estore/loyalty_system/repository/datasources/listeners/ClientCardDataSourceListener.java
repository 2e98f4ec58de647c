/*
 * Adds a no-argument callback that signals confirmation, alongside the inherited error callback.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.listeners;

public interface ClientCardDataSourceListener extends BaseDataSourceListener{
    public void confirmed();
}
