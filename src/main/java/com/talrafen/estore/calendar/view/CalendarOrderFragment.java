/*
 * Runs a booking screen where the user picks services, optionally a master, then a free day on a
 * month calendar and finally a time, after which an order is placed through
 * CalendarOrderPresenter. The fragment holds all selection state and leaves requests to the
 * presenter. Its public methods saveServicesFromServer, showMasters, updateCalendarDates,
 * showError and showSuccessfulFragment are the entry points for loaded data. The steps run in
 * order: services load on creation, and choosing services requests the month schedule. Masters are
 * requested only once at least one service is chosen, and tapping a free day pushes a time pager
 * as a child fragment. A spinner is shown for each request and hidden when data or an error
 * arrives.
 */
package com.talrafen.estore.calendar.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrafen.estore.R;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.calendar.model.AddressItem;
import com.talrafen.estore.calendar.model.CalendarData;
import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.calendar.model.complete.CompleteData;
import com.talrafen.estore.calendar.model.masters.Master;
import com.talrafen.estore.calendar.model.monthSchedule.Day;
import com.talrafen.estore.calendar.model.monthSchedule.MonthScheduleResponse;
import com.talrafen.estore.calendar.model.services.Service;
import com.talrafen.estore.calendar.presenter.CalendarOrderPresenter;
import com.talrafen.estore.calendar.view.picker.city.CalendarCityPickerFragment;
import com.talrafen.estore.calendar.view.picker.service.CalendarServicePickerFragment;
import com.talrafen.estore.calendar.view.timePicker.CalendarDatePage;
import com.talrafen.estore.calendar.view.timePicker.CalendarDatePagerFragment;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.utils.FragmentFactory;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Each nested decorator keeps its own HashSet copy of the dates it was built with, so matching in
 * shouldDecorate is by CalendarDay equality.
 */
public class CalendarOrderFragment extends Fragment {
    /**
     * Argument key for the CalendarData, which is passed as a JSON string and read back with Gson.
     */
    public static final String BUNDLE_DATA_KEY = "bundle_data";
    /**
     * Argument key for the Serializable AddressItem whose id is sent with every presenter request.
     */
    public static final String BUNDLE_SELECTED_ADDRESS_KEY = "bundle_address_key";

    private CalendarData mData;
    private AddressItem mSelectedAddress;

    private CalendarOrderPresenter mPresenter;
    private View mParentView;
    private MainActivity mActivity;
    private ProgressBar mProgress;

    // ========== Services ===============
    private View selectServicesView;
    private TextView servicesTextView;

    // ========== Masters ===============
    private View selectMastersView;
    private TextView masterTextView;

    // ========== Time ===============

    private MaterialCalendarView calendar;

    // ========== Data ===============
    private List<Master> mMastersList = new ArrayList<>();
    /**
     * Declared as ArrayList because saveSelectedServices casts the picker's list to this type.
     */
    private ArrayList<Service> mServicesList = new ArrayList<>();
    /**
     * Starts empty, and the master button refuses to request masters while it stays empty.
     */
    private List<Service> mSelectedServicesList = new ArrayList<>();
    /**
     * Stays null until a picked name matches a loaded master, and in that case the schedule
     * request is sent without a master id.
     */
    private Master mSelectedMaster;
    /**
     * Set when a free day is tapped, and later formatted into the completion data.
     */
    private Date mSelectedDate;
    private TimeModel mSelectedTime;

    /**
     * Copied from mSelectedAddress once in onCreateView and reused for every service, master and
     * schedule request.
     */
    private String addressId;
    /**
     * Replaced on every schedule response; the indices of the days list built in updateCalendar
     * match this list's indices.
     */
    private ArrayList<Day> monthScheduleDays = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_calendar_order, container, false);

        mParentView = rootView;
        // Must be assigned before initViews, which uses mActivity for the spinner tint and the
        // first AnyDayDecorator.
        mActivity = (MainActivity) getActivity();

        initViews(rootView);
        // The presenter is created and services are requested only when arguments are present.
        if (getArguments() != null) {
            mData = new Gson().fromJson(getArguments().getString(BUNDLE_DATA_KEY), CalendarData.class);
            mSelectedAddress = (AddressItem) getArguments().getSerializable(BUNDLE_SELECTED_ADDRESS_KEY);
            // Reads the id straight from the deserialized address, so this argument is required
            // whenever any arguments are passed.
            addressId = mSelectedAddress.getId();

            mPresenter = new CalendarOrderPresenter(this);
            mPresenter.requestServices(addressId);
            // The spinner stays visible until saveServicesFromServer or showError hides it.
            animateProgressVisible(true);
        }
        return rootView;
    }

    private void animateProgressVisible(boolean visible) {
        // When showing, the view is made VISIBLE before the fade to full alpha, so the fade can be
        // seen.
        if (visible) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.animate().alpha(1);
        } else {
            // When hiding, the view fades to zero alpha and is set to GONE only in the end action,
            // so it stops taking layout space after the fade.
            mProgress.animate().alpha(0).withEndAction(() -> mProgress.setVisibility(View.GONE));
        }
    }

    private void initViews(View rootView) {
        selectMastersView = rootView.findViewById(R.id.btn_master_selection);
        masterTextView = (TextView) rootView.findViewById(R.id.tv_masters_selection_name);
        selectMastersView.setOnClickListener(this::onClick);

        selectServicesView = rootView.findViewById(R.id.btn_services_selection);
        servicesTextView = (TextView) rootView.findViewById(R.id.tv_services_selection_comment);
        selectServicesView.setOnClickListener(this::onClick);

        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_calendar);

        // setIndeterminateTintList exists only from Lollipop on, so older devices keep the default
        // spinner colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgress.setIndeterminateTintList(ContextCompat.getColorStateList(mActivity, R.color.bg_nav_divider));
        }

        calendar = (MaterialCalendarView) rootView.findViewById(R.id.calendarView);

        // Before any schedule arrives, every day is drawn in the disabled text colour.
        calendar.addDecorator(new AnyDayDecorator(mActivity));
        // The minimum date of today keeps past days out of reach in the calendar.
        calendar.state().edit()
                .setMinimumDate(CalendarDay.today())
                .commit();
        calendar.state().edit().isCacheCalendarPositionEnabled(false);
        calendar.setDrawingCacheEnabled(false);
        calendar.setCurrentDate(CalendarDay.today());
    }

    /**
     * Rebuilds the calendar from one month's schedule and registers fresh month and date
     * listeners, which replace those set by the previous call.
     */
    private void updateCalendar(MonthScheduleResponse monthScheduleResponse) {
        // Kept index-aligned with monthScheduleDays; reserved days are stored as null
        List<CalendarDay> days = new ArrayList<>();
        calendar.removeDecorators();
        // The returned list is kept as the fragment's current schedule and is later handed whole
        // to the time pager.
        monthScheduleDays = monthScheduleResponse.getDays();
        // If a date string fails to parse, the loop stops there, and days then holds only the
        // entries before it.
        try {
            for (Day day : monthScheduleDays) {
                // Dates arrive as yyyy-MM-dd strings, and the parser uses the default locale and
                // time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(day.getDate());
                CalendarDay d = CalendarDay.from(date);
                // Reserved days are kept as null, so each free day keeps the index of its Day. For
                // example, a schedule of free, reserved, free gives [d1, null, d3], and tapping
                // the third day finds index 2 and passes monthScheduleDays.get(2).
                if (!day.isReserved()) {
                    days.add(d);
                } else {
                    days.add(null);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.setArrowColor(ContextCompat.getColor(getContext(), R.color.bg_btn));
        calendar.setDynamicHeightEnabled(false);
        // The base grey decorator goes on first, and then DayDecorator adds the regular text
        // colour span to free days.
        calendar.removeDecorators();
        calendar.addDecorator(new AnyDayDecorator(getContext()));
        calendar.addDecorator(new DayDecorator(days, getContext()));

        calendar.setShowOtherDates(4);
        calendar.setTitleAnimationOrientation(MaterialCalendarView.VERTICAL);

        // Paging to another month asks for that month's schedule, which comes back through
        // updateCalendarDates and runs this method again.
        calendar.setOnMonthChangedListener((widget, date) -> requestMonthSchedule(date.getDate()));

        calendar.setOnDateChangedListener((widget, date, selected) -> {
            // A tapped CalendarDay is never null, so reserved entries can never match here and
            // reserved days fall into the else branch.
            if (days.contains(date)) {
                CalendarDatePagerFragment fragment = CalendarDatePagerFragment.
                        makeFragment(monthScheduleDays, monthScheduleDays.get(days.indexOf(date)), timeSelectedListener);

                mSelectedDate = date.getDate();
                // The pager goes on the child back stack, so showSuccessfulFragment and
                // removeTimePager can remove it with popBackStack.
                getChildFragmentManager().beginTransaction().
                        add(R.id.calendar_fragment_container, fragment).addToBackStack(CalendarDatePagerFragment.NAME).commit();

                List<CalendarDay> dates = new ArrayList<>();
                dates.add(date);
                // All decorators are cleared and the base pair is added again, so only the latest
                // tapped day gets the selected background.
                widget.removeDecorators();
                calendar.addDecorator(new AnyDayDecorator(getContext()));
                calendar.addDecorator(new DayDecorator(days, getContext()));
                widget.addDecorator(new SelectedDecorator(dates, getContext()));
            } else {
                // Shows a short toast for a day with no free time, then marks that day with the
                // disabled background.
                Toast.makeText(mActivity, "В этот день отсутствует время для записи", Toast.LENGTH_SHORT).show();
                List<CalendarDay> dates = new ArrayList<>();
                dates.add(date);
                widget.removeDecorators();
                calendar.addDecorator(new AnyDayDecorator(getContext()));
                calendar.addDecorator(new DayDecorator(days, getContext()));
                widget.addDecorator(new DisabledDecorator(dates, getContext()));
            }
        });
        animateProgressVisible(false);
    }

    /**
     * Click handler for both selection buttons, wired up in initViews.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_master_selection:
                // Asking for masters needs at least one chosen service. If none is chosen, a short
                // toast is shown and no request is made.
                if (!mSelectedServicesList.isEmpty()) {
                    mPresenter.requestMasters(addressId, mSelectedServicesList);
                } else
                    Toast.makeText(mActivity, "Не выбрано ни одной услуги", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_services_selection:
                 showServicesSelector();
                break;
        }
    }

    /**
     * Compares "name surname" with the picked label, ignoring case, in the same format
     * showMastersSelector uses to build the labels. A null entry ends the search with null, even
     * if a later entry would match.
     */
    private Master findMasterByName(String masterName) {
        for (Master Master : mMastersList) {
            if (Master == null) return null;
            String name = String.format("%s %s", Master.getName(), Master.getSurname());
            if (name.toLowerCase().equals(masterName.toLowerCase())) {
                return Master;
            }
        }
        return null;
    }

    /**
     * An empty list from the picker changes nothing. Otherwise the checked services are taken from
     * the list held before the replacement, and the label shows their count, for example 2 checked
     * gives the prefix followed by ": 2".
     */
    public void saveSelectedServices(List<Service> items) {
        if (!items.isEmpty()) {
            ArrayList<Service> selected = new ArrayList<>();
            for (Service model : mServicesList) {
                if (model.isChecked()) {
                    selected.add(model);
                }
            }
            mServicesList = (ArrayList<Service>) items;
            mSelectedServicesList = selected;
            servicesTextView.setText(String.format(Locale.getDefault(), "%s: %d", "Выбрано", mSelectedServicesList.size()));
            // The schedule is requested from the current time, so changing services reloads the
            // calendar at the present month.
            requestMonthSchedule(new Date(System.currentTimeMillis()));
            animateBounce(servicesTextView);
        }
    }

    /**
     * Stores the services that the services picker shows, and hides the spinner that onCreateView
     * started.
     */
    public void saveServicesFromServer(ArrayList<Service> servicesList) {
        animateProgressVisible(false);
        mServicesList = servicesList;
    }

    /**
     * Stores the loaded masters and opens the picker at once. An empty list only shows a toast.
     */
    public void showMasters(List<Master> items){
        mMastersList = items;
        showMastersSelector();
    }

    /**
     * The message is a string resource id. showActionButton is accepted but not read here.
     */
    public void showError(int message, boolean showActionButton) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        animateProgressVisible(false);
    }

    public void updateCalendarDates(MonthScheduleResponse monthScheduleResponse) {
        updateCalendar(monthScheduleResponse);
    }

    private void showMastersSelector() {
        if (mMastersList.isEmpty()) {
            Toast.makeText(mActivity, "Список мастеров пуст", Toast.LENGTH_SHORT).show();
        } else {
            // Labels are built as name, a space, then surname, which is the format
            // findMasterByName matches against.
            ArrayList<String> values = new ArrayList<>();
            for (Master Master : mMastersList) {
                values.add(Master.getName() + " " + Master.getSurname());
            }
            CalendarCityPickerFragment mastersPicker = CalendarCityPickerFragment.makeDialog(values, masterClickListener, true);
            mastersPicker.show(getFragmentManager(), "tag");
        }
    }

    private void showServicesSelector() {
        if (mServicesList.isEmpty()) {
            Toast.makeText(mActivity, "Список услуг пуст", Toast.LENGTH_SHORT).show();
        } else {
            CalendarServicePickerFragment servicesPicker = CalendarServicePickerFragment.makeDialog(mServicesList, servicesSelectedListener);
            servicesPicker.show(getFragmentManager(), "tag");
        }
    }

    /**
     * A label that matches no loaded master leaves both the previous master and its label
     * unchanged.
     */
    private void saveSelectedMaster(String item) {
        Master Master = findMasterByName(item);
        if (Master != null) {
            masterTextView.setText(item);
            animateBounce(masterTextView);
            mSelectedMaster = Master;
        }
    }

    /**
     * The spinner shown here is hidden by updateCalendar when the schedule arrives, or by
     * showError.
     */
    private void requestMonthSchedule(Date date) {
        animateProgressVisible(true);
        mPresenter.requestMonthSchedule(mSelectedServicesList,
                mSelectedMaster != null ? mSelectedMaster.getId() : null, addressId, date );
    }

    /**
     * Only single selection is handled. The multiple-selection callback does nothing.
     */
    CalendarCityPickerFragment.ItemSelectedListener masterClickListener = new CalendarCityPickerFragment.ItemSelectedListener() {
        @Override
        public void onSingleItemSelected(String item) {
            CalendarOrderFragment.this.saveSelectedMaster(item);
        }

        @Override
        public void onMultipleItemsSelected(List<String> item) {
        }
    };

    /**
     * Passes the picker's result list on to saveSelectedServices.
     */
    CalendarServicePickerFragment.ServicesSelectedListener servicesSelectedListener = (items) -> saveSelectedServices(items);

    /**
     * Each view dims and shrinks a little, then returns to full alpha and scale in an end action.
     */
    private void animateBounce(View... views) {
        for (View view : views) {
            view.animate().alpha(0.5f).scaleY(0.99f).scaleX(0.99f).withEndAction(() ->
                    view.animate().alpha(1).scaleX(1f).scaleY(1f));
        }
    }

    /**
     * The user counts as signed in when the stored token differs from the anonymous token string
     * resource.
     */
    private boolean checkAuthorization() {
        return !UserManager.getInstance().getToken().
                equals(getString(R.string.anonymous_token));
    }

    /**
     * Draws each of its dates with the disabled background and regular text colour.
     * setDaysDisabled(false) keeps the day tappable, so tapping it again shows the toast again.
     */
    public class DisabledDecorator implements DayViewDecorator {

        private final HashSet<CalendarDay> days;
        private final Context context;

        public DisabledDecorator(Collection<CalendarDay> dates, Context context) {
            days = new HashSet<>(dates);
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return days.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_calendar_item_disabled_background));
            view.setDaysDisabled(false);
            view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_regular)));

        }
    }

    /**
     * Marks the single tapped free day with the dark selector background and regular text colour.
     */
    public class SelectedDecorator implements DayViewDecorator {

        private final HashSet<CalendarDay> days;
        private final Context context;

        public SelectedDecorator(Collection<CalendarDay> dates, Context context) {
            days = new HashSet<>(dates);
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return days.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_selector_dark));
            view.setDaysDisabled(false);
            view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_regular)));

        }
    }

    /**
     * Only recolours the text of free days; the background is left as it is.
     */
    public class DayDecorator implements DayViewDecorator {

        private final HashSet<CalendarDay> days;
        private final Context context;

        public DayDecorator(Collection<CalendarDay> dates, Context context) {
            days = new HashSet<>(dates);
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return days.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
            view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_regular)));

        }
    }

    /**
     * shouldDecorate returns true for every day, so every cell gets the disabled text colour as a
     * base for the other decorators.
     */
    public class AnyDayDecorator implements DayViewDecorator {
        private final Context context;

        public AnyDayDecorator(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
            view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.calendar_text_disabled)));
        }
    }

    /**
     * Called by the time pager when a time is tapped. The time must reach the presenter before
     * makeOrder. Users who are not signed in get the auth_needed toast and no order is placed.
     */
    CalendarDatePage.TimeSelectedListener timeSelectedListener = new CalendarDatePage.TimeSelectedListener() {
        @Override
        public void onTimeSelected(TimeModel item) {
            if(checkAuthorization()) {
                mPresenter.setTimeSelected(item);
                mPresenter.makeOrder();
            } else {
                Toast.makeText(mActivity, R.string.auth_needed, Toast.LENGTH_SHORT).show();
            }

        }
    };

    public List<Service> getSelectedServices() {
        return mSelectedServicesList;
    }

    public Master getSelectedMaster() {
        return mSelectedMaster;
    }

    public AddressItem getSelectedAddress() {
        return mSelectedAddress;
    }

    public Date getmSelectedDate() {
        return mSelectedDate;
    }

    public void setSelectedDate(Date mSelectedDate) {
        this.mSelectedDate = mSelectedDate;
    }

    /**
     * Pops the time pager from the child back stack first, then replaces this screen with the
     * completion fragment. mSelectedDate must already be set by tapping a free day, since it is
     * formatted here.
     */
    public void showSuccessfulFragment(TimeModel time) {
        getChildFragmentManager().popBackStack();
        Bundle b = new Bundle();
        mSelectedTime = time;
        // The completion bundle holds the chosen services, the formatted date and the picked time
        // under the calendar_complete_bundle key.
        b.putParcelable("calendar_complete_bundle", new CompleteData(mSelectedServicesList, extractDate(mSelectedDate), time));
        FragmentFactory.replaceFragment("calendar_order_complete", mActivity, b);
    }

    /**
     * Formats the date as a two-digit day, the full month name in the default locale and a
     * four-digit year.
     */
    public String extractDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
        return sdf.format(date);
    }

    /**
     * Closes the time pager by popping the child back stack, which the date listener pushed.
     */
    public void removeTimePager(){
        getChildFragmentManager().popBackStack();
    }

}
