// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls. It encrypts nothing and charges nothing.
package ru.quasavia.sdk;

import ru.quasavia.sdk.view.PaymentTaskListener;

/**
 * A prepared payment request; run sends it and reports the outcome to the listener.
 */
public interface IPayment {

    void run(PaymentTaskListener listener);
}
