/*
 * Tests the loyalty system for user "1", signed in before each test. It covers the main screen's
 * balance and waiting gifts, the bonus history pages, promo codes, gifts ordered, cancelled and
 * shown as QR codes, the client card's order sum, and sharing an invite link from the drawer.
 * screen() reaches each screen by its tag and waits for it, since fragments show asynchronously.
 * post() acts as a second client of the server, and qrCode() decodes the QR image with ZXing, so
 * the tests check what a code encodes. Balances follow from the starting 280 bonuses, e.g. 280 -
 * 50 = 230 once a 50-bonus gift goes to the cart.
 */
package com.talrafen.estore.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The loyalty system: bonuses, their history, promo codes, gifts, the client card and its QR codes. User "1"
 * has 280 bonuses and two gifts (50 and 300 bonuses) waiting for confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltySystemTest {

    /**
     * Set when a test starts the app; screen(), qrCode() and history() read through it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Every test begins from the server's data with user "1" signed in, before the app starts.
        TestApp.signIn(TestApp.server(), "1");
    }

    @Test
    public void mainScreenShowsBonusesWaitingGiftsAndPreview() throws Exception {
        View screen = openBonuses();
        TestApp.waitFor(() -> screen.findViewById(R.id.confirm_items_header).getVisibility() == View.VISIBLE);
        // 350 is the sum of the two waiting gifts, 50 + 300.
        assertEquals("350", Screens.text(screen, R.id.confirm_bonus_count_value));
        RecyclerView preview = (RecyclerView) screen.findViewById(R.id.gifts_preview);
        TestApp.waitFor(() -> preview.getAdapter().getItemCount() == 5);
        TestApp.screenshot(activity.getWindow().getDecorView(), "loyalty-system");
        assertTrue(TestApp.listTexts(preview).contains("Кружка с логотипом"));
        // The code is added for user "1" on the server side, so the app sees it only after
        // refreshing.
        post("/LoyaltySystem/Index", "{\"applicationUserId\": \"1\", \"transactionType\": 8, \"promoCode\": \"SPRING100\"}");
        pullToRefresh((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh));
        // 280 plus the code's 100 bonuses gives 380 after the refresh.
        TestApp.waitFor(() -> "380".equals(Screens.text(screen, R.id.bonus_count_value)));
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bonusHistoryShowsAcquiredAndSpentBonuses() throws Exception {
        Screens.click(openBonuses(), "Мои бонусы");
        View screen = screen("BonusHistoryMainFragment");
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // The acquired page first holds 10 entries and then 13. The texts read in between are
        // dropped, and only the grown count and its entries are checked.
        TestApp.waitFor(() -> history(pager, 0).getAdapter().getItemCount() == 10);
        TestApp.listTexts(history(pager, 0));
        TestApp.waitFor(() -> history(pager, 0).getAdapter().getItemCount() == 13);
        List<String> acquired = TestApp.listTexts(history(pager, 0));
        assertTrue(acquired.toString(), acquired.contains("Бонусы за регистрацию"));
        assertTrue(acquired.toString(), acquired.contains("Подарок: Брелок"));
        Screens.click(screen, "Списания");
        // The wait includes the pager's current item, because the spent page is checked only after
        // the tab switch.
        TestApp.waitFor(() -> pager.getCurrentItem() == 1 && history(pager, 1).getAdapter().getItemCount() == 4);
        TestApp.screenshot(activity.getWindow().getDecorView(), "loyalty-history");
        List<String> spent = TestApp.listTexts(history(pager, 1));
        assertTrue(spent.toString(), spent.contains("Чашка кофе") && spent.contains("Кружка с логотипом"));
    }

    @Test
    public void promoCodeAddsBonuses() throws Exception {
        Screens.click(openBonuses(), "Промокоды");
        View screen = screen("PromoCodesFragment");
        RecyclerView codes = (RecyclerView) screen.findViewById(R.id.promocodes_recycler_view);
        TestApp.waitFor(() -> codes.getAdapter().getItemCount() == 1);
        // User "1" starts with one code, WELCOME50.
        assertTrue(TestApp.listTexts(codes).contains("WELCOME50"));
        addPromoCode(screen, "SPRING2000");
        // An unknown code is refused with a toast and adds nothing, yet the dialog still closes,
        // as addPromoCode asserts.
        TestApp.waitFor(() -> "Промокод не найден".equals(ShadowToast.getTextOfLatestToast()));
        addPromoCode(screen, "SPRING100");
        TestApp.waitFor(() -> codes.getAdapter().getItemCount() == 2);
        // SPRING100 adds 100 bonuses, 280 + 100 = 380, and a second entry in the list.
        assertEquals("Бонусов на счёте =380", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.listTexts(codes).contains("Начислено бонусов: 100"));
    }

    @Test
    public void giftShowsItsQrCodeOrGoesToTheCart() throws Exception {
        RecyclerView gifts = openGifts();
        // The gift's own title is tapped before its "Получить" button.
        Screens.clickInList(gifts, "Брелок", "Брелок");
        Screens.clickInList(gifts, "Брелок", "Получить");
        assertTrue(TestApp.texts(screen("QrCodeFragment")).contains("Брелок в подарок"));
        // The decoded text must match exactly, separators included.
        assertEquals("1#3#50#g2", qrCode());
        activity.onBackPressed();
        View screen = screen("loyaltySystemGiftsFragment");
        Screens.clickInList((RecyclerView) screen.findViewById(R.id.loyalty_gifts_recycler_view), "Брелок", "В корзину");
        TestApp.waitFor(() -> "Подарок добавлен в корзину".equals(ShadowToast.getTextOfLatestToast()));
        // Putting the 50-bonus Брелок in the cart moves 50 from the balance to the reserve: 280 -
        // 50 = 230.
        assertEquals("230", Screens.text(screen, R.id.bonus_count_value));
        assertEquals("50", Screens.text(screen, R.id.reserved_bonus_count_value));
        assertEquals("1", Screens.text(activity.getWindow().getDecorView(), R.id.cart_badge));
        TestApp.screenshot(activity.getWindow().getDecorView(), "loyalty-gifts");
        activity.onBackPressed();
        View main = screen("loyaltysystem");
        // The main screen, shown again, reads the same balance and reserve.
        TestApp.waitFor(() -> "230".equals(Screens.text(main, R.id.bonus_count_value)));
        assertEquals("50", Screens.text(main, R.id.reserved_bonus_count_value));
    }

    @Test
    public void giftRulesKeepTheCartWithinBonusesAndLimit() throws Exception {
        RecyclerView gifts = openGifts();
        Screens.clickInList(gifts, "Кружка с логотипом", "Кружка с логотипом");
        Screens.clickInList(gifts, "Кружка с логотипом", "Получить");
        // Кружка с логотипом is refused with the same toast both when getting it and when adding
        // it to the cart.
        assertEquals("Недостаточно бонусов", ShadowToast.getTextOfLatestToast());
        Screens.clickInList(gifts, "Кружка с логотипом", "В корзину");
        assertEquals("Недостаточно бонусов", ShadowToast.getTextOfLatestToast());
        Screens.clickInList(gifts, "Чашка кофе", "Чашка кофе");
        Screens.clickInList(gifts, "Чашка кофе", "В корзину");
        // Чашка кофе is refused for the cart, with a toast saying it is given only in the store.
        assertEquals("Этот подарок можно получить только в магазине", ShadowToast.getTextOfLatestToast());
        Screens.clickInList(gifts, "Наклейка", "Наклейка");
        Screens.clickInList(gifts, "Брелок", "Брелок");
        for (int i = 1; i <= 10; i++) {
            Screens.clickInList(gifts, i == 5 ? "Брелок" : "Наклейка", "В корзину");
            // The expected reserve after the i-th addition: Наклейка adds 10 and Брелок, at i = 5,
            // adds 50. That gives 10, 20, 30, 40, then 5*10 + 40 = 90, up to 10*10 + 40 = 140.
            int reserved = i <= 4 ? i * 10 : i * 10 + 40;
            // reserved is declared inside the loop, so each lambda captures its own final value.
            TestApp.waitFor(() -> UserManager.getInstance().getReservedBonuses() == reserved);
        }
        Screens.clickInList(gifts, "Наклейка", "В корзину");
        // The eleventh gift would pass the limit of 10 and is refused.
        assertEquals("Подарков в корзине может быть не больше, чем 10", ShadowToast.getTextOfLatestToast());
        // After the ten gifts the balance is 280 - 140 = 140.
        assertEquals("140", Screens.text(screen("loyaltySystemGiftsFragment"), R.id.bonus_count_value));
    }

    @Test
    public void clientCardShowsTheOrderSum() throws Exception {
        Screens.click(openBonuses(), "Карта клиента");
        View screen = screen("OrderEnterFragment");
        Screens.click(screen, "Показать QR-код");
        // Without a sum no QR code is shown, and a toast asks for one.
        assertEquals("Введите сумму покупки", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.order_fragment_edtv_id)).setText("1500");
        Screens.click(screen, "Показать QR-код");
        assertTrue(TestApp.texts(screen("QrCodeFragment")).contains("Сумма покупки: 1500"));
    }

    @Test
    public void qrCodeScreenDrawsTheCodeAndReturns() throws Exception {
        Screens.click(openBonuses(), "Карта клиента");
        View screen = screen("OrderEnterFragment");
        ((EditText) screen.findViewById(R.id.order_fragment_edtv_id)).setText("990.50");
        Screens.click(screen, "Показать QR-код");
        screen("QrCodeFragment");
        TestApp.screenshot(activity.getWindow().getDecorView(), "loyalty-qr");
        // The sum appears in the code just as typed, decimals included: "990.50".
        assertEquals("1#1#990.50", qrCode());
        Screens.click(screen("QrCodeFragment"), "Готово");
        screen("loyaltysystem");
        // "Готово" goes back to the main screen, leaving one back stack entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void waitingGiftsAreCancelledOrShownAsQrCode() throws Exception {
        View main = openBonuses();
        TestApp.waitFor(() -> main.findViewById(R.id.confirm_items_header).getVisibility() == View.VISIBLE);
        Screens.click(main, "Подарки ждут подтверждения");
        View screen = screen("ConfirmGiftOrderFragment");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.confirm_gift_order_list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first waiting gift is cancelled through its delete icon, which asks for confirmation
        // in a dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_gift_icon_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("Отменить заявку на этот подарок? Бонусы вернутся на счёт."));
        Screens.click(dialog.getWindow().getDecorView(), "ОК");
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(TestApp.listTexts(list).contains("Кружка с логотипом"));
        Screens.click(screen, "Я получил подарки");
        // The remaining mug's receipt is confirmed by a QR code.
        assertEquals("1#33#300#1#t2", qrCode());
        activity.onBackPressed();
        activity.onBackPressed();
        View back = screen("loyaltysystem");
        // The cancelled gift's 50 bonuses return: 280 + 50 = 330.
        TestApp.waitFor(() -> "330".equals(Screens.text(back, R.id.bonus_count_value)));
    }

    @Test
    public void sharePromoCodeFromTheDrawer() throws Exception {
        // The promo code and share URL are set on the UserManager singleton before the app starts,
        // so the share screen shows them.
        UserManager.getInstance().setPromocodeString("IVAN-50");
        UserManager.getInstance().setShareUrl("http://127.0.0.1:8089/invite/IVAN-50");
        activity = TestApp.start();
        ((DrawerLayout) activity.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START, false);
        ListView drawer = (ListView) activity.findViewById(R.id.main_drawer_list);
        TestApp.waitFor(() -> {
            // The drawer's ListView creates only the rows near its selection, so each poll selects
            // the last item until the invite row exists.
            drawer.setSelection(drawer.getCount() - 1);
            return Screens.find(drawer, "Пригласить друга") != null;
        });
        Screens.click(drawer, "Пригласить друга");
        View screen = screen("shareUrlFragment");
        TestApp.screenshot(screen, "loyalty-share");
        assertEquals("50", Screens.text(screen, R.id.bonusCountTv));
        assertEquals("IVAN-50", Screens.text(screen, R.id.promocodeEnterEdTv));
        Screens.click(screen, "Поделиться");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent comes wrapped in a chooser, and its EXTRA_TEXT carries the invite URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:8089/invite/IVAN-50", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Starts the app and opens the loyalty system's main screen from the menu once the balance is shown. */
    private View openBonuses() {
        activity = Screens.openFromMenu("Бонусы", "loyaltysystem");
        View screen = TestApp.shown(activity, "loyaltysystem").getView();
        // The tests wait for the balance of 280, so each one starts from loaded data.
        TestApp.waitFor(() -> "280".equals(Screens.text(screen, R.id.bonus_count_value)));
        return screen;
    }

    private RecyclerView openGifts() {
        Screens.click(openBonuses(), "Подарки");
        View screen = screen("loyaltySystemGiftsFragment");
        RecyclerView gifts = (RecyclerView) screen.findViewById(R.id.loyalty_gifts_recycler_view);
        // The tests wait for both the five gifts and the balance, since the gift rules checked
        // afterwards depend on both.
        TestApp.waitFor(() -> gifts.getAdapter().getItemCount() == 5 && "280".equals(Screens.text(screen, R.id.bonus_count_value)));
        return gifts;
    }

    private void addPromoCode(View screen, String code) {
        Screens.click(screen, "Добавить промокод");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.promo_code_edit_text)).setText(code);
        Screens.click(dialog.getWindow().getDecorView(), "ОК");
        // The dialog closes after OK whatever the server answers.
        assertFalse(dialog.isShowing());
    }

    /** The view of the fragment with the tag, once it is shown. */
    private View screen(String tag) {
        TestApp.waitFor(() -> TestApp.shown(activity, tag) != null);
        return TestApp.shown(activity, tag).getView();
    }

    /** The list of a bonus history page. */
    private RecyclerView history(ViewPager pager, int page) {
        View view = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        // Until the page's fragment has a view, a new empty RecyclerView is returned in its place.
        return view == null ? new RecyclerView(activity) : (RecyclerView) view.findViewById(R.id.bonuses_history_recycler_view);
    }

    /** What the QR code on the QR screen says, read as a till's scanner reads it. */
    private String qrCode() throws Exception {
        ImageView image = (ImageView) screen("QrCodeFragment").findViewById(R.id.qr_code_imv_id);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the ARGB ints row by row, and RGBLuminanceSource turns them into
        // luminance. HybridBinarizer then thresholds that to black and white for QRCodeReader,
        // which throws if it finds no code.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** A request of another client of the server (a cashier's till). */
    private static int post(String path, String json) throws Exception {
        // The request goes to StandInServer.BASE_URL over its own connection, outside the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply, and the caller ignores the
        // status.
        return connection.getResponseCode();
    }

    /** Does what the user's pull does: the layout calls its refresh listener. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener sits in SwipeRefreshLayout's private field mListener, read here by
        // reflection, and calling onRefresh runs the screen's refresh without a gesture. If the
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
