/*
 * Connects a CheckoutFields object to the views of its checkout layout. The constructor finds each
 * view by resource id under the given root and stores it in the matching field of the target.
 * unbind() later clears every one of those references. Lookups go through ButterKnife's Utils,
 * which throws when a required view is absent or of the wrong class; the quoted text passed with
 * each id names the field in that error. Binding must happen on the UI thread, and unbind may be
 * called only once for each binding.
 */
package com.talrafen.estore.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Keeps the bound target until unbind, which relies on the target field being null to reject a
 * second call.
 */
public class CheckoutFields_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, so a null value means the binding
   * has already been released.
   */
  private CheckoutFields target;

  @UiThread
  public CheckoutFields_ViewBinding(CheckoutFields target, View source) {
    // Saved before any lookup, so unbind can reach the target later even though the lookups write
    // directly into its fields.
    this.target = target;

    // Each typed lookup casts the found view to the given class, so this field can only receive an
    // EditText. A view of another class fails here rather than later inside CheckoutFields.
    target.customerName = Utils.findRequiredViewAsType(source, R.id.checkout_name_field, "field 'customerName'", EditText.class);
    target.customerNameLayout = Utils.findRequiredViewAsType(source, R.id.checkout_name_field_layout, "field 'customerNameLayout'", TextInputLayout.class);
    // Each input is bound as a pair: the EditText that holds the text and the TextInputLayout
    // around it, each from its own id.
    target.customerCompanyName = Utils.findRequiredViewAsType(source, R.id.checkout_company_field, "field 'customerCompanyName'", EditText.class);
    target.customerCompanyNameLayout = Utils.findRequiredViewAsType(source, R.id.checkout_company_field_layout, "field 'customerCompanyNameLayout'", TextInputLayout.class);
    target.customerPhone = Utils.findRequiredViewAsType(source, R.id.checkout_phone_field, "field 'customerPhone'", EditText.class);
    target.customerPhoneLayout = Utils.findRequiredViewAsType(source, R.id.checkout_phone_field_layout, "field 'customerPhoneLayout'", TextInputLayout.class);
    target.customerAdditionalPhone = Utils.findRequiredViewAsType(source, R.id.checkout_additional_phone_field, "field 'customerAdditionalPhone'", EditText.class);
    target.customerAdditionalPhoneLayout = Utils.findRequiredViewAsType(source, R.id.checkout_additional_phone_field_layout, "field 'customerAdditionalPhoneLayout'", TextInputLayout.class);
    target.customerEmail = Utils.findRequiredViewAsType(source, R.id.checkout_email_field, "field 'customerEmail'", EditText.class);
    target.customerEmailLayout = Utils.findRequiredViewAsType(source, R.id.checkout_email_field_layout, "field 'customerEmailLayout'", TextInputLayout.class);
    // The country and city containers are looked up with findRequiredView, without a type, so
    // those fields receive the view as a plain View.
    target.customerCountryLayout = Utils.findRequiredView(source, R.id.checkout_country_layout, "field 'customerCountryLayout'");
    target.customerCountryFieldLayout = Utils.findRequiredView(source, R.id.checkout_country_field_layout, "field 'customerCountryFieldLayout'");
    // Country and city each get a text field, a spinner and a spinner title, all bound here from
    // separate ids.
    target.customerCountryField = Utils.findRequiredViewAsType(source, R.id.checkout_county_field, "field 'customerCountryField'", EditText.class);
    target.customerCountrySpinnerTitle = Utils.findRequiredViewAsType(source, R.id.checkout_country_spinner_title, "field 'customerCountrySpinnerTitle'", TextView.class);
    target.customerCountrySpinner = Utils.findRequiredViewAsType(source, R.id.checkout_country_spinner, "field 'customerCountrySpinner'", Spinner.class);
    target.customerCityLayout = Utils.findRequiredView(source, R.id.checkout_city_layout, "field 'customerCityLayout'");
    target.customerCityFieldLayout = Utils.findRequiredView(source, R.id.checkout_city_field_layout, "field 'customerCityFieldLayout'");
    target.customerCityField = Utils.findRequiredViewAsType(source, R.id.checkout_city_field, "field 'customerCityField'", EditText.class);
    target.customerCitySpinnerTitle = Utils.findRequiredViewAsType(source, R.id.checkout_city_spinner_title, "field 'customerCitySpinnerTitle'", TextView.class);
    target.customerCitySpinner = Utils.findRequiredViewAsType(source, R.id.checkout_city_spinner, "field 'customerCitySpinner'", Spinner.class);
    // The delivery-method spinner comes first, followed by the date and time views. Delivery time
    // again has a text field, a spinner and a spinner title.
    target.spinnerDelivery = Utils.findRequiredViewAsType(source, R.id.checkout_delivery, "field 'spinnerDelivery'", Spinner.class);
    target.deliveryDateFieldLayout = Utils.findRequiredView(source, R.id.checkout_delivery_date_field_layout, "field 'deliveryDateFieldLayout'");
    target.deliveryDateField = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_date_field, "field 'deliveryDateField'", EditText.class);
    target.deliveryTimeLayout = Utils.findRequiredView(source, R.id.checkout_delivery_time_layout, "field 'deliveryTimeLayout'");
    target.deliveryTimeFieldLayout = Utils.findRequiredView(source, R.id.checkout_delivery_time_field_layout, "field 'deliveryTimeFieldLayout'");
    target.deliveryTimeField = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_time_field, "field 'deliveryTimeField'", EditText.class);
    target.deliveryTimeSpinnerTitle = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_time_spinner_title, "field 'deliveryTimeSpinnerTitle'", TextView.class);
    target.deliveryTimeSpinner = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_time_spinner, "field 'deliveryTimeSpinner'", Spinner.class);
    // The street, home, flat or office, intercom and floor inputs follow the same pairing of
    // EditText and TextInputLayout.
    target.deliveryStreet = Utils.findRequiredViewAsType(source, R.id.checkout_street_field, "field 'deliveryStreet'", EditText.class);
    target.deliveryStreetLayout = Utils.findRequiredViewAsType(source, R.id.checkout_street_field_layout, "field 'deliveryStreetLayout'", TextInputLayout.class);
    target.deliveryHome = Utils.findRequiredViewAsType(source, R.id.checkout_home_field, "field 'deliveryHome'", EditText.class);
    target.deliveryHomeLayout = Utils.findRequiredViewAsType(source, R.id.checkout_home_field_layout, "field 'deliveryHomeLayout'", TextInputLayout.class);
    target.deliveryFlatOrOffice = Utils.findRequiredViewAsType(source, R.id.checkout_flat_office_field, "field 'deliveryFlatOrOffice'", EditText.class);
    target.deliveryFlatOrOfficeLayout = Utils.findRequiredViewAsType(source, R.id.checkout_flat_office_field_layout, "field 'deliveryFlatOrOfficeLayout'", TextInputLayout.class);
    // The private-house check box sits among the address fields. Binding order does not affect the
    // result, because each lookup is independent of the others.
    target.privateHouse = Utils.findRequiredViewAsType(source, R.id.private_house_check_field, "field 'privateHouse'", CheckBox.class);
    target.deliveryIntercome = Utils.findRequiredViewAsType(source, R.id.checkout_intercome_field, "field 'deliveryIntercome'", EditText.class);
    target.deliveryIntercomeLayout = Utils.findRequiredViewAsType(source, R.id.checkout_home_intercome_field_layout, "field 'deliveryIntercomeLayout'", TextInputLayout.class);
    target.deliveryFloor = Utils.findRequiredViewAsType(source, R.id.checkout_floor_field, "field 'deliveryFloor'", EditText.class);
    target.deliveryFloorLayout = Utils.findRequiredViewAsType(source, R.id.checkout_floor_field_layout, "field 'deliveryFloorLayout'", TextInputLayout.class);
    target.commentary = Utils.findRequiredViewAsType(source, R.id.checkout_comentary_field, "field 'commentary'", EditText.class);
    // The payment spinner and the two check boxes below are bound as their concrete widget
    // classes, so CheckoutFields can read their selection or checked state without casting.
    target.spinnerPayment = Utils.findRequiredViewAsType(source, R.id.checkout_payment, "field 'spinnerPayment'", Spinner.class);
    target.subscribeToNews = Utils.findRequiredViewAsType(source, R.id.subscribe_check_field, "field 'subscribeToNews'", CheckBox.class);
    target.callbackMe = Utils.findRequiredViewAsType(source, R.id.callback_check_field, "field 'callbackMe'", CheckBox.class);
    // Four text views that display the delivery price, the minimum and free-delivery prices, and
    // the order total.
    target.checkoutOrderDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.checkout_order_delivery_price, "field 'checkoutOrderDeliveryPrice'", TextView.class);
    target.checkoutOrderDeliveryMinPrice = Utils.findRequiredViewAsType(source, R.id.checkout_order_delivery_min_price, "field 'checkoutOrderDeliveryMinPrice'", TextView.class);
    target.checkoutOrderDeliveryFreePrice = Utils.findRequiredViewAsType(source, R.id.checkout_order_delivery_free_price, "field 'checkoutOrderDeliveryFreePrice'", TextView.class);
    target.checkoutOrderPrice = Utils.findRequiredViewAsType(source, R.id.checkout_order_price, "field 'checkoutOrderPrice'", TextView.class);
    // The date-and-time container and the root container are bound as ConstraintLayout, while the
    // guideline is bound as a plain View.
    target.dateAndTimeLayout = Utils.findRequiredViewAsType(source, R.id.checkout_date_and_time_layout, "field 'dateAndTimeLayout'", ConstraintLayout.class);
    target.internalGuideline = Utils.findRequiredView(source, R.id.internal_guideline, "field 'internalGuideline'");
    // This is the last lookup. If any earlier required view is missing, the exception leaves the
    // target partly bound and this binding is never constructed.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_container, "field 'constraintLayout'", ConstraintLayout.class);
  }

  /**
   * Marked CallSuper, so an overriding unbind must call this one for the fields to be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the view fields below can still be
    // nulled through it.
    CheckoutFields target = this.target;
    // A second unbind finds the field already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding no longer refers to the target once unbind
    // returns.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the target keeps no reference
    // to the views of a destroyed layout.
    target.customerName = null;
    target.customerNameLayout = null;
    target.customerCompanyName = null;
    target.customerCompanyNameLayout = null;
    target.customerPhone = null;
    target.customerPhoneLayout = null;
    target.customerAdditionalPhone = null;
    target.customerAdditionalPhoneLayout = null;
    target.customerEmail = null;
    target.customerEmailLayout = null;
    // Containers bound without a type are cleared the same way as the typed fields.
    target.customerCountryLayout = null;
    target.customerCountryFieldLayout = null;
    target.customerCountryField = null;
    target.customerCountrySpinnerTitle = null;
    target.customerCountrySpinner = null;
    target.customerCityLayout = null;
    target.customerCityFieldLayout = null;
    target.customerCityField = null;
    target.customerCitySpinnerTitle = null;
    target.customerCitySpinner = null;
    // The spinners lose their references here as well, so any selection CheckoutFields needs must
    // be read before unbind.
    target.spinnerDelivery = null;
    target.deliveryDateFieldLayout = null;
    target.deliveryDateField = null;
    target.deliveryTimeLayout = null;
    target.deliveryTimeFieldLayout = null;
    target.deliveryTimeField = null;
    target.deliveryTimeSpinnerTitle = null;
    target.deliveryTimeSpinner = null;
    target.deliveryStreet = null;
    target.deliveryStreetLayout = null;
    target.deliveryHome = null;
    target.deliveryHomeLayout = null;
    target.deliveryFlatOrOffice = null;
    target.deliveryFlatOrOfficeLayout = null;
    // Check boxes are released too; their checked state has to be read before this point, because
    // the field is null afterwards.
    target.privateHouse = null;
    target.deliveryIntercome = null;
    target.deliveryIntercomeLayout = null;
    target.deliveryFloor = null;
    target.deliveryFloorLayout = null;
    target.commentary = null;
    target.spinnerPayment = null;
    target.subscribeToNews = null;
    target.callbackMe = null;
    target.checkoutOrderDeliveryPrice = null;
    target.checkoutOrderDeliveryMinPrice = null;
    target.checkoutOrderDeliveryFreePrice = null;
    target.checkoutOrderPrice = null;
    target.dateAndTimeLayout = null;
    target.internalGuideline = null;
    // After this last field, the target holds no views from this binding, and a new binding is
    // needed to use the layout again.
    target.constraintLayout = null;
  }
}
