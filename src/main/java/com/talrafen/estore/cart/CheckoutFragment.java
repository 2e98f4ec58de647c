/*
 * Collects checkout details, sends the order to the shop server, then either finishes or passes
 * the total to an online payment provider before clearing the cart. onCreateView reads the price,
 * currency and clean price from the arguments, builds CheckoutFields and shows or hides optional
 * fields from CheckoutInfo. The confirm button validates and calls executeOrder, which builds a
 * CheckoutMessage from the fields and the Parcelable products in the arguments, then posts it
 * through CartApi with this fragment as the callback. success stores orderId and created and picks
 * a payWith method by the chosen online payment id; every payWith method ends in exit, which
 * empties the local cart and returns to the root screen. failure restores the form for a retry,
 * and the two nested dialog fragments write the picked date and time back into the parent's
 * CheckoutFields.
 */
package com.talrafen.estore.cart;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.cart.rest.CartApi;
import com.talrafen.estore.cart.rest.CheckoutMessage;
import com.talrafen.estore.cart.rest.CheckoutResponce;
import com.talrafen.estore.cart.rest.ClientInfo;
import com.talrafen.estore.cart.rest.Order;
import com.talrafen.estore.cart.rest.Payment;
import com.talrafen.estore.cart.rest.PaymentService;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.cart.rest.ProductInfo;
import com.talrafen.estore.cart.rest.order_additional_fields_model.AdditionalField;
import com.talrafen.estore.cart.rest.order_additional_fields_model.CheckoutAdditionalFields;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.utils.FragmentFactory;
import com.talrafen.paymentlibrary.MoPaymentServiceCreator;
import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentType;
import com.talrafen.paymentlibrary.base.exceptions.MoPaymentException;
import com.talrafen.paymentlibrary.services.arsenalpay.ArsenalPayParams;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayCurrency;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayLanguage;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayParams;
import com.talrafen.paymentlibrary.services.smartpos.SmartPosParams;
import com.talrafen.paymentlibrary.services.smartpos.rest.ExtraSmartPosParams;
import com.talrafen.paymentlibrary.services.wayforpay.WayForPayPosParams;
import com.talrafen.paymentlibrary.services.wayforpay.rest.ExtraWayForPayPosParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the confirm button and as the Retrofit callback for sendOrder, so
 * success and failure below are the replies to executeOrder.
 */
public class CheckoutFragment extends Fragment implements View.OnClickListener, Callback<CheckoutResponce> {

    private RobotoBoldButton orderBtn;
    private View progressLayout;
    private View mainLayout;

    /**
     * Order total read from the "price" argument; every payWith method adds the delivery price to
     * it before charging.
     */
    private double price;
    private String currency;
    /**
     * Read from the "clear_price" argument and passed only to CheckoutFields.
     */
    private double productsPrice;
    private CheckoutFragmentListener listener;
    private RestAdapter restAdapter;
    /**
     * Set by executeOrder only when the online payment option is chosen, and null otherwise;
     * success checks it to decide whether a provider is called.
     */
    private Payment onlinePayment;
    /**
     * Order id and date from the server reply, kept in fields so payWithLiqPay can run later
     * without arguments.
     */
    private String orderId;
    private CartApi cartApi;
    private Long created;
    /**
     * Holds every form widget; the nested picker dialogs reach it through their parent fragment.
     */
    private CheckoutFields checkoutFields;

    /**
     * Passed to LiqPayParams as the server callback address.
     */
    private static final String SERVER_URL = "https://shop-vendor.example/ru-RU/Liqpay/ServerURL";

    /**
     * Implemented by the host activity; onAttach casts the context to it.
     */
    public interface CheckoutFragmentListener {
        void requestPermission(CheckoutFragment fragment, String permission);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Built before super.onCreate; logging is off, and the endpoint comes from the mobile_url
        // string resource.
        restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(this.getString(R.string.mobile_url)).build();

        cartApi = restAdapter.create(CartApi.class);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CheckoutFragmentListener makes this cast throw
        // ClassCastException.
        listener = (CheckoutFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When offline, no view is built: the main activity shows its connection error screen and
        // null is returned. orderBtn, mainLayout and progressLayout then stay null.
        if (CheckInternetConnection.isOnline()) {
            price = this.getArguments().getDouble("price");
            currency = this.getArguments().getString("currency");
            productsPrice = this.getArguments().getDouble("clear_price");

            // Inflated with no parent, so the root layout parameters come from the layout file
            // alone.
            final View view = inflater.inflate(R.layout.fragment_checkout_new, null);
            checkoutFields = new CheckoutFields(view, price, productsPrice, currency);
            // Runs once here and again at the end of initAdditionalFields, after the optional
            // fields have been shown or hidden.
            checkoutFields.loadCachedData();
            orderBtn = (RobotoBoldButton) view.findViewById(R.id.checkout_btn_confirm);
            orderBtn.setOnClickListener(this);

            mainLayout = view.findViewById(R.id.checkout_activity_main_layout_id);
            progressLayout = view.findViewById(R.id.progress_bar_layout_id);

            checkoutFields.initPaymentSpinner(CheckoutInfo.getPaymentsList());
            checkoutFields.initDeliverySpinner(CheckoutInfo.getDeliveryMethodList());

            // Must run after the spinners are set up, because it ends with the second
            // loadCachedData call.
            initAdditionalFields(checkoutFields, CheckoutInfo.getCheckoutAdditionalFields());

            // Only the dialogs are opened here; the chosen values come back through the nested
            // picker fragments.
            checkoutFields.setDateFieldClickedListener(new CheckoutFields.DateFieldClickedListener() {
                @Override
                public void deliveryDateFiledClicked() {
                    showDatePickerDialog();
                }
            });
            checkoutFields.setTimeFieldClickedListener(new CheckoutFields.TimeFieldCLickedListener() {
                @Override
                public void deliveryTimeFieldClicked() {
                    showTimePickerDialog();
                }
            });
            return view;
        } else {
            getMainActivity().showInternetConnectionErrorFragment();
        }
        return null;
    }

    /**
     * Each of city, country and delivery time is shown with its type and spinner items when
     * enabled and hidden otherwise. Each active entry in the extra list is then matched against
     * the company, additional phone and date constants. Inactive entries and unknown values are
     * skipped.
     */
    private void initAdditionalFields(CheckoutFields checkoutFields, CheckoutAdditionalFields checkoutAdditionalFields) {
        try {
            if (checkoutAdditionalFields.getCityField().isEnabled()) {
                checkoutFields.showCustomerCityField(
                        checkoutAdditionalFields.getCityField().getType(),
                        checkoutAdditionalFields.getCityField().getSpinnerItems());
            } else {
                checkoutFields.hideCustomerCityField();
            }

            if (checkoutAdditionalFields.getCountryField().isEnabled()) {
                checkoutFields.showCustomerCountryField(
                        checkoutAdditionalFields.getCountryField().getType(),
                        checkoutAdditionalFields.getCountryField().getSpinnerItems());
            } else {
                checkoutFields.hideCustomerCountryField();
            }

            if (checkoutAdditionalFields.getDeliveryTimeField().isEnabled()) {
                checkoutFields.showDeliveryTimeField(
                        checkoutAdditionalFields.getDeliveryTimeField().getType(),
                        checkoutAdditionalFields.getDeliveryTimeField().getSpinnerItems());
            } else {
                checkoutFields.hideDeliveryTimeField();
            }

            // The loop depends on the list not being null. A null here, or from any getter above,
            // is caught below.
            List<AdditionalField> additionalFields = checkoutAdditionalFields.getAdditionalFields();
            for (AdditionalField additionalField : additionalFields) {
                if (additionalField.isActive()) {
                    switch (additionalField.getValue()) {
                        case CheckoutFields.ADDITIONAL_FIELD_COMPANY:
                            checkoutFields.showCustomerCompanyField();
                            break;
                        case CheckoutFields.ADDITIONAL_FIELD_ADDITONAL_PHONE:
                            checkoutFields.showCustomerAdditionalPhoneField();
                            break;
                        case CheckoutFields.ADDITIONAL_FIELD_DATE:
                            checkoutFields.showDeliveryDate();
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (NullPointerException e) {
            Log.e("checkout", "getting incorrect data");
        }
        checkoutFields.loadCachedData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.checkout_btn_confirm:
                // Disabling the button only after validation passes stops a second tap from
                // sending a duplicate order while the request is in flight. failure turns it back
                // on.
                if (checkoutFields.validateFields()) {
                    v.setEnabled(false);
                    executeOrder();
                    Log.e("ORDER", "CLICK");
                }
                break;
            default:
                break;
        }
    }

    public void executeOrder() {
        // The email from the activity's private preferences is the message recipient; when none is
        // stored, an empty string is sent.
        SharedPreferences preference = getActivity().getPreferences(Context.MODE_PRIVATE);
        String email = preference.getString("email", "");

        CheckoutMessage message = new CheckoutMessage();
        message.setSubject(this.getString(R.string.app_name));
        message.setTo(email);
        message.setAppName(this.getString(R.string.app_name));

        Bundle bundle = getArguments();

        // Missing discount arguments default to 0 for both type and value.
        int discountType = bundle.getInt("discountType", 0);
        int discountValue = bundle.getInt("discountValue", 0);


        ClientInfo clientInfo = new ClientInfo();
        clientInfo.parse(checkoutFields);
        clientInfo.setDiscountValue(discountValue);
        clientInfo.setDiscountType(discountType);

        // Form values are cached before sending, so they are kept even if the request fails.
        checkoutFields.saveDataToCache();

        // Products come from the arguments under the keys "wrap0" up to "wrap" plus countProducts
        // minus one. With countProducts 2, the keys read are wrap0 and wrap1; a missing count
        // gives 0 and an empty list.
        int countProd = bundle.getInt("countProducts");
        ArrayList<Product> productsToOrder = new ArrayList<>();
        for (int i = 0; i < countProd; i++) {
            productsToOrder.add((Product) bundle.getParcelable("wrap" + i));
        }

        // Gift orders use the same scheme with the "giftOrderWrap" prefix, and they are added to
        // ProductInfo only when at least one exists.
        int countGiftOrders = bundle.getInt("countGiftOrders");
        ArrayList<GiftOrder> giftorders = new ArrayList<>();

        for (int i = 0; i < countGiftOrders; i++) {
            giftorders.add((GiftOrder) bundle.getParcelable("giftOrderWrap" + i));
        }

        ProductInfo productInfo = new ProductInfo(productsToOrder);
        if (giftorders.size() > 0) {
            productInfo.addGiftOrders(giftorders);
        }

        Order order = new Order();
        order.setClientInfo(clientInfo);
        order.setProductInfo(productInfo);
        order.setApplicationUserId(UserManager.getInstance().getUserId());

        message.setOrder(order);
        message.setPlatform("android");

        // Reset on every call so that success reacts only to the payment choice of this order.
        onlinePayment = null;
        // Compares the selected payment label with the online_payment string. Only then is the
        // provider's id sent as the payment method.
        if (checkoutFields.getPaymentType().equals(getString(R.string.online_payment))) {
            onlinePayment = checkoutFields.getOnlinePayment();
            clientInfo.setPaymentMethod(String.valueOf(onlinePayment.getId()));
        }
        // Retrofit with a Callback returns at once. The keyboard is hidden and the progress view
        // shown while the reply is awaited.
        cartApi.sendOrder(this.getString(R.string.app_id), message, this);
        hideSoftKeyboard();
        showProgress(true);
    }

    @Override
    public void success(CheckoutResponce responce, Response response) {
        Log.e("ORDER-RESULT", String.valueOf(responce.getMessage()));

        // Both values are stored before the dispatch below, since the payWith methods read them.
        orderId = responce.getOrderId();
        created = responce.getOrderDate();
        Log.e("ORDER-RESULT-CREATED ", String.valueOf(responce.getOrderDate()));
        // A payment needs this screen; once the user has left it, the order is only confirmed.
        if (onlinePayment != null && getActivity() != null) {
            // Each provider branch shows the order-sent toast and then hands off. The exception is
            // LiqPay without the phone state permission, which only asks the host to request it
            // and stays on the progress view.
            switch (onlinePayment.getId()) {
                case CheckoutFields.ONLINE_PAYMENT_METHOD_LIQPAY:
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(EstoreApplication.getEstoreApplicationContext(), R.string.order_sent,
                                Toast.LENGTH_SHORT).show();
                        payWithLiqPay();
                    } else {
                        if (listener != null) {
                            // Passes this fragment along so the host knows which fragment asked
                            // for the permission.
                            listener.requestPermission(CheckoutFragment.this, Manifest.permission.READ_PHONE_STATE);
                        }
                    }
                    break;
                case CheckoutFields.ONLINE_PAYMENT_METHOD_QUASAVIA:
                    Toast.makeText(EstoreApplication.getEstoreApplicationContext(), R.string.order_sent,
                            Toast.LENGTH_SHORT).show();
                    // This provider is not called from here; the order is confirmed and the cart
                    // cleared.
                    exit();
                    break;
                case CheckoutFields.ONLINE_PAYMENT_METHOD_ARSENAL:
                    Toast.makeText(EstoreApplication.getEstoreApplicationContext(), R.string.order_sent,
                            Toast.LENGTH_SHORT).show();
                    payWithArsenal(orderId);
                    break;
                case CheckoutFields.ONLINE_PAYMENT_METHOD_SMARTPOS:
                    Toast.makeText(EstoreApplication.getEstoreApplicationContext(), R.string.order_sent,
                            Toast.LENGTH_SHORT).show();
                    payWithSmartPos(orderId);
                    break;
                case CheckoutFields.ONLINE_PAYMENT_METHOD_WAYFORPAY:
                    Toast.makeText(EstoreApplication.getEstoreApplicationContext(), R.string.order_sent,
                            Toast.LENGTH_SHORT).show();
                    payWithWayForPay(orderId, created);
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(EstoreApplication.getEstoreApplicationContext(), R.string.order_sent,
                    Toast.LENGTH_SHORT).show();
            exit();
        }
    }

    /**
     * Passes merchant id and secret key from the provider's param1 and param2, the stored
     * currency, and the amount price plus delivery. For example, 100.0 plus 25.0 gives 125.0.
     * created becomes a string, so a null date is sent as "null".
     */
    public void payWithWayForPay(String orderId, Long created) {

        BasePaymentParams.PayerCredentials payerCredentials = new BasePaymentParams.PayerCredentials();
        payerCredentials.setToken("пробка");
        payerCredentials.setPhoneNumber("0");
        // Works only when the selected online payment is a PaymentService; any other Payment
        // subtype throws ClassCastException here.
        PaymentService paymentService = (PaymentService) this.onlinePayment;
        ExtraWayForPayPosParams extraParams = new ExtraWayForPayPosParams();
        extraParams.setMerchantId(paymentService.getParam1());
        extraParams.setSecretKey(paymentService.getParam2());
        extraParams.setPaymentCallbackUrl("https://test.shop-vendor.example/ru-RU/SmartPOS/ServerURL");
        extraParams.setPaymentReturnUrl("https://google.com");
        extraParams.setPaymentReturnFailUrl("https://shop-vendor.example");
        extraParams.setCurrency(this.currency);

        WayForPayPosParams payParams = new WayForPayPosParams(extraParams, payerCredentials,
                "https://secure.wayforpay.com/pay", price + checkoutFields
                .getDeliveryPrice(), orderId, String.valueOf(created),
                "Оплата товара", getContext());

        try {
            // No listener is passed, so no result comes back here. exit runs whether or not the
            // provider started, which clears the cart in both cases.
            new MoPaymentServiceCreator().providePayment(PaymentType.WAYFORPAY, payParams, null);
        } catch (MoPaymentException e) {
            e.printStackTrace();
        }
        exit();
    }

    /**
     * Builds LiqPay parameters from the user's operator code joined to the phone number, the
     * user's token, the provider's param1 and param2, the stored orderId and the total with
     * delivery. A currency that cannot be mapped shows a toast and exits before any payment.
     */
    public void payWithLiqPay() {

        final PaymentService paymentService = (PaymentService) onlinePayment;

        BasePaymentParams.PayerCredentials payerCredentials = new BasePaymentParams.PayerCredentials();
        payerCredentials.setPhoneNumber(UserManager.getInstance().getOperatorCode() + UserManager.getInstance().getUserPhoneNumber());
        payerCredentials.setToken(UserManager.getInstance().getToken());

        LiqPayCurrency liqPayCurrency = getLiqPayCurrency();
        LiqPayLanguage liqPayLanguage = getLiqPayLanguage();

        if (liqPayCurrency == null) {
            Toast.makeText(getContext(), "Incorrect currency", Toast.LENGTH_SHORT).show();
            exit();
            return;
        }

        BasePaymentParams paymentParams = new LiqPayParams(payerCredentials, paymentService.getParam1(), paymentService.getParam2(),
                SERVER_URL, orderId, "", price + checkoutFields.getDeliveryPrice(),
                liqPayCurrency, liqPayLanguage, "payment for goods and services", this.getContext());

        try {
            // The listener shows a success toast only when the reply text contains a status of
            // success or sandbox. Any other reply to success shows nothing, while error always
            // shows the error toast.
            new MoPaymentServiceCreator().providePayment(PaymentType.LIQPAY, paymentParams, new PaymentProviderListener() {
                @Override
                public void success(String msg) {
                    if (msg.contains("\"status\":\"success\"") ||
                            msg.contains("\"status\":\"sandbox\"")) {
                        Toast.makeText(EstoreApplication.getEstoreApplicationContext(),
                                EstoreApplication.getEstoreApplicationContext().getResources()
                                        .getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String msg) {
                    Toast.makeText(EstoreApplication.getEstoreApplicationContext(),
                            EstoreApplication.getEstoreApplicationContext().getResources()
                                    .getString(R.string.payment_error), Toast.LENGTH_SHORT).show();
                    Log.v("test", msg);
                }
            });
        } catch (MoPaymentException e) {
            e.printStackTrace();
        }
        // Runs right after providePayment returns or throws, so the cart is cleared and the root
        // screen shown without waiting for the listener.
        exit();
    }

    /**
     * Uses the country of the locale, not its language. For example, a locale with country UA
     * gives RU even if the language is English, and any country outside the four listed gives EN.
     */
    private LiqPayLanguage getLiqPayLanguage() {
        Locale current = getResources().getConfiguration().locale;
        String code = current.getCountry().toUpperCase();
        if (code.equals("RU") || code.equals("UA") || code.equals("KZ") || code.equals("BY")) {
            return LiqPayLanguage.RU;
        } else {
            return LiqPayLanguage.EN;
        }
    }

    /**
     * Uppercases the stored currency and matches it against two Cyrillic labels for UAH and RUB,
     * then the enum names USD, EUR and KZT. For example, "usd" becomes USD, and an unknown label
     * returns null, which payWithLiqPay treats as an error.
     */
    private LiqPayCurrency getLiqPayCurrency() {
        LiqPayCurrency liqPayCurrency;
        if (this.currency.toUpperCase().equals("ГРН")) {
            liqPayCurrency = LiqPayCurrency.UAH;
        } else if (this.currency.toUpperCase().equals("РУБ")) {
            liqPayCurrency = LiqPayCurrency.RUB;
        } else if (this.currency.toUpperCase().equals(LiqPayCurrency.USD.name())) {
            liqPayCurrency = LiqPayCurrency.USD;
        } else if (this.currency.toUpperCase().equals(LiqPayCurrency.EUR.name())) {
            liqPayCurrency = LiqPayCurrency.EUR;
        }
        else {
            if (this.currency.toUpperCase().equals(LiqPayCurrency.KZT.name())) {
                liqPayCurrency = LiqPayCurrency.KZT;
            } else {
                liqPayCurrency = null;
            }
        }
        return liqPayCurrency;
    }

    /**
     * The provider's param1 is used as the payer token. No extra parameters are passed, and the
     * amount is price plus delivery.
     */
    private void payWithArsenal(String orderId) {
        PaymentService paymentService = (PaymentService) onlinePayment;
        BasePaymentParams.PayerCredentials payerCredentials = new BasePaymentParams.PayerCredentials();
        payerCredentials.setToken(paymentService.getParam1());
        payerCredentials.setPhoneNumber("0");
        BasePaymentParams paymentParams = new ArsenalPayParams(payerCredentials, null, price + checkoutFields
                .getDeliveryPrice(), orderId, "", "", this.getContext());
        try {
            new MoPaymentServiceCreator().providePayment(PaymentType.ARSENAL_PAY, paymentParams, null);
        } catch (MoPaymentException e) {
            e.printStackTrace();
        }
        exit();
    }

    /**
     * Mirrors payWithWayForPay, but takes the invoice address from the smartpos_invoice_url
     * resource and sends an empty string in place of the order date.
     */
    private void payWithSmartPos(String orderId) {
        BasePaymentParams.PayerCredentials payerCredentials = new BasePaymentParams.PayerCredentials();
        payerCredentials.setToken("пробка");
        payerCredentials.setPhoneNumber("0");
        PaymentService paymentService = (PaymentService) onlinePayment;
        ExtraSmartPosParams extraParams = new ExtraSmartPosParams();
        extraParams.setMerchantId(paymentService.getParam1());
        extraParams.setSecretKey(paymentService.getParam2());
        extraParams.setPaymentCallbackUrl("https://test.shop-vendor.example/ru-RU/SmartPOS/ServerURL");
        extraParams.setPaymentReturnUrl("https://google.com");
        extraParams.setPaymentReturnFailUrl("https://shop-vendor.example");
        extraParams.setCurrency(this.currency);

        SmartPosParams payParams = new SmartPosParams(extraParams, payerCredentials,
                getString(R.string.smartpos_invoice_url), price + checkoutFields
                .getDeliveryPrice(), orderId, "",
                "Оплата товара", getContext());

        try {
            new MoPaymentServiceCreator().providePayment(PaymentType.SMARTPOS, payParams, null);
        } catch (MoPaymentException e) {
            e.printStackTrace();
        }
        exit();

    }

    @Override
    public void failure(RetrofitError error) {
        // A reply that arrives after the fragment is detached is dropped, because the toast and
        // views below need an attached activity.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), R.string.order_no_sent, Toast.LENGTH_SHORT).show();
        error.printStackTrace();
        showProgress(false);
        // Turns the confirm button back on, since onClick disabled it, so the user can resend with
        // the same form data.
        orderBtn.setEnabled(true);
    }

    /**
     * Every successful checkout path ends here. The stored cart is removed on a new thread with no
     * result handling, while the badge reset and root navigation run at once on the calling
     * thread.
     */
    public void exit() {
        AppDataManager.getInstance()
                .removeAll()
                .subscribeOn(Schedulers.newThread())
                .subscribe();

        EstoreApplication.getMainActivity();
        // The static count is set to 0 before setBadge, so the badge shows an empty cart.
        MainActivity.setItemsInCartCount(0);
        EstoreApplication.getMainActivity().setBadge();
        FragmentFactory.showRoot(EstoreApplication.getMainActivity());
    }

    private void hideSoftKeyboard() {
        // With no focused view there is no window token, so the keyboard is left alone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private MainActivity getMainActivity() {
        return EstoreApplication.getMainActivity();
    }

    public void showProgress(boolean show) {
        // INVISIBLE rather than GONE, so both layouts keep their space and the screen does not
        // reflow when they swap.
        progressLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mainLayout.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showTimePickerDialog() {
        DialogFragment newFragment = new TimePickerFragment();
        // Uses the child fragment manager so the dialog's getParentFragment returns this fragment.
        newFragment.show(getChildFragmentManager(), "timePicker");
    }

    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens at the current time, in 24-hour or 12-hour mode to match the device
            // setting.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Values below 10 get a leading zero. For example, hour 9 and minute 5 become "09:05",
            // while 14 and 30 stay "14:30".
            String minutes = minute / 10 == 0 ? "0" + minute : String.valueOf(minute);
            String hours = hourOfDay / 10 == 0 ? "0" + hourOfDay : String.valueOf(hourOfDay);
            ((CheckoutFragment) getParentFragment()).checkoutFields.setCustomerTimeField(hours + ":" + minutes);
        }
    }

    public void showDatePickerDialog() {
        DialogFragment newFragment = new DatePickerFragment();
        // Child fragment manager again, for the same getParentFragment cast in onDateSet.
        newFragment.show(getChildFragmentManager(), "datePicker");
    }

    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker starts on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based
            month += 1;
            // Day and month are zero-padded to two digits. For example, day 7 with picker month 8
            // becomes month 9 and gives "07.09." followed by the four-digit year.
            String dayString = day / 10 == 0 ? "0" + day : String.valueOf(day);
            String monthString = month / 10 == 0 ? "0" + month : String.valueOf(month);
            ((CheckoutFragment) getParentFragment()).checkoutFields
                    .setCustomerDateField(dayString + "." + monthString + "." + year);
        }
    }
}
