// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls. It encrypts nothing and charges nothing.
package ru.quasavia.sdk;

/**
 * A payment card entered by the payer.
 */
public interface ICard {

    /**
     * The packet that stands for the card in a charge request, made for the merchant's public id.
     */
    String cardCryptogram(String publicId);

    /**
     * Whether the card number has a valid length and check digit.
     */
    boolean isValidNumber();
}
