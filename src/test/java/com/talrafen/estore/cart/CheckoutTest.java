/*
 * Drives the checkout form that opens from the cart's order button. It checks the choices the form
 * offers, its field checks in order, the minimum order, the server refusing an order, and the
 * order the server's mailbox receives. checkout() starts the app with a filled cart and waits
 * until the form has applied its default delivery method. fill, pickDate, items and text read and
 * write the form's views by id. The totals on the form include the user's discount and the
 * delivery price.
 */
package com.talrafen.estore.cart;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;
import com.talrafen.estore.utils.Fragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout: the form the basket module builds, its checks, the minimum order and the order sent to the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void orderIsSentAndTheCartCleared() throws Exception {
        StandInServer server = TestApp.server();
        TestApp.signIn(server, "1");
        CartSteps.putProduct(server, "p2");
        // Putting the same product twice gives one line with a count of 2, which the sent order
        // shows.
        CartSteps.putProduct(server, "p2");
        MainActivity activity = checkout();
        TestApp.screenshot(activity.getWindow().getDecorView(), "checkout");
        assertEquals(asList("Курьером", "Самовывоз", "Почта России"), items(activity, R.id.checkout_delivery));
        assertEquals(asList("Наличными", "Безналичный расчёт"), items(activity, R.id.checkout_payment));
        assertEquals(asList("Москва", "Казань", "Самара"), items(activity, R.id.checkout_city_spinner));
        assertEquals(asList("09:00-12:00", "12:00-15:00", "15:00-18:00"), items(activity, R.id.checkout_delivery_time_spinner));
        // Courier delivery, the default, asks for a date.
        assertTrue(activity.findViewById(R.id.checkout_delivery_date_field).isShown());
        // Two shirts at 1,090 make 2,180; less 10 % that is 1,962, and courier delivery adds 200:
        // 2,162.
        assertEquals("Сумма заказа: 2,162 руб.", text(activity, R.id.checkout_order_price));

        fill(activity, R.id.checkout_name_field, "Иван");
        fill(activity, R.id.checkout_phone_field, "+7 912 345-67-89");
        fill(activity, R.id.checkout_county_field, "Россия");
        fill(activity, R.id.checkout_street_field, "Тверская");
        fill(activity, R.id.checkout_home_field, "1");
        pickDate(activity);
        activity.findViewById(R.id.checkout_btn_confirm).performClick();
        // A sent order returns the app to the main page, shows a toast and empties the cart.
        TestApp.waitFor(() -> TestApp.shown(activity, Fragments.MAIN) != null);
        assertEquals("Заказ отправлен", ShadowToast.getTextOfLatestToast());
        assertEquals("", CartSteps.badge(activity));
        TestApp.waitFor(() -> CartSteps.stored().isEmpty());

        JsonObject order = CartSteps.orders().get(0).getAsJsonObject().getAsJsonObject("order");
        JsonObject client = order.getAsJsonObject("clientInfo");
        // The mailbox keeps the delivery price as a number, so it reads "200.0"; discount type 1
        // with value 10 is the 10 % the cart showed.
        assertEquals(asList("Иван", "Москва", "Курьером", "200.0", "1", "10", "09:00-12:00"), asList(client.get("name").getAsString(),
                client.get("city").getAsString(), client.get("deliveryType").getAsString(), client.get("deliveryPrice").getAsString(),
                client.get("discountType").getAsString(), client.get("discountValue").getAsString(), client.get("deliveryTime").getAsString()));
        JsonObject line = order.getAsJsonObject("productInfo").getAsJsonArray("products").get(0).getAsJsonObject();
        // The product line carries the count of 2 from the two puts, and the order carries the
        // signed-in user's id.
        assertEquals(asList("p2", "2", "1"), asList(line.get("id").getAsString(), line.get("count").getAsString(),
                order.get("applicationUserId").getAsString()));
    }

    @Test
    public void formChecksEachFieldTheMinimumAndTheServersRefusal() throws Exception {
        StandInServer server = TestApp.server();
        CartSteps.putProduct(server, "p1", "S");
        MainActivity activity = checkout();
        // The form warns about the minimum as soon as it opens, because 1,240 is under 1,500.
        assertEquals("Минимальная сумма заказа: 1500.0 руб.", ShadowToast.getTextOfLatestToast());
        // The phone field is emptied so that its check is reached, whatever the form filled in.
        fill(activity, R.id.checkout_phone_field, "");
        View confirm = activity.findViewById(R.id.checkout_btn_confirm);
        // Each step is the message one tap on confirm should give, then the field to fill so the
        // next tap passes that check. The checks run in this order: name, phone, country, street,
        // house, date, and last the minimum.
        String[][] steps = {
                {"Введите имя", "checkout_name_field", "Анна"},
                {"Введите номер телефона", "checkout_phone_field", "12"},
                {"Укажите страну", "checkout_county_field", "Россия"},
                {"Укажите улицу", "checkout_street_field", "Ленина"},
                {"Укажите номер дома", "checkout_home_field", "5"},
                {"Выберите дату доставки", null, null},
                {"Минимальная сумма заказа: 1500.0 руб.", null, null}};
        for (String[] step : steps) {
            // Toasts are reset before each tap, so every step reads only the toast that tap made.
            ShadowToast.reset();
            confirm.performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            if (step[1] != null) {
                // Field ids are looked up by their resource names, the ones given in the steps
                // table.
                fill(activity, activity.getResources().getIdentifier(step[1], "id", activity.getPackageName()), step[2]);
            } else if (step[0].startsWith("Выберите")) {
                pickDate(activity);
            }
        }
        // The button is still enabled and nothing reached the mailbox: the minimum holds even with
        // every field filled.
        assertTrue(confirm.isEnabled());
        assertEquals(0, CartSteps.orders().size());

        // Picked up at the shop: no address, no minimum; the shop refuses a phone number of two digits.
        ((Spinner) activity.findViewById(R.id.checkout_delivery)).setSelection(1);
        // The street field disappears once pickup takes effect, which is also the sign that the
        // minimum no longer applies.
        TestApp.waitFor(() -> !activity.findViewById(R.id.checkout_street_field).isShown());
        confirm.performClick();
        // The phone "12" passes the form's check, but the server refuses the order; the form then
        // stays open for another try.
        TestApp.waitFor(() -> "Не удалось отправить заказ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isEnabled());
        assertEquals(0, CartSteps.orders().size());

        fill(activity, R.id.checkout_phone_field, "8 900 123 45 67");
        confirm.performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, Fragments.MAIN) != null);
        JsonObject client = CartSteps.orders().get(0).getAsJsonObject().getAsJsonObject("order").getAsJsonObject("clientInfo");
        // A pickup order sends an empty street, and discount type 0 for a guest.
        assertEquals(asList("Самовывоз", "", "0"), asList(client.get("deliveryType").getAsString(), client.get("street").getAsString(),
                client.get("discountType").getAsString()));
    }

    @Test
    public void aDeliveryWithoutAPriceAddsNothingToTheTotal() {
        StandInServer server = TestApp.server();
        // The third delivery method gets a price of −1, which the form treats as no price.
        server.dataObject("moduleSettings").getAsJsonObject("basket").getAsJsonArray("delivery").get(2).getAsJsonObject()
                .addProperty("deliveryPrice", -1);
        CartSteps.putProduct(server, "p2");
        MainActivity activity = checkout();
        ((Spinner) activity.findViewById(R.id.checkout_delivery)).setSelection(2);
        // This method hides the delivery time, which shows the form has taken it.
        TestApp.waitFor(() -> !activity.findViewById(R.id.checkout_delivery_time_layout).isShown());
        // Only the shirt is counted: 1,090, with nothing added for delivery.
        assertEquals("Сумма заказа: 1,090 руб.", text(activity, R.id.checkout_order_price));
    }

    /** Opens the cart from the toolbar and taps "Order"; waits until the form has taken its delivery method. */
    private static MainActivity checkout() {
        MainActivity activity = TestApp.start();
        CartSteps.openCart(activity);
        activity.findViewById(R.id.cart_btn_order).performClick();
        // The delivery time is shown only after the default delivery method has been applied, so
        // the form is ready to fill once it appears.
        TestApp.waitFor(() -> TestApp.shown(activity, "checkout") != null
                && activity.findViewById(R.id.checkout_delivery_time_layout).isShown());
        return activity;
    }

    /**
     * Sets the text directly, the way typing would leave it.
     */
    private static void fill(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the delivery date and takes the day the picker offers. */
    private static void pickDate(MainActivity activity) {
        activity.findViewById(R.id.checkout_delivery_date_field).performClick();
        // The date picker is a child fragment of the checkout fragment, so it is looked up through
        // that fragment's manager.
        Fragment checkout = TestApp.shown(activity, "checkout");
        TestApp.waitFor(() -> checkout.getChildFragmentManager().findFragmentByTag("datePicker") != null);
        DialogFragment picker = (DialogFragment) checkout.getChildFragmentManager().findFragmentByTag("datePicker");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field fills in asynchronously after the tap, so the test waits until it is no longer
        // empty.
        TestApp.waitFor(() -> !text(activity, R.id.checkout_delivery_date_field).isEmpty());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds each spinner row from the adapter and reads its text, so the list shows what the
     * drop-down would; this expects each row to be a TextView.
     */
    private static List<String> items(MainActivity activity, int id) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        SpinnerAdapter adapter = spinner.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(((TextView) adapter.getView(i, null, spinner)).getText().toString());
        }
        return items;
    }
}
