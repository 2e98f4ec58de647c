// Stand-in for the LiqPay SDK (ua.privatbank.paylibliqpay), which no package registry serves: only
// the members this app calls. It takes no payment: every checkout ends in
// ErrorCode.PAYMENT_DECLINED unless a test has called setPaidForTests(true).
package ua.privatbank.paylibliqpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the checkout. The stand-in opens no screen and sends nothing; it answers on the
 * main thread after checkout returns.
 */
public class LiqPay {

    private static final String[] REQUIRED = {"public_key", "amount", "currency", "order_id"};

    private static boolean paidForTests;

    /**
     * For tests only: true makes later checkouts succeed with a JSON whose status is "success",
     * false restores the default, declined.
     */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /**
     * Pays for the order the params describe (version, public_key, action, amount, currency,
     * description, order_id, language, server_url, ...), signed with the merchant's private key.
     */
    public static void checkout(Context context, HashMap<String, String> params, String privateKey,
                                final LiqPayCallBack callBack) {
        final ErrorCode error;
        final String response;
        if (!isComplete(params, privateKey)) {
            error = ErrorCode.INVALID_PARAMS;
            response = null;
        } else if (!paidForTests) {
            error = ErrorCode.PAYMENT_DECLINED;
            response = null;
        } else {
            error = null;
            Map<String, String> payment = new LinkedHashMap<>();
            payment.put("status", "success");
            payment.put("action", params.get("action"));
            payment.put("order_id", params.get("order_id"));
            payment.put("amount", params.get("amount"));
            payment.put("currency", params.get("currency"));
            payment.put("description", params.get("description"));
            payment.put("public_key", params.get("public_key"));
            response = new Gson().toJson(payment);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callBack.onResponceError(error);
                } else {
                    callBack.onResponseSuccess(response);
                }
            }
        });
    }

    private static boolean isComplete(HashMap<String, String> params, String privateKey) {
        if (params == null || privateKey == null || privateKey.isEmpty()) {
            return false;
        }
        for (String key : REQUIRED) {
            String value = params.get(key);
            if (value == null || value.isEmpty() || value.equals("null")) {
                return false;
            }
        }
        return true;
    }
}
