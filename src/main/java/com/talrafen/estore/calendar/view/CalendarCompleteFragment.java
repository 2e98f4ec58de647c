/*
 * Confirmation screen that reads a CompleteData parcelable from its arguments under BUNDLE_KEY. It
 * lists the booked service names, one per line, and shows the date together with the start time.
 * The OK button pops two back-stack entries. Without arguments nothing is filled in and the button
 * has no listener.
 */
package com.talrafen.estore.calendar.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.complete.CompleteData;
import com.talrafen.estore.calendar.model.services.Service;
import com.talrafen.estore.main.MainActivity;

public class CalendarCompleteFragment extends Fragment {

    /**
     * Key that callers must use to put the CompleteData into this fragment's arguments.
     */
    public static final String BUNDLE_KEY = "calendar_complete_bundle";
    private View mParentView;
    private MainActivity mActivity;
    private TextView mServicesTv;
    private TextView mDateTv;
    private Button mButtonOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_calendar_complete, container, false);
        mActivity = (MainActivity) getActivity();
        mServicesTv = (TextView) mParentView.findViewById(R.id.tv_complete_services);
        mDateTv = (TextView) mParentView.findViewById(R.id.tv_complete_date);
        mButtonOk = (Button) mParentView.findViewById(R.id.button_complete_ok);
        if (getArguments() != null) {
            // The argument must be a CompleteData parcelable, because it is cast directly.
            showMessages((CompleteData) getArguments().getParcelable(BUNDLE_KEY));
            // Pops two entries off the back stack
            mButtonOk.setOnClickListener(v -> {
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            });
        }
        return mParentView;
    }

    private void showMessages(CompleteData completeData) {
        // Names are appended after a newline whenever the view already has text. For services
        // "Cut" and "Wash" the result is "Cut\nWash", and any text the layout already holds stays
        // in front.
        for (Service service : completeData.getServices()) {
            String mStr = service.getName();
            TextView servicesTv = mServicesTv;
            if (mServicesTv.length() > 0)
                mStr = mServicesTv.getText() + "\n" + mStr;
            servicesTv.setText(mStr);
        }
        // Produces the date, then the localized connecting word, then the start time, separated by
        // single spaces.
        mDateTv.setText(String.format("%s %s %s", completeData.getDate(),
                getString(R.string.in), completeData.getTime().getFrom()));
    }


}
