package com.talrafen.estore.loyalty.listeners;

import android.view.View;

/**
 * callback interface for btn click events
 */

public interface PrizeCallbackListener {
    /**
     * Apply opens a confirmation, and suspend acts as back.
     */
    void onApplyPrizeClick(View view);
    void onSuspendClick(View view);
}
