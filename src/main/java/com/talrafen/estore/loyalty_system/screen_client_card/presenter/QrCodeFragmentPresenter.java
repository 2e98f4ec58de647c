/*
 * Validates a "#"-separated QR payload, shows its sum details and renders it as a QR bitmap.
 * setContent stores the string and splits it. If the second field equals the integer code of
 * SPEND_BONUS_FOR_GIFT, the gift path runs; anything else takes the order path. The gift path
 * needs at least five fields, shows field 2 as the bonus sum and field 4 as the present name, and
 * encodes the payload minus its last field. The order path encodes the payload unchanged, and
 * every invalid input ends in the same invalid-parameters toast with no bitmap.
 */
package com.talrafen.estore.loyalty_system.screen_client_card.presenter;

import android.os.Bundle;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.base.LoyaltySystemModuleRouter;
import com.talrafen.estore.loyalty_system.common.TransactionType;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.common.qr_generator.GenerateQrCodeUtil;
import com.talrafen.estore.loyalty_system.common.qr_generator.WriterException;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.ClientCardDataSourceListener;
import com.talrafen.estore.loyalty_system.screen_client_card.ClientCardContract;

public class QrCodeFragmentPresenter implements ClientCardContract.QrCodePresenterContract {
    /**
     * Resolved once when the class is initialized, so the application context must already be
     * available at that point.
     */
    private static final String INVALID_QR_PARAMS = EstoreApplication.getEstoreApplicationContext()
            .getString(R.string.invalid_qr_params);

    private LoyaltySystemRepository repository;
    private ClientCardContract.QrCodeViewContract view;
    private String qrCodeString;

    @Override
    public void setView(ClientCardContract.QrCodeViewContract view) {
        this.view = view;
        this.repository = LoyaltySystemRepository.getInstance();
    }

    @Override
    public void init(Bundle args) {
        Utils.setActionBarName(args, view);
    }

    @Override
    public void setContent(String stringForQrCodeGenerating) {
        // Stored before validation so the listener below can encode the same string later, even if
        // it was rejected here.
        this.qrCodeString = stringForQrCodeGenerating;
        if (stringForQrCodeGenerating == null || stringForQrCodeGenerating.isEmpty()) {
            view.showToastMessage(INVALID_QR_PARAMS);
        } else {
            parsingQrString(stringForQrCodeGenerating);
        }
    }

    @Override
    public void readyButtonClicked() {
        LoyaltySystemModuleRouter.getInstance().moveToLoyaltySystemMainScreen(view.getActivityInstance());
    }

    private void parsingQrString(String stringForQrCodeGenerating) {
        String[] qrCodeParts = stringForQrCodeGenerating.split("#");

        // Fewer than three fields cannot carry a sum; "42#x" splits into two fields and is
        // rejected.
        if (qrCodeParts.length >= 3) {
            if (qrCodeParts[1].equals(String.valueOf(TransactionType.ToInt(TransactionType.SPEND_BONUS_FOR_GIFT)))) {
                showQrCodeForGift(qrCodeParts);
            } else {
                showQrCodeForOrder(stringForQrCodeGenerating, qrCodeParts);
            }
        } else {
            view.showToastMessage(INVALID_QR_PARAMS);
        }
    }

    private void showQrCodeForGift(String[] qrCodeParams) {
        String bonusSum = qrCodeParams[2];

        // Java's split drops trailing empty strings, so a payload ending in an empty name, such as
        // "a#t#10#b#", yields four fields and is rejected here.
        if (qrCodeParams.length < 5 || bonusSum.isEmpty() || !isDecimal(bonusSum)) {
            view.showToastMessage(INVALID_QR_PARAMS);
        } else {
            String presentName = qrCodeParams[4];
            view.setGiftBonusSumAndName(bonusSum, presentName);

            try {
                view.setQrCode(GenerateQrCodeUtil.encodeAsBitmap(getQrStringWithoutName(qrCodeParams)));
            } catch (WriterException e) {
                e.printStackTrace();
                view.showToastMessage(EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.qr_code_generating_error));
            }
        }
    }

    private String getQrStringWithoutName(String[] qrCodeParams) {
        StringBuilder qrStringWithoutName = new StringBuilder();
        // Appends every field but the last, each followed by "#", and then drops the final "#".
        // For example, "a#t#10#b#Gift" becomes "a#t#10#b". The length check in showQrCodeForGift
        // guarantees at least four appended fields, so deleteCharAt always has a character to
        // remove.
        for (int i = 0; i < qrCodeParams.length - 1; i++) {
            qrStringWithoutName.append(qrCodeParams[i])
                    .append("#");
        }
        qrStringWithoutName.deleteCharAt(qrStringWithoutName.length() - 1);

        return qrStringWithoutName.toString();
    }

    private void showQrCodeForOrder(String stringForQrCodeGenerating, String[] qrCodeParams) {
        String orderSum = qrCodeParams[2];

        if (orderSum.isEmpty() || !isDecimal(orderSum)) {
            view.showToastMessage(INVALID_QR_PARAMS);
        } else {
            view.setOrderSum(orderSum);
            try {
                // The whole original string is encoded rather than rebuilt fields, so any extra
                // fields after the sum stay in the code.
                view.setQrCode(GenerateQrCodeUtil.encodeAsBitmap(stringForQrCodeGenerating));
            } catch (WriterException e) {
                e.printStackTrace();
                view.showToastMessage(EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.qr_code_generating_error));
            }
        }
    }

    private boolean isDecimal(String qrCodePart) {
        boolean result = false;
        try {
            // Any text Double.parseDouble accepts counts, including exponents such as "1e3"; the
            // parsed value itself is discarded.
            Double.parseDouble(qrCodePart);
            result = true;
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * confirmed hides progress and encodes the string last stored by setContent without repeating
     * the checks. onErrorOccurred hides progress and shows the given message.
     */
    ClientCardDataSourceListener clientCardDataSourceListener = new ClientCardDataSourceListener() {
        @Override
        public void confirmed() {
            view.hideProgress();
            try {
                view.setQrCode(GenerateQrCodeUtil.encodeAsBitmap(qrCodeString));
            } catch (WriterException e) {
                e.printStackTrace();
                view.showToastMessage(EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.qr_code_generating_error));
            }
        }

        @Override
        public void onErrorOccurred(String msg) {
            view.hideProgress();
            view.showToastMessage(msg);
        }
    };

}
