/*
 * Exercises the cart as the user sees it after the local database has been filled before the app
 * starts. The first test follows one cart through reopening, quantity changes and removals down to
 * the empty cart. After each step it checks the totals, the toolbar badge, and (after waiting,
 * since the writes are asynchronous) what the database holds. The second test checks how the
 * totals follow the discount the server gives: none for a guest, then a fixed amount for a
 * signed-in user.
 */
package com.talrafen.estore.cart;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The cart: rows from the local database with the server's current data, quantities, removal, totals with
 * the user's discount, the badge and the empty cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Test
    public void cartShowsServerDataAndFollowsChanges() throws Exception {
        StandInServer server = TestApp.server();
        // Signing in as user "1" gives the 10 % discount the totals below are computed with.
        TestApp.signIn(server, "1");
        CartSteps.putProduct(server, "p1", "XL");
        CartSteps.putProduct(server, "p2");
        CartSteps.putService(server);
        CartSteps.putGift("Брелок", 50);
        MainActivity activity = TestApp.start();
        // The badge counts every item in the cart: two products, the service and the gift make 4.
        assertEquals("4", CartSteps.badge(activity));

        ViewGroup cart = CartSteps.openCart(activity);
        TestApp.screenshot(activity.getWindow().getDecorView(), "cart");
        List<String> texts = TestApp.texts(cart);
        assertTrue(texts.toString(), texts.containsAll(asList("Футболка белая(XL)", "Футболка чёрная", "Подгонка по фигуре",
                "Брелок", "1 шт.", "10 %")));
        // The cost 2,680 less 10 % gives 2,412.
        assertEquals(asList("Стоимость 2,680 руб.", "Скидка 10 %", "Итого 2,412 руб."), CartSteps.totals(cart));

        // Opened again from the drawer, the cart still holds what it held.
        activity.onBackPressed();
        cart = CartSteps.openCartFromDrawer(activity);
        // The gift is not in this list, because stored reads only product and service orders.
        assertEquals(asList("p1+1x1", "p2x1", "s1x1"), CartSteps.stored());

        View shirt = CartSteps.row(cart, "Футболка чёрная");
        shirt.findViewById(R.id.cart_product_btn_add).performClick();
        // The amount is now 2, and the row price is for both: 2,180 is 2 × 1,090.
        assertEquals(asList("2", "2,180"), asList(text(shirt, R.id.cart_product_amount), text(shirt, R.id.cart_product_price)));
        // One more black shirt raises the cost to 2,680 + 1,090 = 3,770; less 10 %, that is 3,393.
        assertEquals("Итого 3,393 руб.", CartSteps.totals(cart).get(2));
        // The badge counts units, not rows, so the second shirt makes it 5.
        assertEquals("5", CartSteps.badge(activity));
        // The database is written asynchronously, so the stored count is waited for and not
        // asserted at once.
        TestApp.waitFor(() -> CartSteps.stored().contains("p2x2"));
        shirt.findViewById(R.id.cart_product_btn_remove_click_area).performClick();
        shirt.findViewById(R.id.cart_product_btn_remove_click_area).performClick();
        // Two taps on remove take the amount from 2 back to 1.
        assertEquals("1", text(shirt, R.id.cart_product_amount));

        CartSteps.row(cart, "Футболка белая(XL)").findViewById(R.id.cart_remove_product_click_area).performClick();
        CartSteps.row(cart, "Брелок").findViewById(R.id.cart_remove_gift_click_area).performClick();
        // What is left is one black shirt (1,090) and the service (500): 1,590 less 10 % is 1,431.
        assertEquals("Итого 1,431 руб.", CartSteps.totals(cart).get(2));
        assertEquals("2", CartSteps.badge(activity));
        // Removing the gift also gives back the 50 reserved bonuses.
        TestApp.waitFor(() -> CartSteps.stored().equals(asList("p2x1", "s1x1")) && UserManager.getInstance().getReservedBonuses() == 0);

        CartSteps.row(cart, "Футболка чёрная").findViewById(R.id.cart_remove_product_click_area).performClick();
        CartSteps.row(cart, "Подгонка по фигуре").findViewById(R.id.cart_remove_product_click_area).performClick();
        // With the last row gone, the cart shows only its empty message.
        assertEquals(asList("В корзине пока нет товаров"), TestApp.texts(cart));
        assertEquals("", CartSteps.badge(activity));
        TestApp.waitFor(() -> CartSteps.stored().isEmpty());
    }

    @Test
    public void totalsFollowTheDiscountTheServerGives() {
        StandInServer server = TestApp.server();
        // Two option values are selected, and both appear in the row's title in brackets.
        CartSteps.putProduct(server, "p1", "S", "Логотип");
        MainActivity activity = TestApp.start();

        // No discount for a guest: the total is the cost, and the order still opens.
        ViewGroup cart = CartSteps.openCart(activity);
        assertTrue(TestApp.texts(cart).contains("Футболка белая(S, Логотип)"));
        // A guest has no discount, so the discount line has no value and the total equals the
        // cost.
        assertEquals(asList("Стоимость 1,240 руб.", "Скидка", "Итого 1,240 руб."), CartSteps.totals(cart));
        // The order button still opens checkout even though 1,240 is under the checkout's 1,500
        // minimum; the minimum is enforced only on confirm.
        activity.findViewById(R.id.cart_btn_order).performClick();
        TestApp.waitFor(() -> TestApp.shown(activity, "checkout") != null);

        // A discount of a fixed amount is taken off the cost.
        server.dataObject("discounts").add("1", JsonParser.parseString("{\"discount\": 300, \"discountType\": 2}"));
        TestApp.signIn(server, "1");
        // Two steps back leave checkout and then the cart, so reopening the cart reads the new
        // discount.
        activity.onBackPressed();
        activity.onBackPressed();
        cart = CartSteps.openCart(activity);
        // 1,240 − 300 = 940.
        assertEquals(asList("Стоимость 1,240 руб.", "Скидка 300 руб.", "Итого 940 руб."), CartSteps.totals(cart));
        assertNotNull(CartSteps.row(cart, "300 руб."));
    }

    private static String text(View row, int id) {
        // Returns the first text under the view, which is the view's own text when it is a single
        // TextView.
        return TestApp.texts(row.findViewById(id)).get(0);
    }
}
