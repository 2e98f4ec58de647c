/*
 * Fragment for the no-connection state. On resume it stops the host's refresh animation, sets the
 * title and hides the spinner. Its retry button asks MainActivity to reload, but only when
 * CheckInternetConnection reports a network. Both steps fetch the activity from EstoreApplication
 * and do nothing when it is null.
 */
package com.talrafen.estore.error;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.main.MainActivity;

/**
 * "No connection" screen, shown instead of a screen whose data could not be loaded. Its button
 * tries again once the network is back.
 */
public class ConnectionErrorFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connection_error, container, false);
        // The fragment is its own click listener, and this button is the only view it is attached
        // to.
        view.findViewById(R.id.btn_connection_error_retry).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = EstoreApplication.getMainActivity();
        if (activity != null) {
            activity.stopRefreshingAnimation();
            activity.setActionBarTitleByString(getString(R.string.connection_error_title));
            activity.setSpinnerVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // When still offline, a tap shows a short toast and leaves this screen in place.
        if (!CheckInternetConnection.isOnline()) {
            Toast.makeText(getActivity(), R.string.connection_error_still_offline, Toast.LENGTH_SHORT).show();
            return;
        }
        MainActivity activity = EstoreApplication.getMainActivity();
        if (activity != null) {
            // Reloading is left to the activity. This fragment does not remove itself.
            activity.reloadAfterConnectionError();
        }
    }
}
