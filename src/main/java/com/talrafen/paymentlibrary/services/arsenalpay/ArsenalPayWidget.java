/*
 * Shows the ArsenalPay payment widget in a WebView. It reads the widget id, order id and amount
 * extras, builds the widget page URL with them as query parameters and loads it with JavaScript
 * enabled. It closes itself when the page navigates to the merchant site or when the close button
 * is tapped.
 */
package com.talrafen.paymentlibrary.services.arsenalpay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrafen.paymentlibrary.R;
import com.talrafen.paymentlibrary.base.Logger;

public class ArsenalPayWidget extends AppCompatActivity {

    /**
     * These extra keys are shared with ArsenalPayService, and both sides must use these constants
     * for the values to arrive.
     */
    public static final String INTENT_KEY_WIDET_ID = "intent_key_widget_id";

    public static final String INTENT_KEY_ORDER_ID = "intent_key_order_id";

    public static final String INTENT_KEY_AMOUNT = "intent_key_amount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_patment_widget);

        WebView webView = ((WebView) findViewById(R.id.webView));

        String widgetId = getIntent()
                .getStringExtra(INTENT_KEY_WIDET_ID);

        String orderId = getIntent()
                .getStringExtra(INTENT_KEY_ORDER_ID);

        // A missing extra yields 0. The double is appended by string concatenation, so 150.5
        // becomes amount=150.5 and 0 becomes amount=0.0.
        double amount = getIntent()
                .getDoubleExtra(INTENT_KEY_AMOUNT, 0);

        String url = "https://arsenalpay.ru/widget.html?" +
                "widget=" + widgetId +
                "&destination=" + orderId +
                "&amount=" + amount;

        //tune webView:
        webView.getSettings().setJavaScriptEnabled(true);

        //run url
        webView.loadUrl(url);

        // Logs each URL that starts loading and finishes the activity once a URL contains the
        // merchant address under either scheme.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.Log("url=" + url);

                // a redirect to the merchant site ends the widget flow
                if (url != null && (url.contains("https://storefront.example") || url.contains("http://storefront.example"))) {
                    finish();
                }

            }

        });

        // Setting even an empty WebChromeClient makes the WebView use the default handlers for
        // JavaScript dialogs and other browser UI events.
        webView.setWebChromeClient(new WebChromeClient() {

        });

        // The close button ends the activity without setting any result.
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
