/*
 * Drives the shop app under Robolectric from checkout to online payment and checks what each
 * provider path shows or reports once the order is sent. It also checks how the payment library
 * refuses wrong arguments. shop() sets up the server data and the signed-in user and starts the
 * app, and order() confirms the checkout that fillCheckout() fills in. widget() takes the activity
 * the app started and rebuilds it from that intent, and closesOnItsButtonAndOnReturn() builds on
 * it to close a payment page both ways. The paid flags on LiqPay and PaymentFactory are static, so
 * they outlive a test until the @After method sets them back.
 */
package com.talrafen.estore.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;
import com.talrafen.estore.utils.Fragments;
import com.talrafen.paymentlibrary.MoPaymentServiceCreator;
import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentType;
import com.talrafen.paymentlibrary.base.exceptions.MoPaymentException;
import com.talrafen.paymentlibrary.services.arsenalpay.ArsenalPayParams;
import com.talrafen.paymentlibrary.services.arsenalpay.ArsenalPayWidget;
import com.talrafen.paymentlibrary.services.cloudpayment.CloudPaymentActivity;
import com.talrafen.paymentlibrary.services.cloudpayment.CloudPaymentCurrency;
import com.talrafen.paymentlibrary.services.cloudpayment.CloudPaymentParams;
import com.talrafen.paymentlibrary.services.cloudpayment.CloudPaymentService;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayCurrency;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayLanguage;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayParams;
import com.talrafen.paymentlibrary.services.smartpos.SmartPosParams;
import com.talrafen.paymentlibrary.services.smartpos.SmartPosWidget;
import com.talrafen.paymentlibrary.services.smartpos.rest.ExtraSmartPosParams;
import com.talrafen.paymentlibrary.services.wayforpay.WayForPayPosWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quasavia.sdk.PaymentFactory;
import ru.quasavia.sdk.PaymentWidget;
import ua.privatbank.paylibliqpay.LiqPay;

/**
 * Online payment after a sent order, one provider at a time, with the billing stand-ins answering unpaid
 * unless the test sets them to pay; and the payment library's argument checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Runs after every test, failed ones included, so a test that switched the billing to paid
     * cannot carry that into the next test through the static flags.
     */
    @After
    public void billingAnswersUnpaidAgain() {
        LiqPay.setPaidForTests(false);
        PaymentFactory.setPaidForTests(false);
    }

    @Test
    public void liqPayAsksForThePhoneStateAndReportsTheOutcome() throws Exception {
        StandInServer server = TestApp.server();
        MainActivity activity = shop(server, 5, "грн");
        order(server, activity);
        // The permission request only comes after the order is sent, so the test waits until
        // Robolectric has recorded one before reading it.
        TestApp.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting in the shadow does not tell the app, so the activity's callback is called by
        // hand with the same request code, and the payment goes on from there.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The paid flag is still false, so this first payment ends in the failure toast.
        TestApp.waitFor(() -> "Оплата не прошла".equals(ShadowToast.getTextOfLatestToast()));

        // The second order is sent in the same activity, and from here the billing answers paid.
        LiqPay.setPaidForTests(true);
        order(server, activity);
        TestApp.waitFor(() -> "Оплата прошла успешно".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the second order sent in this test; its clientInfo carries the method number
        // the shop was set up with, 5, as a string.
        JsonObject client = CartSteps.orders().get(1).getAsJsonObject().getAsJsonObject("order").getAsJsonObject("clientInfo");
        assertEquals("5", client.get("paymentMethod").getAsString());

        // a currency LiqPay does not take: the order stays sent and the checkout closes
        for (JsonElement product : server.dataArray("products")) {
            // Only the server's product data changes, so the next order comes in "тг" while the
            // same payment service stays active.
            product.getAsJsonObject().addProperty("currency", "тг");
        }
        order(server, activity);
        // Both conditions are needed: the toast alone does not show that the checkout was closed.
        TestApp.waitFor(() -> "Incorrect currency".equals(ShadowToast.getTextOfLatestToast())
                && TestApp.shown(activity, Fragments.MAIN) != null);
    }

    @Test
    public void aCashOrderAfterARefusedOnlineOneStartsNoPayment() {
        StandInServer server = TestApp.server();
        MainActivity activity = shop(server, 7, "руб.");
        // a phone number too short for the shop: the order is refused
        fillCheckout(server, activity);
        ((TextView) activity.findViewById(R.id.checkout_phone_field)).setText("12345");
        activity.findViewById(R.id.checkout_btn_confirm).performClick();
        // A refused order stays on the checkout, so its fields can be corrected and confirmed
        // again.
        TestApp.waitFor(() -> "Не удалось отправить заказ".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) activity.findViewById(R.id.checkout_phone_field)).setText("+7 912 345-67-89");
        ((Spinner) activity.findViewById(R.id.checkout_payment)).setSelection(0);
        activity.findViewById(R.id.checkout_btn_confirm).performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, Fragments.MAIN) != null);
        assertEquals("Заказ отправлен", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the cash order opened no payment page, even though an online
        // payment had been chosen before.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cardPaymentOpensTheWidgetAndTheCardFormReportsToTheService() throws Exception {
        StandInServer server = TestApp.server();
        MainActivity activity = shop(server, 6, "руб.");
        order(server, activity);
        // With method 6 the order only shows the sent toast and returns to the main screen; the
        // payment below is started through the library directly.
        TestApp.waitFor(() -> TestApp.shown(activity, Fragments.MAIN) != null);
        assertEquals("Заказ отправлен", ShadowToast.getTextOfLatestToast());

        List<String> outcomes = new ArrayList<>();
        BasePaymentParams.PayerCredentials payer = payer("291234567");
        // The listener turns each outcome into a string, so the final assertion checks both their
        // order and their messages.
        new MoPaymentServiceCreator().providePayment(PaymentType.CLOUD_PAYMENT, new CloudPaymentParams(payer, null, 1090.0, "1", "",
                CloudPaymentCurrency.RUB, "Оплата товара", activity), listener(outcomes));
        // Fails unless the activity the library started is a PaymentWidget.
        Activity widget = widget(PaymentWidget.class);
        assertTrue(TestApp.texts(widget.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Оплата картой: 1090.0 RUB\nОплата товара", "Оплата не проведена")));

        // The card form is built separately from its own intent; its outcome still reaches the
        // listener passed with the payment, which the count of one confirms.
        payByCard();
        TestApp.waitFor(() -> outcomes.size() == 1);
        // Set before the second payment, so the outcomes come out as an error and then a success.
        PaymentFactory.setPaidForTests(true);
        new MoPaymentServiceCreator().providePayment(PaymentType.CLOUD_PAYMENT, new CloudPaymentParams(payer, null, 1090.0, "1", "",
                CloudPaymentCurrency.RUB, "Оплата товара", activity), listener(outcomes));
        payByCard();
        TestApp.waitFor(() -> outcomes.size() == 2);
        assertEquals(Arrays.asList("error Операция отклонена", "success Оплата проведена"), outcomes);
    }

    @Test
    public void arsenalPayOpensItsWidgetOnTheOrder() {
        StandInServer server = TestApp.server();
        order(server, shop(server, 7, "руб."));
        // The widget has to finish both on its close button and on a move to this address.
        Activity widget = closesOnItsButtonAndOnReturn(ArsenalPayWidget.class, "https://storefront.example/order/1");
        // The loaded page carries the widget number, destination 1 and the order amount 981.0 in
        // its query.
        assertEquals("https://arsenalpay.ru/widget.html?widget=4051&destination=1&amount=981.0",
                shadowOf((WebView) widget.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void smartPosOpensTheInvoiceItsGatewayCreated() {
        StandInServer server = TestApp.server();
        order(server, shop(server, 8, "KZT"));
        Activity widget = closesOnItsButtonAndOnReturn(SmartPosWidget.class, "https://google.com/");
        // A move to the success return address ends the invoice with the completion toast.
        assertEquals("Оплата завершена", ShadowToast.getTextOfLatestToast());
        // The invoice page comes from the server's SmartPOS path with invoice number 1.
        assertEquals(StandInServer.BASE_URL + "/spos/invoice/1", shadowOf((WebView) widget.findViewById(R.id.webView)).getLastLoadedUrl());

        // the failure return address the invoice was created with closes it too
        Activity failed = Robolectric.buildActivity(SmartPosWidget.class, widget.getIntent()).setup().get();
        WebView view = (WebView) failed.findViewById(R.id.webView);
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://shop-vendor.example/", null);
        assertTrue(failed.isFinishing());
        assertEquals("Ошибка оплаты", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wayForPayPostsTheSignedForm() {
        StandInServer server = TestApp.server();
        order(server, shop(server, 9, "грн"));
        Activity widget = closesOnItsButtonAndOnReturn(WayForPayPosWidget.class, "https://google.com/");
        assertEquals("Оплата завершена", ShadowToast.getTextOfLatestToast());
        // The signed form travels in the extra named INTENT_KEY_BASE_URL as fields joined by "&".
        String form = widget.getIntent().getStringExtra(WayForPayPosWidget.INTENT_KEY_BASE_URL);
        assertTrue(form, Arrays.asList(form.split("&")).containsAll(Arrays.asList(
                "merchantAccount=shop_example_com", "orderReference=1", "amount=981.0", "currency=UAH")));
        // Only the shape of the signature is checked: 32 lowercase hex characters, followed by a
        // further field.
        assertTrue(form, form.matches(".*merchantSignature=[0-9a-f]{32}&.*"));
    }

    @Test
    public void libraryRefusesWrongArgumentsWithItsExceptions() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A valid ArsenalPay set of arguments, reused so that each call below has exactly one
        // thing wrong.
        ArsenalPayParams arsenal = new ArsenalPayParams(payer("0"), null, 100.0, "1", "", "", context);
        // A null type is reported even when the params are valid.
        refused("NullArgumentsException: PaymentType is null", null, arsenal);
        refused("NullArgumentsException: BasePaymentParams is null", PaymentType.LIQPAY, null);
        // Params built for one provider are refused for any other type.
        refused("MismatchPaymentTypeAndParamsException: Cannot apply ArsenalPayParams to type LIQPAY", PaymentType.LIQPAY, arsenal);
        refused("MismatchPaymentTypeAndParamsException: Cannot apply ArsenalPayParams to type CLOUD_PAYMENT",
                PaymentType.CLOUD_PAYMENT, arsenal);
        refused("NullPayerCredentialException: The payerCredential argument is null", PaymentType.ARSENAL_PAY,
                new ArsenalPayParams(null, null, 100.0, "1", "", "", context));
        refused("WrongPayerPhoneNumberException: The payer phone number is null or empty", PaymentType.LIQPAY,
                new LiqPayParams(payer(""), "pk", "key", "", "1", "", 100.0, LiqPayCurrency.UAH, LiqPayLanguage.RU, "", context));

        // SmartPOS takes tenge only: another currency is refused before the gateway is asked.
        ExtraSmartPosParams extra = new ExtraSmartPosParams();
        extra.setCurrency("руб.");
        // The listener is null, and the refusal shows up as a toast, not as an exception, so
        // refused() cannot be used here.
        new MoPaymentServiceCreator().providePayment(PaymentType.SMARTPOS,
                new SmartPosParams(extra, payer("0"), StandInServer.BASE_URL, 100.0, "1", "", "", context), null);
        assertEquals("Эта валюта не поддерживается платёжной системой", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The shop takes online payment only through the method and sells in the currency; the app starts with a
     * signed-in user whose phone number the login left.
     */
    private static MainActivity shop(StandInServer server, int method, String currency) {
        // Every service whose method equals the argument becomes active, and every other one
        // inactive.
        JsonObject basket = server.dataObject("moduleSettings").getAsJsonObject("basket");
        for (JsonElement service : basket.getAsJsonArray("paymentServices")) {
            service.getAsJsonObject().addProperty("isActive", service.getAsJsonObject().get("method").getAsInt() == method);
        }
        // Sets the currency on every product, so whatever goes into the cart is priced in it.
        for (JsonElement product : server.dataArray("products")) {
            product.getAsJsonObject().addProperty("currency", currency);
        }
        TestApp.signIn(server, "1");
        UserManager.getInstance().setUserPhoneNumber("1234567");
        // Saved before TestApp.start(), so the app finds the phone number when it starts.
        UserManager.getInstance().save();
        return TestApp.start();
    }

    /** Puts a product into the cart and orders it, picked up at the shop and paid online. */
    private static void order(StandInServer server, MainActivity activity) {
        // Kept apart from fillCheckout, so a test can change the fields before it confirms.
        fillCheckout(server, activity);
        activity.findViewById(R.id.checkout_btn_confirm).performClick();
    }

    /** Puts a product into the cart and fills in the checkout for a pickup at the shop paid online. */
    private static void fillCheckout(StandInServer server, MainActivity activity) {
        CartSteps.putProduct(server, "p2");
        CartSteps.openCart(activity);
        activity.findViewById(R.id.cart_btn_order).performClick();
        // The checkout opens asynchronously after the order button, so its spinners are only set
        // once it is shown.
        TestApp.waitFor(() -> TestApp.shown(activity, "checkout") != null);
        ((Spinner) activity.findViewById(R.id.checkout_delivery)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.checkout_payment)).setSelection(2);
        // Waits until the pickup choice has hidden the delivery time fields, so the fields are
        // filled in on the updated form.
        TestApp.waitFor(() -> TestApp.shown(activity, "checkout") != null
                && !activity.findViewById(R.id.checkout_delivery_time_layout).isShown());
        ((TextView) activity.findViewById(R.id.checkout_name_field)).setText("Иван");
        ((TextView) activity.findViewById(R.id.checkout_phone_field)).setText("+7 912 345-67-89");
        ((TextView) activity.findViewById(R.id.checkout_county_field)).setText("Россия");
    }

    /**
     * Only the phone number changes between calls; an empty one is what the library refuses as a
     * wrong payer phone.
     */
    private static BasePaymentParams.PayerCredentials payer(String phone) {
        BasePaymentParams.PayerCredentials payer = new BasePaymentParams.PayerCredentials();
        payer.setPhoneNumber(phone);
        payer.setToken("token");
        return payer;
    }

    /**
     * Records each outcome in the order the library calls it back, prefixed with "success" or
     * "error".
     */
    private static PaymentProviderListener listener(List<String> outcomes) {
        return new PaymentProviderListener() {
            @Override
            public void success(String message) {
                outcomes.add("success " + message);
            }

            @Override
            public void error(String message) {
                outcomes.add("error " + message);
            }
        };
    }

    /** The library's own card form, opened with the payment, filled in and sent. */
    private static void payByCard() {
        // The extras repeat the amount, currency, reason and phone number of the payment the test
        // started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPaymentActivity.class)
                .putExtra(CloudPaymentService.INTENT_KEY_AMOUNT_DOUBLE, 1090.0)
                .putExtra(CloudPaymentService.INTENT_KEY_CURRENCY_SERIALIZABLE, CloudPaymentCurrency.RUB)
                .putExtra(CloudPaymentService.INTENT_KEY_PAYMENT_REASON_STRING, "Оплата товара")
                .putExtra(CloudPaymentService.INTENT_KEY_PHONE_NUMBER_STRING, "291234567");
        Activity form = Robolectric.buildActivity(CloudPaymentActivity.class, intent).setup().get();
        // The form shows the amount as the double followed by the currency, here "1090.0 RUB".
        assertEquals("1090.0 RUB", ((TextView) form.findViewById(R.id.amountView)).getText().toString());
        ((TextView) form.findViewById(R.id.cardNumberView)).setText("4111 1111 1111 1111");
        ((TextView) form.findViewById(R.id.cvv)).setText("123");
        ((TextView) form.findViewById(R.id.cardHolderNameView)).setText("IVAN PETROV");
        form.findViewById(R.id.btnPay).performClick();
        // The click sends the card asynchronously; the form finishing marks that the result is in.
        TestApp.waitFor(form::isFinishing);
    }

    /** The activity the app started, started as the system starts it. */
    private static Activity widget(Class<? extends Activity> type) {
        // Peeking leaves the intent queued, so waiting consumes nothing; getNextStartedActivity
        // then takes it off, and the next call sees the next started activity.
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the same intent the app started it with, as the system would start it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The payment page the app opened: its close button closes it (nothing paid); opened again, the page's
     * move to the return address closes it too. Answers the second one.
     */
    private static Activity closesOnItsButtonAndOnReturn(Class<? extends Activity> type, String returnUrl) {
        Activity widget = widget(type);
        widget.findViewById(R.id.closeBtn).performClick();
        // The close button finishes the widget without any payment.
        assertTrue(widget.isFinishing());
        // A fresh instance from the same intent, since the first one is already finishing.
        widget = Robolectric.buildActivity(type, widget.getIntent()).setup().get();
        WebView view = (WebView) widget.findViewById(R.id.webView);
        // Calling the WebViewClient directly stands for the page moving to the return address.
        shadowOf(view).getWebViewClient().onPageStarted(view, returnUrl, null);
        assertTrue(widget.isFinishing());
        return widget;
    }

    /**
     * fail() throws an AssertionError, which is not a MoPaymentException, so a call that throws
     * nothing fails the test instead of being caught.
     */
    private static void refused(String expected, PaymentType type, BasePaymentParams params) {
        try {
            new MoPaymentServiceCreator().providePayment(type, params, null);
            fail(expected);
        } catch (MoPaymentException e) {
            // Class name and message are compared together, so an exception of the wrong type with
            // the right message still fails.
            assertEquals(expected, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
