// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls. Its payment screen charges nothing: it shows the payment it was asked
// for as not paid, unless a test has called PaymentFactory.setPaidForTests(true).
package ru.quasavia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's own payment screen, started with the payment in its extras ("amount", "currency",
 * "description", "publicId", "accountId", "data", "type"). The stand-in shows the amount,
 * currency and description, the outcome, and a button that closes it.
 */
public class PaymentWidget extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        Object amount = extras == null ? null : extras.get("amount");
        Object currency = extras == null ? null : extras.get("currency");
        Object description = extras == null ? null : extras.get("description");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView payment = new TextView(this);
        payment.setGravity(Gravity.CENTER);
        payment.setTextSize(18);
        payment.setText("Оплата картой: " + amount + " " + currency
                + (description == null ? "" : "\n" + description));
        root.addView(payment);

        TextView outcome = new TextView(this);
        outcome.setGravity(Gravity.CENTER);
        outcome.setTextSize(18);
        outcome.setPadding(0, padding, 0, padding);
        outcome.setText(PaymentFactory.isPaidForTests() ? "Оплата проведена" : "Оплата не проведена");
        root.addView(outcome);

        Button close = new Button(this);
        close.setText("Закрыть");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);

        setContentView(root);
    }
}
