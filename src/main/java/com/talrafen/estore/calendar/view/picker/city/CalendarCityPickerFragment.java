/*
 * Shows a full-screen dialog that lists strings and lets the user search them and pick one or
 * several, then reports the choice to a listener on confirm. makeDialog stores the list and the
 * selection mode in the arguments and the listener in a field. onCreateView reads the arguments
 * back and builds CityPickerRecyclerAdapter, which reports each tap through
 * adapterSelectionListener into mSelectedItem or mSelectedItems. Typing in the search field
 * refilters the list the adapter shows, and the confirm button hands the stored selection to
 * mListener and closes the dialog.
 */
package com.talrafen.estore.calendar.view.picker.city;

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
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.main.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarCityPickerFragment extends DialogFragment {

    public static final String LISTENER_KEY = "listener_key";
    public static final String DATA_KEY = "data_list";
    public static final String SELECTION_TYPE_KEY = "selection_type";
    /**
     * Full list taken from the arguments. Filtering always starts from it, so a narrowed view
     * never loses entries.
     */
    private List<String> mDataList = new ArrayList<>();
    private EditText mSearchField;
    private CityPickerRecyclerAdapter mAdapter;
    /**
     * Set only by makeDialog, so a dialog built with the bare constructor has none.
     */
    private ItemSelectedListener mListener;
    private MainActivity mActivity;
    /**
     * An empty string means nothing is picked in single mode. The adapter reports "" when the
     * checked row is tapped again.
     */
    private String mSelectedItem = "";
    /**
     * Stays null until the first tap in multiple mode, and onClick uses that null to choose the
     * single-selection path. Once set, it is the adapter's own list object, so it follows later
     * taps.
     */
    private List<String> mSelectedItems;
    private boolean isSingleSelection = true;

    public CalendarCityPickerFragment() {
        // Required empty public constructor
    }


    /**
     * The data goes into the arguments bundle so the fragment keeps working with its empty
     * constructor. The listener stays in a field: it holds its fragment, which cannot be
     * serialized when the state is saved.
     */
    public static CalendarCityPickerFragment makeDialog(ArrayList<String> dataset, ItemSelectedListener listener, boolean isSingleSelection) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DATA_KEY, dataset);
        bundle.putBoolean(SELECTION_TYPE_KEY, isSingleSelection);
        CalendarCityPickerFragment dialog = new CalendarCityPickerFragment();
        dialog.setArguments(bundle);
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Set in onStart, once the dialog window exists, so that the dialog covers the whole
            // screen.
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

        // The arguments are read before initRecycler because the adapter takes the list and the
        // mode when it is built.
        if (getArguments() != null) {
            mDataList = getArguments().getStringArrayList(DATA_KEY);
            isSingleSelection = getArguments().getBoolean(SELECTION_TYPE_KEY);
        }

        initRecycler(v, mDataList);

        listenForSearchField(v);

        return v;
    }

    private void onClick(View view) {
        // In multiple mode with no taps yet, the list is still null, so this takes the single
        // path: mSelectedItem is "" and only the toast shows. dismiss() runs in every branch.
        if (mSelectedItems == null) {
            if (!mSelectedItem.equals("")) {
                mListener.onSingleItemSelected(mSelectedItem);
            } else {
                Toast.makeText(mActivity, "Не выбраны элементы", Toast.LENGTH_SHORT).show();
            }
        } else {
            mListener.onMultipleItemsSelected(mSelectedItems);
        }
        dismiss();
    }

    /**
     * Only stores what the adapter reports. Nothing reaches mListener until the confirm button is
     * pressed.
     */
    ItemSelectedListener adapterSelectionListener = new ItemSelectedListener() {
        @Override
        public void onSingleItemSelected(String item) {
            mSelectedItem = item;
        }

        @Override
        public void onMultipleItemsSelected(List<String> items) {
            mSelectedItems = items;
        }


    };

    public void setCheckedPositions(boolean[] checkedPositions) {
        // Forwarded only once onCreateView has built the adapter and only for a non-empty array.
        // Its length must cover the full data list, since the adapter indexes it by position in
        // that list.
        if (mAdapter != null && checkedPositions.length > 0) {
            mAdapter.setCheckedPositions(checkedPositions);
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
                // Refilters after every edit, including deletions back to an empty field.
                filterDataList(s.toString());
            }
        });
    }

    private void filterDataList(String filter) {
        // An empty filter restores the full list.
        if (filter.equals("")) {
            mAdapter.updateDataSet(mDataList);
        } else {
            List<String> filteredData = new ArrayList<>();
            for (String string :
                    mDataList) {
                // Case-insensitive substring match: the filter "OM" keeps both "Omsk" and "Tomsk".
                if (string.toLowerCase().contains(filter.toLowerCase())) {
                    filteredData.add(string);
                }
            }
            mAdapter.updateDataSet(filteredData);
        }
    }


    private void initRecycler(View parentView, List<String> dataSet) {
        // The adapter receives mDataList itself, which it also keeps as its reference list for
        // indexing the selection.
        mAdapter = new CityPickerRecyclerAdapter(mActivity, dataSet, adapterSelectionListener, isSingleSelection);

        RecyclerView recycler = (RecyclerView) parentView.findViewById(R.id.rv_calendar_data_items);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(mAdapter);
    }

    /**
     * Extends Serializable, yet instances stay out of argument bundles, since they hold their
     * fragment.
     */
    public interface ItemSelectedListener extends Serializable {
        void onSingleItemSelected(String item);

        void onMultipleItemsSelected(List<String> item);
    }
}
