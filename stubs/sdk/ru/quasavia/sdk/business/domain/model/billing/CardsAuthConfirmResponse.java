// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.business.domain.model.billing;

import ru.quasavia.sdk.business.domain.model.BaseResponse;

/**
 * Response to the confirmation of an authorised payment.
 */
public class CardsAuthConfirmResponse extends BaseResponse {

    public Transaction transaction;
}
