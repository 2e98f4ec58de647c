package com.talrafen.estore.catalogue.listeners;

import com.talrafen.estore.catalogue.rest.CategoryDetails;

/**
 * Listener interface for click handling for categories
 * Each method correspond click-command on a view
 */

public interface CategoryClickListener {
    /**
     * Handle category click
     *
     * @param category is the {@link CategoryDetails} that were choosen by user
     */
    void onClick(CategoryDetails category);
}
