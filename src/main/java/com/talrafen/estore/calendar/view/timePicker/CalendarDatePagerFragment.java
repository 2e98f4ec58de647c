/*
 * Hosts the day pager of time slots inside CalendarOrderFragment, together with the button that
 * confirms a slot. makeFragment puts the day list and the clicked day in the arguments;
 * onCreateView reads them, titles the screen with that day and opens the pager at its position.
 * Pages report taps to adapterSelectionListener, which records the slot and passes the shown day's
 * date to the parent. The button then hands the recorded slot to the outer listener. Pages pull
 * the selected services, master and address through this fragment, which forwards each request to
 * the parent.
 */
package com.talrafen.estore.calendar.view.timePicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.calendar.model.monthSchedule.Day;
import com.talrafen.estore.calendar.model.services.Service;
import com.talrafen.estore.calendar.view.CalendarOrderFragment;
import com.talrafen.estore.main.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDatePagerFragment extends Fragment implements View.OnClickListener {

    private static final String DATA_LIST_KEY = "dialog_data_list_key";
    private static final String DATA_KEY = "dialog_data_key";
    private static final String DATA_LISTENER_KEY = "dialog_data_listener_key";
    public static final String NAME = CalendarDatePagerFragment.class.getName();

    private MainActivity mActivity;
    private CalendarDatePagerAdapter mAdapter;
    private ViewPager mViewPager;
    private List<Day> mDaysList;
    /**
     * Index of the shown page in mDaysList, kept by onPageSelected and read by the arrow buttons.
     */
    private int selectedPagerPosition;
    /**
     * Day of the shown page; the title and the date sent to the parent both come from it.
     */
    private Day mSelectedDay;
    private TextView mDateTitle;
    private CalendarOrderFragment mParentFragment;
    /**
     * Slot last reported by a page; null when none was picked or the checked one was tapped again.
     */
    private TimeModel mSelectedItem;
    private CalendarDatePage.TimeSelectedListener mListener;
    private View mProgress;

    public static CalendarDatePagerFragment makeFragment(ArrayList<Day> daysList, Day clickedDay, CalendarDatePage.TimeSelectedListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DATA_LIST_KEY,daysList);
        bundle.putParcelable(DATA_KEY,clickedDay);
        CalendarDatePagerFragment dialog = new CalendarDatePagerFragment();
        dialog.setArguments(bundle);
        // Kept out of the arguments: the listener holds its fragment, which cannot be serialized
        // when the state is saved.
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_time_picker, container, false);

        mActivity = (MainActivity) getActivity();
        // The cast holds only when this fragment is a child of CalendarOrderFragment.
        mParentFragment = (CalendarOrderFragment) getParentFragment();
        v.findViewById(R.id.btn_calendar_time_picker_selector).setOnClickListener(this);
        v.findViewById(R.id.imageViewLeftSwipe).setOnClickListener(this);
        v.findViewById(R.id.imageViewRightSwipe).setOnClickListener(this);
        mDateTitle = (TextView) v.findViewById(R.id.textView_date_title);

        mProgress = v.findViewById(R.id.order_progress);

        if (getArguments() != null) {
            mDaysList = getArguments().getParcelableArrayList(DATA_LIST_KEY);
            mSelectedDay = getArguments().getParcelable(DATA_KEY);
            // The title is set from the clicked day before the pager exists; the text itself
            // changes only when the fade animation ends.
            updateDateTitle();
            selectedPagerPosition = mDaysList.indexOf(mSelectedDay);
            initPager(v);
        }

        return v;
    }

    /**
     * Pages report here rather than to the outer listener, so a tap only records the slot; null
     * means the slot was deselected. The slot's day goes with it, so paging on keeps that day.
     */
    private CalendarDatePage.TimeSelectedListener adapterSelectionListener = itemModel -> {
        mSelectedItem = itemModel;
        try {
            // Runs on deselection too, with the day now shown; on a parse failure the slot is
            // still recorded but the parent keeps its earlier date.
            mParentFragment.setSelectedDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mSelectedDay.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    };

    private void initPager(View v) {
        mViewPager = (ViewPager) v.findViewById(R.id.calendar_pager);
        // The child fragment manager makes each page's getParentFragment return this fragment.
        mAdapter = new CalendarDatePagerAdapter(getChildFragmentManager(), mDaysList, adapterSelectionListener);
        mViewPager.setAdapter(mAdapter);
        // The page change listener is added only after this, so opening at the clicked day does
        // not run onPageSelected; mSelectedDay already holds that day.
        mViewPager.setCurrentItem(selectedPagerPosition);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPagerPosition = position;
                mSelectedDay = mDaysList.get(position);
                updateDateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateDateTitle() {
        // The title dims to 0.4 and narrows to 0.95 over 100 ms, the text is replaced at the end,
        // then it grows and brightens back over 100 ms; a parse failure leaves the title empty.
        mDateTitle.animate().alpha(.4f).scaleX(.95f).setDuration(100).withEndAction(() -> {
            String dateTitleString = "";
            try {
                Date formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mSelectedDay.getDate());
                dateTitleString = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(formattedDate);
                // Uppercases only the first character, since some locales give weekday names in
                // lowercase; a title starting "monday," shows as "Monday,".
                dateTitleString = dateTitleString.substring(0, 1).toUpperCase() + dateTitleString.substring(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mDateTitle.setText(dateTitleString);
            mDateTitle.animate().scaleX(1f).setDuration(100).alpha(1f);
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calendar_time_picker_selector:
                // A recorded slot is required; once it is sent the button is disabled and dimmed
                // and the progress view is shown.
                if (mSelectedItem != null) {
                    mListener.onTimeSelected(mSelectedItem);
                    view.setEnabled(false);
                    view.setAlpha(.3f);
                    mProgress.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mActivity, "Не выбраны элементы", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageViewLeftSwipe:
                // The left arrow stops at the first page.
                if (selectedPagerPosition > 0) {
                    mViewPager.setCurrentItem(selectedPagerPosition - 1, true);
                }
                break;
            case R.id.imageViewRightSwipe:
                if (selectedPagerPosition < mDaysList.size()) {
                    mViewPager.setCurrentItem(selectedPagerPosition + 1, true);
                }
                break;
        }
    }

    /**
     * position is the page's offset from the centre in page widths. Within one width the page
     * shrinks to at least MIN_SCALE and fades toward MIN_ALPHA, and beyond it the page is hidden.
     * At 0.02 the scale is 0.98 and alpha is 0.5 + 0.03 / 0.05 * 0.5 = 0.8; at 0.5 the scale is
     * clamped to 0.95 and alpha is 0.5.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.95f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The translation pulls the shrunk page back toward the centre; for a 1000 by 1600
                // page at scale 0.95 the margins are 25 and 40, so a left page moves by 25 - 20 =
                // 5 pixels and a right one by -5.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    public List<Service> getSelectedServices() {
        return mParentFragment.getSelectedServices();
    }

    public String getSelectedAddressId() {
        // Expects an address to be selected in the parent, since its id is read directly.
        return mParentFragment.getSelectedAddress().getId();
    }

    public String getSelectedMasterId() {
        // The master is optional; with none selected the id is null and the request carries null.
        return mParentFragment.getSelectedMaster() != null ? mParentFragment.getSelectedMaster().getId() : null;
    }
}
