/*
 * Loads the app's calendar module from the mobile endpoint and hands the result to the calendar
 * fragment. The constructor reads the endpoint and app id from resources and builds the Retrofit
 * client once. requestAddresses sends the module request with the token from the hosting
 * MainActivity and delivers results on the main thread. Failures and a set error flag become a
 * connection-error message, and an empty address list becomes a no-data message. Otherwise the
 * data is cached and its addresses are shown. getModuleData returns that cache.
 */
package com.talrafen.estore.calendar.presenter;

import android.content.Context;
import android.util.Log;

import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.CalendarData;
import com.talrafen.estore.calendar.model.CalendarResponse;
import com.talrafen.estore.calendar.rest.CalendarApi;
import com.talrafen.estore.calendar.view.CalendarFragment;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.rest.ModuleName;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CalendarPresenter implements CalendarShape.presenter {

    private final CalendarApi calendarApi;
    private final RestAdapter restAdapter;
    private CalendarData mCalendarData;
    private CalendarFragment mFragment;
    private String appId;
    private Context mContext;
    private String url;

    public CalendarPresenter(CalendarFragment fragment) {
        mFragment = fragment;
        mContext = fragment.getContext();
        url = fragment.getResources().getString(R.string.mobile_url);
        appId = fragment.getResources().getString(R.string.app_id);
        restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        calendarApi = restAdapter.create(CalendarApi.class);
    }

    @Override
    public void requestAddresses() {
        // The token comes from the fragment's activity, so the fragment must be attached to a
        // MainActivity when this runs.
        final Observable<CalendarResponse> calendarResponseObservable = calendarApi.getCalendarModule(appId, new ModuleName(
                "calendar", "android", getMainActivity().getToken()));
        // Results are observed on the main thread because every callback touches the fragment's
        // views.
        calendarResponseObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CalendarResponse>() {
            @Override
            public void onCompleted() {
                Log.d("tag", "doOnRequestCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                mFragment.showError(R.string.connection_error);
                e.printStackTrace();
            }

            @Override
            public void onNext(CalendarResponse moduleResponse) {
                // A response whose error flag is set leaves the previously cached data untouched.
                if (moduleResponse.getErr()) {
                    mFragment.showError(R.string.connection_error);
                } else {
                    final CalendarData moduleData = moduleResponse.getData();
                    if (moduleData != null) {
                        // The data is cached even when its address list is empty, so getModuleData
                        // can return data that has no addresses.
                        mCalendarData = moduleData;
                        if (moduleData.getAddresses() != null && !moduleData.getAddresses().isEmpty()) {
                            mFragment.showAddresses(moduleData.getAddresses());
                        } else {
                            mFragment.showError(R.string.no_data);
                        }
                    }
                }
            }
        });
    }

    @Override
    public CalendarData getModuleData() {
        // Null until a response arrives with non-null data and a clear error flag.
        return mCalendarData;
    }

    private MainActivity getMainActivity() {
        return ((MainActivity) mFragment.getActivity());
    }

}
