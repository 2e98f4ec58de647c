/*
 * Starts a WayForPay card payment: it builds a URL-encoded form for the hosted pay page, signs it
 * with HMAC-MD5 using the merchant secret key, and launches WayForPayPosWidget with that form as
 * an intent extra. perform first fills a WayForPayPosRequestDto and gives it an MD5/Base64 hash.
 * It then checks the currency and, only if the currency passes, builds the form through
 * WFP_ConnectionString and calcHmac and opens the widget. Every method reads the same
 * smartPosParams object, which is cast from the constructor argument. The Retrofit adapter and API
 * proxy are built lazily on first request and kept for the life of the service.
 */
package com.talrafen.paymentlibrary.services.wayforpay;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.talrafen.paymentlibrary.R;
import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentService;
import com.talrafen.paymentlibrary.services.wayforpay.rest.ExtraWayForPayPosParams;
import com.talrafen.paymentlibrary.services.wayforpay.rest.WayForPayPosApi;
import com.talrafen.paymentlibrary.services.wayforpay.rest.WayForPayPosRequestDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit.RestAdapter;

public class WaForPayPosService extends PaymentService{

    private final String TAG = "SmartPosService";
    /**
     * Same object as the base params, downcast so the WayForPay-specific extra params can be read.
     */
    private WayForPayPosParams smartPosParams;

    private RestAdapter restAdapter;
    private WayForPayPosApi spApi;

    public WaForPayPosService(BasePaymentParams params, PaymentProviderListener paymentProviderListener) {
        super(params, paymentProviderListener);
        // Throws ClassCastException if the caller passes any other BasePaymentParams subtype.
        smartPosParams = (WayForPayPosParams) params;
    }

    @Override
    public void perform() {
        WayForPayPosRequestDto wayforpay = new WayForPayPosRequestDto();

        ExtraWayForPayPosParams extraSmartPosParams = smartPosParams.getExtraParams();

        wayforpay.setMerchantId(extraSmartPosParams.getMerchantId());
        wayforpay.setPaymentAmount(String.valueOf(smartPosParams.getAmountToBePaid()));
        wayforpay.setPaymentOrderId(smartPosParams.getOrderId());
        wayforpay.setPaymentInfo(smartPosParams.getPaymentPurpose());
        wayforpay.setPaymentCallbackUrl(extraSmartPosParams.getPaymentCallbackUrl());
        wayforpay.setPaymentReturnUrl(extraSmartPosParams.getPaymentReturnUrl());
        wayforpay.setPaymentReturnFailUrl(extraSmartPosParams.getPaymentReturnFailUrl());

        // Has to come after every setter above, because getSortedParams reads those fields to
        // build the hashed text.
        wayforpay.setPaymentHash(getRequestHash(wayforpay));

        Log.e("wayforpay",extraSmartPosParams.getCurrency().toString());

        // Exact, case-sensitive comparison: "uah" is rejected and only shows a toast, and no
        // widget opens. A null currency has already thrown a NullPointerException at the log line
        // above.
        if(!(extraSmartPosParams.getCurrency().equals("грн")) && !((extraSmartPosParams.getCurrency().equals("UAH")))) {
            Toast.makeText(smartPosParams.getContext(), R.string.currency_error, Toast.LENGTH_SHORT).show();
        }
        else {
            // The signed form string is what reaches the widget and is POSTed.
            openSmartPosWidget(WFP_ConnectionString());
        }
    }

    /**
     * Upper-cases the input before comparing, so a null currency throws a NullPointerException.
     */
    private boolean isCorrectCurrency(String currency) {
        return currency.toUpperCase().equals("UAH") ||
                currency.toUpperCase().equals("грн");
    }


        // Builds the form-encoded POST body for the WayForPay payment page.
    public  String
                    WFP_ConnectionString(){
                        String payment_signature = "";
                        String form = "";
                        String tarif_id = "";
                        Long tsLong = System.currentTimeMillis()/1000;
                        String ts = tsLong.toString();
                        String uuid = UUID.randomUUID().toString();
                        try {
                            Log.e("wayforpay",smartPosParams.getExtraParams().getMerchantId());
                            tarif_id = "";
                            String tarif_name = smartPosParams.getPaymentPurpose();
                            String mrch_sing_str = smartPosParams.getExtraParams().getMerchantId()     + ';' +
                                    "www.merchant.example"                    + ';' +
                                    smartPosParams.getOrderId() + ';' +
                                    smartPosParams.getOrderDate()        + ';' +
                                    smartPosParams.getAmountToBePaid()                     + ';' +
                                    "UAH"                    + ';' +
                                    tarif_name                        + ';' +
                                    "1"                    + ';' +
                                    smartPosParams.getAmountToBePaid();
                            // Both branches of calcHmac read the same secret key, so the false
                            // flag does not change the result.
                            payment_signature = calcHmac(mrch_sing_str, false);


                        } catch (Exception e) {
                            e.printStackTrace();
                            // form is still empty here, so a signing failure returns "", and
                            // perform then opens the widget with an empty POST body.
                            return form;
                        }
                        try {
                            Log.e("wayforpay",smartPosParams.getExtraParams().getCurrency());
                            // The amount fields are appended unencoded, using the same text
                            // conversion as the signed string, so they stay equal to the signed
                            // values. orderNo is the empty tarif_id followed by "|" and the order
                            // id, so order "42" becomes "%7C42". A null value passed to
                            // URLEncoder.encode throws a NullPointerException, which this catch
                            // does not handle.
                            form =  "merchantAccount=" + URLEncoder.encode(smartPosParams.getExtraParams().getMerchantId(), "UTF-8")        + "&" +
                                    "merchantAuthType=SimpleSignature"                                                        + "&" +
                                    "merchantDomainName=" + URLEncoder.encode("www.merchant.example", "UTF-8")  + "&" +
                                    "merchantSignature=" + URLEncoder.encode(payment_signature, "UTF-8")                      + "&" +
                                    "orderReference=" + URLEncoder.encode(smartPosParams.getOrderId(), "UTF-8")     + "&" +
                                    "orderDate=" + URLEncoder.encode(smartPosParams.getOrderDate(), "UTF-8")             + "&" +
                                    "amount=" + smartPosParams.getAmountToBePaid()                                                             + "&" +
                                    "currency=" + URLEncoder.encode("UAH", "UTF-8")         + "&" +
                                    "productName[]=" + URLEncoder.encode(smartPosParams.getPaymentPurpose(), "UTF-8")        + "&" +
                                    "productPrice[]=" + smartPosParams.getAmountToBePaid()                                                     + "&" +
                                    "productCount[]=1"                                                              + "&" +
                                    "orderNo=" + URLEncoder.encode(tarif_id + "|" + smartPosParams.getOrderId(), "UTF-8")     + "&" +
                                    "clientAccountId=test"                                                                    + "&" +
                                    "defaultPaymentSystem=card";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // UTF-8 must be supported by every Java platform, so this branch is
                            // not expected to run.
                            return "";
                        }
                        return form;
                    }

                    /**
                     * The key bytes use the platform default charset, while the message bytes are
                     * UTF-8. The 16-byte HMAC-MD5 result comes back as 32 lowercase hex
                     * characters.
                     */
                    public String calcHmac(String src, boolean test_key) throws Exception {
                        String key = (test_key) ? smartPosParams.getExtraParams().getSecretKey() : smartPosParams.getExtraParams().getSecretKey();
                        Mac mac    = Mac.getInstance("HmacMD5");
                        // SecretKeySpec throws IllegalArgumentException for an empty key. The
                        // exception reaches WFP_ConnectionString, which then returns an empty
                        // form.
                        SecretKeySpec sk = new SecretKeySpec(key.getBytes(), mac.getAlgorithm());
                        mac.init(sk);
                        byte[] result = mac.doFinal(src.getBytes("UTF-8"));
                        return bytesToHex(result);
                    }

                    private static String bytesToHex(byte[] hashInBytes) {

                        StringBuilder sb = new StringBuilder();
                        for (byte b : hashInBytes) {
                            // For a byte argument, %x adds 256 to negative values, so -1 becomes
                            // "ff" and 10 becomes "0a": always two lowercase digits per byte.
                            sb.append(String.format("%02x", b));
                        }
                        return sb.toString();
                    }

    /**
     *
     * @param spDto
     *
     * @return
     * String. Transform request params to md5, secretKey and Base64 encoding.
     */
    private String getRequestHash(WayForPayPosRequestDto spDto) {

        String secretKey = smartPosParams.getExtraParams().getSecretKey();

        // A null secret key is appended as the text "null". The key is appended after the
        // alphabetically ordered values with no separator.
        String s = spDto.getSortedParams() + secretKey;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes here uses the platform default charset, not an explicit UTF-8.
            md.update(s.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (md != null) {

            // Flag 0 is Base64.DEFAULT, which ends the output with a newline, so the 16-byte
            // digest becomes 24 characters plus "\n".
            return Base64.encodeToString(md.digest(), 0);

        } else {

            // Only reached if MD5 could not be obtained, and the DTO then carries a null hash.
            return null;
        }
    }



    /**
     * The argument is the URL-encoded form string, passed under INTENT_KEY_BASE_URL. No
     * FLAG_ACTIVITY_NEW_TASK is set, so the context is expected to be an Activity.
     */
    private void openSmartPosWidget(String base64Html) {

        Intent intent = new Intent(getBasePaymentParams().getContext(), WayForPayPosWidget.class );
        intent.putExtra(WayForPayPosWidget.INTENT_KEY_BASE_URL, base64Html);

        getBasePaymentParams().getContext().startActivity(intent);
    }


    private RestAdapter getRestAdapter() {

        if (restAdapter == null) {

            // FULL logging writes request and response headers and bodies to the log. The endpoint
            // is fixed at the first call, so a later change to the server URL is not picked up.
            restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(getBasePaymentParams().getServerUrl())
                    .build();
        }

        return restAdapter;
    }

    private WayForPayPosApi getSpApi() {

        if (spApi == null) {
            // The proxy is built once from the cached adapter, so every call shares one endpoint.
            spApi = getRestAdapter().create(WayForPayPosApi.class);
        }
        return spApi;
    }
}
