/*
 * Drives the appointment-booking screen by sending requests to a Retrofit CalendarApi at the
 * mobile_url endpoint and passing results back to CalendarOrderFragment. Every request method
 * observes on the main thread and shows a connection error if the call fails. Masters, services
 * and month schedules are fetched separately, and their data reaches the fragment only when the
 * reply's error flag is false. makeOrder then builds an OrderRequest from the fragment's current
 * selections, the time set through setTimeSelected and UserManager's stored profile, so
 * setTimeSelected must be called before makeOrder.
 */
package com.talrafen.estore.calendar.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.calendar.model.masters.Master;
import com.talrafen.estore.calendar.model.masters.MastersRequest;
import com.talrafen.estore.calendar.model.masters.MastersResponse;
import com.talrafen.estore.calendar.model.monthSchedule.MonthScheduleResponse;
import com.talrafen.estore.calendar.model.monthSchedule.ScheduleRequest;
import com.talrafen.estore.calendar.model.order.Details;
import com.talrafen.estore.calendar.model.order.EmailInfo;
import com.talrafen.estore.calendar.model.order.OrderRequest;
import com.talrafen.estore.calendar.model.order.OrderResponse;
import com.talrafen.estore.calendar.model.order.Record;
import com.talrafen.estore.calendar.model.order.RecordOrder;
import com.talrafen.estore.calendar.model.services.Service;
import com.talrafen.estore.calendar.model.services.ServicesRequest;
import com.talrafen.estore.calendar.model.services.ServicesResponse;
import com.talrafen.estore.calendar.rest.CalendarApi;
import com.talrafen.estore.calendar.view.CalendarOrderFragment;
import com.talrafen.estore.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CalendarOrderPresenter {

    /**
     * The adapter is built once per presenter, and its CalendarApi proxy is reused for every
     * request.
     */
    private final RestAdapter restAdapter;
    private final CalendarApi calendarApi;
    private String url;
    private String appId;
    private CalendarOrderFragment mFragment;
    private TimeModel mSelectedTime;
    /**
     * Captured at construction and used later for toasts, so the presenter should not outlive the
     * fragment.
     */
    private Context mContext;

    /**
     * The fragment must already be attached, because its context and resources are read here.
     */
    public CalendarOrderPresenter(CalendarOrderFragment fragment) {

        mFragment = fragment;
        mContext = fragment.getContext();

        url = fragment.getResources().getString(R.string.mobile_url);
        appId = fragment.getResources().getString(R.string.app_id);

        // request bodies carry the user token, so they are not logged
        restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(url)
                .build();

        calendarApi = restAdapter.create(CalendarApi.class);

    }

    /**
     * The cast assumes the fragment is hosted by MainActivity, which supplies the user token for
     * every request. Any other host throws ClassCastException.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) mFragment.getActivity();
    }

    public void requestMasters(String addressId, List<Service> services) {

        String[] ids = extractServiceIds(services);

        MastersRequest mastersRequest =
                new MastersRequest(addressId, ids, getMainActivity().getToken(), appId);

        calendarApi.getMasters(mastersRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MastersResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mFragment.showError(R.string.connection_error, true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MastersResponse mastersResponse) {
                        // A reply with the error flag set is dropped without any visible change.
                        if (!mastersResponse.getErr()) {
                            mFragment.showMasters(mastersResponse.getData());
                        }
                    }
                });
    }

    public void requestServices(String addressId) {

        ServicesRequest servicesRequest =
                new ServicesRequest(appId, getMainActivity().getToken(), addressId);

        calendarApi.getServices(servicesRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServicesResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mFragment.showError(R.string.connection_error, true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ServicesResponse mastersResponse) {
                        if (!mastersResponse.getErr()) {
                            mFragment.saveServicesFromServer(mastersResponse.getData());
                        }
                    }
                });
    }

    /**
     * Keeps the list order, so services [A, B] give ids [A.id, B.id]. An empty list gives an empty
     * array.
     */
    public String[] extractServiceIds(List<Service> selectedServices) {

        String[] serviceIds = new String[selectedServices.size()];

        for (int i = 0; i < selectedServices.size(); i++) {
            serviceIds[i] = selectedServices.get(i).getId();
        }

        return serviceIds;

    }

    public void requestMonthSchedule(List<Service> selectedServices,
                                     String selectedMaster,
                                     String selectedAddress,
                                     Date date) {

        ScheduleRequest scheduleRequest =
                new ScheduleRequest(getMainActivity().getToken(),
                        appId,
                        selectedMaster,
                        selectedAddress,
                        extractServiceIds(selectedServices),
                        extractDate(date));

        Observable<MonthScheduleResponse> monthSchedule =
                calendarApi.getMonthSchedule(scheduleRequest);

        monthSchedule.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MonthScheduleResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mFragment.showError(R.string.connection_error, true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MonthScheduleResponse monthScheduleResponse) {
                        if (!monthScheduleResponse.getErr()) {
                            // A successful reply with no days means there are no free slots, so a
                            // toast is shown instead of updating the calendar.
                            if (monthScheduleResponse.getDays() == null) {
                                Toast.makeText(mContext, "Нет доступного времени для записи", Toast.LENGTH_SHORT).show();
                            } else {
                                mFragment.updateCalendarDates(monthScheduleResponse);
                            }
                        }
                    }
                });
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by hyphens, using the
     * device's default time zone. The same instant can therefore give a different day on devices
     * in different zones.
     */
    public String extractDate(Date date) {

        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd");

        return simpleDateFormat.format(date);

    }

    /**
     * Reads the user's id, name, phone and email from UserManager, which loads them from storage
     * on first use. Comment and payment are sent as empty strings.
     */
    private OrderRequest createOrderRequest() {

        OrderRequest orderRequest = new OrderRequest();

        orderRequest.setApplicationId(appId);
        orderRequest.setToken(getMainActivity().getToken());
        orderRequest.setUserId(UserManager.getInstance().getUserId());
        orderRequest.setComment("");
        orderRequest.setFullName(UserManager.getInstance().getName());
        orderRequest.setPayment("");
        // The phone is the operator prefix followed by the stored number. For example, prefix "29"
        // and number "1234567" give "291234567".
        orderRequest.setPhone(UserManager.getInstance().getOperatorCode()
                + UserManager.getInstance().getUserPhoneNumber());
        orderRequest.setTotalCost(calcTotalCost());

        orderRequest.setEmailInfo(createEmailInfo());

        orderRequest.setRecordOrder(createRecordOrder());

        return orderRequest;
    }

    /**
     * Sums the prices of the selected services, each counted once to match the count of 1 on every
     * Record. Prices 30 and 45 give 75, and no services give 0.
     */
    private int calcTotalCost() {

        int price = 0;

        for (Service service : mFragment.getSelectedServices()) {
            price += service.getPrice();
        }

        return price;

    }

    /**
     * Builds one Record per selected service by index, so the fragment's selected list must not
     * change while the order is being built.
     */
    private RecordOrder createRecordOrder() {

        RecordOrder recordOrder = new RecordOrder();


        List<Record> recordList = new ArrayList<>();

        for (int i = 0; i < mFragment.getSelectedServices().size(); i++) {

            recordList.add(createRecord(i));

        }

        recordOrder.setRecords(recordList);

        return recordOrder;
    }

    /**
     * The count is fixed at 1, so the item total equals the service price.
     */
    private Record createRecord(int i) {

        Record record = new Record();

        record.setCount(1);
        record.setItemTotalCurrency(
                mFragment.getSelectedServices()
                .get(i).getCurrency());
        record.setItemTotalPrice(
                mFragment.getSelectedServices()
                .get(i).getPrice() * record.getCount());
        record.setDetails(createDetails(i));

        return record;
    }

    /**
     * Wraps the selected address as a JSON object that contains only its Id.
     */
    private Details createDetails(int i) {

        Details details = new Details();

        JsonObject address = new JsonObject();
        address.addProperty("Id", mFragment.getSelectedAddress().getId());
        details.setAddress(address);
        details.setCurrency(mFragment.getSelectedServices().get(i).getCurrency());
        // Joins the formatted selected date, a space and the slot's start time. This throws if
        // setTimeSelected was never called.
        details.setDateTime(extractDate(mFragment.getmSelectedDate()) + " " + mSelectedTime.getFrom());
        // If no master was chosen on screen, the master is built from the master id attached to
        // the chosen time slot.
        details.setMaster(
                mFragment.getSelectedMaster() != null ?
                        mFragment.getSelectedMaster() :
                        new Master(mSelectedTime.getMasterId()));
        details.setServiceId(mFragment.getSelectedServices()
                .get(i).getId());
        details.setName(mFragment.getSelectedServices()
                .get(i).getName());
        details.setPrice(mFragment.getSelectedServices()
                .get(i).getPrice());

        return details;
    }

    /**
     * Confirmation email details: a fixed app name and subject, sent to the email stored in
     * UserManager.
     */
    private EmailInfo createEmailInfo() {

        EmailInfo emailInfo = new EmailInfo();
        emailInfo.setAppName("EstoreNew");
        emailInfo.setSubject("Новая запись на услугу");
        emailInfo.setTo(UserManager.getInstance().getEmail());
        return emailInfo;
    }

    /**
     * A reply without the error flag is shown as a success. On a network error or a reply with the
     * error flag set the time pager is removed.
     */
    public void makeOrder() {

        // The request is built before subscribing, on the calling thread, so any failure while
        // building it is thrown from makeOrder itself and does not reach onError.
        calendarApi.sendOrder(createOrderRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mFragment.showError(R.string.connection_error, true);
                        mFragment.removeTimePager();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OrderResponse orderResponse) {
                        if (!orderResponse.getErr()) {
                            mFragment.showSuccessfulFragment(mSelectedTime);
                        } else {
                            mFragment.showError(R.string.connection_error, true);
                            mFragment.removeTimePager();
                        }
                    }
                });


    }

    /**
     * Stores the slot that createDetails uses for the order's date-time and master fallback, and
     * that the success screen receives.
     */
    public void setTimeSelected(TimeModel time) {
        mSelectedTime = time;
    }
}
