/*
 * A single no-argument callback, onContentLoaded, that implementers receive.
 */
package com.talrafen.estore.splash;

public interface MainActivityProgressListener {
    void onContentLoaded();
}
