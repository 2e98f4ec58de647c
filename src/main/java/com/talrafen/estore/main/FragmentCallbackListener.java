/*
 * Lists host-side operations that fragments call: reporting their start, authorization and logout,
 * the token and user fields, placing a call, and cart availability.
 */
package com.talrafen.estore.main;

import android.support.v4.app.Fragment;

import com.talrafen.estore.auth.rest.Field;

public interface FragmentCallbackListener {

    void onMainFragmentStarted(Fragment view);

    void startAuthorization();

    boolean isAuthorized();

    void logout();

    void tryToCall();

    String getToken();

    Field[] getUserFields();

    boolean isCartAvailable();
}
