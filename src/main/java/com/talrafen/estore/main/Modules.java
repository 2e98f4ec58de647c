/*
 * Holds the module program-name strings that name each store module, and builds the ordered lists
 * the navigation shows. getOrderedDrawerItemList, getOrderedMenuItemList, getConstantDrawerItems
 * and getAdditionalModules each build a new ArrayList on every call, so a caller may sort or trim
 * its copy without affecting other callers. getMenuItemDtoByModuleProgramName turns one program
 * name into the matching menu item. Matching is by string equality against these constants, so a
 * name that differs in case or spelling matches nothing.
 */
package com.talrafen.estore.main;

import android.content.res.Resources;

import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.main.model.DrawerItemDto;
import com.talrafen.estore.main.model.MenuItemDto;
import com.talrafen.estore.utils.Fragments;

import java.util.ArrayList;
import java.util.List;

public abstract class Modules {

    public static final String PLATFORM = "android";
    public static final String PLATFORM_NULL = null;

    /**
     * Constant names do not always match their strings: BESTSELLERS is "hits", CART is "basket"
     * and FAST_CALL is "clicktocall". Compare incoming names against the constant, not against its
     * identifier.
     */
    public static final String MAIN_PAGE = "main";
    public static final String CATALOGUE = "catalogue";
    public static final String RECENT = "recent";
    public static final String BESTSELLERS = "hits";
    public static final String RECOMMENDED = "recommended";
    public static final String CART = "basket";
    public static final String FAVORITES = "favorites";
    public static final String LOYALTY = "loyalty";
    public static final String LOYALTY_SYSTEM = "loyaltysystem";
    public static final String FAST_CALL = "clicktocall";
    public static final String SERVICES = "services";
    public static final String PROMO = "promo";
    public static final String CONTACTS = "contacts";
    public static final String CALLBACK = "callback";
    public static final String VIDEOS = "videos";
    public static final String INFO = "info";
    public static final String EMAIL = "email";
    public static final String REGISTRATION = "registration";
    /**
     * PROFILE has the same value as REGISTRATION, so both name one module. A switch cannot use
     * both as case labels, because its labels must be distinct; getMenuItemDtoByModuleProgramName
     * uses PROFILE.
     */
    public static final String PROFILE = "registration";
    public static final String BANNER = "banners";
    public static final String GALLERY = "gallery";
    public static final String FRAME = "frame";
    public static final String CALENDAR = "calendar";

    /**
     * @return list containing ordered additional side drawer items
     */
    public static List<DrawerItemDto> getOrderedDrawerItemList() {
        // The order of the adds is the drawer order. Titles start as null here, so each entry
        // carries only its module key.
        List<DrawerItemDto> itemList = new ArrayList<>();
        itemList.add(new DrawerItemDto(CATALOGUE, null));
        itemList.add(new DrawerItemDto(SERVICES, null));
        itemList.add(new DrawerItemDto(PROMO, null));
        itemList.add(new DrawerItemDto(LOYALTY, null));
        itemList.add(new DrawerItemDto(LOYALTY_SYSTEM, null));
        itemList.add(new DrawerItemDto(VIDEOS, null));
        itemList.add(new DrawerItemDto(INFO, null));
        itemList.add(new DrawerItemDto(CONTACTS, null));
        itemList.add(new DrawerItemDto(CALLBACK, null));
        itemList.add(new DrawerItemDto(REGISTRATION, null));
        itemList.add(new DrawerItemDto(GALLERY, null));
        itemList.add(new DrawerItemDto(FRAME, null));
        itemList.add(new DrawerItemDto(CALENDAR, null));
        return itemList;
    }

    /**
     * @return list containing ordered main menu items
     */
    public static List<RwItem> getOrderedMenuItemList(Resources res) {
        // The adds set the menu order. FAST_CALL appears only here, while GALLERY, FRAME and
        // CALENDAR appear only in the drawer list. Every icon is a selector drawable, so its look
        // follows the view's state.
        List<RwItem> itemList = new ArrayList<>();
        itemList.add(new MenuItemDto(R.drawable.ic_catalogue_selector, null, CATALOGUE));
        itemList.add(new MenuItemDto(R.drawable.ic_services_selector, null, SERVICES));
        itemList.add(new MenuItemDto(R.drawable.ic_promos_selector, null, PROMO));
        itemList.add(new MenuItemDto(R.drawable.ic_loyalty_selector, null, LOYALTY));
        itemList.add(new MenuItemDto(R.drawable.ic_loyalty_system_selector, null, LOYALTY_SYSTEM));
        itemList.add(new MenuItemDto(R.drawable.ic_video_selector, null, VIDEOS));
        itemList.add(new MenuItemDto(R.drawable.ic_information_selector, null, INFO));
        itemList.add(new MenuItemDto(R.drawable.ic_contacts_selector, null, CONTACTS));
        itemList.add(new MenuItemDto(R.drawable.ic_callback_selector, null, CALLBACK));
        itemList.add(new MenuItemDto(R.drawable.ic_profile_selector, null, REGISTRATION));
        itemList.add(new MenuItemDto(R.drawable.ic_click_to_call_selector, null, FAST_CALL));
        return itemList;
    }

    /**
     * Java's switch on a String throws NullPointerException for a null name, so callers must pass
     * a non-null name. An unknown name returns null: for example "hits" or "basket" has no case.
     * "registration" matches the PROFILE case and gives the profile icon with module
     * "registration".
     */
    public static MenuItemDto getMenuItemDtoByModuleProgramName(String name) {
        MenuItemDto item;
        switch (name) {
            case CONTACTS:
                item = new MenuItemDto(R.drawable.ic_contacts_selector, null, CONTACTS);
                break;
            case CATALOGUE:
                item = new MenuItemDto(R.drawable.ic_catalogue_selector, null, CATALOGUE);
                break;
            case VIDEOS:
                item = new MenuItemDto(R.drawable.ic_video_selector, null, VIDEOS);
                break;
            case INFO:
                item = new MenuItemDto(R.drawable.ic_information_selector, null, INFO);
                break;
            case SERVICES:
                item = new MenuItemDto(R.drawable.ic_services_selector, null, SERVICES);
                break;
            case PROMO:
                item = new MenuItemDto(R.drawable.ic_promos_selector, null, PROMO);
                break;
            case CALLBACK:
                item = new MenuItemDto(R.drawable.ic_callback_selector, null, CALLBACK);
                break;
            case PROFILE:
                item = new MenuItemDto(R.drawable.ic_profile_selector, null, PROFILE);
                break;
            case LOYALTY:
                item = new MenuItemDto(R.drawable.ic_loyalty_selector, null, LOYALTY);
                break;
            case LOYALTY_SYSTEM:
                item = new MenuItemDto(R.drawable.ic_loyalty_system_selector, null, LOYALTY_SYSTEM);
                break;
            case FAST_CALL:
                item = new MenuItemDto(R.drawable.ic_click_to_call_selector, null, FAST_CALL);
                break;
            case GALLERY:
                item = new MenuItemDto(R.drawable.ic_gallery_selector, null, GALLERY);
                break;
            case FRAME:
                item = new MenuItemDto(R.drawable.ic_frame_selector, null, FRAME);
                break;
            case CALENDAR:
                item = new MenuItemDto(R.drawable.ic_calendar_selector, null, CALENDAR);
                break;
            default:
                item = null;
        }
        return item;
    }

    /**
     * @return list containing constant ordered additional side drawer items
     */
    public static List<DrawerItemDto> getConstantDrawerItems(String cartItemText, String profileText) {
        // Only the cart entry is added. Its key comes from Fragments.CART rather than
        // Modules.CART, and cartItemText becomes its title.
        List<DrawerItemDto> itemList = new ArrayList<>();
        itemList.add(new DrawerItemDto(Fragments.CART, cartItemText));
        return itemList;
    }

    /**
     * @return list containing modules that are not shown as separate module item
     */
    public static List<String> getAdditionalModules() {
        // These modules get no entry of their own in either list built above. The list order is
        // recent, recommended, then hits.
        List<String> itemList = new ArrayList<>();
        itemList.add(RECENT);
        itemList.add(RECOMMENDED);
        itemList.add(BESTSELLERS);
        return itemList;
    }

}
