/*
 * Checks the main activity's own navigation under Robolectric, calling TestApp.server() before
 * each test. The drawer test opens the drawer, taps entries by module name and waits for the
 * fragment tagged for each screen; it also checks that a tap closes the drawer. The offline test
 * saves the active network and clears it, so the start shows the connection-error fragment. A
 * retry while still offline must toast and keep that fragment; after the saved network is
 * restored, a retry must reach the main fragment and its list.
 */
package com.talrafen.estore.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.model.DrawerItemDto;
import com.talrafen.estore.utils.Fragments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main activity's own navigation: the drawer, and the connection-error screen of an offline start.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void drawerItemOpensItsScreen() {
        MainActivity activity = TestApp.start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer_layout);

        clickDrawerItem(activity, "Каталог");
        TestApp.waitFor(() -> TestApp.shown(activity, Fragments.CATEGORIES) != null);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The cart entry is a fixed one, named by the server's basket module.
        clickDrawerItem(activity, "Корзина");
        TestApp.waitFor(() -> TestApp.shown(activity, Fragments.CART) != null);
    }

    @Test
    public void offlineStartShowsConnectionErrorAndRetryReturnsOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the very same network can be put back before the second retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = TestApp.start();
        assertNotNull(TestApp.shown(activity, Fragments.CONNECTION_ERROR));

        activity.findViewById(R.id.btn_connection_error_retry).performClick();
        assertEquals(activity.getString(R.string.connection_error_still_offline), ShadowToast.getTextOfLatestToast());
        assertNotNull(TestApp.shown(activity, Fragments.CONNECTION_ERROR));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.btn_connection_error_retry).performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, Fragments.MAIN) != null);
        assertTrue(TestApp.listTexts((RecyclerView) activity.findViewById(R.id.rw_main_page)).contains("Каталог"));
    }

    /** Opens the drawer and taps the entry with the text, as a user does. */
    private static void clickDrawerItem(MainActivity activity, String text) {
        ((DrawerLayout) activity.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START);
        ListView list = (ListView) activity.findViewById(R.id.main_drawer_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are matched by the module name held in the adapter's DrawerItemDto, not by
            // the text the row draws.
            if (text.equals(((DrawerItemDto) list.getItemAtPosition(i)).getModuleName())) {
                list.setSelection(i);
                TestApp.waitFor(() -> true);
                // setSelection brings the entry on screen, and the always-true wait sits between
                // it and this lookup. The child index is the position minus the first visible one,
                // so entry 7 with 5 first visible is child 2.
                list.getChildAt(i - list.getFirstVisiblePosition()).performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not in the drawer");
    }
}
