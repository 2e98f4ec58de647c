/*
 * Asks the user to confirm a loyalty prize and sends the confirmation to the server. The host must
 * call setDialogModel before the view is created, since the title, message and action id are read
 * from it, and setCallBackListener before an answer arrives. Yes posts the request with this
 * dialog as the callback; No only dismisses. A successful answer clears the chips through the
 * listener, pops the back stack and closes the dialog; an error answer or a failure shows a toast
 * and re-enables Yes.
 */
package com.talrafen.estore.loyalty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.loyalty.listeners.UpdatePromoObjectListener;
import com.talrafen.estore.loyalty.model.PrizeConfirmDto;
import com.talrafen.estore.loyalty.model.PrizeDialogDto;
import com.talrafen.estore.loyalty.rest.LoyaltyApi;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfirmPrizeDialog extends DialogFragment
        implements View.OnClickListener, Callback<BaseResponse> {

    private RobotoRegularTextView message;
    private RobotoBoldButton btnYes;
    private RobotoBoldButton btnNo;

    /**
     * Supplies the title, message and action id; it must be set before onCreateView runs.
     */
    private PrizeDialogDto dialogModel;
    /**
     * Told to clear the chip count after a successful confirmation.
     */
    private UpdatePromoObjectListener callBackListener;

    private RestAdapter rest;
    private LoyaltyApi loyaltyApi;
    private String appId;

    public ConfirmPrizeDialog() {
        // Required empty public constructor
    }

    public void setDialogModel(PrizeDialogDto dialogModel) {
        this.dialogModel = dialogModel;
    }

    public void setCallBackListener(UpdatePromoObjectListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
        // The client and app id are built once here, before any click can send a request.
        rest = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.NONE).setEndpoint(getString(R.string.mobile_url)).build();
        loyaltyApi = rest.create(LoyaltyApi.class);
        appId = getResources().getString(R.string.app_id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_loyalty_prize, container, false);
        getDialog().setTitle(this.dialogModel.getTitle());
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
        message = (RobotoRegularTextView) view.findViewById(R.id.loyalty_prize_message);
        message.setText(dialogModel.getMessage());
        btnYes = (RobotoBoldButton) view.findViewById(R.id.dlg_confirm_prize_btn_yes);
        btnYes.setOnClickListener(this);
        btnNo = (RobotoBoldButton) view.findViewById(R.id.dlg_confirm_prize_btn_no);
        btnNo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_confirm_prize_btn_no:
                closeDlg();
                break;
            case R.id.dlg_confirm_prize_btn_yes:
                // The dialog stays open until the request completes; only a success dismisses it.
                // Yes waits meanwhile, so the prize is asked for once.
                btnYes.setEnabled(false);
                setConfirmPrizeRequest();
                break;
        }
    }

    private void setConfirmPrizeRequest() {
        // The body repeats the app id from the path and adds the action id and the user's current
        // token.
        loyaltyApi.confirmPrize(appId, new PrizeConfirmDto(appId, dialogModel.getActionId(), getToken()), this);
    }


    private String getToken() {
        return UserManager.getInstance().getToken();
    }

    private void closeDlg() {
        dismiss();
    }

    /**
     * A body with its err flag set is a refusal: like a failure, it keeps the dialog open.
     */
    @Override
    public void success(BaseResponse baseResponse, Response response) {
        // The listener is updated before the isAdded check, so a success still clears the chips
        // when the dialog has already closed.
        if (!baseResponse.getErr()) {
            callBackListener.clearChipsCount();
        }
        // A dialog closed before the answer came has nothing left to show or leave.
        if (!isAdded()) {
            return;
        }
        if (baseResponse.getErr()) {
            Toast.makeText(getActivity(), baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
            btnYes.setEnabled(true);
            return;
        }
        // Pops the latest back-stack entry of this fragment manager, then closes the dialog
        // itself.
        getFragmentManager().popBackStack();
        dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        if (!isAdded()) {
            return;
        }
        // The toast shows Retrofit's error message; re-enabling Yes allows another attempt.
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        btnYes.setEnabled(true);
    }
}
