package com.talrafen.estore.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The analytics of a start: the install, the session opened and ended, the main page viewed.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void startSendsInstallSessionAndPageView() {
        // Already reset by the test application before this test body runs.
        StandInServer server = TestApp.server();
        Application app = RuntimeEnvironment.getApplication();
        // Built directly rather than through TestApp.start, so nothing waits for the splash; the
        // wait below covers only the analytics requests.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Bodies are compared as whole strings, spacing included, which is why the two expected
        // bodies are written with different spacing.
        TestApp.waitFor(() -> !events(server, "/Event/Start").isEmpty()
                && events(server, "/Event/Add").contains("{\"ApplicationId\":\"1\",\"Platform\":\"android\",\"Event\":\"pageview\",\"ModuleName\":\"main\"}")
                && events(server, "/Event/Add").contains("{\"ApplicationId\": \"1\", \"Platform\": \"android\", \"Event\": \"install\"}"));
        // The install is marked, so the next start sends none.
        assertTrue(app.getSharedPreferences("mo_stat_pref", Context.MODE_PRIVATE).contains("mo_installed"));

        // Leaving the app ends the session the server opened.
        String session = server.events.stream().filter(event -> event[0].equals("/Event/Start")).findFirst().get()[2];
        // Pause then stop is how leaving the app reaches the activity. The end event is awaited
        // rather than checked at once, because it arrives through the server.
        controller.pause().stop();
        TestApp.waitFor(() -> events(server, "/Event/End").contains("{\"id\": \"" + session + "\"}"));
    }

    /** Bodies of the events that reached the path. */
    private static List<String> events(StandInServer server, String path) {
        // event[0] is the request path and event[1] its body, kept in arrival order; /Event/Start
        // events also carry the session id at index 2.
        return server.events.stream().filter(event -> event[0].equals(path)).map(event -> event[1]).collect(Collectors.toList());
    }
}
