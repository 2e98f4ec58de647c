/*
 * Adds a callback for the loaded current bonus, delivered as a string.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.listeners;

public interface BonusDataSourceListener extends BaseDataSourceListener{
    public void currentBonusLoaded(String event);
}
