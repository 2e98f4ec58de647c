/*
 * Drives the contacts screen under Robolectric. It opens the screen from its main page tile, waits
 * for the five rows and checks their texts, then taps the icons of two rows to check the dial and
 * site intents. Last, it waits for the map to arrive asynchronously and checks its markers, camera
 * target and zoom. Each step reads the state the one before left, so their order matters.
 */
package com.talrafen.estore.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Contacts: company, phones, e-mail, site and addresses from the module, the dialer and site links, the map's markers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void showsContactsLinksAndMap() throws Exception {
        TestApp.server();
        MainActivity activity = TestApp.start();
        Fragment contactsFragment = Screens.open(activity, "Контакты", "contacts");
        ViewGroup contacts = (ViewGroup) activity.findViewById(R.id.remote_contacts_container);
        // The rows arrive only after the server's reply, so the count is polled; reading texts any
        // earlier would see an empty container.
        TestApp.waitFor(() -> contacts.getChildCount() == 5);
        TestApp.screenshot(activity.getWindow().getDecorView(), "contacts");
        List<String> texts = TestApp.texts(activity.findViewById(R.id.contacts_scroll_view));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Компания", "ООО «Пример»", "Отдел продаж",
                "+7 495 123 45 67", "info@shop.example", "Сайт", "https://shop.example",
                "Москва, ул. Тверская, 1", "Пн–Пт 10:00–20:00", "Москва, Ленинский пр., 30")));

        // The second row's icon dials: the shown "+7 495 123 45 67" reaches the intent with its
        // spaces dropped, as "tel:+74951234567".
        contacts.getChildAt(1).findViewById(R.id.item_contact_img).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+74951234567", dial.getDataString());
        contacts.getChildAt(4).findViewById(R.id.item_contact_img).performClick();
        // The fifth row's icon starts a wrapping intent whose EXTRA_INTENT holds the site's view
        // intent, so the URL is read from the inner one.
        Intent site = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://shop.example", site.getDataString());

        SupportMapFragment mapFragment = (SupportMapFragment) contactsFragment.getChildFragmentManager().findFragmentById(R.id.map_view);
        // A one-element array lets the callback lambda store the map, since a local captured by a
        // lambda must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(ready -> map[0] = ready);
        // getMapAsync hands over the map later, so the assertions wait until the callback has run.
        TestApp.waitFor(() -> map[0] != null);
        assertEquals(2, map[0].getMarkers().size());
        assertEquals("Москва, ул. Тверская, 1", map[0].getMarkers().get(0).getTitle());
        assertEquals("Ежедневно 10:00–22:00", map[0].getMarkers().get(1).getSnippet());
        // The latitude is compared with a tolerance of 1e-9, while the zoom below must be exactly
        // 13.
        assertEquals(55.709, map[0].getCameraTarget().latitude, 1e-9);
        assertEquals(13f, map[0].getCameraZoom(), 0f);
    }
}
