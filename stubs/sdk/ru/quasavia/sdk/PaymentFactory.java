// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls. It charges nothing: every charge is declined unless a test has called
// setPaidForTests(true).
package ru.quasavia.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ru.quasavia.sdk.business.domain.model.billing.CardsAuthResponse;
import ru.quasavia.sdk.business.domain.model.billing.Transaction;
import ru.quasavia.sdk.view.PaymentTaskListener;

/**
 * Builds payment requests. The stand-in declines every charge; a test may switch it to approve.
 */
public class PaymentFactory {

    private static boolean paidForTests;

    /**
     * For tests only: true makes later charges succeed (and PaymentWidget show a paid result),
     * false restores the default, declined.
     */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    static boolean isPaidForTests() {
        return paidForTests;
    }

    /**
     * A one-stage charge of a card given by its cryptogram packet. The outcome reaches the
     * listener on the main thread, after run returns.
     */
    public static IPayment charge(Activity activity, String publicId, String accountId, String invoiceId,
                                  String cardCryptogramPacket, String holderName, double amount,
                                  String currency, String description, String jsonData) {
        return new Charge(cardCryptogramPacket, holderName, amount, currency);
    }

    /**
     * The charge request; answers declined unless a test switched the factory to approve.
     */
    private static class Charge implements IPayment {

        private final String cardCryptogramPacket;
        private final String holderName;
        private final double amount;
        private final String currency;

        Charge(String cardCryptogramPacket, String holderName, double amount, String currency) {
            this.cardCryptogramPacket = cardCryptogramPacket;
            this.holderName = holderName;
            this.amount = amount;
            this.currency = currency;
        }

        @Override
        public void run(final PaymentTaskListener listener) {
            final boolean complete = cardCryptogramPacket != null && !cardCryptogramPacket.isEmpty()
                    && holderName != null && !holderName.isEmpty()
                    && amount > 0 && currency != null && !currency.isEmpty();
            final boolean paid = complete && paidForTests;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CardsAuthResponse response = new CardsAuthResponse();
                    response.auth = new Transaction();
                    if (paid) {
                        response.message = "Оплата проведена";
                        response.auth.cardHolderMessage = response.message;
                        listener.success(response);
                    } else {
                        response.message = complete ? "Операция отклонена" : "Неверные данные платежа";
                        response.auth.cardHolderMessage = response.message;
                        listener.error(response);
                    }
                }
            });
        }
    }
}
