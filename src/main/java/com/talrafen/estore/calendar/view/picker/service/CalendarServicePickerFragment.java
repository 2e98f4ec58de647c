/*
 * Shows a full-screen dialog that lists Service objects under a search field. When the confirm
 * button is pressed, it hands the whole list, each service carrying its checked flag, to a
 * listener. makeDialog puts the services in the arguments as Parcelables and sets the listener.
 * onCreateView reads the list back and gives that same list to ServicePickerRecyclerAdapter. Taps
 * in the adapter set the checked flag on the services, also through adapterSelectionListener, so
 * the list passed on confirm reflects the picks.
 */
package com.talrafen.estore.calendar.view.picker.service;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.services.Service;
import com.talrafen.estore.main.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarServicePickerFragment extends DialogFragment {

    public static final String LISTENER_KEY = "listener_key";
    public static final String DATA_KEY = "data_list";
    /**
     * The fragment and the adapter both work on this one list instance, so a checked flag set by
     * either is seen by both.
     */
    private List<Service> mServicesList = new ArrayList<>();
    private EditText mSearchField;
    private ServicePickerRecyclerAdapter mAdapter;
    private ServicesSelectedListener mListener;
    private MainActivity mActivity;

    public CalendarServicePickerFragment() {
        // Required empty public constructor
    }


    /**
     * Services travel as Parcelables in the arguments. The listener stays in a field: it holds its
     * fragment, which cannot be serialized when the state is saved.
     */
    public static CalendarServicePickerFragment makeDialog(ArrayList<Service> dataset, ServicesSelectedListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DATA_KEY, dataset);
        CalendarServicePickerFragment dialog = new CalendarServicePickerFragment();
        dialog.setArguments(bundle);
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();

        // Set in onStart, once the dialog window exists, so that the dialog fills the screen.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setTitle("Выбор даты");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_data_picker, container, false);
        // The cast requires the host activity to be a MainActivity.
        mActivity = (MainActivity) getActivity();

        // Find the confirm button
        View btn = v.findViewById(R.id.btn_calendar_picker_selector);
        btn.setOnClickListener(this::onClick);

        if (getArguments() != null) {
            // Read before initRecycler, which hands this list to the adapter.
            mServicesList = getArguments().getParcelableArrayList(DATA_KEY);
        }

        initRecycler(v, mServicesList);

        listenForSearchField(v);

        return v;
    }

    private void onClick(View view) {
        if (view.getId() == R.id.btn_calendar_picker_selector) {
            // Passes every service, checked or not. The selection is carried by each service's
            // checked flag.
            mListener.onServicesSelected(mServicesList);
            dismiss();
        }
    }


    private void listenForSearchField(View v) {
        mSearchField = (EditText) v.findViewById(R.id.edit_calendar_data_search);
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterDataList(s.toString());
            }
        });
    }

    private void filterDataList(String filter) {
        if (filter.equals("")) {
            mAdapter.updateServicesList(mServicesList);
        } else {
            List<Service> filteredData = new ArrayList<>();
            for (Service service :
                    mServicesList) {
                // A case-insensitive substring test on the service name, so the filter "cut"
                // matches "Haircut".
                if (service.getName().toLowerCase().contains(filter.toLowerCase())) {
                    filteredData.add(service);
                }
            }
            mAdapter.updateServicesList(filteredData);
        }
    }

    ServicePickerRecyclerAdapter.ServiceClickListener adapterSelectionListener = (item, pos, isChecked) -> {
        // pos is the adapter position. It indexes this list because the adapter was given this
        // same instance.
        mServicesList.get(pos).setChecked(isChecked);
    };

    private void initRecycler(View parentView, List<Service> dataSet) {
        mAdapter = new ServicePickerRecyclerAdapter(mActivity, dataSet, adapterSelectionListener);

        RecyclerView recycler = (RecyclerView) parentView.findViewById(R.id.rv_calendar_data_items);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(mAdapter);
    }

    public interface ServicesSelectedListener extends Serializable {
        void onServicesSelected(List<Service> item);
    }
}
