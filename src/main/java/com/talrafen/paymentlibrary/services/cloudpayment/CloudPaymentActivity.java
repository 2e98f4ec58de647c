/*
 * Full-screen Activity that reads the amount, currency, payment reason, phone number and user
 * token from its launching intent and shows the price in a CardDataView. When the form calls
 * makeCharge, the card data is turned into a cryptogram and a charge request is started through
 * the payment SDK. The charge result arrives in paymentTaskListener, which picks a message based
 * on the response type. sendResult passes that outcome to the static listener in
 * CloudPaymentService and then finishes the Activity, so each charge attempt ends the screen.
 */
package com.talrafen.paymentlibrary.services.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talrafen.paymentlibrary.R;
import com.talrafen.paymentlibrary.base.Logger;

import ru.quasavia.sdk.CardFactory;
import ru.quasavia.sdk.ICard;
import ru.quasavia.sdk.IPayment;
import ru.quasavia.sdk.PaymentFactory;
import ru.quasavia.sdk.business.domain.model.BaseResponse;
import ru.quasavia.sdk.business.domain.model.billing.CardsAuthConfirmResponse;
import ru.quasavia.sdk.business.domain.model.billing.CardsAuthResponse;
import ru.quasavia.sdk.view.PaymentTaskListener;

public class CloudPaymentActivity extends AppCompatActivity {

    public static final String TAG = CloudPaymentActivity.class.getSimpleName();
    private PaymentTaskListener paymentTaskListener;
    private String publicId = "YOUR_PUBLIC_ID";
    private CardDataView cardDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because Android only accepts requestWindowFeature
        // before any content is added.
        setFullScreen();
        setContentView(R.layout.activity_cloud_payment);
        // Built before the form listener, because makeCharge passes this object to
        // paymentCharge.run and receives the result through it.
        paymentTaskListener = new PaymentTaskListener() {

            @Override
            public void success(BaseResponse response) {
                log("CustomActivity got success " + response);
                // The user message is read from transaction on confirm responses, from auth on
                // auth responses, and from the base message on any other response.
                if (response instanceof CardsAuthConfirmResponse) {
                    log(getString(R.string.payment_finished) +
                            ((CardsAuthConfirmResponse) response).transaction.cardHolderMessage + "\n");
                    sendResult(true, ((CardsAuthConfirmResponse) response).transaction.cardHolderMessage);
                } else if (response instanceof CardsAuthResponse) {
                    log(getString(R.string.payment_finished) +
                            ((CardsAuthResponse) response).auth.cardHolderMessage + "\n");
                    sendResult(true, ((CardsAuthResponse) response).auth.cardHolderMessage);

                } else {
                    log(getString(R.string.payment_finished) + response + "\n");
                    sendResult(true, response.message);
                }
            }

            @Override
            public void error(BaseResponse response) {
                log("CustomActivity got error " + response);
                if (response instanceof CardsAuthConfirmResponse) {
                    log(getString(R.string.payment_not_finished)
                            + ((CardsAuthConfirmResponse) response).transaction.cardHolderMessage + "\n");
                    sendResult(false, ((CardsAuthConfirmResponse) response).transaction.cardHolderMessage);
                } else if (response instanceof CardsAuthResponse) {
                    log(getString(R.string.payment_not_finished)
                            + ((CardsAuthResponse) response).auth.cardHolderMessage + "\n");
                    sendResult(false, ((CardsAuthResponse) response).auth.cardHolderMessage);
                } else {
                    log(getString(R.string.error) + response.message + "\n");
                    // The sendResult call that follows also calls setError, but it has no effect,
                    // because this first call already delivered the message and cleared the
                    // listener.
                    CloudPaymentService.setError(response.message);
                    sendResult(false, response.message);
                }
            }

            @Override
            public void cancel() {
                log("CustomActivity got cancel");
                sendResult(false, getString(R.string.operation_canceled));
            }
        };

        final PaymentData paymentData = new PaymentData(getIntent());
        cardDataView = (CardDataView) findViewById(R.id.cardDataView);
        // The launching intent must carry a currency extra, because setPrice calls toString on it.
        cardDataView.setPrice(paymentData.amount, paymentData.currency);
        cardDataView.setCardDataViewListener(new CardDataViewListener() {
            @Override
            public void makeAuth(String cardNumber, String expDate, String cvv, String name, double amount, String currency) {

            }

            @Override
            public void makeCharge(String cardNumber, String expDate, String cvv, String name, double amount, String currency) {
                ICard card = CardFactory.create(cardNumber, expDate, cvv);
                try {
                    // The cryptogram is computed before the number check, so a failure here, or in
                    // any later step, is caught below and shown as the cryptogram toast.
                    String cardCryptogram = card.cardCryptogram(publicId);
                    if (card.isValidNumber()) {
                        // The charge description joins the holder name, the phone number and the
                        // user token into one text, for example "name A,phone B, userToken=C".
                        IPayment paymentCharge = PaymentFactory.charge(CloudPaymentActivity.this, publicId,
                                paymentData.phoneNumber,
                                null,
                                cardCryptogram,
                                name,
                                amount,
                                currency,
                                paymentData.paymentReason,
                                "name " + name + ",phone " + paymentData.phoneNumber +", userToken=" + paymentData.userToken);
                        // Runs the charge and returns at once; the outcome later reaches success,
                        // error or cancel.
                        paymentCharge.run(paymentTaskListener);
                    } else {
                        log("CardNumber is not valid");
                        showMessage("CardNumber is not valid");
                    }
                } catch (Exception e) {
                    log("Error get card cryptogram");
                    showMessage("Error get card cryptogram");
                }
            }
        });
    }

    /**
     * Every outcome path ends here, so the service listener is notified once and the Activity
     * closes.
     */
    private void sendResult(boolean isSuccess, String text){
        if (isSuccess){
            CloudPaymentService.setSuccess(text);

        }else {
            CloudPaymentService.setError(text);
        }
        this.finish();
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void log(String msg) {
        Logger.Log(TAG, msg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Snapshot of the intent extras, read once in onCreate and used later by makeCharge.
     */
    static class PaymentData {
        double amount;
        CloudPaymentCurrency currency;
        String paymentReason;
        String phoneNumber;
        String userToken;

        public PaymentData(Intent intent) {
            init(intent);
        }

        private void init(Intent intent){
            // A missing amount defaults to 0.0, while missing serializable or string extras come
            // back as null.
            amount = intent.getDoubleExtra(CloudPaymentService.INTENT_KEY_AMOUNT_DOUBLE , 0.0);
            currency = (CloudPaymentCurrency)intent.getSerializableExtra(CloudPaymentService.INTENT_KEY_CURRENCY_SERIALIZABLE);
            paymentReason = intent.getStringExtra(CloudPaymentService.INTENT_KEY_PAYMENT_REASON_STRING);
            phoneNumber = intent.getStringExtra(CloudPaymentService.INTENT_KEY_PHONE_NUMBER_STRING);
            userToken = intent.getStringExtra(CloudPaymentService.INTENT_KEY_USER_TOKEN_STRING);
        }
    }

}
