/*
 * Sends a signed payment request to the server and opens the returned payment page in a web
 * activity. perform() copies order and merchant fields into a request object, signs it with a hash
 * of its sorted parameters plus the secret key, checks the currency, then calls the REST API on a
 * new thread and handles the reply on the main thread. The Retrofit adapter and API proxy are
 * built on first use and reused by later calls. Errors reach the user as short toasts.
 */
package com.talrafen.paymentlibrary.services.smartpos;

import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import com.talrafen.paymentlibrary.R;
import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentService;
import com.talrafen.paymentlibrary.services.smartpos.rest.ExtraSmartPosParams;
import com.talrafen.paymentlibrary.services.smartpos.rest.SmartPosApi;
import com.talrafen.paymentlibrary.services.smartpos.rest.SmartPosRequestDto;
import com.talrafen.paymentlibrary.services.smartpos.rest.SmartPosResponseDto;

import java.security.MessageDigest;

import retrofit.RestAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmartPosService extends PaymentService {

    private final String TAG = "SmartPosService";
    private SmartPosParams smartPosParams;

    private RestAdapter restAdapter;
    private SmartPosApi spApi;


    public SmartPosService(BasePaymentParams smartPosParams, PaymentProviderListener listener) {
        super(smartPosParams, listener);
        // The cast means the constructor accepts only a SmartPosParams instance; any other
        // BasePaymentParams subclass throws ClassCastException here.
        this.smartPosParams = (SmartPosParams) smartPosParams;
    }






    @Override
    public void perform() {

        SmartPosRequestDto smartPosRequestDto = new SmartPosRequestDto();

        ExtraSmartPosParams extraSmartPosParams = smartPosParams.getExtraParams();
        smartPosRequestDto.setMerchantId(extraSmartPosParams.getMerchantId());
        smartPosRequestDto.setPaymentAmount(String.valueOf(smartPosParams.getAmountToBePaid()));
        smartPosRequestDto.setPaymentOrderId(smartPosParams.getOrderId());
        smartPosRequestDto.setPaymentInfo(smartPosParams.getPaymentPurpose());
        smartPosRequestDto.setPaymentCallbackUrl(extraSmartPosParams.getPaymentCallbackUrl());
        smartPosRequestDto.setPaymentReturnUrl(extraSmartPosParams.getPaymentReturnUrl());
        smartPosRequestDto.setPaymentReturnFailUrl(extraSmartPosParams.getPaymentReturnFailUrl());

        // The hash is computed after every other field is set, because getSortedParams reads them,
        // and before the payment hash itself is set, so that field is still unset while the signed
        // string is built.
        String hash = getRequestHash(smartPosRequestDto);
        smartPosRequestDto.setPaymentHash(hash);


        // The currency is checked only after the request is built and signed; for any other
        // currency nothing is sent. The currency must be non-null, since isCorrectCurrency
        // upper-cases it.
        if (isCorrectCurrency(extraSmartPosParams.getCurrency())) {

            // subscribeOn keeps the network call off the UI thread, and observeOn moves the
            // callbacks back to the main thread, where showing toasts and starting the activity
            // must happen.
            getSpApi().smartPosQuery(smartPosRequestDto)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SmartPosResponseDto>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(smartPosParams.getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(SmartPosResponseDto smartPosResponseDto) {

                            // Status 0 is the success case, and only then is the page URL read
                            // from the data; any other status shows a generic error.
                            if (smartPosResponseDto.getStatus() == 0) {
                                String url = smartPosResponseDto.getData().getUrl();
                                openSmartPosWidget(url);
                            } else {
                                Toast.makeText(smartPosParams.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(smartPosParams.getContext(), R.string.currency_error, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isCorrectCurrency(String currency) {
        // Upper-casing both sides makes the match case-insensitive, so "kzt", "KZT" and the
        // Cyrillic spelling are all accepted.
        return (currency.toUpperCase().equals("KZT")) || (currency.toUpperCase().equals("КЗТ"));
    }




    // Private Methods
    // -------------------------------------------------------------------------

    private String getRequestHash(SmartPosRequestDto requestDto) {

        String secretKey = smartPosParams.getExtraParams().getSecretKey();
        // The digest input is the sorted parameter string followed directly by the secret key,
        // with no separator.
        final String fullString = requestDto.getSortedParams() + secretKey;

        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII parameters hash according
            // to that encoding.
            messageDigest.update(fullString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MD5 yields 16 bytes, which Base64 turns into 24 characters; the DEFAULT flag also
        // appends a line break. The method returns null if the digest could not be created.
        return (messageDigest != null) ? Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT) : null;
    }



    private void openSmartPosWidget(String baseUrl) {

        Intent intent = new Intent( getBasePaymentParams().getContext(), SmartPosWidget.class);
        intent.putExtra( SmartPosWidget.INTENT_KEY_BASE_URL, baseUrl );
        // The return and fail URLs are passed along so the widget can tell when the payment page
        // has finished.
        intent.putExtra( SmartPosWidget.INTENT_KEY_RETURN_URL, smartPosParams.getExtraParams().getPaymentReturnUrl() );
        intent.putExtra( SmartPosWidget.INTENT_KEY_RETURN_FAIL_URL, smartPosParams.getExtraParams().getPaymentReturnFailUrl() );
        getBasePaymentParams().getContext().startActivity(intent);
    }







    private RestAdapter getRestAdapter() {

        // The adapter is built once per service instance and points at the server URL from the
        // base parameters; FULL logging records both headers and bodies.
        if (restAdapter == null) {
            restAdapter = new RestAdapter
                    .Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(getBasePaymentParams().getServerUrl())
                    .build();
        }

        return restAdapter;
    }

    private SmartPosApi getSpApi() {

        if (spApi == null) {
            // The API proxy depends on the adapter, so it is created through getRestAdapter and
            // then cached.
            spApi = getRestAdapter().create(SmartPosApi.class);
        }
        return spApi;
    }


}
