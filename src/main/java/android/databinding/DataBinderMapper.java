/*
 * Maps Android layout resources to their data-binding classes and back. getDataBinder takes a
 * layout resource id and returns the binding class bound to an already inflated view, while
 * getLayoutId turns a view tag string into that same resource id, so a tag read from a root view
 * can be passed straight into getDataBinder. convertBrIdToString turns a small integer index into
 * a property name through a fixed sorted table. The class holds no per-instance state, so each
 * call depends only on its arguments and the static tables.
 */
package android.databinding;

import android.view.View;

import com.talrafen.estore.databinding.FragmentCallbackBinding;
import com.talrafen.estore.databinding.FragmentDialogLoyaltyBinding;
import com.talrafen.estore.databinding.FragmentLoginBinding;
import com.talrafen.estore.databinding.FragmentLoyaltyBinding;
import com.talrafen.estore.databinding.FragmentLoyaltyPrizeBinding;
import com.talrafen.estore.databinding.FragmentProfileDialogFieldBinding;
import com.talrafen.estore.databinding.FragmentProfileDialogPasswordBinding;
import com.talrafen.estore.databinding.FragmentPromoItemFullBinding;
import com.talrafen.estore.databinding.FragmentServiceItemBinding;
import com.talrafen.estore.databinding.ItemAddressBinding;
import com.talrafen.estore.databinding.ItemAuthDescBinding;
import com.talrafen.estore.databinding.ItemAuthEditTextBinding;
import com.talrafen.estore.databinding.ItemAuthPhoneBinding;
import com.talrafen.estore.databinding.ItemAuthSubmitBinding;
import com.talrafen.estore.databinding.ItemBlockHeadingBinding;
import com.talrafen.estore.databinding.ItemCategoryBinding;
import com.talrafen.estore.databinding.ItemChipBinding;
import com.talrafen.estore.databinding.ItemContactsBinding;
import com.talrafen.estore.databinding.ItemImageSliderBinding;
import com.talrafen.estore.databinding.ItemInfoBinding;
import com.talrafen.estore.databinding.ItemLoyaltyBinding;
import com.talrafen.estore.databinding.ItemMainMenuBinding;
import com.talrafen.estore.databinding.ItemProductBinding;
import com.talrafen.estore.databinding.ItemProductCardBinding;
import com.talrafen.estore.databinding.ItemProfileFieldBinding;
import com.talrafen.estore.databinding.ItemProfileLogoutBinding;
import com.talrafen.estore.databinding.ItemProfileSaveBinding;
import com.talrafen.estore.databinding.ItemPromoBinding;
import com.talrafen.estore.databinding.ItemServiceBinding;

/**
 * Every lookup here is a plain switch over constants, so any layout that gains or loses a binding
 * class must be added to or removed from both getDataBinder and getLayoutId, or the two will
 * disagree.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;
    public DataBinderMapper() {
    }

    /**
     * Each case hands the view and component to that layout's own static bind method, which builds
     * and returns the binding for it. The layout id must be one of the R.layout constants listed
     * below; a view inflated from a different layout than the id given would be passed to the
     * wrong bind method.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId){
        // Layout ids are compile-time constants, so they can serve as case labels and the lookup
        // is a single switch rather than a chain of comparisons.
        switch(layoutId) {
                    case com.talrafen.estore.R.layout.fragment_callback:
                        return FragmentCallbackBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_dialog_loyalty:
                        return FragmentDialogLoyaltyBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_login:
                        return FragmentLoginBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_loyalty:
                        return FragmentLoyaltyBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_loyalty_prize:
                        return FragmentLoyaltyPrizeBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_profile_dialog_field:
                        return FragmentProfileDialogFieldBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_profile_dialog_password:
                        return FragmentProfileDialogPasswordBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_promo_item_full:
                        return FragmentPromoItemFullBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.fragment_service_item:
                        return FragmentServiceItemBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_address:
                        return ItemAddressBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_auth_desc:
                        return ItemAuthDescBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_auth_edit_text:
                        return ItemAuthEditTextBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_auth_phone:
                        return ItemAuthPhoneBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_auth_submit:
                        return ItemAuthSubmitBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_block_heading:
                        return ItemBlockHeadingBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_category:
                        return ItemCategoryBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_chip:
                        return ItemChipBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_contacts:
                        return ItemContactsBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_image_slider:
                        return ItemImageSliderBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_info:
                        return ItemInfoBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_loyalty:
                        return ItemLoyaltyBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_main_menu:
                        return ItemMainMenuBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_product:
                        return ItemProductBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_product_card:
                        return ItemProductCardBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_profile_field:
                        return ItemProfileFieldBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_profile_logout:
                        return ItemProfileLogoutBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_profile_save:
                        return ItemProfileSaveBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_promo:
                        return ItemPromoBinding.bind(view, bindingComponent);
                    case com.talrafen.estore.R.layout.item_service:
                        return ItemServiceBinding.bind(view, bindingComponent);
        }
        // Any layout id with no case, including 0 as returned by getLayoutId for an unknown tag,
        // falls out of the switch to null, so callers must check for null before using the
        // binding.
        return null;
    }

    /**
     * No layout here is bound from several root views at once, so this overload returns null for
     * every input, whatever the array length or layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId){
        return null;
    }

    /**
     * Tags take the form "layout/<name>_0", and the result is the matching R.layout constant or 0
     * when nothing matches. Because 0 is never a valid resource id, callers can treat it as "no
     * binding" and feed it to getDataBinder, which then returns null.
     */
    int getLayoutId(String tag) {
        // A null tag is rejected up front, since calling hashCode on it would throw a
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Switching on the hash narrows the tag to at most one candidate in a single jump instead
        // of comparing it against every known string in turn.
        final int code = tag.hashCode();
        // Each case label is the String hashCode of the one tag string tested inside that case;
        // the hash alone is not trusted because different strings can share a hash value.
        switch(code) {
            case -2105669287: {
                // The equals call confirms the match. For example "layout/item_auth_submit_0"
                // reaches this case through its hash, passes equals and returns
                // R.layout.item_auth_submit, while some other string that happened to share the
                // hash would fail equals and hit the break.
                if(tag.equals("layout/item_auth_submit_0")) {
                    return com.talrafen.estore.R.layout.item_auth_submit;
                }
                // The break ends the switch for a hash match that failed equals, and control drops
                // to the final return 0 instead of falling into the next case.
                break;
            }
            case -2039995238: {
                if(tag.equals("layout/item_block_heading_0")) {
                    return com.talrafen.estore.R.layout.item_block_heading;
                }
                break;
            }
            case -1855030358: {
                if(tag.equals("layout/fragment_dialog_loyalty_0")) {
                    return com.talrafen.estore.R.layout.fragment_dialog_loyalty;
                }
                break;
            }
            case -1768547260: {
                if(tag.equals("layout/item_chip_0")) {
                    return com.talrafen.estore.R.layout.item_chip;
                }
                break;
            }
            case -1618946307: {
                if(tag.equals("layout/item_image_slider_0")) {
                    return com.talrafen.estore.R.layout.item_image_slider;
                }
                break;
            }
            case -1591321562: {
                if(tag.equals("layout/item_info_0")) {
                    return com.talrafen.estore.R.layout.item_info;
                }
                break;
            }
            case -1492983751: {
                if(tag.equals("layout/item_product_0")) {
                    return com.talrafen.estore.R.layout.item_product;
                }
                break;
            }
            case -1173279328: {
                if(tag.equals("layout/fragment_callback_0")) {
                    return com.talrafen.estore.R.layout.fragment_callback;
                }
                break;
            }
            case -986431952: {
                if(tag.equals("layout/fragment_login_0")) {
                    return com.talrafen.estore.R.layout.fragment_login;
                }
                break;
            }
            case -650967285: {
                if(tag.equals("layout/item_contacts_0")) {
                    return com.talrafen.estore.R.layout.item_contacts;
                }
                break;
            }
            case -635338625: {
                if(tag.equals("layout/item_service_0")) {
                    return com.talrafen.estore.R.layout.item_service;
                }
                break;
            }
            case -634942560: {
                if(tag.equals("layout/fragment_loyalty_prize_0")) {
                    return com.talrafen.estore.R.layout.fragment_loyalty_prize;
                }
                break;
            }
            case -469518152: {
                if(tag.equals("layout/fragment_service_item_0")) {
                    return com.talrafen.estore.R.layout.fragment_service_item;
                }
                break;
            }
            case -208317875: {
                if(tag.equals("layout/fragment_loyalty_0")) {
                    return com.talrafen.estore.R.layout.fragment_loyalty;
                }
                break;
            }
            case -178606546: {
                if(tag.equals("layout/item_profile_field_0")) {
                    return com.talrafen.estore.R.layout.item_profile_field;
                }
                break;
            }
            case -45984103: {
                if(tag.equals("layout/item_promo_0")) {
                    return com.talrafen.estore.R.layout.item_promo;
                }
                break;
            }
            case 2063331: {
                if(tag.equals("layout/item_auth_edit_text_0")) {
                    return com.talrafen.estore.R.layout.item_auth_edit_text;
                }
                break;
            }
            case 255766930: {
                if(tag.equals("layout/item_auth_desc_0")) {
                    return com.talrafen.estore.R.layout.item_auth_desc;
                }
                break;
            }
            case 334110639: {
                if(tag.equals("layout/item_main_menu_0")) {
                    return com.talrafen.estore.R.layout.item_main_menu;
                }
                break;
            }
            case 433390078: {
                if(tag.equals("layout/item_address_0")) {
                    return com.talrafen.estore.R.layout.item_address;
                }
                break;
            }
            case 505668854: {
                if(tag.equals("layout/item_category_0")) {
                    return com.talrafen.estore.R.layout.item_category;
                }
                break;
            }
            case 699817424: {
                if(tag.equals("layout/item_loyalty_0")) {
                    return com.talrafen.estore.R.layout.item_loyalty;
                }
                break;
            }
            case 919047122: {
                if(tag.equals("layout/fragment_promo_item_full_0")) {
                    return com.talrafen.estore.R.layout.fragment_promo_item_full;
                }
                break;
            }
            case 1467907467: {
                if(tag.equals("layout/item_profile_save_0")) {
                    return com.talrafen.estore.R.layout.item_profile_save;
                }
                break;
            }
            case 1481478159: {
                if(tag.equals("layout/item_auth_phone_0")) {
                    return com.talrafen.estore.R.layout.item_auth_phone;
                }
                break;
            }
            case 1652514676: {
                if(tag.equals("layout/fragment_profile_dialog_field_0")) {
                    return com.talrafen.estore.R.layout.fragment_profile_dialog_field;
                }
                break;
            }
            case 1705033816: {
                if(tag.equals("layout/item_product_card_0")) {
                    return com.talrafen.estore.R.layout.item_product_card;
                }
                break;
            }
            case 1715703576: {
                if(tag.equals("layout/item_profile_logout_0")) {
                    return com.talrafen.estore.R.layout.item_profile_logout;
                }
                break;
            }
            case 1867059619: {
                if(tag.equals("layout/fragment_profile_dialog_password_0")) {
                    return com.talrafen.estore.R.layout.fragment_profile_dialog_password;
                }
                break;
            }
        }
        // Reached for any tag whose hash has no case or whose text failed the equals check, for
        // example a tag for a layout with a different suffix such as "_1".
        return 0;
    }

    /**
     * The index is read straight into the sKeys array. For example localId 5 returns "click" and
     * localId 0 returns "_all", while -1 or 26, which lie outside the 26 entries, return null
     * instead of throwing.
     */
    String convertBrIdToString(int localId) {
        // Both bounds are checked so that a negative or too large id yields null rather than an
        // ArrayIndexOutOfBoundsException.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * Being a nested static class, the array is built only when convertBrIdToString first touches
     * it, not when DataBinderMapper is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Position in this array is the id, so entries must never be reordered or inserted in the
         * middle without changing every caller's ids; "_all" sits at index 0 and the remaining
         * names follow in alphabetical order.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"address"
            ,"callback"
            ,"category"
            ,"chip"
            ,"click"
            ,"contact"
            ,"desc"
            ,"dialog"
            ,"favoritesHandler"
            ,"field"
            ,"images"
            ,"info"
            ,"isPicLoaded"
            ,"login"
            ,"loyalty"
            ,"menu"
            ,"password"
            ,"product"
            ,"progressVisibility"
            ,"promo"
            ,"score"
            ,"selectedOperatorIndex"
            ,"service"
            ,"submit"
            ,"title"};
    }
}
