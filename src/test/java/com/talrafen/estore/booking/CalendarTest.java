/*
 * Robolectric tests of booking an appointment, started from the main menu's "Запись" tile. They
 * cover the address list with its city filter and refresh, the service and master pickers, the
 * month calendar, the day pager's time grid and the confirmation screen. Pickers open as a
 * DialogFragment under the tag "tag", and each helper waits for the fragment, dialog or list it
 * expects before a test goes on. A CalendarApi client of the test's own talks to the same server
 * at StandInServer.BASE_URL. Through it tests read schedules, list masters or place an order
 * directly, and check the server's state after the screens have acted. Days are picked relative to
 * today with firstDay, so the weekday rules hold on any run date.
 */
package com.talrafen.estore.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.calendar.model.masters.Master;
import com.talrafen.estore.calendar.model.masters.MastersRequest;
import com.talrafen.estore.calendar.model.monthSchedule.Day;
import com.talrafen.estore.calendar.model.monthSchedule.ScheduleRequest;
import com.talrafen.estore.calendar.model.order.OrderRequest;
import com.talrafen.estore.calendar.rest.CalendarApi;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import retrofit.RestAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The booking calendar: addresses, booking a slot, the confirmation, and the schedule rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Taken before each test; the booking tests use it to sign a user in.
        server = TestApp.server();
    }

    /**
     * Built once for the class. The calls return observables, which the helpers read with
     * toBlocking().single() to wait for the one reply.
     */
    private static final CalendarApi API = new RestAdapter.Builder().setEndpoint(StandInServer.BASE_URL).build().create(CalendarApi.class);

    /** The day's slots for services at the Tverskaya address, as the day pages ask for them. */
    private static List<TimeModel> slots(String master, LocalDate day, String... services) {
        // A null master asks for any master's slots, "a1" is the address the tests book at, and
        // the day goes as LocalDate.toString() writes it, year-month-day.
        return API.getDaySchedule(new ScheduleRequest("anonymous", "1", master, "a1", services, day.toString())).toBlocking().single().getData();
    }

    /** Opens the addresses from the main menu tile and waits for them. */
    private static RecyclerView openAddresses(MainActivity activity) {
        // Waits first for the "calendar" fragment, then for its addresses to load.
        Screen.clickInList((RecyclerView) activity.findViewById(R.id.rw_main_page), "Запись");
        TestApp.waitFor(() -> TestApp.shown(activity, "calendar") != null);
        RecyclerView list = (RecyclerView) TestApp.shown(activity, "calendar").getView().findViewById(R.id.rv_calendar_addresses);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The picker dialog the screen opened, once it shows. */
    private static View dialog(MainActivity activity) {
        // Both checks are needed, since the fragment is added before its view exists.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") instanceof DialogFragment
                && activity.getSupportFragmentManager().findFragmentByTag("tag").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("tag").getView();
    }

    /** Confirms the picker and waits until it has gone. */
    private static void confirm(MainActivity activity, View dialog) {
        // The selector button confirms the choice and dismisses the picker.
        dialog.findViewById(R.id.btn_calendar_picker_selector).performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") == null);
    }

    /** Taps the address card and waits for its services. */
    private static Fragment openBooking(MainActivity activity, String address) {
        // The tap goes to the card's overlay view, which carries the click.
        Screen.row(openAddresses(activity), address).findViewById(R.id.click_view_overlay).performClick();
        // The progress view turning GONE marks the address's services as loaded.
        TestApp.waitFor(() -> TestApp.shown(activity, "calendar_order") != null
                && TestApp.shown(activity, "calendar_order").getView().findViewById(R.id.progress_calendar).getVisibility() == View.GONE);
        return TestApp.shown(activity, "calendar_order");
    }

    /** Taps the services in the picker, one tap each, and confirms; the month schedule is then asked for. */
    private static void pickServices(MainActivity activity, Fragment booking, String... names) {
        booking.getView().findViewById(R.id.btn_services_selection).performClick();
        View picker = dialog(activity);
        for (String name : names) {
            Screen.clickInList((RecyclerView) picker.findViewById(R.id.rv_calendar_data_items), name);
        }
        // The picker is confirmed even when a tap was refused with a toast.
        confirm(activity, picker);
    }

    private static void waitForMonth(Fragment booking) {
        // The same progress view goes GONE once the month has loaded.
        TestApp.waitFor(() -> booking.getView().findViewById(R.id.progress_calendar).getVisibility() == View.GONE);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first day from the day after tomorrow on which the weekday test holds. */
    private static LocalDate firstDay(java.util.function.IntPredicate weekday) {
        // getValue runs from 1 for Monday to 7 for Sunday. From a Monday start, plusDays(2) is
        // Wednesday, so weekday == 3 returns it at once, while weekday == 2 walks on to the next
        // Tuesday, six days further.
        LocalDate day = LocalDate.now().plusDays(2);
        while (!weekday.test(day.getDayOfWeek().getValue())) {
            day = day.plusDays(1);
        }
        return day;
    }

    /** Shows the day's month in the calendar (the next month's arrow) and taps the day. */
    private static void tapDay(Fragment booking, LocalDate day) throws Exception {
        MaterialCalendarView calendar = (MaterialCalendarView) booking.getView().findViewById(R.id.calendarView);
        // The calendar counts months from 0 and LocalDate from 1. firstDay lands at most eight
        // days ahead, nine for the day after a found Tuesday, so one step to the next month always
        // reaches the day.
        if (day.getMonthValue() != calendar.getCurrentDate().getMonth() + 1) {
            calendar.goToNext();
            waitForMonth(booking);
        }
        // Month minus one for the same reason.
        CalendarDay wanted = CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ArrayList<View> days = new ArrayList<>();
        // This search matches any view whose text contains the number, so "1" also finds "12".
        // Days of a neighbouring month may repeat a number, so the exact text and the view's own
        // date are checked below.
        calendar.findViewsWithText(days, String.valueOf(day.getDayOfMonth()), View.FIND_VIEWS_WITH_TEXT);
        for (View view : days) {
            // the month's title may hold the number too
            if (!view.isShown() || !((TextView) view).getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                continue;
            }
            // The cell's date is read through reflection, made accessible for the call.
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            if (wanted.equals(date.invoke(view))) {
                view.performClick();
                TestApp.waitFor(() -> true);
                return;
            }
        }
        // No shown cell carried that date.
        throw new AssertionError("no day " + day + " in the calendar");
    }

    /** The time grid of the day page the pager shows, once its slots have loaded. */
    private static RecyclerView timeGrid(Fragment booking) {
        TestApp.waitFor(() -> booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container) != null);
        Fragment pager = booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container);
        ViewPager days = (ViewPager) pager.getView().findViewById(R.id.calendar_pager);
        // FragmentPagerAdapter tags each page fragment "android:switcher:" + the pager's id + ":"
        // + its position, which finds the page now on screen.
        String page = "android:switcher:" + R.id.calendar_pager + ":" + days.getCurrentItem();
        // Waits for the page and for its grid's adapter, which is set once the slots have loaded.
        TestApp.waitFor(() -> pager.getChildFragmentManager().findFragmentByTag(page) != null
                && ((RecyclerView) pager.getChildFragmentManager().findFragmentByTag(page).getView()
                .findViewById(R.id.rv_calendar_time_data_items)).getAdapter() != null);
        return (RecyclerView) pager.getChildFragmentManager().findFragmentByTag(page).getView().findViewById(R.id.rv_calendar_time_data_items);
    }

    @Test
    public void addressesFilterByCityAndRefresh() throws Exception {
        MainActivity activity = TestApp.start();
        RecyclerView list = openAddresses(activity);
        View screen = TestApp.shown(activity, "calendar").getView();
        // Saves an image of the screen under the given name.
        TestApp.screenshot(activity.getWindow().getDecorView(), "calendar-addresses");
        List<String> texts = TestApp.listTexts(list);
        // Each card shows the salon's name, address and number of masters.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Салон на Тверской", "ул. Тверская, 12", "Специалистов: 3", "Салон на Невском", "Специалистов: 2")));

        screen.findViewById(R.id.btn_city_selection).performClick();
        View picker = dialog(activity);
        ((EditText) picker.findViewById(R.id.edit_calendar_data_search)).setText("ПЕТЕР");
        RecyclerView cities = (RecyclerView) picker.findViewById(R.id.rv_calendar_data_items);
        assertEquals("[Санкт-Петербург]", TestApp.listTexts(cities).toString());
        Screen.clickInList(cities, "Санкт-Петербург");
        // the mark stays with the city when the filter is cleared
        ((EditText) picker.findViewById(R.id.edit_calendar_data_search)).setText("");
        // The check image marks the chosen city.
        assertEquals(View.VISIBLE, Screen.row(cities, "Санкт-Петербург").findViewById(R.id.simple_imageview).getVisibility());
        assertEquals(View.GONE, Screen.row(cities, "Москва").findViewById(R.id.simple_imageview).getVisibility());
        confirm(activity, picker);
        // Only the one address in that city stays.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Выберите город: Санкт-Петербург", text(screen, R.id.tv_city_selection));
        assertTrue(TestApp.listTexts(list).contains("Невский пр., 48"));

        // pulling down loads the addresses again, which clears the city filter
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.calendar_addresses_swipe_refresh);
        // The listener is private, so it is taken by reflection and called as a pull gesture
        // would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // All three addresses come back and the spinner stops.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && !swipe.isRefreshing());
        assertEquals("Выберите город", text(screen, R.id.tv_city_selection));
    }

    @Test
    public void bookingASlotShowsTheConfirmationAndOkReturnsToTheAddresses() throws Exception {
        // Signed in before the start, so the booking is sent rather than refused.
        TestApp.signIn(server, "1");
        MainActivity activity = TestApp.start();
        Fragment booking = openBooking(activity, "Салон на Тверской");

        booking.getView().findViewById(R.id.btn_services_selection).performClick();
        View picker = dialog(activity);
        RecyclerView services = (RecyclerView) picker.findViewById(R.id.rv_calendar_data_items);
        // Each service shows its duration and price under its name.
        assertTrue(TestApp.listTexts(services).containsAll(Arrays.asList("Стрижка", "60 мин, 800 руб.", "Маникюр", "90 мин, 1200 руб.")));
        Screen.clickInList(services, "Стрижка");
        Screen.clickInList(services, "Маникюр");
        // Manicure can't join a haircut, so the tap is refused.
        assertEquals("Невозможно записаться на услугу вместе с выбранными ранее", Screen.toast());
        // Styling is accepted, leaving two services chosen.
        Screen.clickInList(services, "Укладка");
        confirm(activity, picker);
        waitForMonth(booking);
        assertEquals("Выбрано: 2", text(booking.getView(), R.id.tv_services_selection_comment));

        // only Olga does both services here
        booking.getView().findViewById(R.id.btn_master_selection).performClick();
        // Only one master who does both services is listed.
        RecyclerView masters = (RecyclerView) dialog(activity).findViewById(R.id.rv_calendar_data_items);
        assertEquals("[Ольга Кузнецова]", TestApp.listTexts(masters).toString());
        Screen.clickInList(masters, "Ольга Кузнецова");
        confirm(activity, dialog(activity));
        assertEquals("Ольга Кузнецова", text(booking.getView(), R.id.tv_masters_selection_name));

        // she works Wednesday to Sunday from 12:00; a slot picked on one day stays with that day when paging on
        LocalDate day = firstDay(weekday -> weekday >= 3);
        tapDay(booking, day);
        RecyclerView grid = timeGrid(booking);
        TestApp.screenshot(activity.getWindow().getDecorView(), "calendar-time");
        // The first slot is the master's start hour.
        assertEquals("12:00", TestApp.listTexts(grid).get(0));
        Screen.clickInList(grid, "12:00");
        Fragment pager = booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container);
        pager.getView().findViewById(R.id.imageViewRightSwipe).performClick();
        // The confirm button still books the slot chosen before paging.
        TestApp.waitFor(() -> true);
        pager.getView().findViewById(R.id.btn_calendar_time_picker_selector).performClick();

        TestApp.waitFor(() -> TestApp.shown(activity, "calendar_order_complete") != null);
        View done = TestApp.shown(activity, "calendar_order_complete").getView();
        // Formats the date the way the confirmation does, with the default locale's month name;
        // java.sql.Date.valueOf turns the LocalDate into a Date for the formatter.
        String date = new SimpleDateFormat("dd MMMM yyyy").format(java.sql.Date.valueOf(day));
        // Chosen services are listed one per line.
        assertEquals("Стрижка\nУкладка", text(done, R.id.tv_complete_services));
        assertEquals(date + " в 12:00", text(done, R.id.tv_complete_date));
        done.findViewById(R.id.button_complete_ok).performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, "calendar") != null);

        // the booking took her time from 12:00 to 13:30
        List<TimeModel> slots = slots(null, day, "s1", "s2");
        assertEquals("12:00 true, 13:00 true, 13:30 false", slots.get(0).getFrom() + " " + slots.get(0).isReserved() + ", "
                + slots.get(2).getFrom() + " " + slots.get(2).isReserved() + ", " + slots.get(3).getFrom() + " " + slots.get(3).isReserved());
    }

    @Test
    public void aSlotTakenBeforeTheBookingIsSentIsRefused() throws Exception {
        // The token is kept to place a competing order with it directly.
        String token = TestApp.signIn(server, "1");
        MainActivity activity = TestApp.start();
        Fragment booking = openBooking(activity, "Салон на Тверской");
        pickServices(activity, booking, "Маникюр");
        waitForMonth(booking);
        LocalDate wednesday = firstDay(weekday -> weekday == 3);
        tapDay(booking, wednesday);
        // Chosen on screen but not yet sent.
        Screen.clickInList(timeGrid(booking), "09:00");

        // another client books Maria at that time first
        API.sendOrder(StandInServer.GSON.fromJson("{\"Token\": \"" + token + "\", \"RecordOrder\": {\"Records\": [{\"Details\": "
                + "{\"Address\": {\"Id\": \"a1\"}, \"DateTime\": \"" + wednesday + " 09:00\", \"Master\": {\"id\": \"m3\"}, "
                + "\"ServiceId\": \"s3\"}}]}}", OrderRequest.class)).toBlocking().single();
        booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container).getView()
                .findViewById(R.id.btn_calendar_time_picker_selector).performClick();
        // The refusal shows as this toast, and no confirmation screen follows.
        TestApp.waitFor(() -> "Ошибка соединения. Проверьте подключение к интернету".equals(Screen.toast()));
        assertNull(TestApp.shown(activity, "calendar_order_complete"));
    }

    @Test
    public void choicesAreCheckedAndAnAnonymousUserIsAskedToSignIn() throws Exception {
        MainActivity activity = TestApp.start();
        Fragment booking = openBooking(activity, "Салон на Тверской");
        booking.getView().findViewById(R.id.btn_master_selection).performClick();
        // The master picker needs at least one chosen service.
        assertEquals("Не выбрано ни одной услуги", Screen.toast());

        // manicure shares a master with styling but not with the haircut chosen before it
        pickServices(activity, booking, "Стрижка", "Укладка", "Маникюр");
        assertEquals("Невозможно записаться на услугу вместе с выбранными ранее", Screen.toast());
        waitForMonth(booking);
        assertEquals("Выбрано: 2", text(booking.getView(), R.id.tv_services_selection_comment));

        // manicure alone: Maria works Monday, Wednesday and Friday
        pickServices(activity, booking, "Стрижка", "Укладка", "Маникюр");
        waitForMonth(booking);
        LocalDate tuesday = firstDay(weekday -> weekday == 2);
        tapDay(booking, tuesday);
        // Tuesday has no slots, so a toast comes instead of the day pager.
        assertEquals("В этот день отсутствует время для записи", Screen.toast());
        // The next day, a Wednesday, has a 09:00 slot.
        tapDay(booking, tuesday.plusDays(1));
        RecyclerView grid = timeGrid(booking);
        Screen.clickInList(grid, "09:00");
        booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container).getView()
                .findViewById(R.id.btn_calendar_time_picker_selector).performClick();
        // Without sign-in the booking is not sent.
        assertEquals("Для записи необходимо войти в аккаунт", Screen.toast());

        // going to the background saves the open day pages with the rest of the screen
        Bundle state = new Bundle();
        // onSaveInstanceState is protected, so it is called through reflection with an empty
        // bundle.
        ReflectionHelpers.callInstanceMethod(activity, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, state));
        // Writing the bundle to a Parcel throws if any saved value can't be parcelled.
        state.writeToParcel(Parcel.obtain(), 0);
    }


    @Test
    public void scheduleFollowsWorkingDaysHoursAndDurations() {
        // Olga alone does a haircut and styling (90 minutes), Wednesday to Sunday: from 12:00 every half hour
        // while they end by 20:00; Anna (from 10:00, Monday to Friday) does a haircut too
        LocalDate wednesday = firstDay(weekday -> weekday == 3);
        // Starting at 12:00 in half-hour steps, the last 90-minute slot starts at 18:30 and ends
        // at 20:00; 12:00 to 18:30 is 13 steps, so there are 14 slots.
        List<TimeModel> slots = slots(null, wednesday, "s1", "s2");
        assertEquals(14, slots.size());
        // The first slot belongs to master m2 and is free.
        assertEquals("12:00 m2 false", slots.get(0).getFrom() + " " + slots.get(0).getMasterId() + " " + slots.get(0).isReserved());
        assertEquals("18:30", slots.get(13).getFrom());
        // Haircut alone opens at 10:00 with master m1.
        assertEquals("10:00 m1", slots(null, wednesday, "s1").get(0).getFrom() + " " + slots(null, wednesday, "s1").get(0).getMasterId());
        // m1 doesn't do both services, so asking for m1 gives no slots.
        assertEquals(0, slots("m1", wednesday, "s1", "s2").size());
        List<Master> masters = API.getMasters(new MastersRequest("a1", new String[]{"s1"}, "anonymous", "1")).toBlocking().single().getData();
        // Two masters do the haircut at a1, checked in this order.
        assertEquals("Анна Ольга", masters.get(0).getName() + " " + masters.get(1).getName());
        List<Day> month = API.getMonthSchedule(new ScheduleRequest("anonymous", "1", null, "a1", new String[]{"s1", "s2"},
                wednesday.toString())).toBlocking().single().getDays();
        // The month answer has one entry per day of the month.
        assertEquals(wednesday.lengthOfMonth(), month.size());
        // The chosen Wednesday is open.
        assertFalse(month.get(wednesday.getDayOfMonth() - 1).isReserved());
        for (Day day : month) {
            // Monday and Tuesday, values 1 and 2, must be reserved; the date serves as the failure
            // message.
            assertTrue(day.getDate(), LocalDate.parse(day.getDate()).getDayOfWeek().getValue() >= 3 || day.isReserved());
        }
    }
}
