/*
 * Shows the payment page in a WebView and closes it once navigation reaches one of the return
 * addresses. The base, success and fail URLs arrive as intent extras from SmartPosService. Each
 * page start is logged and checked against those addresses, with a success or error toast shown
 * before finishing. A close button lets the user leave at any time.
 */
package com.talrafen.paymentlibrary.services.smartpos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talrafen.paymentlibrary.R;
import com.talrafen.paymentlibrary.base.Logger;

public class SmartPosWidget extends AppCompatActivity {

    /**
     * SmartPosService writes these keys when it builds the intent, so both sides must use the same
     * constants.
     */
    public static final String INTENT_KEY_BASE_URL = "intent_key_base_url";
    public static final String INTENT_KEY_RETURN_URL = "intent_key_return_url";
    public static final String INTENT_KEY_RETURN_FAIL_URL = "intent_key_return_fail_url";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_patment_widget);

        WebView webView = (WebView) findViewById(R.id.webView);

        String baseUrl = getIntent().getStringExtra(INTENT_KEY_BASE_URL);
        // The gateway ends on the return addresses the invoice was created with.
        final String returnUrl = getIntent().getStringExtra(INTENT_KEY_RETURN_URL);
        final String returnFailUrl = getIntent().getStringExtra(INTENT_KEY_RETURN_FAIL_URL);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(baseUrl);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Logger.Log("url=" + url);

                // A page start with no URL closes the activity at once.
                if (url == null) {
                    SmartPosWidget.this.finish();
                    return;
                }

                // The match is on substrings, so a redirect that appends query parameters to the
                // return address still matches. Success is tested first, so a URL that contains
                // both addresses counts as success.
                if (url.contains(returnUrl)) {
                    Toast.makeText(SmartPosWidget.this, R.string.payment_finished, Toast.LENGTH_SHORT).show();

                    SmartPosWidget.this.finish();
                } else if (url.contains(returnFailUrl)) {
                    Toast.makeText(SmartPosWidget.this, R.string.error, Toast.LENGTH_SHORT).show();

                    SmartPosWidget.this.finish();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {});

        // Button click listener
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finishes without setting a result, the same way as the redirect
                // branches.
                SmartPosWidget.this.finish();
            }
        });

    }
}
