/*
 * Submit handler that the password dialog's bound layout calls with its Password model.
 */
package com.talrafen.estore.auth.listener;

import android.view.View;

import com.talrafen.estore.auth.rest.Password;

public interface PassSubmitListener {
    void onSubmit(View view, Password password);
}
