// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.business.domain.model;

/**
 * Base of the payment requests.
 */
public class BaseRequest {
}
