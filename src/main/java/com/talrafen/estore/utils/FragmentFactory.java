/*
 * Drives every screen switch inside the activity's one container view,
 * R.id.main_fragment_container. Callers pass a tag from Fragments. getFragment turns it into a new
 * fragment carrying the optional bundle, and addFragment or replaceFragment commits it under that
 * same tag, which replaceFragment also uses as the back-stack entry name. replaceIfNotVisible
 * looks that tag up and isBackStackTop compares it, so all three must agree. The back-stack
 * helpers pop synchronously, so a replace issued right after them sees the cleared stack.
 */
package com.talrafen.estore.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.UserProfileFragment;
import com.talrafen.estore.calendar.view.CalendarCompleteFragment;
import com.talrafen.estore.calendar.view.CalendarFragment;
import com.talrafen.estore.calendar.view.CalendarOrderFragment;
import com.talrafen.estore.callback.CallbackFragment;
import com.talrafen.estore.cart.CartFragment;
import com.talrafen.estore.cart.CheckoutFragment;
import com.talrafen.estore.catalogue.CategoriesFragment;
import com.talrafen.estore.catalogue.ProductCardFragment;
import com.talrafen.estore.catalogue.ProductsFragment;
import com.talrafen.estore.catalogue.SearchFragment;
import com.talrafen.estore.contacts.ContactsFragment;
import com.talrafen.estore.error.ConnectionErrorFragment;
import com.talrafen.estore.favorites.FavoritesEmptyFragment;
import com.talrafen.estore.favorites.FavoritesFragment;
import com.talrafen.estore.gallery.ui.fragments.FragmentGalleryFoldersList;
import com.talrafen.estore.info.InfoFragment;
import com.talrafen.estore.loyalty.LoyaltyFragment;
import com.talrafen.estore.loyalty.LoyaltyItemFragment;
import com.talrafen.estore.loyalty.LoyaltyPrizeFragment;
import com.talrafen.estore.loyalty_system.screen_bonus_history.view.BonusHistoryMainFragment;
import com.talrafen.estore.loyalty_system.screen_client_card.view.OrderEnterFragment;
import com.talrafen.estore.loyalty_system.screen_client_card.view.QrCodeFragment;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.view.ConfirmGiftOrderFragment;
import com.talrafen.estore.loyalty_system.screen_gifts.view.LoyaltySystemGiftsFragment;
import com.talrafen.estore.loyalty_system.screen_main_loyalty_system.view.LoyaltySystemModuleFragment;
import com.talrafen.estore.loyalty_system.screen_promocodes.view.PromoCodesFragment;
import com.talrafen.estore.main.MainPageFragment;
import com.talrafen.estore.promo.PromoFragment;
import com.talrafen.estore.promo.PromoItemFragment;
import com.talrafen.estore.promocode_share.PromocodeShareFragment;
import com.talrafen.estore.services.ServiceItemFragment;
import com.talrafen.estore.services.ServicesFragment;
import com.talrafen.estore.url_frame.FrameFragment;
import com.talrafen.estore.video.VideoFragment;

public class FragmentFactory {

    /**
     * Puts the fragment over whatever the container holds, with no animation and no back-stack
     * entry, so Back will not remove it. An unknown tag yields a MainPageFragment that keeps the
     * unknown tag, unlike replaceFragment. Plain commit() throws IllegalStateException once the
     * activity has saved its state.
     */
    public static void addFragment(String tag, @NonNull FragmentActivity context, Bundle bundle) {
        FragmentManager fragmentManager = getFragmentManager(context);
        Fragment fragment = getFragment(tag, bundle, fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_fragment_container, fragment, tag)
                .commit();
    }

    public static void removeCurrentFragment(FragmentActivity context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        // With an empty back stack there is nothing to pop and the call does nothing.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backEntry =
                    fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            // Popping by the top entry's id with POP_BACK_STACK_INCLUSIVE removes exactly that
            // entry and reverses its transaction before this method returns.
            fragmentManager.popBackStackImmediate(backEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Same as the four-argument form with addToBackStack set to true, so Back returns to the
     * previous screen.
     */
    public static void replaceFragment(String tag, @NonNull FragmentActivity context, Bundle bundle) {
        FragmentFactory.replaceFragment(tag, context, bundle, true);
    }

    /**
     * Swaps the container's content for a freshly built fragment, with slide animations.
     */
    public static void replaceFragment(String tag, @NonNull FragmentActivity context, Bundle bundle, boolean addToBackStack) {
        FragmentManager fragmentManager = getFragmentManager(context);
        Fragment fragment = getFragment(tag, bundle, fragmentManager);

        // Any tag that getFragment resolves to MainPageFragment is rewritten to MAIN, whether it
        // was MAIN or an unknown value caught by the default branch. For example, "foo" is stored
        // and pushed as "main".
        if (isMainFragment(fragment))
            tag = Fragments.MAIN;
        // The four animations are, in order, enter and exit for this forward move, then enter and
        // exit used when Back pops the transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fragment_slide_in_to_left,
                R.anim.fragment_slide_out_to_left,
                R.anim.fragment_slide_in_to_right,
                R.anim.fragment_slide_out_to_right);
        transaction.replace(R.id.main_fragment_container, fragment, tag);
        if (addToBackStack) {
            // The entry name is the possibly rewritten tag, which isBackStackTop later compares
            // against.
            transaction.addToBackStack(tag);
        }
        // Commits asynchronously and does not throw after state is saved, but the change can then
        // be lost if the activity is recreated. The new fragment is not yet findable by tag when
        // this returns.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pushed with a back-stack entry, so Back leaves the error screen and restores the one before
     * it.
     */
    public static void showInternetConnectionErrorFragment(FragmentActivity context) {
        replaceFragment(Fragments.CONNECTION_ERROR, context, null, true);
    }

    /**
     * True only when the back stack is non-empty and its newest entry's name equals backStackName.
     * For example, after replaceFragment(Fragments.CART, ...), a check for "cart" returns true
     * until another entry is pushed or that one is popped.
     */
    public static boolean isBackStackTop(FragmentActivity context, String backStackName) {
        FragmentManager fragmentManager = getFragmentManager(context);
        int count = fragmentManager.getBackStackEntryCount();
        FragmentManager.BackStackEntry backStackTopEntry = null;
        if (count > 0) {
            backStackTopEntry = getFragmentManager(context).getBackStackEntryAt(count - 1);
        }
        return backStackTopEntry != null && backStackTopEntry.getName().equals(backStackName);
    }

    /**
     * Compares exact class names, so a subclass of MainPageFragment would not count as the main
     * page.
     */
    private static boolean isMainFragment(Fragment fragment) {
        return MainPageFragment.class.getName().equals(fragment.getClass().getName());
    }

    /**
     * Skips the transaction when a fragment with this tag is already in the manager and visible,
     * so a tap on the current screen does not stack a duplicate. clearBackStack chooses between
     * emptying the stack first and pushing on top of it. Because replaceFragment stores the main
     * page under MAIN, an unknown tag never matches here and always replaces.
     */
    public static void replaceIfNotVisible(String tag, @NonNull FragmentActivity context, Bundle bundle, boolean clearBackStack) {
        FragmentManager fragmentManager = getFragmentManager(context);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null || !fragment.isVisible()) {
            if (clearBackStack) {
                replaceAndUpdateBackStack(tag, context, bundle);
            } else {
                replaceFragment(tag, context, bundle);
            }
        }
    }

    /**
     * After the clear, the new screen's entry is the only one on the back stack, so one Back press
     * returns to the root content.
     */
    public static void replaceAndUpdateBackStack(String tag, @NonNull FragmentActivity context, Bundle bundle) {
        clearBackStack(context);
        replaceFragment(tag, context, bundle);
    }

    /**
     * Pops every back-stack entry, leaving whatever the container held before the first back-stack
     * transaction.
     */
    public static void showRoot(@NonNull FragmentActivity context) {
        clearBackStack(context);
    }

    /**
     * Popping the oldest entry with POP_BACK_STACK_INCLUSIVE also pops every entry above it,
     * emptying the stack before returning. An empty stack is left as it is.
     */
    private static void clearBackStack(FragmentActivity context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backEntry =
                    fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStackImmediate(backEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Always builds a new instance and never reuses one already in the manager. A null tag makes
     * the String switch throw NullPointerException.
     */
    private static Fragment getFragment(String tag, Bundle bundle, FragmentManager f) {
        Fragment fragment;
        switch (tag) {
            case (Fragments.MAIN):
                fragment = new MainPageFragment();
                break;
            case (Fragments.CATEGORIES):
                fragment = new CategoriesFragment();
                break;
            case (Fragments.SERVICES):
                fragment = new ServicesFragment();
                break;
            case (Fragments.INFO):
                fragment = new InfoFragment();
                break;
            case (Fragments.PROMO):
                fragment = new PromoFragment();
                break;
            case (Fragments.CONTACTS):
                fragment = new ContactsFragment();
                break;
            case (Fragments.CALLBACK):
                fragment = new CallbackFragment();
                break;
            case (Fragments.PROMO_ITEM):
                fragment = new PromoItemFragment();
                break;
            case Fragments.SERVICE_ITEM:
                fragment = new ServiceItemFragment();
                break;
            case Fragments.PRODUCT_CARD:
                fragment = new ProductCardFragment();
                break;
            case Fragments.CART:
                fragment = new CartFragment();
                break;
            case Fragments.PRODUCTS:
                fragment = new ProductsFragment();
                break;
            case Fragments.VIDEO:
                fragment = new VideoFragment();
                break;
            case Fragments.CHECKOUT:
                fragment = new CheckoutFragment();
                break;
            case Fragments.FAVORITES:
                fragment = new FavoritesFragment();
                break;
            case Fragments.LOYALTY:
                fragment = new LoyaltyFragment();
                break;
            case Fragments.LOYALTY_SYSTEM:
                fragment = new LoyaltySystemModuleFragment();
                break;
            case Fragments.LOYALTY_ITEM:
                fragment = new LoyaltyItemFragment();
                break;
            case Fragments.LOYALTY_PRIZE:
                fragment = new LoyaltyPrizeFragment();
                break;
            case Fragments.CONNECTION_ERROR:
                fragment = new ConnectionErrorFragment();
                break;
            case Fragments.PROFILE:
                fragment = new UserProfileFragment();
                break;
            case Fragments.SEARCH:
                fragment = new SearchFragment();
                break;
            case Fragments.EMPTY_FAVORITES:
                fragment = new FavoritesEmptyFragment();
                break;
            case Fragments.GALLERY:
                fragment = new FragmentGalleryFoldersList();
                break;
            case Fragments.LOYALTY_SYSTEM_GIFTS:
                fragment = new LoyaltySystemGiftsFragment();
                break;
            case Fragments.LOYALTY_SYSTEM_HISTORY_MAIN:
                fragment = new BonusHistoryMainFragment();
                break;
            case Fragments.LOYALTY_SYSTEM_ORDER_ENTER:
                fragment = new OrderEnterFragment();
                break;
            case Fragments.LOYALTY_SYSTEM_QR_CODE:
                fragment = new QrCodeFragment();
                break;
            case Fragments.LOYALTY_SYSTEM_PROMOCODES:
                fragment = new PromoCodesFragment();
                break;
            case Fragments.LOYALTY_SYSTEM_CONFIRMATION:
                fragment = new ConfirmGiftOrderFragment();
                break;
            case Fragments.SHARE_URL:
                fragment = new PromocodeShareFragment();
                break;
            case Fragments.FRAME:
                fragment = new FrameFragment();
                break;
            case Fragments.CALENDAR:
                fragment = new CalendarFragment();
                break;
            case Fragments.CALENDAR_ORDER:
                fragment = new CalendarOrderFragment();
                break;
            case Fragments.CALENDAR_COMPLETE:
                fragment = new CalendarCompleteFragment();
                break;
            // Any unlisted tag falls back to the main page, which replaceFragment then re-tags as
            // MAIN.
            default:
                fragment = new MainPageFragment();
                break;
        }
        // With a null bundle no arguments are set, so the fragment's getArguments() returns null.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private static FragmentManager getFragmentManager(@NonNull FragmentActivity context) {
        return context.getSupportFragmentManager();
    }

    /**
     * Checks the tag only against a fixed list and never consults a FragmentManager, so true means
     * the tag names a known screen, not that one is shown. SHARE_URL, CALENDAR_ORDER and
     * CALENDAR_COMPLETE are not in the list and return false, though getFragment builds fragments
     * for them. A null tag throws NullPointerException.
     */
    public static boolean isFragmentExist(String fragmentTag) {
        switch (fragmentTag) {
            case (Fragments.MAIN):
            case (Fragments.CATEGORIES):
            case (Fragments.SERVICES):
            case (Fragments.INFO):
            case (Fragments.PROMO):
            case (Fragments.CONTACTS):
            case (Fragments.CALLBACK):
            case (Fragments.PROMO_ITEM):
            case Fragments.SERVICE_ITEM:
            case Fragments.PRODUCT_CARD:
            case Fragments.CART:
            case Fragments.CALENDAR:
            case Fragments.FRAME:
            case Fragments.PRODUCTS:
            case Fragments.VIDEO:
            case Fragments.CHECKOUT:
            case Fragments.FAVORITES:
            case Fragments.LOYALTY:
            case Fragments.LOYALTY_SYSTEM:
            case Fragments.LOYALTY_ITEM:
            case Fragments.LOYALTY_PRIZE:
            case Fragments.CONNECTION_ERROR:
            case Fragments.PROFILE:
            case Fragments.SEARCH:
            case Fragments.EMPTY_FAVORITES:
            case Fragments.GALLERY:
            case Fragments.LOYALTY_SYSTEM_GIFTS:
            case Fragments.LOYALTY_SYSTEM_HISTORY_MAIN:
            case Fragments.LOYALTY_SYSTEM_ORDER_ENTER:
            case Fragments.LOYALTY_SYSTEM_QR_CODE:
            case Fragments.LOYALTY_SYSTEM_PROMOCODES:
            case Fragments.LOYALTY_SYSTEM_CONFIRMATION:
                return true;
            default:
                // This includes unknown tags, which getFragment would still turn into the main
                // page.
                return false;
        }
    }

}
