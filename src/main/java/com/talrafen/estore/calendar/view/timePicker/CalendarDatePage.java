/*
 * Shows the bookable time slots of one day as a page of the day pager. When its view is created it
 * reads the day from its arguments, builds a Retrofit client, and takes the selected services,
 * master and address from its parent CalendarDatePagerFragment. It then requests that day's
 * schedule. A successful response fills a three-column grid whose slot taps go to the listener
 * given at creation. The progress bar fades in when the request starts and fades out once the list
 * is built or an error-flagged response arrives; the page must sit in that parent fragment inside
 * a MainActivity, since both are cast.
 */
package com.talrafen.estore.calendar.view.timePicker;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.DayScheduleResponse;
import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.calendar.model.monthSchedule.Day;
import com.talrafen.estore.calendar.model.monthSchedule.ScheduleRequest;
import com.talrafen.estore.calendar.model.services.Service;
import com.talrafen.estore.calendar.rest.CalendarApi;
import com.talrafen.estore.main.MainActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RestAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CalendarDatePage extends Fragment {

    public static final String DATA_KEY = "data_day";
    public static final String LISTENER_KEY = "listener_key";
    private MainActivity mActivity;
    private View mParentView;
    private TimePickerRecyclerAdapter mAdapter;
    private List<TimeModel> mDataList = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView; its date string, in yyyy-MM-dd form, is what the
     * schedule request is built from.
     */
    private Day mCurrentDay;
    /**
     * Set only by getInstance and handed to each adapter that initList builds.
     */
    private TimeSelectedListener mListener;
    private RestAdapter restAdapter;
    private CalendarApi calendarApi;
    /**
     * Source of the selected services, master id and address id for the schedule request.
     */
    private CalendarDatePagerFragment mParentFragment;
    private ProgressBar mProgress;

    /**
     * The day goes into the arguments, which the page reads back in onCreateView. The listener
     * stays in a field: it holds its fragment, which cannot be serialized when the state is saved.
     */
    public static Fragment getInstance(Day day, TimeSelectedListener listener) {
        Bundle bundle = new Bundle();
        CalendarDatePage fragment = new CalendarDatePage();
        bundle.putParcelable(CalendarDatePage.DATA_KEY, day);
        fragment.mListener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_calendar_page_fragment, container, false);

        mParentView = v;
        mActivity = (MainActivity) getActivity();
        // The cast holds because CalendarDatePagerAdapter adds pages through the pager fragment's
        // child fragment manager.
        mParentFragment = (CalendarDatePagerFragment) getParentFragment();

        mProgress = (ProgressBar) v.findViewById(R.id.progress_calendar_page);

        // setIndeterminateTintList exists from API 21, so older devices keep the default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgress.setIndeterminateTintList(ContextCompat.getColorStateList(mActivity, R.color.bg_nav_divider));
        }

        if (getArguments() != null) {
            mCurrentDay = getArguments().getParcelable(DATA_KEY);

        }
        // Each page builds its own client, with logging off, against the endpoint read from
        // resources.
        restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(getResources().getString(R.string.mobile_url))
                .build();

        calendarApi = restAdapter.create(CalendarApi.class);
        // The date string is parsed to a Date here and formatted back with the same pattern in
        // extractDate, so the request carries the same yyyy-MM-dd text; if parsing fails no
        // request is sent.
        try {
            requestDaySchedule(mParentFragment.getSelectedServices(), mParentFragment.getSelectedMasterId(), mParentFragment.getSelectedAddressId(), new SimpleDateFormat("yyyy-MM-dd").parse(mCurrentDay.getDate()));
        } catch (ParseException ignore) {

        }
        return v;
    }

    /**
     * Runs for each successful response, so a new adapter and layout manager replace any earlier
     * ones; with three columns the fourth slot starts the second row.
     */
    private void initList(DayScheduleResponse scheduleRespons) {
        mAdapter = new TimePickerRecyclerAdapter(mActivity, scheduleRespons.getData(), mListener);
        RecyclerView recycler = (RecyclerView) mParentView.findViewById(R.id.rv_calendar_time_data_items);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recycler.setAdapter(mAdapter);
        animateProgressVisible(false);
    }

    /**
     * Needs initList to have run first, since mAdapter is null until then; the adapter also clears
     * its checked slot.
     */
    public void update(ArrayList<TimeModel> data) {
        mDataList = data;
        mAdapter.updateDataSet(data);
    }

    /**
     * Copies the ids in list order, and an empty list gives an empty array; the bound i <= size -
     * 1 is the same as i < size.
     */
    public String[] extractServiceIds(List<Service> services) {
        String[] serviceIds = new String[services.size()];
        for (int i = 0; i <= services.size() - 1; i++) {
            serviceIds[i] = services.get(i).getId();
        }
        return serviceIds;
    }

    /**
     * Fading in makes the bar visible before raising alpha; fading out sets GONE only in the end
     * action, so the bar keeps its space until the fade is done.
     */
    private void animateProgressVisible(boolean visible) {
        if (visible) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.animate().alpha(1f);
        } else {
            mProgress.animate().alpha(0f).withEndAction(() -> mProgress.setVisibility(View.GONE));
        }
}

    /**
     * The request carries the activity's token, the app id, the master id (null when no master is
     * chosen), the address id, the service ids and the date as yyyy-MM-dd. Results are observed on
     * the main thread because the callbacks touch views.
     */
    public void requestDaySchedule(List<Service> services, String masterId, String addressId, Date date) {
        animateProgressVisible(true);

        ScheduleRequest request = new ScheduleRequest(mActivity.getToken(), getString(R.string.app_id), masterId, addressId,
                extractServiceIds(services), extractDate(date));

        calendarApi.getDaySchedule(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DayScheduleResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(R.string.connection_error, true);
                        e.printStackTrace();
                    }
                    @Override
                    public void onNext(DayScheduleResponse scheduleRespons) {
                        // A response flagged with an error builds no list; it hides the progress
                        // bar and shows a message.
                        if (!scheduleRespons.getErr()) {
                            initList(scheduleRespons);
                        } else {
                            animateProgressVisible(false);
                            showError(R.string.connection_error, true);
                        }
                    }
                });
    }

    private void showError(int messageString, boolean long_duration) {
        Toast.makeText(mActivity, messageString, Toast.LENGTH_SHORT).show();
    }

    private String extractDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Extends Serializable, yet instances stay out of argument bundles, since they hold their
     * fragment.
     */
    public interface TimeSelectedListener extends Serializable {
        /**
         * The adapter calls this with the tapped slot, or with null when the tapped slot was
         * already checked.
         */
        void onTimeSelected(TimeModel model);
    }
}
