package com.talrafen.estore.loyalty.listeners;

/**
 * interface for updating items stored in adapters from inside of other views
 */

public interface UpdatePromoObjectListener {

    /**
     * Sets the chip count to zero and propagates the update.
     */
    void clearChipsCount();

}
