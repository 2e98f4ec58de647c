/*
 * Receives the send action from the callback form along with its bound values.
 */
package com.talrafen.estore.callback.model;

public interface CallbackListener {
    void onSendCallbackClick(CallbackBindObj obj);
}
