/*
 * Validates a payment request and then starts the matching provider. providePayment runs the
 * checks first, so no service is built for null, mismatched or credential-less input. It then
 * picks a PaymentService subclass by payment type, keeps it in the paymentService field and calls
 * perform on it. Each failed check reaches the caller as a MoPaymentException subtype.
 */
package com.talrafen.paymentlibrary;

import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentService;
import com.talrafen.paymentlibrary.base.PaymentType;
import com.talrafen.paymentlibrary.base.exceptions.IllegalPaymentTypeException;
import com.talrafen.paymentlibrary.base.exceptions.MismatchPaymentTypeAndParamsException;
import com.talrafen.paymentlibrary.base.exceptions.MoPaymentException;
import com.talrafen.paymentlibrary.base.exceptions.NullArgumentsException;
import com.talrafen.paymentlibrary.base.exceptions.NullPayerCredentialException;
import com.talrafen.paymentlibrary.base.exceptions.WrongPayerPhoneNumberException;
import com.talrafen.paymentlibrary.services.arsenalpay.ArsenalPayService;
import com.talrafen.paymentlibrary.services.cloudpayment.CloudPaymentParams;
import com.talrafen.paymentlibrary.services.cloudpayment.CloudPaymentService;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayParams;
import com.talrafen.paymentlibrary.services.liqpay.LiqPayService;
import com.talrafen.paymentlibrary.services.smartpos.SmartPosService;
import com.talrafen.paymentlibrary.services.wayforpay.WaForPayPosService;

public class MoPaymentServiceCreator {

    /**
     * Holds the service built by the last providePayment call whose checks passed; each such call
     * replaces it.
     */
    private PaymentService paymentService;

    /**
     * Throws before any service is built if a check fails; otherwise the listener is handed
     * unchanged to the chosen service.
     */
    public void providePayment(PaymentType paymentType,
                               BasePaymentParams paymentParams,
                               PaymentProviderListener paymentProviderListener) throws MoPaymentException {

        // The checks must run first: the switch below would throw a NullPointerException on a null
        // type, and the match check keeps a LIQPAY or CLOUD_PAYMENT service from getting the wrong
        // params class.
        checkParams(paymentType, paymentParams, paymentProviderListener);

        switch (paymentType) {
            case WAYFORPAY:
                paymentService = new WaForPayPosService(paymentParams, paymentProviderListener);
                break;
            case LIQPAY:
                paymentService = new LiqPayService(paymentParams, paymentProviderListener);
                break;
            case CLOUD_PAYMENT:
                paymentService = new CloudPaymentService(paymentParams, paymentProviderListener);
                break;
            case ARSENAL_PAY:
                paymentService = new ArsenalPayService(paymentParams, paymentProviderListener);
                break;
            case SMARTPOS:
                paymentService = new SmartPosService(paymentParams, paymentProviderListener);
                break;
            // Reached only for a PaymentType value not listed above; every current value has its
            // own case.
            default:
                throw new IllegalPaymentTypeException("illegal type of payment service");
        }

        // perform starts the provider's flow; for ARSENAL_PAY it starts an activity and returns at
        // once.
        paymentService.perform();

    }

    /**
     * Runs the null check first because the two later checks dereference both the type and the
     * params.
     */
    private void checkParams(PaymentType paymentType,
                             BasePaymentParams paymentParams,
                             PaymentProviderListener paymentProviderListener
    ) throws MismatchPaymentTypeAndParamsException, NullArgumentsException, WrongPayerPhoneNumberException, NullPayerCredentialException {

        checkNull(paymentType, paymentParams, paymentProviderListener);

        checkParamsMatch(paymentType, paymentParams);

        checkPayerCredentials(paymentParams.getPayerCredentials());

    }

    /**
     * Each message names the class, so a null type gives "PaymentType is null".
     */
    private void checkNull(PaymentType paymentType,
                           BasePaymentParams paymentParams,
                           PaymentProviderListener paymentProviderListener) throws NullArgumentsException {
        if (paymentType == null) {
            throw new NullArgumentsException(PaymentType.class.getSimpleName() + " is null");
        }

        if (paymentParams == null) {
            throw new NullArgumentsException(BasePaymentParams.class.getSimpleName() + " is null");
        }

    }

    /**
     * Only LIQPAY and CLOUD_PAYMENT require a specific params class; any other type falls through
     * the switch and accepts any params subclass. Example: LIQPAY with ArsenalPayParams fails with
     * "Cannot apply ArsenalPayParams to type LIQPAY".
     */
    private void checkParamsMatch(PaymentType paymentType, BasePaymentParams paymentParams
    ) throws MismatchPaymentTypeAndParamsException {
        switch (paymentType) {
            case LIQPAY:
                if (!(paymentParams instanceof LiqPayParams)) {
                    throw new MismatchPaymentTypeAndParamsException("Cannot apply " +
                            paymentParams.getClass().getSimpleName() +
                            " to type " +
                            paymentType);
                }
                break;
            case CLOUD_PAYMENT:
                if (!(paymentParams instanceof CloudPaymentParams)) {
                    throw new MismatchPaymentTypeAndParamsException("Cannot apply " +
                            paymentParams.getClass().getSimpleName() +
                            " to type " +
                            paymentType);
                }
                break;
        }
    }

    /**
     * A null phone and an empty string both raise WrongPayerPhoneNumberException, while a blank
     * such as " " passes because only isEmpty is tested.
     */
    private void checkPayerCredentials(BasePaymentParams.PayerCredentials payerCredential
    ) throws NullPayerCredentialException, WrongPayerPhoneNumberException {
        if (payerCredential == null) {
            throw new NullPayerCredentialException("The payerCredential argument is null");
        } else {
            String phoneNumber = payerCredential.getPhoneNumber();

            if (phoneNumber == null || phoneNumber.isEmpty()) {
                throw new WrongPayerPhoneNumberException("The payer phone number is null or empty");
            }
        }
    }

}
