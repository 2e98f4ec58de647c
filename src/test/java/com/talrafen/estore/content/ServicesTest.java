/*
 * Tests the services screen in three setups. With the default data it orders from the list and
 * from a service's details. With the registration module removed from the server data, an
 * anonymous user orders without being asked to sign in. With registration made mandatory, ordering
 * first shows a sign-in dialog and succeeds only after signing in. The server data is edited
 * before the app starts, so the app loads it with the change.
 */
package com.talrafen.estore.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Services: the list from the server, a service's details, and ordering it into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The confirmation toast that all three tests wait for once an order goes through.
     */
    private static final String ADDED = "Услуга добавлена в корзину";

    @Test
    public void listDetailsAndOrder() throws Exception {
        TestApp.server();
        MainActivity activity = TestApp.start();
        Screens.open(activity, "Услуги", "services");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rw_services_page);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<String> texts = TestApp.listTexts(list);
        // The price and its currency are separate views, so "500" and "руб." are checked as
        // separate strings.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Подгонка по фигуре", "500", "руб.", "Подарочная упаковка", "200")));
        ImageView picture = (ImageView) Screens.item(list, 0).itemView.findViewById(R.id.img_service);
        TestApp.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        TestApp.screenshot(activity.getWindow().getDecorView(), "services");

        Screens.tap(list, 0, R.id.btn_order_service);
        // The order completes asynchronously, so the toast is polled before the cart badge is read
        // as "1".
        TestApp.waitFor(() -> ADDED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.cart_badge)).getText().toString());

        Screens.tap(list, 1, R.id.btn_details_service);
        TestApp.waitFor(() -> TestApp.shown(activity, "service_item") != null);
        texts = TestApp.texts(TestApp.shown(activity, "service_item").getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Чистка обуви", "700", "Чистка и пропитка обуви из кожи и замши.")));
        activity.findViewById(R.id.service_full_order).performClick();
        // The second order, placed from the second service's details, raises the badge from "1" to
        // "2".
        TestApp.waitFor(() -> "2".equals(((TextView) activity.findViewById(R.id.cart_badge)).getText().toString()));
    }

    @Test
    public void withRegistrationOffAnAnonymousUserOrdersFromTheDetails() {
        StandInServer server = TestApp.server();
        // Gson's JsonArray.asList is a live view of the array, so removeIf takes the registration
        // module out of the data the app will load.
        server.dataArray("modules").asList().removeIf(module -> module.getAsJsonObject().get("programName").getAsString().equals("registration"));
        MainActivity activity = TestApp.start();
        Screens.open(activity, "Услуги", "services");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rw_services_page);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);

        Screens.tap(list, 1, R.id.btn_details_service);
        TestApp.waitFor(() -> TestApp.shown(activity, "service_item") != null);
        activity.findViewById(R.id.service_full_order).performClick();
        TestApp.waitFor(() -> ADDED.equals(ShadowToast.getTextOfLatestToast()));
        // A null latest alert dialog means no sign-in prompt was shown for the anonymous order.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void orderAsksForSignInWhenRegistrationIsRequired() {
        StandInServer server = TestApp.server();
        // Setting registrationOptional to false makes ordering require a signed-in user.
        server.dataObject("moduleSettings").getAsJsonObject("registration").addProperty("registrationOptional", false);
        MainActivity activity = TestApp.start();
        Screens.open(activity, "Услуги", "services");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rw_services_page);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);

        Screens.tap(list, 0, R.id.btn_order_service);
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog takes the place of the order: no toast was shown, so nothing went to the
        // cart.
        assertNull(ShadowToast.getTextOfLatestToast());

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // After signing in as user "1", the same list and button are used again and the order now
        // succeeds.
        TestApp.signIn(server, "1");
        Screens.tap(list, 0, R.id.btn_order_service);
        TestApp.waitFor(() -> ADDED.equals(ShadowToast.getTextOfLatestToast()));
    }
}
