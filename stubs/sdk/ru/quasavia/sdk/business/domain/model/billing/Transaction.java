// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.business.domain.model.billing;

/**
 * The payment a response is about, with the message meant for the cardholder.
 */
public class Transaction {

    public String cardHolderMessage;
}
