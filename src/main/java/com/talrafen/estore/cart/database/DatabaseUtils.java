/*
 * Static helpers that move cart data between model objects and SQLite rows. They build CREATE
 * TABLE statements for the module cache, cart products and gifts, turn objects into ContentValues
 * for inserts and updates, and rebuild objects from Cursors. Writers and readers must agree on
 * column names and encodings: product types are stored by enum name, options as JSON or the
 * "empty" marker, and the gift delivery flag as 1 or 0. The aggregate helpers read one integer
 * from the first row of a query.
 */
package com.talrafen.estore.cart.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.model.BlockTitleDto;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.model.SelectedOption;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.main.Modules;
import com.talrafen.estore.main.rest.ExtraModuleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DatabaseUtils {
    private static final String TAG = "DatabaseUtils";
    /**
     * Joins picture URLs into one text value. It is quoted before splitting because "|" means
     * alternation in a regular expression.
     */
    private static final String SEPARATOR = "|";
    /**
     * Gift cart schema; its column names must match the keys written by getGiftContentValues and
     * read by getGiftsList. Prices and the delivery flag are integer columns.
     */
    public static final String CREATE_GIFT_TABLE_SQL_STRING = new StringBuilder("create table if not exists ")
            .append("table_estore_gift_cart")
            .append(" (")
            .append("id").append(" integer primary key autoincrement,")
            .append("gift_id").append(" text,")
            .append("gift_name").append(" text,")
            .append("gift_photo_url").append(" text,")
            .append("gift_price").append(" integer,")
            .append("gift_total_price").append(" integer,")
            .append("gift_is_possible_delivery").append(" integer, ")
            .append("total_amount").append(" integer)").toString();
    /**
     * Cache table with one JSON blob per module name; the column names match the keys used by
     * getCacheContent and getItemsFromCache.
     */
    static String generateCacheCreateQuery(String tableName) {
        return "create table if not exists " + tableName
                + " (id integer primary key autoincrement,module text,data text)";
    }
    /**
     * Serializes the response to JSON through StringUtils.toJson and then stores it like any other
     * string payload.
     */
    static ContentValues getCacheContent(final String module, final BaseResponse baseResponse) {
        final String data = StringUtils.toJson(baseResponse);
        return getCacheContent(module,data);
    }
    static ContentValues getCacheContent(final String module, final String data) {
        final ContentValues values = new ContentValues();
        values.put("module",module);
        values.put("data",data);
        return values;
    }
    /**
     * Returns null, not an empty list, when the cursor has no rows.
     */
    static List<RwItem> getItemsFromCache(final Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        List<RwItem> list = new ArrayList<>();
        List<String> modules = Modules.getAdditionalModules();
        // Keyed by module name, so when two rows share a module the later row replaces the earlier
        // one.
        Map<String,ExtraModuleResponse> cursorMap = new HashMap<>();
        final int moduleIdx = cursor.getColumnIndex("module");
        final int dataIdx = cursor.getColumnIndex("data");
        do {
            final String module = cursor.getString(moduleIdx);
            final ExtraModuleResponse pair = StringUtils.fromJson(cursor.getString(dataIdx));
            cursorMap.put(module,pair);

        } while (cursor.moveToNext());
        // The output follows the order of Modules.getAdditionalModules, not the row order, and
        // cached modules missing from that list are dropped. For example, with modules [A, B] and
        // only B cached, the result is B's title block followed by B's products.
        for (String module : modules) {
            if (cursorMap.containsKey(module)) {
                final ExtraModuleResponse item = cursorMap.get(module);
                list.add(new BlockTitleDto(item.getData().getModuleName()));
                list.addAll(item.getData().getProducts());
            }
        }
        return list;
    }
    /**
     * Only id, type, count and options are stored; names, prices and pictures are not persisted in
     * this table.
     */
    static String generateProductCreateQuery(final String tableName) {
        return "create table if not exists " + tableName
                + " (id integer primary key autoincrement,product_id text,product_type text," +
                "total_amount integer,product_options text)";
    }
    /**
     * Returns null for a null array. For example, {"a", "b"} becomes "a|b", and an empty array
     * becomes "".
     */
    public static String generatePicUrlsString(String[] urls) {
        if(urls != null) {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < urls.length; i++) {
                builder.append(urls[i]);
                // Stops before appending a separator after the last URL.
                if(i == (urls.length - 1)) break;
                builder.append(SEPARATOR);
            }
            return builder.toString();
        } else return null;
    }
    /**
     * Reverses generatePicUrlsString. A URL that itself contains "|" would split into two entries,
     * and "" yields an array with one empty string.
     */
    public static String[] getPicUrlsArray(final String string) {
        return string.split(Pattern.quote(SEPARATOR));
    }
    static ContentValues getProductQueryContent(final Product product) {
        final ContentValues values = new ContentValues();
        values.put("product_id",product.getId());
        // Stored by enum name, and generateProductList reads it back with valueOf, so renaming a
        // ProductType constant breaks rows already stored.
        values.put("product_type",product.getProductType().toString());
        values.put("total_amount",product.getCount());
        values.put("product_options",product.getSelectedOptionsString());
        return values;
    }
    /**
     * The cursor is expected to hold the single stored row for this product. The passed product is
     * mutated: its count becomes the stored count plus its own, for example 2 stored plus 1
     * incoming gives 3.
     */
    static ContentValues updateProductQueryContent(Cursor cursor, Product product) {
        final Product genProduct = generateProduct(cursor);
        product.setCount(product.getCount() + genProduct.getCount());
        // totalPrice has no column in the product table, so this sum only affects the in-memory
        // product.
        product.setTotalPrice(product.getTotalPrice() + genProduct.getTotalPrice());
        return getProductQueryContent(product);

    }

    /**
     * Carries only the quantity and the recomputed total, so an update leaves the gift's name,
     * photo and price unchanged.
     */
    public static ContentValues updateGiftOrderQueryContent(GiftOrder giftOrder){
        final ContentValues contentValues = new ContentValues();

        contentValues.put("total_amount", giftOrder.getQuantity());
        // Total is quantity times unit price, for example 3 × 50 = 150.
        contentValues.put("gift_total_price", giftOrder.getQuantity()*giftOrder.getGift().getPrice());
        return contentValues;
    }

    /**
     * Returns null when the cursor is empty. Rebuilt products hold only the stored columns; every
     * other field keeps the defaults of the no-argument constructor.
     */
    static List<Product> generateProductList(final Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        final List<Product> products = new ArrayList<>();
        final int productId = cursor.getColumnIndex("product_id");
        final int productType = cursor.getColumnIndex("product_type");
        final int totalCount = cursor.getColumnIndex("total_amount");
        final int productOptions = cursor.getColumnIndex("product_options");
        do {
            Product product = new Product();
            product.setId(cursor.getString(productId));
            product.setProductType(Product.ProductType.valueOf(cursor.getString(productType)));
            product.setCount(cursor.getInt(totalCount));
            // "empty" is the marker written by getSelectedOptionsString when a product has no
            // options list. Any other value is parsed as a JSON list, and the TypeToken keeps the
            // generic element type that Gson needs.
            if(!cursor.getString(productOptions).equals("empty"))
                product.setSelectedOptions((new Gson()).fromJson(cursor.getString(productOptions),
                    new TypeToken<List<SelectedOption>>(){}.getType()));
            products.add(product);
        } while (cursor.moveToNext());
        return products;
    }
    /**
     * Builds the list from the whole cursor and keeps a product only when exactly one row was
     * read.
     */
    static Product generateProduct(final Cursor cursor) {
        final List<Product> products = generateProductList(cursor);
        // With two or more rows the result is null.
        return (!products.isEmpty() && products.size() <= 1 ? products.get(0) : null);
    }

    public static ContentValues getGiftContentValues(GiftOrder giftOrder) {
        final LoyaltySystemGift gift = giftOrder.getGift();
        final ContentValues values = new ContentValues();
        values.put("gift_id",gift.getId());
        values.put("total_amount",giftOrder.getQuantity());
        values.put("gift_name", gift.getName());
        values.put("gift_photo_url", gift.getPhotoUrl());
        values.put("gift_price", gift.getPrice());
        values.put("gift_total_price", gift.getPrice()*giftOrder.getQuantity());
        // SQLite has no boolean type, so the flag is written as 1 or 0 and getGiftsList treats
        // only 1 as true.
        values.put("gift_is_possible_delivery", gift.isItToDeliver() ? 1 : 0);
        return values;
    }

    /**
     * Never returns null: a null cursor yields an empty list. It walks forward from the cursor's
     * current position, so a fresh cursor gives every row. getColumnIndexOrThrow throws if a
     * column is missing.
     */
    @NonNull
    public static List<GiftOrder> getGiftsList(Cursor cursor) {
        List<GiftOrder> giftOrdersList = new LinkedList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LoyaltySystemGift gift = new LoyaltySystemGift();
                gift.setId(cursor.getString(cursor.getColumnIndexOrThrow("gift_id")));
                gift.setName(cursor.getString(cursor.getColumnIndexOrThrow("gift_name")));
                gift.setPhotoUrl(cursor.getString(cursor.getColumnIndexOrThrow("gift_photo_url")));
                gift.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow("gift_price")));
                gift.setItToDeliver(cursor.getInt(cursor.getColumnIndexOrThrow("gift_is_possible_delivery")) == 1);

                int amount = cursor.getInt(cursor.getColumnIndexOrThrow("total_amount"));
                GiftOrder giftOrder = new GiftOrder(gift, amount);
                giftOrdersList.add(giftOrder);
            }
        }
        return giftOrdersList;
    }

    /**
     * Returns the integer in column 0 of the first row, or 0 when the cursor is null or empty, so
     * the query must put the value in its first column.
     */
    public static int getTotalPrice(Cursor cursor) {
        int totalPrice = 0;
        if(cursor != null && cursor.moveToFirst()) {
            totalPrice = cursor.getInt(0);
        }
        return totalPrice;
    }

    /**
     * Same contract as getTotalPrice: column 0 of the first row, or 0 for a null or empty cursor.
     */
    public static int getProductOrdersAmount(Cursor cursor) {
        if(cursor != null && cursor.moveToFirst()) {
            return cursor.getInt(0);
        }
        return 0;
    }

    /**
     * Reads column 0 of the first row and falls back to 0 when there is no row.
     */
    public static int getTotalAmount(Cursor cursor) {
        if(cursor != null && cursor.moveToFirst()) {
            return cursor.getInt(0);
        }
        return 0;
    }
}
