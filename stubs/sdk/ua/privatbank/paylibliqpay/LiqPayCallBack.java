// Stand-in for the LiqPay SDK (ua.privatbank.paylibliqpay), which no package registry serves: only
// the members this app calls.
package ua.privatbank.paylibliqpay;

/**
 * Receives the outcome of LiqPay.checkout: the payment's JSON, or an error code.
 */
public interface LiqPayCallBack {

    void onResponseSuccess(String response);

    void onResponceError(ErrorCode errorCode);
}
