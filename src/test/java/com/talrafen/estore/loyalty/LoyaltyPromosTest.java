/*
 * Checks the loyalty promos for signed-in user "1" through the UI: the promo list, promo codes
 * that press the next chip, and claiming the prize. chips() reads the chip grid as a string of
 * letters, so each step can be checked as one string. The tests share the server and activity
 * fields: setUp signs in before each test, and openPromos() must run first, because dialog(),
 * chip() and chips() read the activity it sets. Clearing server.tokens ends the session; one test
 * keeps a copy so the session can be put back afterwards.
 */
package com.talrafen.estore.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loyalty promos (chips): the promo list, a promo's chip grid with its promo codes, and the prize.
 * User "1" has pressed 2 of the 6 chips of the coffee promo and all 3 of the lunch promo.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyPromosTest {

    private StandInServer server;
    /**
     * Stays null until openPromos() starts the app.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.signIn(server, "1");
    }

    @Test
    public void promoListShowsPromosAndOpensOne() throws Exception {
        RecyclerView list = openPromos();
        List<String> texts = TestApp.listTexts(list);
        TestApp.screenshot(activity.getWindow().getDecorView(), "loyalty-promos");
        assertTrue(texts.toString(), texts.contains("Шестой кофе в подарок"));
        assertTrue(texts.toString(), texts.contains("2 / 6"));
        assertTrue(texts.toString(), texts.contains("01.01.2024 - 31.12.2099"));
        // The expired promo only shows a toast and opens no details.
        Screens.clickInList(list, "Летний десерт", "Подробнее");
        assertEquals("Срок акции истёк", ShadowToast.getTextOfLatestToast());
        Screens.clickInList(list, "Шестой кофе в подарок", "Подробнее");
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty_item") != null);
        assertTrue(TestApp.texts(TestApp.shown(activity, "loyalty_item").getView()).contains("Шестой кофе в подарок"));
    }

    @Test
    public void promoCodePressesTheNextChip() throws Exception {
        Screens.clickInList(openPromos(), "Шестой кофе в подарок", "Подробнее");
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty_item") != null);
        // Seven cells for the six chips: two collected, the third to press, and the rest disabled,
        // the prize among them.
        assertEquals("PPTDDDD", chips());
        // Position 2 is the chip to press.
        enterCode(2, "COFFEE-9");
        TestApp.waitFor(() -> "Неверный промокод".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PPTDDDD", chips());
        enterCode(2, "COFFEE-1");
        // A valid code moves the mark: "PPTDDDD" becomes "PPPTDDD", and the counter becomes 3 / 6.
        TestApp.waitFor(() -> "PPPTDDD".equals(chips()));
        TestApp.screenshot(activity.getWindow().getDecorView(), "loyalty-promo");
        assertTrue(TestApp.texts(TestApp.shown(activity, "loyalty_item").getView()).contains("3 / 6"));
        activity.onBackPressed();
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty") != null);
        // The list shows the new count after going back, not only the details screen.
        assertTrue(TestApp.listTexts((RecyclerView) activity.findViewById(R.id.rw_promo_page)).contains("3 / 6"));
    }

    @Test
    public void completedChipClaimsThePrize() throws Exception {
        Screens.clickInList(openPromos(), "Обед за три визита", "Подробнее");
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty_item") != null);
        // Three chips are collected and the fourth, the prize, is completed and can be pressed.
        assertEquals("PPPC", chips());
        chip(3).performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty_prize") != null);
        TestApp.screenshot(activity.getWindow().getDecorView(), "loyalty-prize");
        Screens.click(TestApp.shown(activity, "loyalty_prize").getView(), "Получить приз");
        TestApp.waitFor(() -> dialog() != null);

        // a claim the server refuses keeps the dialog open and the chips collected
        Map<String, String> tokens = new HashMap<>(server.tokens);
        server.tokens.clear();
        Screens.click(dialog().getWindow().getDecorView(), "Да");
        TestApp.waitFor(() -> "INVALID_TOKEN".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog() != null && dialog().isShowing());
        server.tokens.putAll(tokens);

        Screens.click(dialog().getWindow().getDecorView(), "Да");
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty_item") != null && dialog() == null);
        // The claim starts the promo over: no chip collected, the first one to press, and a
        // counter of 0 / 3.
        assertEquals("TDDD", chips());
        assertTrue(TestApp.texts(TestApp.shown(activity, "loyalty_item").getView()).contains("0 / 3"));
    }

    @Test
    public void usedCodeAndLostSessionAreRefused() throws Exception {
        Screens.clickInList(openPromos(), "Шестой кофе в подарок", "Подробнее");
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty_item") != null);
        enterCode(2, "COFFEE-1");
        TestApp.waitFor(() -> "PPPTDDD".equals(chips()));
        // The code already used is refused on the next chip, at position 3, and nothing moves.
        enterCode(3, "COFFEE-1");
        TestApp.waitFor(() -> "Неверный промокод".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PPPTDDD", chips());
        server.tokens.clear();
        enterCode(3, "COFFEE-2");
        TestApp.waitFor(() -> "Войдите в приложение, чтобы участвовать в акциях".equals(ShadowToast.getTextOfLatestToast()));
        // With the session gone, the details screen closes.
        TestApp.waitFor(() -> TestApp.shown(activity, "loyalty_item") == null);
    }

    /** Starts the app and opens the promos from the main menu. */
    private RecyclerView openPromos() {
        activity = Screens.openFromMenu("Фишки", "loyalty");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rw_promo_page);
        // The promos load asynchronously; three is the number the server holds for this user.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** Taps the chip at the position and sends the code in the promo code dialog. */
    private void enterCode(int position, String code) {
        chip(position).performClick();
        TestApp.waitFor(() -> dialog() != null);
        ((EditText) dialog().findViewById(R.id.dialog_loyalty_promocode)).setText(code);
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Runs the work the confirm button posted, so the toast or the grid update can show up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog() {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Null when no dialog fragment with the tag "dialog" is there.
        return fragment == null ? null : fragment.getDialog();
    }

    private View chip(int position) {
        // getChildAt only reaches cells that have been laid out in the grid.
        return ((GridView) activity.findViewById(R.id.chip_container)).getChildAt(position).findViewById(R.id.img_chip);
    }

    /** The chip grid by background: P collected, T to press, D disabled (inactive or prize), C completed. */
    private String chips() {
        GridView grid = (GridView) activity.findViewById(R.id.chip_container);
        // The order of these backgrounds matches the letters in "PTDC" by index.
        int[] backgrounds = {R.drawable.ic_chip_pressed, R.drawable.ic_chip_to_press, R.drawable.ic_chip_disabled, R.drawable.ic_chip_clickable};
        StringBuilder chips = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable background = grid.getChildAt(i).findViewById(R.id.img_chip).getBackground();
            for (int j = 0; j < backgrounds.length; j++) {
                // ConstantState is compared because each getDrawable call returns a new Drawable
                // instance; a cell whose background matches none of them adds no letter, so the
                // string comes out shorter.
                if (background.getConstantState() == ContextCompat.getDrawable(activity, backgrounds[j]).getConstantState()) {
                    chips.append("PTDC".charAt(j));
                }
            }
        }
        return chips.toString();
    }
}
