/*
 * Supplies one CalendarDatePage per day, in list order, each given the same selection listener;
 * the list is kept by reference, so the page count follows its size.
 */
package com.talrafen.estore.calendar.view.timePicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrafen.estore.calendar.model.monthSchedule.Day;

import java.util.List;

public class CalendarDatePagerAdapter extends FragmentPagerAdapter {

    private List<Day> mDays;
    private CalendarDatePage.TimeSelectedListener mListener;

    CalendarDatePagerAdapter(FragmentManager fm, List<Day> days, CalendarDatePage.TimeSelectedListener listener) {
        super(fm);
        mDays = days;
        mListener = listener;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when its manager holds no page for that position
        // yet.
        return CalendarDatePage.getInstance(mDays.get(i), mListener);
    }

    @Override
    public int getCount() {
        return mDays.size();
    }
}
