package com.talrafen.estore.loyalty.listeners;

import android.view.View;

import com.talrafen.estore.loyalty.model.ChipData;

/**
 * callback interface for ChipGridView item click event
 */

public interface ChipClickListener {
    /**
     * Receives the bound chip so its type can decide the action.
     */
    void onChipClick(View view, ChipData chip);
}
