// Stand-in for the LiqPay SDK (ua.privatbank.paylibliqpay), which no package registry serves: only
// the members this app calls.
package ua.privatbank.paylibliqpay;

/**
 * Why a checkout did not end in a payment.
 */
public enum ErrorCode {
    /** The payment was refused. */
    PAYMENT_DECLINED,
    /** A required parameter (public key, private key, amount, currency, order id) was missing. */
    INVALID_PARAMS
}
