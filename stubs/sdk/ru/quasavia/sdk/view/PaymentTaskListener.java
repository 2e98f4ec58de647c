// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.view;

import ru.quasavia.sdk.business.domain.model.BaseResponse;

/**
 * Receives the outcome of IPayment.run.
 */
public interface PaymentTaskListener {

    void success(BaseResponse response);

    void error(BaseResponse response);

    void cancel();
}
