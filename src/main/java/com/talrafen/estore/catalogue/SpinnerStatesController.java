/*
 * Holds app-wide static navigation state for the category spinner: a stack of name lists, one per
 * spinner level, a stack of selected category names, and a flat list of every CategoryDetails ever
 * added, used for name lookups. Callers push a level with addState and a selection with
 * addLastSelectedCategory, then pop them on back navigation, as ProductsFragment does on resume.
 * The state is shared across screens and persists until clearController empties all three.
 */
package com.talrafen.estore.catalogue;

import android.util.Log;

import com.talrafen.estore.catalogue.rest.CategoryDetails;
import com.talrafen.estore.common.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * This class creates a stack of categories list, which then uses to set spinner values.
 * It created to allow navigate between categories and subcategories using back button.
 */

public class SpinnerStatesController {
    /**
     * Only grows through addState; removePreviousState leaves it alone, so lookups can still find
     * categories from popped levels.
     */
    private static List<CategoryDetails> categoriesInfo = new ArrayList<CategoryDetails>();
    /**
     * Raw stacks; peek and getTopCategoryName cast their entries back to the element types pushed
     * here.
     */
    private static Stack spinnerStates = new Stack<List<String>>();
    private static Stack breadCrumbs = new Stack<String>();

    /**
     * Read and reset by ProductsFragment to decide whether a resume also pops a spinner level.
     */
    private static boolean isPreviousFragmentIsProductCard = false;

    public static void setIsPreviousFragmentIsProductCard(boolean b) {
        isPreviousFragmentIsProductCard = b;
    }

    public static boolean getIsPreviousFragmentIsProductCard() {
        return isPreviousFragmentIsProductCard;
    }

    //to prevent users creating objects
    private SpinnerStatesController() {
    }

    public static void addLastSelectedCategory(String category) {
        breadCrumbs.push(category);
        Log.e("addLastSelectedCategory", category);
    }

    /**
     * Pushes the same name again, so one later removeLastSelectedCategory leaves the current
     * selection in place.
     */
    public static void duplicateLastSelectedCategory() {
        if (breadCrumbs.size() > 0)
            breadCrumbs.push(breadCrumbs.peek());
        Log.e("", "duplicateLastSelectedCategory");
    }

    /**
     * Empty stacks are left unchanged instead of throwing EmptyStackException.
     */
    public static void removeLastSelectedCategory() {
        if (breadCrumbs.size() > 0)
            breadCrumbs.pop();
        Log.e("", "removeLastSelectedCategory");
    }

    public static void addState(List<CategoryDetails> categories) {
        List<String> categoriesString = new ArrayList<String>();

        for (CategoryDetails category : categories) {
            categoriesString.add(category.getName());
            categoriesInfo.add(category);
        }

        spinnerStates.push(categoriesString);
        Log.e("", "addState");
    }

    /**
     * Both entries refer to the same list instance.
     */
    public static void duplicatePreviousState() {
        if (spinnerStates.size() > 0) {
            spinnerStates.push(spinnerStates.peek());
            Log.e("", "duplicatePreviousState");
        }
    }

    public static void removePreviousState() {
        if (spinnerStates.size() > 0)
            spinnerStates.pop();
        Log.e("", "removePreviousState");
    }

    /**
     * Returns the stored list itself, so changes made by the caller change the state; an empty
     * stack yields a new empty list.
     */
    public static ArrayList<String> peek() {
        ArrayList<String> currentSpinerState = new ArrayList<String>();
        if (spinnerStates.size() > 0)
            currentSpinerState = (ArrayList<String>) spinnerStates.peek();
        return currentSpinerState;
    }

    public static String getTopCategoryName() {
        String result = null;
        if (breadCrumbs.size() > 0) {
            result = (String) breadCrumbs.peek();
        }
        return result;
    }

    /**
     * The last matching category wins; for example, name Shoes with path Men gives
     * PathUtils.appendToPath("Men", "Shoes"), while no match or an empty path gives just Shoes.
     */
    public static String getPathByCategoryName(String name) {
        String path = "";
        for (CategoryDetails category : categoriesInfo) {
            if (category.getName() != null && (category.getName()).equals(name)) {
                path = category.getPath();
            }
        }
        if (path != null && !path.isEmpty()) {
            path = PathUtils.appendToPath(path, name);
        } else {
            path = name;
        }
        return path;
    }

    public static CategoryDetails getCategoryByName(String name) {
        CategoryDetails selectedCategory = null;
        for (CategoryDetails category : categoriesInfo) {
            // The reference check lets a null name match a category whose name is null; as above,
            // the last match wins.
            if (category.getName() == name || (name != null && name.equals(category.getName()))) {
                selectedCategory = category;
            }
        }
        return selectedCategory;
    }

    public static void clearController() {
        spinnerStates.clear();
        breadCrumbs.clear();
        categoriesInfo.clear();
    }
}
