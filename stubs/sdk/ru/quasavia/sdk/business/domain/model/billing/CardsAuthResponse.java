// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.business.domain.model.billing;

import ru.quasavia.sdk.business.domain.model.BaseResponse;

/**
 * Response to a charge or authorisation.
 */
public class CardsAuthResponse extends BaseResponse {

    public Transaction auth;
}
