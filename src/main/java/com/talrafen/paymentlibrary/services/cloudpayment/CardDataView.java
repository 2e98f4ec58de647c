/*
 * Builds a card-entry form by inflating a layout into this LinearLayout once it has finished
 * inflating, then looks up the card number, expiry month and year, CVV, holder name, amount field
 * and pay button. The host calls setPrice to store the amount and currency and show them, and
 * registers a CardDataViewListener. Tapping pay runs validate, which stops at the first failing
 * field and shows a toast for it. Only when every check passes and a listener is set does the view
 * pass the entered card data, the stored amount and the currency to makeCharge.
 */
package com.talrafen.paymentlibrary.services.cloudpayment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talrafen.paymentlibrary.R;

import ru.quasavia.sdk.view.components.CardHolderNameEditView;
import ru.quasavia.sdk.view.components.CardNumberEditView;
import ru.quasavia.sdk.view.components.MonthChooser;
import ru.quasavia.sdk.view.components.YearChooser;

public class CardDataView extends LinearLayout {

    private EditText edtCardCvv;
    private CardHolderNameEditView edtCardHolderName;
    private CardNumberEditView edtCardNumber;
    private MonthChooser monthChooser;
    private YearChooser yearChooser;
    private EditText edtAmountAndCurrency;
    private Button payButton;
    /**
     * Set only by setPrice and passed unchanged to makeCharge, so the form charges in whatever
     * currency the host last supplied.
     */
    private String currency;
    private double amount;
    private CardDataViewListener cardDataViewListener;

    public CardDataView(Context context) {
        super(context);
    }

    public CardDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.cloud_payment_card_data_view, this);
        // Must follow inflation, because setupView finds its children in the layout that was just
        // added.
        setupView();
    }

    /**
     * Depends on onFinishInflate having run, since the amount field is only looked up there; for
     * example, 12.5 and USD are shown as "12.5 USD".
     */
    void setPrice(double amount, CloudPaymentCurrency currency) {
        this.currency = currency.toString();
        this.amount = amount;
        edtAmountAndCurrency.setText(amount + " " + currency);
    }

    private boolean validate() {
        // Checks are made in form order and the first failure returns, so the user sees only one
        // toast per tap; any card number shorter than 16 characters is rejected here.
        if (edtCardNumber.getValue().length() < 16) {
            showError(getContext().getString(R.string.enter_card_number));
            return false;
        }
        // Month and year must each be exactly two characters, so their joined expiry passed on pay
        // is always four characters long.
        if (monthChooser.getValue().length() != 2 ||
                yearChooser.getValue().length() != 2) {
            showError(getContext().getString(R.string.enter_exp));
            return false;
        }
        if (edtCardCvv.getText().length() < 3) {
            showError(getContext().getString(R.string.enter_cvv));
            return false;
        }
        // An empty holder name fails, but whitespace-only text passes because only the length is
        // checked.
        if (edtCardHolderName.getValue().length() == 0) {
            showError(getContext().getString(R.string.enter_card_holder_name));
            return false;
        }
        return true;
    }

    private void setupView() {
        edtCardNumber = ((CardNumberEditView) findViewById(R.id.cardNumberView));
        monthChooser = ((MonthChooser) findViewById(R.id.month));
        yearChooser = ((YearChooser) findViewById(R.id.year));
        edtCardCvv = ((EditText) findViewById(R.id.cvv));
        edtCardHolderName = ((CardHolderNameEditView) findViewById(R.id.cardHolderNameView));
        edtAmountAndCurrency = ((EditText) findViewById(R.id.amountView));
        payButton = ((Button) findViewById(R.id.btnPay));
        payButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Validation runs before the null check, so error toasts still appear when no
                // listener has been registered.
                if (validate() && cardDataViewListener != null) {
                    cardDataViewListener.makeCharge(
                            edtCardNumber.getValue(),
                            monthChooser.getValue()+yearChooser.getValue(),
                            edtCardCvv.getText().toString(),
                            edtCardHolderName.getValue(),
                            amount, currency);
                }
            }
        });
    }

    private void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void setCardDataViewListener(CardDataViewListener cardDataViewListener) {
        this.cardDataViewListener = cardDataViewListener;
    }
}
