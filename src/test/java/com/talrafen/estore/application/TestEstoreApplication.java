/*
 * Test replacement for the app's Application. freshInstall must run before super.onCreate, so the
 * application starts on a reset server and reset state.
 */
package com.talrafen.estore.application;

import com.talrafen.estore.TestApp;

/**
 * The application of every test (robolectric.properties): each test starts as a fresh install with the
 * stand-in server reset, before the application starts its analytics and push.
 */
public class TestEstoreApplication extends EstoreApplication {

    @Override
    public void onCreate() {
        TestApp.freshInstall();
        super.onCreate();
    }
}
