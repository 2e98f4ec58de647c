/*
 * Checks the main-screen tile actions (buy, favourite, share), the sign-in prompt that a buy shows
 * when the shop requires registration, toolbar search, and the favourites screen. The server is
 * kept as a field so that a test can change its data before TestApp.start() and can sign a user
 * in. The cart is checked through AppDataManager's cached orders and favourites through
 * FavoritesHandler, so results are read from storage, not only from the screen.
 */
package com.talrafen.estore.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.favorites.database.FavoritesHandler;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tile's buy, favourite and share actions, the search from the toolbar and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    @Test
    public void tileBuysFavouritesAndShares() {
        MainActivity activity = TestApp.start();
        RecyclerView main = Shop.list(activity, "main");
        // A buy that succeeds raises the badge to 1; the out-of-stock jacket and the white T-shirt
        // with required options must be refused with their toasts, leaving only p2 in the cart.
        Shop.click(main, "Футболка чёрная", R.id.btn_buy_main_block);
        TestApp.waitFor(() -> activity.getString(R.string.product_successfully_added).equals(ShadowToast.getTextOfLatestToast()));
        TextView badge = activity.findViewById(R.id.cart_badge);
        assertEquals("1", badge.getText().toString());
        Shop.click(main, "Куртка демисезонная", R.id.btn_buy_main_block);
        assertEquals(activity.getString(R.string.product_is_not_in_stoke), ShadowToast.getTextOfLatestToast());
        Shop.click(main, "Футболка белая", R.id.btn_buy_main_block);
        assertEquals(activity.getString(R.string.required_options_not_selected), ShadowToast.getTextOfLatestToast());
        assertEquals("1", badge.getText().toString());
        assertEquals(Collections.singletonList("p2"), cartIds());

        FavoritesHandler favorites = new FavoritesHandler(activity);
        // The click area adds "Кеды" (p4) to favourites, and the heart icon itself removes it
        // again; both act on the same stored state.
        Shop.click(main, "Кеды", R.id.product_item_to_favorites_click_area);
        assertTrue(favorites.isProductExistsInFavorites("p4"));
        Shop.click(main, "Кеды", R.id.product_item_to_favorites);
        assertFalse(favorites.isProductExistsInFavorites("p4"));

        Shop.click(main, "Кеды", R.id.product_item_share_click_area);
        // Sharing starts an ACTION_SEND intent whose text is the product's link built from the
        // server address and the id p4.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://127.0.0.1:8089/product/p4", share.getStringExtra(Intent.EXTRA_TEXT));
        // The jacket has no share link: its icon is disabled, yet its click area still answers
        // with a toast and starts no activity.
        assertFalse(Shop.item(main, "Куртка демисезонная").findViewById(R.id.product_item_share).isEnabled());
        Shop.click(main, "Куртка демисезонная", R.id.product_item_share_click_area);
        assertEquals(activity.getString(R.string.share_url_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyAsksAnAnonymousUserToSignInWhenTheShopRequiresIt() {
        // Setting registrationOptional to false in the server's settings before start makes a buy
        // need sign-in; cancelling the prompt must leave the cart empty.
        server.dataObject("moduleSettings").getAsJsonObject("registration").addProperty("registrationOptional", false);
        MainActivity activity = TestApp.start();
        RecyclerView main = Shop.list(activity, "main");
        Shop.click(main, "Футболка чёрная", R.id.btn_buy_main_block);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cartIds().isEmpty());

        // After TestApp.signIn with "1", the same buy goes straight through.
        TestApp.signIn(server, "1");
        Shop.click(main, "Футболка чёрная", R.id.btn_buy_main_block);
        TestApp.waitFor(() -> activity.getString(R.string.product_successfully_added).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("p2"), cartIds());
    }

    @Test
    public void searchShowsTheProductsWhoseNameMatchesOrTheEmptyScreen() {
        MainActivity activity = TestApp.start();
        // The lowercase query must still match both capitalised names, returned in this order.
        search(activity, "футболка");
        assertEquals(Arrays.asList("Футболка белая", "Футболка чёрная"), Shop.names(Shop.list(activity, "search")));
        search(activity, "пальто");
        // With no match, the search screen shows the nothing-found text instead of a list;
        // Shop.list is avoided because it waits for items that never come.
        TestApp.waitFor(() -> TestApp.shown(activity, "search") != null
                && TestApp.texts(TestApp.shown(activity, "search").getView())
                .contains(activity.getString(R.string.search_nothing_found)));
    }

    @Test
    public void favouritesComeFromTheServerAndRemovingOneForgetsIt() {
        MainActivity activity = TestApp.start();
        openFavourites(activity);
        // With no favourites yet, the favourites screen hosts an "empty_favorites" child fragment.
        TestApp.waitFor(() -> TestApp.shown(activity, "favorites") != null && TestApp.shown(activity, "favorites")
                .getChildFragmentManager().findFragmentByTag("empty_favorites") != null);
        activity.onBackPressed();

        RecyclerView main = Shop.list(activity, "main");
        // Favourites added from the main tiles must show on the favourites screen in the order
        // they were added.
        Shop.click(main, "Футболка чёрная", R.id.product_item_to_favorites_click_area);
        Shop.click(main, "Кеды", R.id.product_item_to_favorites_click_area);
        openFavourites(activity);
        RecyclerView list = Shop.list(activity, "favorites");
        assertEquals(Arrays.asList("Футболка чёрная", "Кеды"), Shop.names(list));
        // Removing an item on the favourites screen drops it from the list at once and from the
        // stored ids.
        Shop.click(list, "Футболка чёрная", R.id.product_item_to_favorites_click_area);
        assertEquals(Collections.singletonList("Кеды"), Shop.names(list));
        assertEquals(Collections.singletonList("p4"), new FavoritesHandler(activity).getFavoritesIds());
    }

    private static void openFavourites(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        // Runs the toolbar's favourites action by id, as a menu tap would.
        toolbar.getMenu().performIdentifierAction(R.id.action_favorites, 0);
        Shop.idle();
    }

    private static void search(MainActivity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // Expands the item first so its action view is the live SearchView; passing true to
        // setQuery submits the query.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, true);
        Shop.idle();
    }

    private static List<String> cartIds() {
        List<String> ids = new ArrayList<>();
        List<Product> lines = AppDataManager.getInstance().getCachedProductAndServiceOrders().toBlocking().value();
        // A null cache is treated as an empty cart, so a cart that was never touched yields an
        // empty list.
        for (Product line : lines == null ? Collections.<Product>emptyList() : lines) {
            ids.add(line.getId());
        }
        return ids;
    }
}
