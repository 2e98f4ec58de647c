/*
 * Shows a callback-request screen. When the device is online, it inflates a data-bound layout and
 * builds a Retrofit client for the mobile endpoint. It then fetches the module description
 * asynchronously, and success() places that description into a new binding object. The layout
 * reports the send button through onSendCallbackClick, which checks the name and phone fields and
 * posts a CallbackMessage wrapped in a CallbackRequest. Once the server confirms, the fragment
 * returns to the root screen. The binding and callbackApi fields are set only on the online path,
 * so later callbacks depend on onCreateView having taken that path.
 */
package com.talrafen.estore.callback;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.callback.model.CallbackBindObj;
import com.talrafen.estore.callback.model.CallbackListener;
import com.talrafen.estore.callback.rest.CallbackApi;
import com.talrafen.estore.callback.rest.CallbackMessage;
import com.talrafen.estore.callback.rest.CallbackMessageResponse;
import com.talrafen.estore.callback.rest.CallbackModuleResponse;
import com.talrafen.estore.callback.rest.CallbackRequest;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.databinding.FragmentCallbackBinding;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.rest.ModuleName;
import com.talrafen.estore.utils.FragmentFactory;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as its own Retrofit callback for the module request and as the click listener handed to
 * the layout binding.
 */
public class CallbackFragment extends Fragment implements Callback<CallbackModuleResponse>, CallbackListener {

    /**
     * Created in onCreateView from dataRestAdapter and reused by executeQuery for the send
     * request.
     */
    private CallbackApi callbackApi;
    private RestAdapter dataRestAdapter;

    /**
     * Stays null when the view was created offline; success() writes the fetched description into
     * it.
     */
    private FragmentCallbackBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stays null on the offline path, so the fragment has no view while the connection-error
        // screen is shown instead.
        View view = null;

        // Offline: hands over to the connection-error fragment and inflates nothing.
        if (!CheckInternetConnection.isOnline()) {
            showOnErrorFragment();
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_callback, container, false);

            // Logging is off, and the base URL comes from the mobile_url string resource; the
            // paths declared in CallbackApi are appended to it.
            dataRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();

            callbackApi = dataRestAdapter.create(CallbackApi.class);

            // Asynchronous, so results arrive later in this fragment's success() or failure(). The
            // token comes from MainActivity, and the module and platform are fixed as callback and
            // android.
            callbackApi.getCallbackModule(getResources().getString(R.string.app_id), new ModuleName("callback", "android", getMainActivity().getToken()), this);

            // Registers this fragment as the click handler, so the layout's send action reaches
            // onSendCallbackClick.
            binding.setClick(this);
            view = binding.getRoot();
        }

        return view;
    }

    private String getToken() {
        return UserManager.getInstance().getToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the action bar title again each time the fragment returns to the foreground.
        getMainActivity().setActionBarTitleByModuleName("callback");
    }

    @Override
    public void success(CallbackModuleResponse callbackResponse, Response response) {
        // The response can arrive after the fragment is detached; returning early avoids using a
        // missing activity.
        if (getActivity() == null) {
            return;
        }
        // Only an error flag together with the message INVALID_TOKEN redirects to registration.
        // Any other response, including an error with a different message, is read as data and its
        // description is shown.
        if (callbackResponse.getErr() && callbackResponse.getMessage().equals("INVALID_TOKEN")) {
            getMainActivity().forwardToRegistrationActivity();
        } else {
            CallbackBindObj bindObj = new CallbackBindObj();
            bindObj.setDescription(callbackResponse.getData().getDesc());
            binding.setCallback(bindObj);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Shows a long toast; like the send callbacks below, this checks that the fragment is
        // still attached to an activity.
        Log.e("callback", "retrofit error");
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity().getBaseContext(), getResources().getText(R.string.loading_data_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Checks the name first, then the phone, and stops at the first empty one, so at most one
     * toast appears. For example, an empty name and an empty phone report only the name error. The
     * comment field is not checked.
     */
    private boolean validateFields(CallbackBindObj obj) {
        boolean result = true;

        if (obj.getName().isEmpty()) {
            result = false;
            Toast.makeText(getActivity(), R.string.error_name, Toast.LENGTH_SHORT).show();
        } else if (obj.getPhone().isEmpty()) {
            result = false;
            Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Copies the form values into a CallbackMessage and wraps it with the stored email, the app
     * name and a fixed studio label.
     */
    private void executeQuery(CallbackBindObj obj) {
        CallbackMessage msg = new CallbackMessage();
        msg.setName(obj.getName());
        msg.setPhone(obj.getPhone());
        msg.setComment(obj.getComment());
        // The email defaults to an empty string when it was never saved, and the request is still
        // sent.
        String email = getActivity().getPreferences(Context.MODE_PRIVATE).getString("email", "");
        CallbackRequest callbackRequest = new CallbackRequest(email, getResources().getString(R.string.app_name), "EXAMPLE STUDIO", msg);

        // On success, confirms with a toast and leaves for the root screen; on failure, stays on
        // the form so the user can send again. Both branches skip UI work if the fragment has been
        // detached.
        callbackApi.sendCallbackMessage(getResources().getString(R.string.app_id), callbackRequest, new Callback<CallbackMessageResponse>() {
            @Override
            public void success(CallbackMessageResponse callbackMessageResponse, Response response) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.callback_message_sent), Toast.LENGTH_SHORT).show();
                    exit();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.callback_message_not_sent), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void exit() {
        FragmentFactory.showRoot(getActivity());
    }

    @Override
    public void onSendCallbackClick(CallbackBindObj obj) {
        // Sends only after validation passes; a failed check has already shown its toast.
        if (validateFields(obj)) {
            executeQuery(obj);
        }
    }

    private void showOnErrorFragment() {
        FragmentFactory.showInternetConnectionErrorFragment(getActivity());
    }

    /**
     * A host activity other than MainActivity would make this cast throw ClassCastException.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
