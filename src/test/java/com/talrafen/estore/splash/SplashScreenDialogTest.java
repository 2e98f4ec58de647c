/*
 * Robolectric tests for SplashScreenDialog shown through a support fragment manager. They check
 * that progress counts one step per finished operation, that an error hide takes effect at once,
 * and that a delayed hide still fires after the activity has gone to the background.
 */
package com.talrafen.estore.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
        // show only commits a fragment transaction, so running it here makes isShowing reflect the
        // added dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(splash.isShowing());

        splash.progressNextOperation();
        splash.progressNextOperation();
        // Two calls give progress 2 of a maximum of 6.
        assertEquals(2, splash.progressBar.getProgress());
        assertEquals(6, splash.progressBar.getMax());

        // Passing true requests the immediate hide, and running the pending transaction lets the
        // next check see it dismissed.
        splash.hideDialog(true);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(splash.isShowing());
    }

    @Test
    public void aSplashLeftForTheBackgroundStillHidesAfterItsMinimumTime() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SplashScreenDialog splash = new SplashScreenDialog();
        splash.show(controller.get().getSupportFragmentManager(), SplashScreenDialog.TAG);
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // Passing false requests the hide that waits for the minimum display time, and the
        // activity is then paused and stopped before that time passes.
        splash.hideDialog(false);
        controller.pause().stop();
        // Idling the main looper for three seconds runs its delayed tasks, so the postponed hide
        // fires even while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isShowing());
    }
}
