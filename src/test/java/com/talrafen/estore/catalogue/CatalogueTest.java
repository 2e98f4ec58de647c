/*
 * Drives MainActivity's catalogue screens under Robolectric. It checks category navigation and the
 * category spinner, the paged loading of product and brand lists, the product card's option
 * dialogs, price and zoom, and the main-page banner. Each test starts a fresh activity through
 * TestApp.start() after setUp has started the server. Lists are reached through Shop, which waits
 * until the list shown under a screen tag holds items. Most steps idle the main looper so that
 * posted work and server replies land before the assertions. openCard, pickOption, price and
 * scrollToEnd wrap the multi-step gestures that several tests share.
 */
package com.talrafen.estore.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.image_zoom.AdaptedFullImageActivity;
import com.talrafen.estore.caustom_views.CustomViewFlipper;
import com.talrafen.estore.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The category grid, the product grid with its paging, the product card and the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void setUp() {
        // Runs before every test so the server is up before TestApp.start(); this class discards
        // the returned server because it changes none of its data.
        TestApp.server();
    }

    @Test
    public void categoriesOpenTheirLevelOrProductsAndTheSpinnerFollows() {
        MainActivity activity = TestApp.start();
        ListView drawer = activity.findViewById(R.id.main_drawer_list);
        // The first drawer row opens the top catalogue level with the four asserted categories;
        // the back press returns to the main screen, so the next path starts from the main list.
        drawer.getAdapter().getView(0, null, drawer).performClick();
        assertEquals(Arrays.asList("Бренды", "Одежда", "Обувь", "Аксессуары"),
                TestApp.listTexts(Shop.list(activity, "catalogue")));
        activity.onBackPressed();

        Shop.item(Shop.list(activity, "main"), "Каталог").performClick();
        Shop.item(Shop.list(activity, "catalogue"), "Одежда").performClick();
        // Subcategories arrive asynchronously, so the test waits for a known child ("Носки")
        // before it reads the spinner, which must then be visible and show the parent category.
        TestApp.waitFor(() -> TestApp.listTexts(Shop.list(activity, "catalogue")).contains("Носки"));
        Spinner spinner = activity.findViewById(R.id.main_category_spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("Одежда", spinner.getSelectedItem());

        Shop.item(Shop.list(activity, "catalogue"), "Куртки").performClick();
        assertEquals(Arrays.asList("Куртка демисезонная"), Shop.names(Shop.list(activity, "products")));
        activity.onBackPressed();
        // Shop.list waits here for the catalogue level to return after the back press, so the
        // spinner change below acts on that level.
        Shop.list(activity, "catalogue");
        // Position 2 of the spinner is expected to be "Обувь"; choosing it must open that
        // category's product grid directly, holding only "Кеды".
        spinner.setSelection(2);
        TestApp.waitFor(() -> TestApp.shown(activity, "products") != null);
        assertEquals(Arrays.asList("Кеды"), Shop.names(Shop.list(activity, "products")));
        assertEquals("Обувь", spinner.getSelectedItem());
    }

    @Test
    public void productsAndCategoriesLoadFurtherPagesOnScrollWithoutRepeats() {
        MainActivity activity = TestApp.start();
        Shop.item(Shop.list(activity, "main"), "Каталог").performClick();
        Shop.item(Shop.list(activity, "catalogue"), "Одежда").performClick();
        TestApp.waitFor(() -> TestApp.listTexts(Shop.list(activity, "catalogue")).contains("Носки"));
        Shop.item(Shop.list(activity, "catalogue"), "Носки").performClick();
        RecyclerView products = Shop.list(activity, "products");
        // The first page holds 50 products; scrolling past the end must fetch the rest, giving 55
        // in all.
        assertEquals(50, products.getAdapter().getItemCount());
        scrollToEnd(products, 55);
        List<String> names = Shop.names(products);
        // Comparing the set size with the list size catches a page appended twice; both must be
        // exactly 55.
        assertEquals(55, new HashSet<>(names).size());
        assertEquals(55, names.size());

        // Two back presses leave the product grid and then the "Одежда" level, returning to the
        // top catalogue level.
        activity.onBackPressed();
        activity.onBackPressed();
        Shop.item(Shop.list(activity, "catalogue"), "Бренды").performClick();
        // Brands are paged as well; the first page of 50 must be in place before scrolling, or
        // scrollToEnd would start from a partial list.
        TestApp.waitFor(() -> TestApp.shown(activity, "catalogue") != null
                && Shop.list(activity, "catalogue").getAdapter().getItemCount() == 50);
        RecyclerView brands = Shop.list(activity, "catalogue");
        scrollToEnd(brands, 55);
        List<String> brandNames = TestApp.listTexts(brands);
        assertEquals(55, brandNames.size());
        assertEquals(55, new HashSet<>(brandNames).size());
    }

    @Test
    public void productCardShowsSliderOptionPriceBlocksAndOpensTheZoom() {
        MainActivity activity = TestApp.start();
        RecyclerView card = openCard(activity, "Футболка белая");
        CustomViewFlipper slider = card.findViewById(R.id.product_card_img_slider);
        // openCard has already waited for the slider's first image, and this product has two
        // images.
        assertEquals(2, slider.getChildCount());

        // Index 2 in the size dialog selects "XL", which later appears among the card texts; the
        // price becomes 1,090 and the slider keeps both images.
        pickOption(card, "Размер", 2);
        assertEquals("1,090", price(card));
        assertEquals(2, slider.getChildCount());
        List<String> texts = TestApp.listTexts(card);
        // Besides the chosen value, the card's list must hold the three product blocks with the
        // asserted titles; on failure the collected texts are printed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("XL", "Хиты продаж", "Рекомендуем", "Новинки")));

        // Scrolls back to the top so the slider is attached again before it is tapped.
        card.scrollToPosition(0);
        Shop.idle();
        Shop.tap(card.findViewById(R.id.product_card_img_slider));
        // Robolectric records started activities instead of launching them, so the zoom screen is
        // checked through the captured intent.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdaptedFullImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom activity is built from that intent, so it sees exactly the extras the card
        // sent.
        AdaptedFullImageActivity full = Robolectric.buildActivity(AdaptedFullImageActivity.class, zoom).setup().get();
        // The pager must receive both slider images, and the action bar must carry the product
        // name.
        assertEquals(2, ((ViewPager) full.findViewById(R.id.image_view_id)).getAdapter().getCount());
        assertEquals("Футболка белая", full.getSupportActionBar().getTitle());
    }

    @Test
    public void cardPriceAddsTheChosenOptionsAndBuyWantsTheRequiredOnes() {
        MainActivity activity = TestApp.start();
        RecyclerView card = openCard(activity, "Футболка белая");
        pickOption(card, "Принт", 1);
        // The print option alone raises the price to 1,240, yet buying is refused with the
        // required-options toast because no size is chosen yet.
        assertEquals("1,240", price(card));
        card.findViewById(R.id.product_card_add_to_cart).performClick();
        Shop.idle();
        assertEquals(activity.getString(R.string.required_options_not_selected), ShadowToast.getTextOfLatestToast());

        pickOption(card, "Размер", 2);
        // XL plus the print gives 1,340; resetting the print to index 0 brings the price back to
        // 1,090, the XL-only price, so index 0 adds nothing.
        assertEquals("1,340", price(card));
        pickOption(card, "Принт", 0);
        assertEquals("1,090", price(card));
        card.findViewById(R.id.product_card_add_to_cart).performClick();
        TestApp.waitFor(() -> activity.getString(R.string.product_successfully_added).equals(ShadowToast.getTextOfLatestToast()));
        // The cart is read back from the cached orders: one line whose only selected option is the
        // size, so the print reset to index 0 is not stored as a choice.
        List<Product> lines = AppDataManager.getInstance().getCachedProductAndServiceOrders().toBlocking().value();
        assertEquals(1, lines.size());
        assertEquals(1, lines.get(0).getSelectedOptions().size());
        assertEquals("XL", lines.get(0).getSelectedOptions().get(0).getOptionValue().getName());
    }

    @Test
    public void bannerAdvancesBySelfAndOnSwipeAndOpensItsPath() {
        MainActivity activity = TestApp.start();
        CustomViewFlipper banner = Shop.list(activity, "main").findViewById(R.id.main_img_slider);
        // The banner has three slides, and 5 s of looper time must advance it by exactly one,
        // wrapping around; for example, shown 2 gives (2+1)%3 = 0.
        assertEquals(3, banner.getChildCount());
        int shown = banner.getDisplayedChild();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals((shown + 1) % 3, banner.getDisplayedChild());
        // A negative dx swipes left and moves forward; the loop stops at slide 2, whose tap only
        // toasts the no-path message.
        while (banner.getDisplayedChild() != 2) {
            Shop.fling(banner, -200);
        }
        Shop.tap(banner);
        assertEquals(activity.getString(R.string.banner_without_path), ShadowToast.getTextOfLatestToast());

        // A rightward swipe of 200 px steps back to slide 1, whose path opens the two T-shirts and
        // sets the spinner to "Футболки".
        Shop.fling(banner, 200);
        assertEquals(1, banner.getDisplayedChild());
        Shop.tap(banner);
        assertEquals(Arrays.asList("Футболка белая", "Футболка чёрная"), Shop.names(Shop.list(activity, "products")));
        Spinner spinner = activity.findViewById(R.id.main_category_spinner);
        TestApp.waitFor(() -> "Футболки".equals(spinner.getSelectedItem()));

        activity.onBackPressed();
        // The main screen is rebuilt after the back press, so the banner is looked up again; slide
        // 0's path opens the "Одежда" category level.
        CustomViewFlipper again = Shop.list(activity, "main").findViewById(R.id.main_img_slider);
        while (again.getDisplayedChild() != 0) {
            Shop.fling(again, 200);
        }
        Shop.tap(again);
        TestApp.waitFor(() -> TestApp.listTexts(Shop.list(activity, "catalogue")).contains("Куртки"));
        TestApp.waitFor(() -> "Одежда".equals(spinner.getSelectedItem()));
    }

    /** Opens the card of a product shown on the main page by a tap on its picture. */
    private static RecyclerView openCard(MainActivity activity, String name) {
        // Taps the picture view of the product's tile on the main list, not the whole tile.
        Shop.click(Shop.list(activity, "main"), name, R.id.img_product_block_item);
        RecyclerView card = Shop.list(activity, "product_card");
        // The card counts as loaded only when the slider exists and its first child is tagged
        // Boolean.TRUE; a null or other tag keeps the wait polling.
        TestApp.waitFor(() -> {
            View slider = card.findViewById(R.id.product_card_img_slider);
            return slider != null && Boolean.TRUE.equals(((ViewGroup) slider).getChildAt(0).getTag());
        });
        return card;
    }

    /** Picks the value at the index in the number-picker dialog of the option row. */
    private static void pickOption(RecyclerView card, String option, int index) {
        // The option rows sit in a list nested inside the card; clicking a row opens a dialog with
        // a NumberPicker.
        RecyclerView options = card.findViewById(R.id.options_list);
        Shop.item(options, option).performClick();
        // Relies on the click above having opened the latest dialog; the positive button applies
        // the value, and the idle lets the price and list refresh.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.dialog_number_picker)).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.idle();
    }

    private static String price(RecyclerView card) {
        return ((TextView) card.findViewById(R.id.product_card_price)).getText().toString();
    }

    /** Scrolls the list down to its last item, as a user does, until it holds the expected count. */
    private static void scrollToEnd(RecyclerView list, int expected) {
        // Three rounds: jump to the last item, idle so it attaches, then nudge 20 px so the list
        // reacts to a real scroll and requests the next page, and wait until the count reaches
        // expected. Rounds after the target just repeat without adding items.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Shop.idle();
            list.scrollBy(0, 20);
            TestApp.waitFor(() -> list.getAdapter().getItemCount() >= expected);
        }
    }

}
