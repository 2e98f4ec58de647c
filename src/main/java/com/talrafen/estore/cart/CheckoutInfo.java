/*
 * Static holder for the delivery methods, payment options and additional-field config that
 * CheckoutFragment reads when building its form; each stays null until its setter runs.
 */
package com.talrafen.estore.cart;

import com.talrafen.estore.cart.rest.DeliveryMethod;
import com.talrafen.estore.cart.rest.Payment;
import com.talrafen.estore.cart.rest.PaymentService;
import com.talrafen.estore.cart.rest.order_additional_fields_model.CheckoutAdditionalFields;

import java.util.List;

public class CheckoutInfo {

    private static List<DeliveryMethod> deliveryMethodList = null;
    private static List<Payment> paymentsList = null;
    private static CheckoutAdditionalFields checkoutAdditionalFields;

    public static List<DeliveryMethod> getDeliveryMethodList() {
        return deliveryMethodList;
    }

    public static void setDeliveryMethodList(List<DeliveryMethod> deliveryMethodList) {
        CheckoutInfo.deliveryMethodList = deliveryMethodList;
    }

    public static List<Payment> getPaymentsList() {
        return paymentsList;
    }

    /**
     * Appends every active service to the given method list itself, so the caller's list grows,
     * and calling again with the same list adds them twice; inactive services are skipped.
     */
    public static void setPaymentMethodList(List<Payment> paymentMethodList, List<PaymentService> paymentServices) {
        paymentsList = paymentMethodList;
        for (PaymentService paymentService : paymentServices) {
            if (paymentService.isActive()) {
                paymentsList.add(paymentService);
            }
        }
    }

    public static CheckoutAdditionalFields getCheckoutAdditionalFields() {
        return checkoutAdditionalFields;
    }

    public static void setCheckoutAdditionalFields(CheckoutAdditionalFields checkoutAdditionalFields) {
        CheckoutInfo.checkoutAdditionalFields = checkoutAdditionalFields;
    }

}
