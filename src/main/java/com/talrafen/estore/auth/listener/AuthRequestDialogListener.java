/*
 * Callback that AuthRequestDialog invokes when its OK button is pressed.
 */
package com.talrafen.estore.auth.listener;

public interface AuthRequestDialogListener {
    void onOkBtnClick();
}
