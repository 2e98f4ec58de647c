// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.business.domain.model;

/**
 * Outcome of a payment request, with a message for the payer.
 */
public class BaseResponse {

    public String message;
}
