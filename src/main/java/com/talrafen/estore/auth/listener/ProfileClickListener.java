/*
 * Click handlers for the profile screen: editing a given Field, saving, and logging out.
 */
package com.talrafen.estore.auth.listener;

import android.view.View;

import com.talrafen.estore.auth.rest.Field;

public interface ProfileClickListener {
    void onFieldChangeClick(View view, Field field);

    void onSave(View view);

    void onLogout(View view);
}
