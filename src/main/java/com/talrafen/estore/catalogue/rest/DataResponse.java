/*
 * Holds the parsed reply for a store module: its name, visibility flags, delivery and payment
 * methods, payment services and extra checkout fields. Gson fills the fields from the JSON, with
 * @SerializedName giving the key where it differs from the field name, and callers read the result
 * through the getters.
 */
package com.talrafen.estore.catalogue.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.cart.rest.DeliveryMethod;
import com.talrafen.estore.cart.rest.Payment;
import com.talrafen.estore.cart.rest.PaymentService;
import com.talrafen.estore.cart.rest.order_additional_fields_model.CheckoutAdditionalFields;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public class DataResponse extends BaseResponse {
    @Expose
    @SerializedName("delivery")
    private List<DeliveryMethod> deliveryMethods;
    @Expose
    private String moduleName;
    /**
     * Boolean wrappers stay null when the key is absent, so a caller that unboxes them must check
     * for null first.
     */
    @Expose
    private Boolean isVisible;
    @Expose
    private Boolean canDisable;
    @Expose
    @SerializedName("payment")
    private List<Payment> payment;
    @SerializedName("paymentServices")
    private List <PaymentService> paymentServices;

    /**
     * Filled from the JSON key additionalOrderFields.
     */
    @SerializedName("additionalOrderFields")
    private CheckoutAdditionalFields checkoutAdditionalFields;

    public CheckoutAdditionalFields getCheckoutAdditionalFields() {
        return checkoutAdditionalFields;
    }


    /**
     *
     * @return
     * The moduleName
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     *
     * @param moduleName
     * The moduleName
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     *
     * @return
     * The isVisible
     */
    public Boolean getIsVisible() {
        return isVisible;
    }

    /**
     *
     * @param isVisible
     * The isVisible
     */
    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     *
     * @return
     * The canDisable
     */
    public Boolean getCanDisable() {
        return canDisable;
    }

    /**
     *
     * @param canDisable
     * The canDisable
     */
    public void setCanDisable(Boolean canDisable) {
        this.canDisable = canDisable;
    }
    /**
     * The list getters return the stored list itself, so a change a caller makes shows in this
     * object; a list is null when its key was missing.
     */
    public List<DeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }


    public List<Payment> getPayment() {
        return payment;
    }

    public List<PaymentService> getPaymentServices() {
        return paymentServices;
    }

    /**
     * Returns this for chaining, unlike the void setters above.
     */
    public DataResponse setPaymentServices(List<PaymentService> paymentServices) {
        this.paymentServices = paymentServices;
        return this;
    }
}
