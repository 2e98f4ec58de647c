/*
 * Activity that shows the WayForPay payment page in a WebView by POSTing the form string from its
 * launching intent to the fixed pay URL. It closes itself when a page load starts at one of two
 * addresses. A URL containing the first address shows a finished message and one containing the
 * merchant address shows an error, and both finish the activity. The close button finishes it at
 * any time, and no result is returned to the caller.
 */
package com.talrafen.paymentlibrary.services.wayforpay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talrafen.paymentlibrary.R;
import com.talrafen.paymentlibrary.base.Logger;

public class WayForPayPosWidget extends AppCompatActivity {

    public static final String INTENT_KEY_BASE_URL = "intent_key_base_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_patment_widget);

        WebView webView = (WebView) findViewById(R.id.webView);

        // Null if the extra is missing, in which case post.getBytes() below throws a
        // NullPointerException.
        String base64Html =  getIntent().getStringExtra(INTENT_KEY_BASE_URL);
        String url = "https://secure.wayforpay.com/pay";
        String post = base64Html;
        Log.d("WayForPay",base64Html);

        webView.getSettings().setJavaScriptEnabled(true);
        // The form is already URL-encoded ASCII, so converting it with the default charset does
        // not change it.
        webView.postUrl(url,post.getBytes());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.Log("url=" + url);

                // With no URL to match, the activity closes instead of staying on an unknown page.
                if (url == null) {
                    finish();
                    return;
                }

                // A substring test, so any URL that contains the address anywhere, including
                // inside a query parameter, triggers it. The success address is checked first.
                if (url
                        .contains("https://google.com")) {
                    // close widget.

                    Toast.makeText(WayForPayPosWidget.this, R.string.payment_finished, Toast.LENGTH_SHORT).show();
                    WayForPayPosWidget.this.finish();
                } else if(url
                        .contains("https://merchant.example")) {
                    Toast.makeText(WayForPayPosWidget.this, R.string.error, Toast.LENGTH_SHORT).show();
                    WayForPayPosWidget.this.finish();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
        });

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WayForPayPosWidget.this.finish();
            }
        });
    }
}
