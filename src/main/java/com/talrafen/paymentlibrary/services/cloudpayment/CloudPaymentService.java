/*
 * Starts the payment SDK's PaymentWidget with the amount, purpose and currency taken from
 * CloudPaymentParams, plus fixed account fields. Results come back through two static methods,
 * setError and setSuccess, which CloudPaymentActivity calls. These methods forward the outcome to
 * the PaymentProviderListener saved by the most recent constructor call. Each method clears that
 * listener after delivering, so only the first outcome is reported until a new service is created.
 */
package com.talrafen.paymentlibrary.services.cloudpayment;

import android.content.Intent;

import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentService;

import ru.quasavia.sdk.PaymentWidget;

public class CloudPaymentService extends PaymentService {

    /**
     * Intent extra keys that CloudPaymentActivity reads into its PaymentData.
     */
    public static final String INTENT_KEY_AMOUNT_DOUBLE = "amount_double";
    public static final String INTENT_KEY_CURRENCY_SERIALIZABLE = "currency_serializable";
    public static final String INTENT_KEY_PAYMENT_REASON_STRING = "payment_reason_string";
    public static final String INTENT_KEY_PHONE_NUMBER_STRING = "phone_number_string";
    public static final String INTENT_KEY_USER_TOKEN_STRING = "user_token_string";
    private CloudPaymentParams cloudPaymentParams;
    /**
     * Static so that the Activity can report results without holding the service instance; the
     * most recently constructed service replaces the listener of any earlier one.
     */
    private static PaymentProviderListener listener;

    public CloudPaymentService(BasePaymentParams basePaymentParams,
                               PaymentProviderListener paymentProviderListener) {
        super(basePaymentParams, paymentProviderListener);
        // Throws ClassCastException unless the caller passes a CloudPaymentParams.
        this.cloudPaymentParams = (CloudPaymentParams) basePaymentParams;
        this.listener = paymentProviderListener;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(cloudPaymentParams.getContext(), PaymentWidget.class);
        intent.putExtra("amount", cloudPaymentParams.getAmountToBePaid());
        intent.putExtra("description", cloudPaymentParams.getPaymentPurpose());
        intent.putExtra("currency", String.valueOf(cloudPaymentParams.getCurrency()));
        intent.putExtra("publicId", "YOUR_PUBLIC_ID");
        intent.putExtra("accountId", "blabla");
        intent.putExtra("data", "{\"age\":27,\"name\":\"Test User\",\"phone\":\"+10000000000\"}");
        intent.putExtra("type", 1);
        // Required when the stored context is not an Activity, because Android refuses to start an
        // Activity from another context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cloudPaymentParams.getContext().startActivity(intent);
    }

    /**
     * Delivers at most once: the listener is nulled after the call, so later errors or successes
     * are ignored.
     */
    public static void setError(String errorMsg){
        if (listener != null) {
            listener.error(errorMsg);
            listener = null;
        }
    }

    public static void setSuccess(String successMsg){
        if (listener != null) {
            listener.success(successMsg);
            listener = null;
        }
    }
}
