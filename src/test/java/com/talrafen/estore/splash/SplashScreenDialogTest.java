/*
 * Shows SplashScreenDialog in a bare FragmentActivity and runs pending transactions after showing
 * and after hiding, so each isShowing check sees the committed state. Two progressNextOperation
 * calls must leave the bar at 2 out of a maximum of 6. hideDialog(true) must stop it showing with
 * no further wait.
 */
package com.talrafen.estore.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash shown in an activity: each finished start-up operation advances its bar, an error hides it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenDialogTest {

    @Test
    public void progressAdvancesPerOperationAndErrorHidesAtOnce() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SplashScreenDialog splash = new SplashScreenDialog();
        splash.show(activity.getSupportFragmentManager(), SplashScreenDialog.TAG);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(splash.isShowing());

        splash.progressNextOperation();
        splash.progressNextOperation();
        assertEquals(2, splash.progressBar.getProgress());
        assertEquals(6, splash.progressBar.getMax());

        splash.hideDialog(true);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(splash.isShowing());
    }
}
