/*
 * Opens the info screen from its main page tile and checks that the module's three cards show each
 * title and text in order.
 */
package com.talrafen.estore.content;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Info: the module's title and text cards.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void showsModuleCards() throws Exception {
        TestApp.server();
        MainActivity activity = TestApp.start();
        Screens.open(activity, "О нас", "info");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rw_info_page);
        // Three adapter items give the six strings below, a title and then a text per card, so one
        // list equality checks both order and count.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TestApp.screenshot(activity.getWindow().getDecorView(), "info");
        assertEquals(Arrays.asList("О магазине", "Мы продаём одежду, обувь и аксессуары с 2010 года.",
                "Доставка", "Курьером по городу за 1–2 дня, самовывоз из магазина в день заказа.",
                "Возврат", "Товар можно вернуть в течение 14 дней с чеком."), TestApp.listTexts(list));
    }
}
