/*
 * Callbacks a host implements so the main list can trigger its call action or the login flow.
 */
package com.talrafen.estore.fastcall;

/**
 * Actions the main list asks its host for: the click-to-call tile and the way to the login screen.
 */
public interface RwMainAdapterActionClickListener {

    void doAction();

    void forwardToAuthorizationActivity();
}
