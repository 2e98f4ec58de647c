package com.talrafen.estore.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.calendar.model.masters.Master;
import com.talrafen.estore.calendar.model.masters.MastersRequest;
import com.talrafen.estore.calendar.model.monthSchedule.Day;
import com.talrafen.estore.calendar.model.monthSchedule.ScheduleRequest;
import com.talrafen.estore.calendar.model.order.Details;
import com.talrafen.estore.calendar.model.order.OrderRequest;
import com.talrafen.estore.calendar.model.order.OrderResponse;
import com.talrafen.estore.calendar.model.order.Record;
import com.talrafen.estore.calendar.model.order.RecordOrder;
import com.talrafen.estore.calendar.rest.CalendarApi;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** The next test's application is created before its own reset: it must not find this test's user. */
    @After
    public void tearDown() {
        TestApp.server();
    }

    /** Opens the addresses from the main menu tile and waits for them. */
    private static RecyclerView openAddresses(MainActivity activity) {
        Screen.clickInList((RecyclerView) activity.findViewById(R.id.rw_main_page), "Запись");
        TestApp.waitFor(() -> TestApp.shown(activity, "calendar") != null);
        RecyclerView list = (RecyclerView) TestApp.shown(activity, "calendar").getView().findViewById(R.id.rv_calendar_addresses);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The picker dialog the screen opened, once it shows. */
    private static View dialog(MainActivity activity) {
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") instanceof DialogFragment
                && activity.getSupportFragmentManager().findFragmentByTag("tag").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("tag").getView();
    }

    /** Confirms the picker and waits until it has gone. */
    private static void confirm(MainActivity activity, View dialog) {
        dialog.findViewById(R.id.btn_calendar_picker_selector).performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") == null);
    }

    /** Taps the address card and waits for its services. */
    private static Fragment openBooking(MainActivity activity, String address) {
        Screen.row(openAddresses(activity), address).findViewById(R.id.click_view_overlay).performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, "calendar_order") != null
                && TestApp.shown(activity, "calendar_order").getView().findViewById(R.id.progress_calendar).getVisibility() == View.GONE);
        return TestApp.shown(activity, "calendar_order");
    }

    /** Ticks the services in the picker, one tap each, and confirms; the month schedule is then loaded. */
    private static void pickServices(MainActivity activity, Fragment booking, String... names) {
        booking.getView().findViewById(R.id.btn_services_selection).performClick();
        View picker = dialog(activity);
        for (String name : names) {
            Screen.clickInList((RecyclerView) picker.findViewById(R.id.rv_calendar_data_items), name);
        }
        confirm(activity, picker);
        TestApp.waitFor(() -> booking.getView().findViewById(R.id.progress_calendar).getVisibility() == View.GONE);
    }

    /** The first day from the day after tomorrow on which the weekday test holds. */
    private static LocalDate firstDay(java.util.function.IntPredicate weekday) {
        LocalDate day = LocalDate.now().plusDays(2);
        while (!weekday.test(day.getDayOfWeek().getValue())) {
            day = day.plusDays(1);
        }
        return day;
    }

    /** Shows the day's month in the calendar (the next month's arrow) and taps the day. */
    private static void tapDay(Fragment booking, LocalDate day) throws Exception {
        MaterialCalendarView calendar = (MaterialCalendarView) booking.getView().findViewById(R.id.calendarView);
        if (day.getMonthValue() != calendar.getCurrentDate().getMonth() + 1) {
            calendar.goToNext();
            TestApp.waitFor(() -> booking.getView().findViewById(R.id.progress_calendar).getVisibility() == View.GONE);
        }
        CalendarDay wanted = CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ArrayList<View> days = new ArrayList<>();
        calendar.findViewsWithText(days, String.valueOf(day.getDayOfMonth()), View.FIND_VIEWS_WITH_TEXT);
        for (View view : days) {
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            if (view.isShown() && wanted.equals(date.invoke(view))) {
                view.performClick();
                TestApp.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no day " + day + " in the calendar");
    }

    /** The time grid of the day page the pager shows, once its slots have loaded. */
    private static RecyclerView timeGrid(Fragment booking) {
        TestApp.waitFor(() -> booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container) != null);
        Fragment pager = booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container);
        ViewPager days = (ViewPager) pager.getView().findViewById(R.id.calendar_pager);
        String page = "android:switcher:" + R.id.calendar_pager + ":" + days.getCurrentItem();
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
        TestApp.screenshot(activity.getWindow().getDecorView(), "calendar-addresses");
        List<String> texts = TestApp.listTexts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Салон на Тверской", "ул. Тверская, 12", "Специалистов: 3", "Салон на Невском", "Специалистов: 2")));

        screen.findViewById(R.id.btn_city_selection).performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") != null);
        View picker = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag")).getView();
        ((EditText) picker.findViewById(R.id.edit_calendar_data_search)).setText("ПЕТЕР");
        RecyclerView cities = (RecyclerView) picker.findViewById(R.id.rv_calendar_data_items);
        assertEquals("[Санкт-Петербург]", TestApp.listTexts(cities).toString());
        Screen.clickInList(cities, "Санкт-Петербург");
        picker.findViewById(R.id.btn_calendar_picker_selector).performClick();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Выберите город: Санкт-Петербург", ((TextView) screen.findViewById(R.id.tv_city_selection)).getText().toString());
        assertTrue(TestApp.listTexts(list).contains("Невский пр., 48"));

        // pulling down loads the addresses again, which clears the city filter
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.calendar_addresses_swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && !swipe.isRefreshing());
        assertEquals("Выберите город", ((TextView) screen.findViewById(R.id.tv_city_selection)).getText().toString());
    }

    @Test
    public void bookingASlotShowsTheConfirmationAndOkReturnsToTheAddresses() throws Exception {
        TestApp.signIn(server, "1");
        MainActivity activity = TestApp.start();
        Fragment booking = openBooking(activity, "Салон на Тверской");

        booking.getView().findViewById(R.id.btn_services_selection).performClick();
        View picker = dialog(activity);
        RecyclerView services = (RecyclerView) picker.findViewById(R.id.rv_calendar_data_items);
        assertTrue(TestApp.listTexts(services).containsAll(Arrays.asList("Стрижка", "60 мин, 800 руб.", "Маникюр", "90 мин, 1200 руб.")));
        Screen.clickInList(services, "Стрижка");
        Screen.clickInList(services, "Маникюр");
        assertEquals("Невозможно записаться на услугу вместе с выбранными ранее", Screen.toast());
        Screen.clickInList(services, "Укладка");
        confirm(activity, picker);
        TestApp.waitFor(() -> booking.getView().findViewById(R.id.progress_calendar).getVisibility() == View.GONE);
        assertEquals("Выбрано: 2", ((TextView) booking.getView().findViewById(R.id.tv_services_selection_comment)).getText().toString());

        // only Olga does both services here
        booking.getView().findViewById(R.id.btn_master_selection).performClick();
        View masters = dialog(activity);
        assertEquals("[Ольга Кузнецова]", TestApp.listTexts((RecyclerView) masters.findViewById(R.id.rv_calendar_data_items)).toString());
        Screen.clickInList((RecyclerView) masters.findViewById(R.id.rv_calendar_data_items), "Ольга Кузнецова");
        confirm(activity, masters);
        assertEquals("Ольга Кузнецова", ((TextView) booking.getView().findViewById(R.id.tv_masters_selection_name)).getText().toString());

        // she works Wednesday to Sunday from 12:00; a slot picked on one day stays with that day when paging on
        LocalDate day = firstDay(weekday -> weekday >= 3);
        tapDay(booking, day);
        RecyclerView grid = timeGrid(booking);
        TestApp.screenshot(activity.getWindow().getDecorView(), "calendar-time");
        assertEquals("12:00", TestApp.listTexts(grid).get(0));
        Screen.clickInList(grid, "12:00");
        Fragment pager = booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container);
        pager.getView().findViewById(R.id.imageViewRightSwipe).performClick();
        TestApp.waitFor(() -> true);
        pager.getView().findViewById(R.id.btn_calendar_time_picker_selector).performClick();

        TestApp.waitFor(() -> TestApp.shown(activity, "calendar_order_complete") != null);
        View done = TestApp.shown(activity, "calendar_order_complete").getView();
        TestApp.screenshot(activity.getWindow().getDecorView(), "calendar-complete");
        String date = new SimpleDateFormat("dd MMMM yyyy").format(java.sql.Date.valueOf(day));
        assertEquals("Стрижка\nУкладка", ((TextView) done.findViewById(R.id.tv_complete_services)).getText().toString());
        assertEquals(date + " в 12:00", ((TextView) done.findViewById(R.id.tv_complete_date)).getText().toString());
        done.findViewById(R.id.button_complete_ok).performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, "calendar") != null);
    }

    @Test
    public void choicesAreCheckedAndAnAnonymousUserIsAskedToSignIn() throws Exception {
        // signed out, as the app's logout leaves the user (an earlier test's user may still be stored)
        UserManager.getInstance().setToken("anonymous");
        MainActivity activity = TestApp.start();
        Fragment booking = openBooking(activity, "Салон на Тверской");
        booking.getView().findViewById(R.id.btn_master_selection).performClick();
        assertEquals("Не выбрано ни одной услуги", Screen.toast());

        // each service shares a master with one chosen before, but no master does all three
        booking.getView().findViewById(R.id.btn_services_selection).performClick();
        View picker = dialog(activity);
        for (String name : new String[]{"Стрижка", "Укладка", "Маникюр"}) {
            Screen.clickInList((RecyclerView) picker.findViewById(R.id.rv_calendar_data_items), name);
        }
        confirm(activity, picker);
        TestApp.waitFor(() -> "Нет доступного времени для записи".equals(Screen.toast()));

        // manicure alone: Maria works Monday, Wednesday and Friday
        pickServices(activity, booking, "Стрижка", "Укладка");
        LocalDate tuesday = firstDay(weekday -> weekday == 2);
        tapDay(booking, tuesday);
        assertEquals("В этот день отсутствует время для записи", Screen.toast());
        tapDay(booking, tuesday.plusDays(1));
        RecyclerView grid = timeGrid(booking);
        Screen.clickInList(grid, "09:00");
        booking.getChildFragmentManager().findFragmentById(R.id.calendar_fragment_container).getView()
                .findViewById(R.id.btn_calendar_time_picker_selector).performClick();
        assertEquals("Для записи необходимо войти в аккаунт", Screen.toast());
    }

    /** The day's slots for services at the Tverskaya address, as the day pages ask for them. */
    private static List<TimeModel> slots(CalendarApi api, String master, LocalDate day, String... services) {
        return api.getDaySchedule(new ScheduleRequest("anonymous", "1", master, "a1", services, day.toString())).toBlocking().single().getData();
    }

    /** A booking of the services at the Tverskaya address with Olga, as the booking screen sends it. */
    private static OrderResponse book(CalendarApi api, String token, String dateTime, String... services) {
        List<Record> records = new ArrayList<>();
        for (String service : services) {
            JsonObject address = new JsonObject();
            address.addProperty("Id", "a1");
            Details details = new Details();
            details.setAddress(address);
            details.setDateTime(dateTime);
            details.setMaster(new Master("m2"));
            details.setServiceId(service);
            Record record = new Record();
            record.setDetails(details);
            records.add(record);
        }
        OrderRequest order = new OrderRequest();
        order.setToken(token);
        RecordOrder recordOrder = new RecordOrder();
        recordOrder.setRecords(records);
        order.setRecordOrder(recordOrder);
        return api.sendOrder(order).toBlocking().single();
    }

    @Test
    public void scheduleFollowsWorkingHoursDurationsAndBookings() {
        CalendarApi api = new RestAdapter.Builder().setEndpoint(StandInServer.BASE_URL).build().create(CalendarApi.class);
        LocalDate wednesday = firstDay(weekday -> weekday == 3);
        // Olga alone does a haircut and styling (90 minutes): from 12:00 every half hour while they end by 20:00
        List<TimeModel> slots = slots(api, null, wednesday, "s1", "s2");
        assertEquals(14, slots.size());
        assertEquals("12:00 m2 false", slots.get(0).getFrom() + " " + slots.get(0).getMasterId() + " " + slots.get(0).isReserved());
        assertEquals("18:30", slots.get(13).getFrom());
        assertEquals("10:00 m1", slots(api, null, wednesday, "s1").get(0).getFrom() + " " + slots(api, null, wednesday, "s1").get(0).getMasterId());
        assertEquals(0, slots(api, "m1", wednesday, "s1", "s2").size());
        assertEquals(0, slots(api, null, firstDay(weekday -> weekday == 1), "s1", "s2").size());
        List<Master> masters = api.getMasters(new MastersRequest("a1", new String[]{"s1"}, "anonymous", "1")).toBlocking().single().getData();
        assertEquals("Анна Ольга", masters.get(0).getName() + " " + masters.get(1).getName());

        // a booking needs a signed-in user and takes its master's time for all its services; on Monday and Tuesday
        // she does not work
        String token = server.signIn("1");
        assertTrue(book(api, "anonymous", wednesday + " 12:00", "s1", "s2").getErr());
        assertFalse(book(api, token, wednesday + " 12:00", "s1", "s2").getErr());
        assertEquals("Это время уже занято", book(api, token, wednesday + " 13:00", "s2").getMessage());
        slots = slots(api, null, wednesday, "s1", "s2");
        assertEquals("true true true false", slots.get(0).isReserved() + " " + slots.get(1).isReserved() + " "
                + slots.get(2).isReserved() + " " + slots.get(3).isReserved());
        List<Day> month = api.getMonthSchedule(new ScheduleRequest("anonymous", "1", null, "a1", new String[]{"s1", "s2"},
                wednesday.toString())).toBlocking().single().getDays();
        assertEquals(wednesday.lengthOfMonth(), month.size());
        assertFalse(month.get(wednesday.getDayOfMonth() - 1).isReserved());
        for (Day day : month) {
            assertTrue(day.getDate(), LocalDate.parse(day.getDate()).getDayOfWeek().getValue() >= 3 || day.isReserved());
        }
    }
}
