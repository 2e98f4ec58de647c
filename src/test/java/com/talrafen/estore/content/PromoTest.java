/*
 * Walks the promo screen through its cards. It checks the first page of ten cards and its first
 * picture, then the two more cards that load when the tenth comes into view. It opens a card's
 * details, whose button opens the promo link. After going back it opens a card without a link,
 * whose button is hidden.
 */
package com.talrafen.estore.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Promos: the cards a page at a time, more on scroll, and a card's full view with its link to the site
 * (no button without one).
 */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    @Test
    public void cardsMoreOnScrollAndDetails() throws Exception {
        TestApp.server();
        MainActivity activity = TestApp.start();
        Screens.open(activity, "Акции", "promo");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rw_promo_page);
        // Ten is one page, and the later count of 12 depends on that first page being complete
        // here.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        List<String> texts = TestApp.texts(Screens.item(list, 0).itemView);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Скидка 20% на футболки", "31.01.2027")));
        ImageView picture = (ImageView) Screens.item(list, 0).itemView.findViewById(R.id.img_promo);
        // The picture loads after binding, so the screenshot waits for the decoded bitmap rather
        // than a placeholder.
        TestApp.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        TestApp.screenshot(activity.getWindow().getDecorView(), "promo");

        // Scrolling the page's last card into view is what the count of 12 relies on: two more
        // cards follow the first ten.
        Screens.item(list, 9);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(TestApp.texts(Screens.item(list, 11).itemView).contains("День рождения магазина"));
        // Once the refresh indicator is gone the load has finished, so a null latest toast means
        // no error was reported.
        TestApp.waitFor(() -> activity.findViewById(R.id.main_refresh_indicator).getVisibility() == View.GONE);
        assertNull(ShadowToast.getTextOfLatestToast());

        Screens.tap(list, 0, R.id.btn_details_promo);
        TestApp.waitFor(() -> TestApp.shown(activity, "promo_item") != null);
        texts = TestApp.texts(TestApp.shown(activity, "promo_item").getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Скидка 20% на футболки", "31.01.2027",
                "Все футболки со скидкой 20% до конца января.")));
        activity.findViewById(R.id.promo_btn_item).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://shop.example/promo/shirts", site.getDataString());

        activity.onBackPressed();
        TestApp.waitFor(() -> TestApp.shown(activity, "promo") != null);
        // The earlier list may belong to the view left behind by the navigation, so the id is
        // resolved again on the current screen.
        RecyclerView again = (RecyclerView) activity.findViewById(R.id.rw_promo_page);
        TestApp.waitFor(() -> again.getAdapter().getItemCount() >= 3);
        // The third card has no link, so its details hide the site button, as the last assertion
        // checks.
        Screens.tap(again, 2, R.id.btn_details_promo);
        TestApp.waitFor(() -> TestApp.shown(activity, "promo_item") != null);
        assertTrue(TestApp.texts(TestApp.shown(activity, "promo_item").getView()).contains("Бесплатная доставка"));
        assertEquals(View.GONE, activity.findViewById(R.id.promo_btn_item).getVisibility());
    }
}
