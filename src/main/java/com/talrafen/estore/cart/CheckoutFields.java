/*
 * Drives the checkout form: it binds the views, fills the delivery and payment spinners from
 * server lists, shows or hides optional customer, address, date and time fields, and reads,
 * validates and caches what the user entered. Choosing a delivery method runs the spinner
 * listener, which recomputes field visibility, the delivery price labels and the displayed total.
 * Visibility is shared state: validation and the getters decide what to read from whether a layout
 * is VISIBLE and from deliveryAddressesHidden. loadCachedData needs initDeliverySpinner to have
 * run, and it needs country and city widgets already shown and filled, or their cached values are
 * not restored.
 */
package com.talrafen.estore.cart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.rest.DeliveryMethod;
import com.talrafen.estore.cart.rest.Payment;
import com.talrafen.estore.cart.rest.order_additional_fields_model.AdditionalField;
import com.talrafen.estore.cart.rest.order_additional_fields_model.DeliveryTimeField;
import com.talrafen.estore.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bound views plus the pricing and selection state for one checkout screen; every method
 * works on the views bound in the constructor.
 */
public class CheckoutFields {
    /**
     * Delivery codes compared with DeliveryMethod.getMethod(); courier and self get localized
     * titles in initDeliverySpinner, custom methods keep the server title.
     */
    static final int DELIVERY_COURIER = 0;
    static final int DELIVERY_SELF = 1;

    /**
     * Custom delivery and custom payment share the value 10 but belong to separate code spaces:
     * getMethod() for delivery, getId() for payment.
     */
    static final int DELIVERY_CUSTOM = 10;
    static final int PAYMENT_CUSTOM = 10;

    /**
     * Payment ids from Payment.getId(); cash and non-cash are shown with localized labels rather
     * than server titles.
     */
    static final int PAYMENT_CASH = 0;
    static final int PAYMENT_NON_CASH = 1;

    /**
     * Ids 5 to 9 are online gateways; any active one is stored in onlinePayment and shown under
     * the single online-payment label.
     */
    static final int ONLINE_PAYMENT_METHOD_LIQPAY = 5;
    static final int ONLINE_PAYMENT_METHOD_QUASAVIA = 6;
    static final int ONLINE_PAYMENT_METHOD_ARSENAL = 7;
    static final int ONLINE_PAYMENT_METHOD_SMARTPOS = 8;
    static final int ONLINE_PAYMENT_METHOD_WAYFORPAY = 9;

    /**
     * Passed to the show...Field methods: 0 shows a free text box, 1 shows a spinner filled from
     * the given list, any other value is only logged.
     */
    public static final int TYPE_TEXT_BOX = 0;
    public static final int TYPE_SPINNER = 1;

    /**
     * Values matched against AdditionalField.getValue() from the server's list of additional
     * checkout fields.
     */
    public static final int ADDITIONAL_FIELD_COMPANY = 1;
    public static final int ADDITIONAL_FIELD_ADDITONAL_PHONE = 2;
    public static final int ADDITIONAL_FIELD_DATE = 3;

    //Spinners and drop lists

    @BindView(R.id.checkout_delivery) Spinner spinnerDelivery;
    @BindView(R.id.checkout_payment) Spinner spinnerPayment;

    /**
     * Country and city each have a text box and a spinner inside a wrapper; the wrapper
     * (...Layout) hides the whole field, while the visibility of ...FieldLayout decides whether
     * the text box or the spinner is read.
     */
    @BindView(R.id.checkout_county_field) EditText customerCountryField;
    @BindView(R.id.checkout_country_spinner) Spinner customerCountrySpinner;
    @BindView(R.id.checkout_country_spinner_title) TextView customerCountrySpinnerTitle;
    @BindView(R.id.checkout_country_field_layout) View customerCountryFieldLayout;
    @BindView(R.id.checkout_country_layout) View customerCountryLayout;

    @BindView(R.id.checkout_city_field) EditText customerCityField;
    @BindView(R.id.checkout_city_spinner) Spinner customerCitySpinner;
    @BindView(R.id.checkout_city_spinner_title) TextView customerCitySpinnerTitle;
    @BindView(R.id.checkout_city_field_layout) View customerCityFieldLayout;
    @BindView(R.id.checkout_city_layout) View customerCityLayout;


    //EditTexts

    @BindView(R.id.checkout_company_field_layout) TextInputLayout customerCompanyNameLayout;
    @BindView(R.id.checkout_company_field) EditText customerCompanyName;
    @BindView(R.id.checkout_name_field) EditText customerName;
    @BindView(R.id.checkout_name_field_layout) TextInputLayout customerNameLayout;
    @BindView(R.id.checkout_email_field) EditText customerEmail;
    @BindView(R.id.checkout_email_field_layout) TextInputLayout customerEmailLayout;
    @BindView(R.id.checkout_phone_field) EditText customerPhone;
    @BindView(R.id.checkout_additional_phone_field) EditText customerAdditionalPhone;
    @BindView(R.id.checkout_phone_field_layout) TextInputLayout customerPhoneLayout;
    @BindView(R.id.checkout_additional_phone_field_layout) TextInputLayout customerAdditionalPhoneLayout;
    @BindView(R.id.checkout_comentary_field) EditText commentary;

    @BindView(R.id.checkout_street_field_layout) TextInputLayout deliveryStreetLayout;
    @BindView(R.id.checkout_street_field) EditText deliveryStreet;
    @BindView(R.id.checkout_home_field_layout) TextInputLayout deliveryHomeLayout;
    @BindView(R.id.checkout_home_field) EditText deliveryHome;
    @BindView(R.id.checkout_flat_office_field_layout) TextInputLayout deliveryFlatOrOfficeLayout;
    @BindView(R.id.checkout_flat_office_field) EditText deliveryFlatOrOffice;
    @BindView(R.id.checkout_intercome_field) EditText deliveryIntercome;
    @BindView(R.id.checkout_home_intercome_field_layout) TextInputLayout deliveryIntercomeLayout;
    @BindView(R.id.checkout_floor_field) EditText deliveryFloor;
    @BindView(R.id.checkout_floor_field_layout) TextInputLayout deliveryFloorLayout;

    /**
     * The date is always a text box; time can be a text box or a spinner, like country and city.
     */
    @BindView(R.id.checkout_delivery_date_field_layout) View deliveryDateFieldLayout;
    @BindView(R.id.checkout_delivery_date_field) EditText deliveryDateField;
    @BindView(R.id.checkout_delivery_time_spinner) Spinner deliveryTimeSpinner;
    @BindView(R.id.checkout_delivery_time_spinner_title) TextView deliveryTimeSpinnerTitle;
    @BindView(R.id.checkout_delivery_time_field_layout) View deliveryTimeFieldLayout;
    @BindView(R.id.checkout_delivery_time_layout) View deliveryTimeLayout;
    @BindView(R.id.checkout_delivery_time_field) EditText deliveryTimeField;

    @BindView(R.id.checkout_order_price) TextView checkoutOrderPrice;

    /**
     * When checked, the floor, flat/office and intercom inputs are disabled.
     */
    @BindView(R.id.private_house_check_field) CheckBox privateHouse;

    /**
     * Fee, free-from and minimum-order labels, shown only for methods that keep a server title.
     */
    @BindView(R.id.checkout_order_delivery_free_price) TextView checkoutOrderDeliveryFreePrice;
    @BindView(R.id.checkout_order_delivery_min_price) TextView checkoutOrderDeliveryMinPrice;
    @BindView(R.id.checkout_order_delivery_price) TextView checkoutOrderDeliveryPrice;
    // checkboxes

    @BindView(R.id.callback_check_field) CheckBox callbackMe;
    @BindView(R.id.subscribe_check_field) CheckBox subscribeToNews;

    // constraint layout containing both date and time fields
    @BindView(R.id.checkout_date_and_time_layout) ConstraintLayout dateAndTimeLayout;
    @BindView(R.id.constraint_container) ConstraintLayout constraintLayout;
    /**
     * End anchor for the time field while the date field is gone; showDeliveryDate moves the
     * anchor back to the parent end.
     */
    @BindView(R.id.internal_guideline) View internalGuideline;

    /**
     * Set once the date or time field has been hidden explicitly, so the address show/hide toggle
     * leaves that field alone until showDeliveryDate or showDeliveryTimeField clears the flag. The
     * constructor's hide calls set both to true.
     */
    private boolean deliveryDateNotTouchInAddressFieldsVisibility = false;
    private boolean deliveryTimeNotTouchInAddressFieldsVisibility = false;

    /**
     * Application context used for strings, adapters and toasts.
     */
    private Context applicationContext;

    private DeliveryTypeAdapter deliveryTypeAdapter;
    /**
     * Last method picked in the delivery spinner; null until the listener first fires, and
     * validateFields reads it for the minimum-order check.
     */
    private DeliveryMethod choosedDeliveryMethod;

    private DateFieldClickedListener dateFieldClickedListener;
    private TimeFieldCLickedListener timeFieldCLickedListener;
    /**
     * Last active online method seen by initPaymentSpinner, or whatever the owner set.
     */
    private Payment onlinePayment;
    /**
     * Fee added to the total by setTotalPrice; 0 until then and whenever shipping is free.
     */
    private double deliveryPrice;
    private String deliveryPriceStr;
    private String deliveryMinPriceStr;
    private String deliveryFreeFromStr;
    private String currency;
    /**
     * price is the order total used for the displayed sum and the free-shipping threshold;
     * productsPrice is what the minimum-order check compares against.
     */
    private double price;
    private double productsPrice;
    private String totalPriceStr;

    /**
     * Created empty in the constructor; the show...Field methods clear and refill them in spinner
     * mode, and the load...Data methods search them.
     */
    private ArrayAdapter<String> citySpinnerArrayAdapter;
    private ArrayAdapter<String> countrySpinnerArrayAdapter;
    private ArrayAdapter<String> timeSpinnerArrayAdapter;

    /**
     * True after the address fields were hidden; the address and date getters then return empty or
     * false. A custom method that shows date and time clears it directly.
     */
    private boolean deliveryAddressesHidden;

    /**
     * Reads the localized label prefixes, binds the views, wires the adapters and listeners, then
     * hides every optional field. The total shows price alone, since no delivery fee is known yet.
     */
    public CheckoutFields(View layoutView, double price, double productsPrice, String currency) {

        this.applicationContext = layoutView.getContext().getApplicationContext();
        this.currency = currency;
        this.price = price;
        this.productsPrice = productsPrice;
        this.deliveryPriceStr = applicationContext.getResources().getString(R.string.order_delivery_price);
        this.deliveryMinPriceStr = applicationContext.getResources().getString(R.string.order_delivery_min_price);
        this.deliveryFreeFromStr = applicationContext.getResources().getString(R.string.order_free_delivery_from);
        this.totalPriceStr = applicationContext.getResources().getString(R.string.label_price);



        // Must run before any bound view is touched; the annotated fields are null until then.
        ButterKnife.bind(this, layoutView);

        // Joins the label, the StringUtils-formatted price and the currency with single spaces,
        // e.g. label, formatted 500, currency.
        checkoutOrderPrice.setText(totalPriceStr + " "+ StringUtils.getFormattedPrice(price) + " " + currency);

        // One adapter per spinner, kept in a field so later calls can replace its items without
        // replacing the adapter.
        citySpinnerArrayAdapter = new ArrayAdapter<>(applicationContext, R.layout.item_spinner_checkout);
        customerCitySpinner.setAdapter(citySpinnerArrayAdapter);

        countrySpinnerArrayAdapter = new ArrayAdapter<>(applicationContext, R.layout.item_spinner_checkout);
        customerCountrySpinner.setAdapter(countrySpinnerArrayAdapter);

        timeSpinnerArrayAdapter = new ArrayAdapter<>(applicationContext, R.layout.item_spinner_checkout);
        deliveryTimeSpinner.setAdapter(timeSpinnerArrayAdapter);
        setListeners();

        // Every optional field starts hidden; the date and time hides also set their flags, so
        // showAddressFields cannot reveal them until showDeliveryDate or showDeliveryTimeField
        // runs.
        hideCustomerCompanyField();
        hideCustomerAdditionalPhoneField();
        hideCustomerCountryField();
        hideCustomerCityField();
        hideDeliveryDateField();
        hideDeliveryTimeField();
        hideAddressFields();
    }

    private void setListeners() {

        // Disabling keeps any typed text, and the floor, flat and intercom getters still return it
        // while addresses are shown.
        privateHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deliveryFloor.setEnabled(false);
                    deliveryFlatOrOffice.setEnabled(false);
                    deliveryIntercome.setEnabled(false);

                } else {
                    deliveryFloor.setEnabled(true);
                    deliveryFlatOrOffice.setEnabled(true);
                    deliveryIntercome.setEnabled(true);
                }
            }
        });

        // The date and time inputs act as buttons: a click goes to the registered listener, and
        // with none registered, or after remove..., it does nothing.
        deliveryDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateFieldClickedListener != null) {
                    dateFieldClickedListener.deliveryDateFiledClicked();
                }
            }
        });

        deliveryTimeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeFieldCLickedListener != null) {
                    timeFieldCLickedListener.deliveryTimeFieldClicked();
                }
            }
        });

    }

    /**
     * Fee from the last setTotalPrice call; it keeps its previous value when the chosen method
     * fails the minimum-order check.
     */
    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    /**
     * Goes through addressesFieldsVisibility, so the date and time follow only if their flags are
     * clear.
     */
    public void hideAddressFields() {
        addressesFieldsVisibility(false);
    }

    public void showAddressFields() {
        addressesFieldsVisibility(true);
    }

    public void hideCustomerCompanyField() {
        customerCompanyNameLayout.setVisibility(View.GONE);
    }

    public void showCustomerCompanyField() {
        customerCompanyNameLayout.setVisibility(View.VISIBLE);
    }

    public void hideCustomerAdditionalPhoneField() {
        customerAdditionalPhoneLayout.setVisibility(View.GONE);
    }

    public void showCustomerAdditionalPhoneField() {
        customerAdditionalPhoneLayout.setVisibility(View.VISIBLE);
    }

    public void hideCustomerCountryField() {
        customerCountryLayout.setVisibility(View.GONE);
    }

    /**
     * In spinner mode replaces every adapter item with spinnerItems; in text mode the list is not
     * read. An unknown type is only logged: the inner widgets keep their earlier visibility, and
     * the wrapper is still shown.
     */
    public void showCustomerCountryField(int type, List<String> spinnerItems) {

        if (type == TYPE_TEXT_BOX) {
            customerCountryFieldLayout.setVisibility(View.VISIBLE);
            customerCountrySpinnerTitle.setVisibility(View.GONE);
            customerCountrySpinner.setVisibility(View.GONE);
        } else if (type == TYPE_SPINNER) {
            countrySpinnerArrayAdapter.clear();
            countrySpinnerArrayAdapter.addAll(spinnerItems);
            customerCountryFieldLayout.setVisibility(View.GONE);
            customerCountrySpinnerTitle.setVisibility(View.VISIBLE);
            customerCountrySpinner.setVisibility(View.VISIBLE);

        } else {
            Log.e("additionalFields", "incompatible field" + type);
        }

        customerCountryLayout.setVisibility(View.VISIBLE);
    }

    public void hideCustomerCityField() {
        customerCityLayout.setVisibility(View.GONE);
    }

    /**
     * Same switching as the country field, on the city widgets and adapter.
     */
    public void showCustomerCityField(int type, List<String> spinnerItems) {

        if (type == TYPE_TEXT_BOX) {
            customerCityFieldLayout.setVisibility(View.VISIBLE);
            customerCitySpinnerTitle.setVisibility(View.GONE);
            customerCitySpinner.setVisibility(View.GONE);

        } else if (type == TYPE_SPINNER) {
            citySpinnerArrayAdapter.clear();
            citySpinnerArrayAdapter.addAll(spinnerItems);
            customerCityFieldLayout.setVisibility(View.GONE);
            customerCitySpinnerTitle.setVisibility(View.VISIBLE);
            customerCitySpinner.setVisibility(View.VISIBLE);
        } else {
            Log.e("additionalFields", "incompatible field" + type);
        }

        customerCityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clones the current constraints so all others in the date-and-time layout are kept, then
     * re-anchors the time field's end to the guideline before hiding the date. The flag stops
     * addressesFieldsVisibility from showing the date again.
     */
    private void hideDeliveryDateField() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(dateAndTimeLayout);
        // disconnect delivery time field from date field
        constraintSet.clear(deliveryTimeLayout.getId(), ConstraintSet.END);
        // then connect delivery time field to guideline
        constraintSet.connect(deliveryTimeLayout.getId(), ConstraintSet.END, internalGuideline.getId(), ConstraintSet.START);
        constraintSet.applyTo(dateAndTimeLayout);
        deliveryDateFieldLayout.setVisibility(View.GONE);
        deliveryDateNotTouchInAddressFieldsVisibility = true;
    }

    /**
     * Reverse of hideDeliveryDateField: the time ends at the parent end again, the date is shown,
     * and the address toggle may once more hide or show it.
     */
    public void showDeliveryDate() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(dateAndTimeLayout);
        // disconnect delivery time field from guideline
        constraintSet.clear(deliveryTimeLayout.getId(), ConstraintSet.END);
        // then connect delivery time field to parent end
        constraintSet.connect(deliveryTimeLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(dateAndTimeLayout);
        deliveryDateFieldLayout.setVisibility(View.VISIBLE);
        deliveryDateNotTouchInAddressFieldsVisibility = false;
    }

    /**
     * Hides the whole time block, text box and spinner alike, and exempts it from the address
     * toggle.
     */
    public void hideDeliveryTimeField() {
        deliveryTimeLayout.setVisibility(View.GONE);
        deliveryTimeNotTouchInAddressFieldsVisibility = true;
    }

    /**
     * Chooses the input like the country field, and also clears the flag so a later
     * hideAddressFields hides the time block again.
     */
    public void showDeliveryTimeField(int type, List<String> spinnerItems) {

        if (type == TYPE_TEXT_BOX) {
            deliveryTimeFieldLayout.setVisibility(View.VISIBLE);
            deliveryTimeSpinnerTitle.setVisibility(View.GONE);
            deliveryTimeSpinner.setVisibility(View.GONE);
        } else if (type == TYPE_SPINNER) {
            timeSpinnerArrayAdapter.clear();
            timeSpinnerArrayAdapter.addAll(spinnerItems);
            deliveryTimeFieldLayout.setVisibility(View.GONE);
            deliveryTimeSpinnerTitle.setVisibility(View.VISIBLE);
            deliveryTimeSpinner.setVisibility(View.VISIBLE);
        } else {
            Log.e("additionalFields", "incompatible field" + type);
        }
        deliveryTimeLayout.setVisibility(View.VISIBLE);
        deliveryTimeNotTouchInAddressFieldsVisibility = false;

    }

    /**
     * Shows or hides street, home, flat, floor, intercom and the private-house box together, plus
     * date and time unless their flags exempt them. Example: after hideDeliveryDateField,
     * showAddressFields shows the rest and leaves the date GONE.
     */
    private void addressesFieldsVisibility(boolean visible) {
        if (!deliveryDateNotTouchInAddressFieldsVisibility) {
            deliveryDateFieldLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if(!deliveryTimeNotTouchInAddressFieldsVisibility) {
            deliveryTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        deliveryStreetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        deliveryHomeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        deliveryFlatOrOfficeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        deliveryFloorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        deliveryIntercomeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        privateHouse.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The getters read this flag rather than the views' own visibility.
        deliveryAddressesHidden = !visible;
    }

    public boolean isDeliveryAddressesHidden() {
        return deliveryAddressesHidden;
    }

    /**
     * Every cached string must be non-null, since the loaders call isEmpty on it. A country or
     * city is restored only into a field that is already visible, and into a spinner only when an
     * equal item exists; loadDeliveryType needs the adapter from initDeliverySpinner.
     */
    public void loadCachedData() {
        UserManager cacheManager = UserManager.getInstance();

        customerName.setText(cacheManager.getName());
        customerCompanyName.setText(cacheManager.getCompany());
        // The profile fallback is the operator code joined directly to the stored number, with no
        // separator.
        loadPhoneData(cacheManager.getPhoneNumberForCheckout(), cacheManager.getOperatorCode() + cacheManager.getUserPhoneNumber());
        customerAdditionalPhone.setText(cacheManager.getAdditionalPhoneNumber());
        customerEmail.setText(cacheManager.getEmail());
        loadCountryData(cacheManager.getCountry());
        loadCityData(cacheManager.getCity());
        loadDeliveryType(cacheManager.getDeliveryType());
        deliveryStreet.setText(cacheManager.getStreet());
        deliveryHome.setText(cacheManager.getHome());
        deliveryFlatOrOffice.setText(cacheManager.getFlatOrOffice());
        // Checking the box here also fires the private-house listener, which disables the floor,
        // flat and intercom inputs.
        privateHouse.setChecked(cacheManager.isPrivateHome());
        deliveryIntercome.setText(cacheManager.getIntercome());
        deliveryFloor.setText(cacheManager.getFloor());
        subscribeToNews.setChecked(cacheManager.isSubscribeToNews());
        callbackMe.setChecked(cacheManager.isCallbackMe());
    }

    /**
     * While addresses are hidden, the address getters return empty strings and false, so those
     * cached values are overwritten with blanks. The delivery type is saved as the method title,
     * which loadDeliveryType later matches against the adapter's strings. save() runs after all
     * the setters.
     */
    public void saveDataToCache() {
        UserManager cacheManager = UserManager.getInstance();

        cacheManager.addName(getCustomerName());
        cacheManager.setCompany(getCustomerCompany());
        cacheManager.setPhoneNumberForCheckout(getCustomerPhone());
        cacheManager.setAdditionalPhoneNumber(getCustomerAdditionalPhoneNumber());
        cacheManager.addEmail(getCustomerEmail());
        cacheManager.setCountry(getCustomerCountry());
        cacheManager.setCity(getCustomerCity());
        cacheManager.setDeliveryType(getDeliveryType());
        cacheManager.setStreet(getCustomerStreet());
        cacheManager.setHome(getCustomerHome());
        cacheManager.setFlatOrOffice(getCustomerFlatOrOfficeNumber());
        cacheManager.setPrivateHome(isCustomerHouseFieldChecked());
        cacheManager.setIntercome(getCustomerIntercome());
        cacheManager.setFloor(getCustomerFloor());
        cacheManager.setSubscribeToNews(isCustomerSubscribeToNewsChecked());
        cacheManager.setCallbackMe(isCustomerCallbackMeChecked());

        cacheManager.save();
    }

    /**
     * An empty checkout phone falls back to the profile number; a non-empty checkout number is
     * used as is.
     */
    private void loadPhoneData(String customerPhoneForCheckout, String customerPhoneFromProfile) {
        if (customerPhoneForCheckout.isEmpty()) {
            customerPhone.setText(customerPhoneFromProfile);
        } else {
            customerPhone.setText(customerPhoneForCheckout);
        }
    }

    /**
     * Does nothing for an empty value or a hidden wrapper. In text mode the value is written as
     * is; in spinner mode the first equal item is selected, and a value missing from the list is
     * dropped.
     */
    private void loadCountryData(String country) {
        if (!country.isEmpty()) {

            if (customerCountryLayout.getVisibility() == View.VISIBLE) {

                if (customerCountryFieldLayout.getVisibility() == View.VISIBLE) {
                    customerCountryField.setText(country);
                }

                if (customerCountryFieldLayout.getVisibility() != View.VISIBLE) {
                    for (int position = 0; position < countrySpinnerArrayAdapter.getCount(); position++) {
                        String item = countrySpinnerArrayAdapter.getItem(position);
                        if (item.equals(country)) {
                            customerCountrySpinner.setSelection(position);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same restore rules as loadCountryData, for the city.
     */
    private void loadCityData(String city) {
        if (!city.isEmpty()) {

            if (customerCityLayout.getVisibility() == View.VISIBLE) {

                if (customerCityFieldLayout.getVisibility() == View.VISIBLE) {
                    customerCityField.setText(city);
                }

                if (customerCityFieldLayout.getVisibility() != View.VISIBLE) {
                    for (int position = 0; position < citySpinnerArrayAdapter.getCount(); position++) {
                        String item = citySpinnerArrayAdapter.getItem(position);
                        if (item.equals(city)) {
                            customerCitySpinner.setSelection(position);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the cached title with the adapter's string for each row and selects the first
     * match, which makes the spinner listener recompute fields for that method.
     */
    private void loadDeliveryType(String deliveryType) {
        if (!deliveryType.isEmpty()) {
            for (int position = 0; position < spinnerDelivery.getCount(); position++) {
                String item = deliveryTypeAdapter.getStringItem(position);
                if (item.equals(deliveryType)) {
                    spinnerDelivery.setSelection(position);
                    break;
                }
            }
        }
    }

    /**
     * Same restore rules as loadCountryData, for the delivery time.
     */
    private void loadTimeData(String time) {
        if (!time.isEmpty()) {

            if (deliveryTimeLayout.getVisibility() == View.VISIBLE) {

                if (deliveryTimeFieldLayout.getVisibility() == View.VISIBLE) {
                    deliveryTimeField.setText(time);
                }

                if (deliveryTimeFieldLayout.getVisibility() != View.VISIBLE) {
                    for (int position = 0; position < timeSpinnerArrayAdapter.getCount(); position++) {
                        String item = timeSpinnerArrayAdapter.getItem(position);
                        if (item.equals(time)) {
                            deliveryTimeSpinner.setSelection(position);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast, so the user
     * sees only the earliest missing field. Country, city, street, home, date and time are
     * required only while their layouts are VISIBLE. The minimum-order check comes last and needs
     * a delivery method already chosen.
     */
    public boolean validateFields() {

        if (getCustomerName().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_name, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (getCustomerPhone().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_phone, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (customerCountryLayout.getVisibility() == View.VISIBLE && getCustomerCountry().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_country, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (customerCityLayout.getVisibility() == View.VISIBLE && getCustomerCity().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_city, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (deliveryStreetLayout.getVisibility() == View.VISIBLE && getCustomerStreet().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_street, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (deliveryHomeLayout.getVisibility() == View.VISIBLE && getCustomerHome().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_home, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (deliveryDateFieldLayout.getVisibility() == View.VISIBLE && getCustomerDeliveryDate().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_date, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (deliveryTimeLayout.getVisibility() == View.VISIBLE && getCustomerDeliveryTime().isEmpty()) {
            Toast.makeText(applicationContext, R.string.error_time, Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!checkMinimalPriceValidation(choosedDeliveryMethod)) {
            showMinimalPriceValidationError(choosedDeliveryMethod);
            return  false;
        }

        return true;
    }

    /**
     * Builds the labels in list order from active methods only; inactive methods and unknown ids
     * add nothing. Every gateway id from 5 to 9 adds the same online label and overwrites
     * onlinePayment, so with two active gateways the label appears twice and the later one is
     * kept. A null list gives an empty spinner, and each call installs a new adapter.
     */
    public void initPaymentSpinner(List<Payment> paymentMethods) {
        List<String> data = new ArrayList<>();

        if (paymentMethods != null) {
            for (Payment payment : paymentMethods) {

                if (payment.isActive()) {
                    switch (payment.getId()) {
                        case PAYMENT_CASH:
                            data.add(applicationContext.getResources().getString(R.string.payment_methods_cash));
                            break;
                        case PAYMENT_NON_CASH:
                            data.add(applicationContext.getResources().getString(R.string.payment_methods_cashless));
                            break;

                        // Custom payments show the server title unchanged.
                        case PAYMENT_CUSTOM:
                            data.add(payment.getTitle());
                            break;

                        case ONLINE_PAYMENT_METHOD_LIQPAY:
                        case ONLINE_PAYMENT_METHOD_QUASAVIA:
                        case ONLINE_PAYMENT_METHOD_ARSENAL:
                        case ONLINE_PAYMENT_METHOD_WAYFORPAY:
                            onlinePayment = payment;
                            data.add(applicationContext.getResources().getString(R.string.online_payment));
                            break;
                        case ONLINE_PAYMENT_METHOD_SMARTPOS:
                            onlinePayment = payment;
                            data.add(applicationContext.getResources().getString(R.string.online_payment));
                            break;
                    }
                }
            }

        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(applicationContext, R.layout.item_spinner_checkout, data);
        spinnerPayment.setAdapter(adapter);
    }

    /**
     * Overwrites the titles of active courier and self methods in place with localized strings, so
     * getDeliveryType and setDeliveryPaymentDetails see the localized title; custom methods keep
     * the server title. The whole list, inactive methods included, is handed to the adapter.
     */
    public void initDeliverySpinner(List<DeliveryMethod> deliveryMethods) {

        if (deliveryMethods != null) {

            for (DeliveryMethod deliveryMethod : deliveryMethods) {
                if (deliveryMethod.isActive()) {
                    switch (deliveryMethod.getMethod()) {
                        case DELIVERY_COURIER:
                            deliveryMethod.setTitle(applicationContext.getResources().getString(R.string.delivery_methods_courier));
                            break;
                        case DELIVERY_SELF:
                            deliveryMethod.setTitle(applicationContext.getResources().getString(R.string.delivery_methods_self));
                            break;
                        case DELIVERY_CUSTOM:
                            break;
                    }
                }
            }
        }

        // The listener is set after the adapter, and every later selection, restored ones
        // included, runs it.
        deliveryTypeAdapter = new DeliveryTypeAdapter(applicationContext, R.layout.item_spinner_checkout, deliveryMethods);
        spinnerDelivery.setAdapter(deliveryTypeAdapter);
        spinnerDelivery.setPrompt("Способ доставки");
        spinnerDelivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Runs on every selection, including the one the adapter fires when first
                // attached, so the address, date and time fields are recomputed here rather than
                // in the constructor. Both lookups go through CheckoutInfo and assume its
                // additional fields are already loaded.
                DeliveryTimeField deliveryTimeField = CheckoutInfo.getCheckoutAdditionalFields().getDeliveryTimeField();
                // The delivery date is the additional field with id 3, wherever the list holds it.
                boolean dateFieldActive = false;
                for (AdditionalField additionalField : CheckoutInfo.getCheckoutAdditionalFields().getAdditionalFields()) {
                    dateFieldActive |= additionalField.getValue() == ADDITIONAL_FIELD_DATE && additionalField.isActive();
                }
                // Updated before the tag check, so validateFields sees the latest method even when
                // the row view carries no tag.
                choosedDeliveryMethod = (DeliveryMethod) deliveryTypeAdapter.getItem(position);

                // The rest runs only for a non-null row view that has a tag; otherwise visibility,
                // labels and total stay as they were.
                if (view != null && view.getTag() != null) {

                    int type = deliveryTimeField.getType();
                    List<String> spinnerItems = deliveryTimeField.getSpinnerItems();


                    // Address visibility is applied first; the switch below then sets the date and
                    // time explicitly, overriding whatever the toggle did to them.
                    if (choosedDeliveryMethod.isShowDeliveryFields()) {
                        showAddressFields();
                    } else {
                        hideAddressFields();
                    }

                    switch (choosedDeliveryMethod.getMethod()) {

                        // Courier: the time follows the server's enabled flag, with its text-box
                        // or spinner type, and the date follows the additional field.
                        case DELIVERY_COURIER:
                            if (deliveryTimeField.isEnabled()) {
                                showDeliveryTimeField(type, spinnerItems);
                            } else {
                                hideDeliveryTimeField();
                            }
                            if (dateFieldActive) {
                                showDeliveryDate();
                            } else {
                                hideDeliveryDateField();
                            }

                            break;
                        // Self pickup never shows the date or the time.
                        case DELIVERY_SELF:
                            hideDeliveryDateField();
                            hideDeliveryTimeField();
                            break;

                        case DELIVERY_CUSTOM:

                            // Custom methods show the date and time only when the method asks for
                            // them; the cleared flag then lets the date getter return the typed
                            // date even if the address fields were hidden above.
                            if (choosedDeliveryMethod.isShowDateTime()) {

                                if (deliveryTimeField.isEnabled()) {
                                    showDeliveryTimeField(type, spinnerItems);
                                } else {
                                    hideDeliveryTimeField();
                                }
                                if (dateFieldActive) {
                                    showDeliveryDate();
                                } else {
                                    hideDeliveryDateField();
                                }
                                deliveryAddressesHidden = false;

                            } else {
                                hideDeliveryTimeField();
                                hideDeliveryDateField();
                            }
                            break;
                    }

                    // The labels are always refreshed; the total changes only when the products
                    // reach the minimum order, otherwise the check has already shown its toast and
                    // the old total stays.
                    setDeliveryPaymentDetails(choosedDeliveryMethod);

                    if (checkMinimalPriceValidation(choosedDeliveryMethod)) {
                        setTotalPrice(choosedDeliveryMethod);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * -1 means no minimum. Example: minimum 300 with productsPrice 250 fails and shows a toast;
     * minimum 200 passes; minimum -1 always passes. The comparison uses productsPrice, not the
     * total price.
     */
    private boolean checkMinimalPriceValidation(DeliveryMethod deliveryMethod) {
        if (deliveryMethod.getMinCheck() > -1 && deliveryMethod.getMinCheck() > productsPrice) {
            showMinimalPriceValidationError(deliveryMethod);
            return false;
        }
        return true;
    }

    /**
     * The message is the minimum-price label, the raw getMinCheck value and the currency; unlike
     * the labels, the value is not passed through StringUtils.getFormattedPrice.
     */
    private void showMinimalPriceValidationError(DeliveryMethod deliveryMethod) {
        String toastMessage = applicationContext.getString(R.string.order_delivery_min_price) + " " + deliveryMethod.getMinCheck()
                + " " + currency;

        Toast.makeText(applicationContext, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shipping is free when a threshold is set and price reaches it. Example: price 500, fee 50,
     * threshold 1000 gives a total of 550; threshold 400 or 500 gives fee 0 and a total of 500; a
     * fee of -1 counts as 0.
     */
    private void setTotalPrice(DeliveryMethod deliveryMethod) {
        if (deliveryMethod.getFreeShippingFrom() == -1 || deliveryMethod.getFreeShippingFrom() > price) {
            deliveryPrice = deliveryMethod.getDeliveryPrice() > -1 ? deliveryMethod.getDeliveryPrice() : 0;
            checkoutOrderPrice.setText(totalPriceStr + " "+ StringUtils.getFormattedPrice(price+deliveryPrice) + " " + currency);
        } else {
            deliveryPrice = 0;
            checkoutOrderPrice.setText(totalPriceStr + " "+ StringUtils.getFormattedPrice(price) + " " + currency);
        }
    }

    /**
     * Methods whose title equals the localized courier or self string, the ones retitled by
     * initDeliverySpinner, hide all three labels. Others show each of fee, free-from and minimum
     * only when it is set above -1. Example: fee 40, free-from -1 and minimum 200 show the fee and
     * minimum lines only.
     */
    private void setDeliveryPaymentDetails(DeliveryMethod deliveryMethod) {
        String title = deliveryMethod.getTitle();

        if (title.equals(applicationContext.getResources().getString(R.string.delivery_methods_self))
                || title.equals(applicationContext.getResources().getString(R.string.delivery_methods_courier))) {
            checkoutOrderDeliveryPrice.setVisibility(View.GONE);
            checkoutOrderDeliveryFreePrice.setVisibility(View.GONE);
            checkoutOrderDeliveryMinPrice.setVisibility(View.GONE);
        } else {

            if(deliveryMethod.getDeliveryPrice() > -1) {
                checkoutOrderDeliveryPrice.setText(deliveryPriceStr + " "+ StringUtils.getFormattedPrice(deliveryMethod.getDeliveryPrice()) + " " + currency);
                checkoutOrderDeliveryPrice.setVisibility(View.VISIBLE);
            } else {
                checkoutOrderDeliveryPrice.setVisibility(View.GONE);
            }

            if(deliveryMethod.getFreeShippingFrom() > -1) {
                checkoutOrderDeliveryFreePrice.setText(deliveryFreeFromStr + " "+ StringUtils.getFormattedPrice(deliveryMethod.getFreeShippingFrom()) + " " + currency);
                checkoutOrderDeliveryFreePrice.setVisibility(View.VISIBLE);
            } else {
                checkoutOrderDeliveryFreePrice.setVisibility(View.GONE);
            }

            if(deliveryMethod.getMinCheck() > -1) {
                checkoutOrderDeliveryMinPrice.setText(deliveryMinPriceStr + " "+ StringUtils.getFormattedPrice(deliveryMethod.getMinCheck())+ " " + currency);
                checkoutOrderDeliveryMinPrice.setVisibility(View.VISIBLE);
            } else {
                checkoutOrderDeliveryMinPrice.setVisibility(View.GONE);
            }
        }
    }

    // getters for fields
    public String getCustomerEmail() {
        return customerEmail.getText().toString();
    }

    public String getCustomerName() {
        return customerName.getText().toString();
    }

    public String getCustomerPhone() {
        return customerPhone.getText().toString();
    }

    public String getCommentary() {
        return commentary.getText().toString();
    }

    /**
     * Casts the selected spinner item, so every adapter item must be a DeliveryMethod; the title
     * returned is the one saveDataToCache stores.
     */
    public String getDeliveryType() {
        return ((DeliveryMethod) spinnerDelivery.getSelectedItem()).getTitle();
    }

    /**
     * Returns the shown label, e.g. the localized online label rather than a gateway; the method
     * behind that label is kept in onlinePayment.
     */
    public String getPaymentType() {
        return spinnerPayment.getSelectedItem().toString();
    }

    /**
     * Reads the text box when its layout is VISIBLE, otherwise the spinner selection, giving an
     * empty string when nothing is selected; whether the country wrapper is shown is not checked
     * here.
     */
    @NonNull
    public String getCustomerCountry() {
        String customerCountry;

        if (customerCountryFieldLayout.getVisibility() == View.VISIBLE) {
            customerCountry = customerCountryField.getText().toString();
        } else {
            customerCountry = customerCountrySpinner.getSelectedItem() == null ? "" : customerCountrySpinner.getSelectedItem().toString();
        }
        return customerCountry;
    }

    /**
     * Same text-box or spinner choice as getCustomerCountry, for the delivery time.
     */
    public String getCustomerDeliveryTime() {


        String deliveryTime;

        if (deliveryTimeFieldLayout.getVisibility() == View.VISIBLE) {
            deliveryTime = deliveryTimeField.getText().toString();
        } else {
            deliveryTime = deliveryTimeSpinner.getSelectedItem() == null ? "" : deliveryTimeSpinner.getSelectedItem().toString();
        }

        return deliveryTime;
    }

    /**
     * Writes only the text box; in spinner mode getCustomerDeliveryTime does not read this value.
     */
    public void setCustomerTimeField(String time) {
        deliveryTimeField.setText(time);
    }

    /**
     * Same text-box or spinner choice as getCustomerCountry, for the city.
     */
    @NonNull
    public String getCustomerCity() {
        String customerCity;
        if (customerCityFieldLayout.getVisibility() == View.VISIBLE) {
            customerCity = customerCityField.getText().toString();
        } else {
            customerCity = customerCitySpinner.getSelectedItem() == null ? "" : customerCitySpinner.getSelectedItem().toString();
        }

        return customerCity;
    }

    /**
     * Street, home, date, flat, intercom and floor read as empty, and the private-house box as
     * false, while addresses are hidden, whatever the views still hold.
     */
    public String getCustomerStreet() {
        return isDeliveryAddressesHidden() ? "" : deliveryStreet.getText().toString();
    }

    public String getCustomerHome() {
        return  isDeliveryAddressesHidden() ? "" : deliveryHome.getText().toString();
    }

    @NonNull
    public String getCustomerCompany() {
        return customerCompanyName.getText().toString();
    }

    public String getCustomerAdditionalPhoneNumber() {
        return customerAdditionalPhone.getText().toString();
    }

    /**
     * Tied to the addresses flag, not to the date field's own visibility.
     */
    public String getCustomerDeliveryDate() {
        return isDeliveryAddressesHidden() ? "" : deliveryDateField.getText().toString();
    }

    public String getCustomerFlatOrOfficeNumber() {
        return isDeliveryAddressesHidden() ? "" : deliveryFlatOrOffice.getText().toString();
    }

    public boolean isCustomerHouseFieldChecked() {
        return isDeliveryAddressesHidden() ? false : privateHouse.isChecked();
    }

    public String getCustomerIntercome() {
        return isDeliveryAddressesHidden() ? "" : deliveryIntercome.getText().toString();
    }

    public String getCustomerFloor() {
        return isDeliveryAddressesHidden() ? "" : deliveryFloor.getText().toString();
    }

    public boolean isCustomerSubscribeToNewsChecked() {
        return subscribeToNews.isChecked();
    }

    public boolean isCustomerCallbackMeChecked() {
        return callbackMe.isChecked();
    }

    /**
     * One listener of each kind is held: setting replaces the previous one, and removing makes
     * clicks do nothing.
     */
    public void setDateFieldClickedListener(DateFieldClickedListener dateFieldClickedListener) {
        this.dateFieldClickedListener = dateFieldClickedListener;
    }

    public void removeDateFieldClickedListener() {
        this.dateFieldClickedListener = null;
    }

    public void setTimeFieldClickedListener(TimeFieldCLickedListener timeFieldCLickedListener) {
        this.timeFieldCLickedListener = timeFieldCLickedListener;
    }

    public void removeTimeFieldClickedListener() {
        this.timeFieldCLickedListener = null;
    }

    /**
     * Writes the date text that getCustomerDeliveryDate and validateFields read back.
     */
    public void setCustomerDateField(String date) {
        deliveryDateField.setText(date);
    }

    /**
     * Null until initPaymentSpinner sees an active online method or the owner sets one.
     */
    public Payment getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(Payment onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    /**
     * Callback for clicks on the delivery date input.
     */
    interface DateFieldClickedListener {
        void deliveryDateFiledClicked();
    }

    /**
     * Callback for clicks on the delivery time text box.
     */
    interface TimeFieldCLickedListener {
        void deliveryTimeFieldClicked();
    }
}
