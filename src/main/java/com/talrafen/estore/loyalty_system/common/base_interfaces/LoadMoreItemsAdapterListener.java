/*
 * Callback an adapter invokes to request the next batch of items.
 */
package com.talrafen.estore.loyalty_system.common.base_interfaces;

public interface LoadMoreItemsAdapterListener {

    void loadMoreItems();
}
