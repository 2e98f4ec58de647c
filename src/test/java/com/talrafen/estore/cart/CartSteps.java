/*
 * Steps shared by the cart tests. Products, services and gifts go straight into the local database
 * through AppDataManager, the way the app's buy buttons fill it, so a test starts the app with a
 * cart that is already filled. Products and services are built from the server's own data, so the
 * cart later matches what the server sends. Other steps open the cart from the toolbar or the
 * drawer, wait until it is drawn, read its rows and totals, and fetch the orders the server's
 * mailbox has received. Database writes block until they finish, so MainActivity must be started
 * only after the put steps.
 */
package com.talrafen.estore.cart;

import static org.junit.Assert.fail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.model.Option;
import com.talrafen.estore.catalogue.model.OptionValue;
import com.talrafen.estore.catalogue.model.SelectedOption;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;
import com.talrafen.estore.services.models.ServicesCardDto;
import com.talrafen.estore.utils.Fragments;


import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Steps of the cart tests: the cart filled as the buy buttons fill it (the local database), the cart opened
 * from the toolbar, its rows and totals read, the shop's mailbox of orders.
 */
final class CartSteps {

    private CartSteps() {
    }

    /** The shop's product put into the cart as its buy button does, with the option values named. */
    static void putProduct(StandInServer server, String id, String... values) {
        // The product comes from the server's "products" data, so its price and options are the
        // ones the cart will show; an unknown id throws from find.
        CatalogueProduct product = StandInServer.GSON.fromJson(find(server.dataArray("products"), id), CatalogueProduct.class);
        // With no values named, the product keeps the options it was parsed with; stored then
        // shows no "+n" part for it.
        if (values.length > 0) {
            List<SelectedOption> selected = new ArrayList<>();
            for (Option option : product.getOptions()) {
                for (OptionValue value : option.getOptionValues()) {
                    // Every value whose name is listed is selected, in every option that has it.
                    // For example, "S" and "Логотип" give two selected options from two different
                    // options.
                    if (Arrays.asList(values).contains(value.getName())) {
                        SelectedOption selectedOption = new SelectedOption(option);
                        selectedOption.setOptionValue(value);
                        selected.add(selectedOption);
                    }
                }
            }
            product.setSelectedOptions(selected);
        }
        // Blocking on the write makes the row exist before the test starts the app or reads the
        // database.
        AppDataManager.getInstance().cacheCatalogueProduct(product).toBlocking().value();
    }

    /** A service the shop offers, put into the cart as its order button does. */
    static void putService(StandInServer server) {
        // add replaces any earlier "services" member, so the server then offers exactly this one
        // service, "s1" at a price of 500.
        server.data().add("services", JsonParser.parseString("[{\"id\": \"s1\", \"title\": \"Подгонка по фигуре\", "
                + "\"desc\": \"Ушьём или укоротим одежду за один день.\", \"picUrl\": \"http://127.0.0.1:8089/img/service-fit.png\", "
                + "\"price\": \"500\", \"currency\": \"руб.\"}]"));
        // The service is read back from the server's data, so the cart row and the server's answer
        // agree.
        ServicesCardDto service = StandInServer.GSON.fromJson(server.dataArray("services").get(0), ServicesCardDto.class);
        AppDataManager.getInstance().cacheService(service).toBlocking().value();
    }

    /** A loyalty gift put into the cart as the gifts screen does: its price in bonuses is reserved. */
    static void putGift(String name, int price) {
        LoyaltySystemGift gift = new LoyaltySystemGift();
        gift.setId("g-" + name);
        gift.setName(name);
        gift.setPhotoUrl("http://127.0.0.1:8089/img/gift.png");
        gift.setPrice(price);
        gift.setItToDeliver(true);
        // The gift is stored as an order of one item.
        AppDataManager.getInstance().cacheGift(new GiftOrder(gift, 1)).toBlocking().value();
        // Reserving the price in bonuses matches what the gifts screen does; CartTest expects the
        // reservation to fall back to 0 when the gift is removed.
        UserManager.getInstance().addReservedBonusesCount(price);
    }

    /** The product and service lines stored in the cart: id, options and count of each. */
    static List<String> stored() {
        // Gifts are kept apart from these orders, so a gift never shows up in the returned lines.
        List<Product> products = AppDataManager.getInstance().getCachedProductAndServiceOrders().toBlocking().value();
        List<String> lines = new ArrayList<>();
        // A null answer from the database is treated as an empty cart.
        for (Product product : products == null ? Collections.<Product>emptyList() : products) {
            // Each line is the id, "+" and the number of selected options when there are any, "x",
            // and the count. For example, "p1+1x1" is p1 with one selected option, once; "p2x1" is
            // p2 with no options.
            lines.add(product.getId() + (product.getSelectedOptions() == null ? "" : "+" + product.getSelectedOptions().size())
                    + "x" + product.getCount());
        }
        return lines;
    }

    /**
     * Finds the server's item with this id by a linear search; an absent id throws with the id as
     * its message.
     */
    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(id);
    }

    /**
     * The cart is the action view of the toolbar's cart menu item; both the tap and the badge go
     * through it.
     */
    private static View cartItem(MainActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.main_toolbar);
        return toolbar.getMenu().findItem(R.id.action_cart).getActionView();
    }

    /** The number on the toolbar's cart, or "" when it shows none. */
    static String badge(MainActivity activity) {
        TextView badge = (TextView) cartItem(activity).findViewById(R.id.cart_badge);
        // A hidden badge counts as no number, so an empty cart reads "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps the toolbar's cart and waits until the cart is drawn; answers its rows' container. */
    static ViewGroup openCart(MainActivity activity) {
        cartItem(activity).performClick();
        return shownCart(activity);
    }

    /** Taps the drawer's cart entry and waits until the cart is drawn. */
    static ViewGroup openCartFromDrawer(MainActivity activity) {
        ListView drawer = (ListView) activity.findViewById(R.id.main_drawer_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Each drawer row is built fresh from the adapter, and the one tagged with the cart's
            // fragment tag gets the tap.
            View item = drawer.getAdapter().getView(i, null, drawer);
            if (Fragments.CART.equals(item.getTag())) {
                item.performClick();
            }
        }
        return shownCart(activity);
    }

    /** The cart's rows once they are drawn: the totals, or the empty cart's message. */
    static ViewGroup shownCart(MainActivity activity) {
        // Either the order button or the empty-cart message marks the cart as drawn, so this waits
        // the same way for a full cart and an empty one.
        TestApp.waitFor(() -> TestApp.shown(activity, "cart") != null
                && (activity.findViewById(R.id.cart_btn_order) != null || activity.findViewById(R.id.item_empty_message) != null));
        return (ViewGroup) activity.findViewById(R.id.cart_container);
    }

    /** The cart row that shows the title. */
    static View row(ViewGroup cart, String title) {
        for (int i = 0; i < cart.getChildCount(); i++) {
            // A row matches when one of its texts equals the title exactly.
            if (TestApp.texts(cart.getChildAt(i)).contains(title)) {
                return cart.getChildAt(i);
            }
        }
        // fail throws, so the null return is never reached.
        fail("no row " + title + " in " + TestApp.texts(cart));
        return null;
    }

    /** The cost, discount and total lines under the cart. */
    static List<String> totals(ViewGroup cart) {
        List<String> totals = new ArrayList<>();
        // Each line's texts are joined with spaces, for example "Скидка 10 %". A line with no
        // value reads just its label, such as "Скидка" for a guest.
        for (int id : new int[]{R.id.cart_product_cost, R.id.cart_product_discount, R.id.cart_product_total_cost}) {
            totals.add(String.join(" ", TestApp.texts(cart.findViewById(id))));
        }
        return totals;
    }

    /** The orders the shop has received, as its mailbox holds them. */
    static JsonArray orders() throws Exception {
        // The mailbox's "data" array holds the received orders oldest first; the tests read index
        // 0 for the first order and index 1 for the second. The body is read as UTF-8, so Cyrillic
        // fields compare correctly.
        try (InputStream in = new URL(StandInServer.BASE_URL + "/mail/estoreOrder/").openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        }
    }
}
