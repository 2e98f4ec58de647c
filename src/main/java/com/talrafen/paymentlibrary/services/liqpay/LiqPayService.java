/*
 * Runs a LiqPay checkout: perform() turns the LiqPayParams into the request map the LiqPay SDK
 * expects and hands it to LiqPay.checkout together with the private key. The SDK's callback then
 * reports the outcome to the PaymentProviderListener, passing on either the success message or the
 * text of the error code.
 */
package com.talrafen.paymentlibrary.services.liqpay;

import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.Logger;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentService;

import java.util.HashMap;

import ua.privatbank.paylibliqpay.ErrorCode;
import ua.privatbank.paylibliqpay.LiqPay;
import ua.privatbank.paylibliqpay.LiqPayCallBack;

public class LiqPayService extends PaymentService {
    private static final String TAG = LiqPayService.class.getSimpleName();

    LiqPayParams liqPayParams;
    PaymentProviderListener listener;

    /**
     * The params must be a LiqPayParams, otherwise this cast throws ClassCastException when the
     * service is constructed.
     */
    public LiqPayService(BasePaymentParams basePaymentParams, PaymentProviderListener listener) {
        super(basePaymentParams, listener);
        this.liqPayParams = (LiqPayParams) basePaymentParams;
        this.listener = listener;
    }

    @Override
    public void perform() {
        this.checkoutPay();
    }






    // Private Methods
    // -------------------------------------------------------------------------

    private void checkoutPay() {
        Logger.Log(TAG, "LiqPay.checkoutPay(), Params = " + liqPayParams.toString());

        // Example: purpose "Coffee" and phone "123" give "Purpose: Coffee Payer: 123"; a null
        // purpose or phone appears as the text "null".
        StringBuilder description = new StringBuilder();
        description.append("Purpose: ").append(liqPayParams.getPaymentPurpose())
                .append(" Payer: ").append(liqPayParams.getPayerCredentials().getPhoneNumber());

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "3");
        params.put("public_key", liqPayParams.getPublicKey());
        params.put("action", "pay");
        // String.valueOf on the boxed amount uses Double's form, so 100 becomes "100.0". A null
        // amount or currency is sent as "null", and the currency goes out by enum name, such as
        // "UAH".
        params.put("amount", String.valueOf(liqPayParams.getAmountToBePaid()));
        params.put("currency", String.valueOf(liqPayParams.getCurrency()));
        params.put("description", description.toString());
        params.put("order_id", liqPayParams.getOrderId());
        // A null language makes getStringLanguage throw NullPointerException before checkout
        // starts.
        params.put("language", getStringLanguage(liqPayParams.getLanguage()));
        params.put("server_url", liqPayParams.getServerUrl());
        params.put("sender_first_name", "yes");
        params.put("sender_last_name", "yes");
        params.put("confirm", "yes");

        LiqPay.checkout(liqPayParams.getContext(), params, liqPayParams.getPrivateKey(), new LiqPayCallBack(){
            @Override
            public void onResponseSuccess(String message) {
                Logger.Log(TAG, "LiqPay.checkout() -> onResponseSuccess(). Message:  " + message);

                listener.success(message);
            }

            @Override
            public void onResponceError(ErrorCode errorCode) {
                Logger.Log(TAG, "LiqPay.checkout() -> onResponseError(). ErrorCode = " + errorCode);
                // The listener receives only the error code's string form.
                listener.error(errorCode.toString());
            }
        });

    }

    private String getStringLanguage(LiqPayLanguage lang) {
        String res;
        // The default branch is unreachable with the three current constants; any constant added
        // later falls back to "ru".
        switch (lang) {
            case RU: res = "ru"; break;
            case EN: res = "en"; break;
            case UK: res = "uk"; break;
            default: res = "ru";
        }
        return res;
    }

}
