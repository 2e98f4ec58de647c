/*
 * Keeps an e-store cart in a local SQLite database and exposes each read or write as an RxJava
 * Single that does its work when subscribed. It uses three tables: cart products keyed by product
 * id plus selected-options string, gift orders keyed by gift id, and a cache of module responses.
 * Each database access runs inside a block synchronized on one shared lock, opens the database
 * through the helper, mostly wraps its statements in a transaction, and closes the helper in
 * finally before reporting to the subscriber. Because every call closes the helper, the next call
 * reopens it.
 */
package com.talrafen.estore.cart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.services.models.ServicesCardDto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action1;

import static com.talrafen.estore.cart.database.DatabaseSchema.*;

/**
 * Package-private SQLiteOpenHelper; callers in the package reach the tables only through the
 * Single-returning methods below.
 */
class CartHandler extends SQLiteOpenHelper {

    /**
     * Serializes every open, query and close pair, so one subscription running on another thread
     * cannot close the database while a second is still using it.
     */
    private final Object lock = new Object();
    private final String TAG = "CartHandler";

    public CartHandler(Context context) {
        // DB_NAME and DB_VERSION come from DatabaseSchema; raising DB_VERSION makes the platform
        // call onUpgrade on existing installs.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table SQL is built by DatabaseUtils from the table names, so the column layout lives
        // there rather than here.
        db.execSQL(DatabaseUtils.generateProductCreateQuery(CART_TABLE));
        db.execSQL(DatabaseUtils.generateCacheCreateQuery(CACHE_TABLE));
        db.execSQL(DatabaseUtils.CREATE_GIFT_TABLE_SQL_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CART_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CACHE_TABLE);
        // This table is not created by onCreate; dropping it here removes it from installs that
        // still have it.
        db.execSQL("DROP TABLE IF EXISTS table_e_store_favorites");
        db.execSQL("DROP TABLE IF EXISTS "+ CART_GIFT_TABLE);
        onCreate(db);
    }

    /**
     * Loads every cart row and turns it into Product objects through
     * DatabaseUtils.generateProductList; the list starts empty and stays empty if the query
     * throws.
     */
    public Single<List<Product>> getProducts() {
        return Single.create(new Single.OnSubscribe<List<Product>>() {
            @Override
            public void call(SingleSubscriber<? super List<Product>> singleSubscriber) {
                synchronized (lock) {
                    SQLiteDatabase db = null;
                    List<Product> products = new ArrayList<>();
                    try {
                        db = getReadableDatabase();
                        // The read runs in a transaction that is marked successful only after the
                        // cursor has been converted.
                        db.beginTransaction();
                        Cursor cursor = db.query(CART_TABLE, null, null, null, null, null, null);
                        products = DatabaseUtils.generateProductList(cursor);
                        db.setTransactionSuccessful();
                    } catch (Throwable exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        // db is null only when opening failed, and then no transaction was begun,
                        // so there is nothing to end.
                        if (db != null) {
                            db.endTransaction();
                            // close() closes the helper's shared database; the next operation
                            // reopens it.
                            close();
                        }
                    }
                    singleSubscriber.onSuccess(products);
                }
            }
        });
    }

    /**
     * Adds a catalogue product to the cart, merging it with an existing row that has the same
     * product id and selected options. A null product yields false without opening the database.
     */
    public Single<Boolean> cacheProduct(final CatalogueProduct product) {
        return Single.create(new Single.OnSubscribe<Boolean>() {

            // This flag belongs to the OnSubscribe object, so it is shared by every subscription
            // to the same Single.
            private boolean successful = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                synchronized (lock) {
                    if (product == null) {
                        singleSubscriber.onSuccess(successful);
                        return;
                    }
                    SQLiteDatabase db = null;
                    try {
                        db = getWritableDatabase();
                        db.beginTransaction();
                        // insertIntoDatabase marks the transaction successful itself, so
                        // endTransaction in finally commits it.
                        insertIntoDatabase(product, db);
                        successful = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            close();
                        }
                    }
                    singleSubscriber.onSuccess(successful);
                }
            }
        });
    }

    /**
     * Expects the caller to have begun a transaction and marks it successful. A row is found by
     * product id and options string together: adding the same item with the same options twice
     * rewrites the one row through updateProductQueryContent, which builds values from the stored
     * row and the new product; the same item with different options gets its own row.
     */
    @NonNull
    private void insertIntoDatabase(CatalogueProduct item, SQLiteDatabase db) {
        Cursor cursor = db.query(CART_TABLE,
                null,
                ProductFields.PRODUCT_ID + " = ? and " + ProductFields.PRODUCT_OPTIONS + " = ?",
                new String[]{item.getId(), item.getSelectedOptionsString()},
                null, null, null
        );

        // Converting to Product gives the same field layout that getProductQueryContent and
        // updateProductQueryContent expect.
        Product product = new Product(item);

        if (cursor.moveToFirst()) {
            ContentValues content = DatabaseUtils.updateProductQueryContent(cursor, product);
            db.update(CART_TABLE, content, ProductFields.PRODUCT_ID + " = ? and " + ProductFields.PRODUCT_OPTIONS + " = ?",
                    new String[]{item.getId(), item.getSelectedOptionsString()});
        } else {
            ContentValues contentValues = DatabaseUtils.getProductQueryContent(product);
            db.insert(CART_TABLE, null, contentValues);
        }
        db.setTransactionSuccessful();
    }

    /**
     * Writes the given product's state to its cart row: a positive count stores it, a count of
     * zero or less removes it. With a null product the call returns before taking the lock and
     * signals neither success nor error.
     */
    public Single<Boolean> updateProductInCart(final Product product) {
        return Single.create(new Single.OnSubscribe<Boolean>() {

            private boolean success = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                if (product == null) return;
                synchronized (lock) {
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        // updateProductInDataBase begins and marks its own transaction; finally
                        // ends it.
                        updateProductInDataBase(db, product);
                        success = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            close();
                        }
                    }
                    singleSubscriber.onSuccess(success);
                }
            }
        });
    }

    /**
     * Chooses by existing row and count. Example: stored row and count 3 updates the row; stored
     * row and count 0 deletes it; no row and count 2 inserts; no row and count 0 writes nothing
     * but still marks the transaction successful.
     */
    private void updateProductInDataBase(SQLiteDatabase database, Product product) {
        database.beginTransaction();
        Cursor cursor = database.query(CART_TABLE, null, ProductFields.PRODUCT_ID + " = ? and " + ProductFields.PRODUCT_OPTIONS + " = ?", new String[]{product.getId(), product.getSelectedOptionsString()}, null, null, null);
        if (cursor.moveToFirst()) {
            if (product.getCount() > 0) {
                // Unlike insertIntoDatabase, the row is replaced with values from the product
                // alone, so the given count becomes the stored count.
                database.update(CART_TABLE, DatabaseUtils.getProductQueryContent(product), ProductFields.PRODUCT_ID + " = ? and " + ProductFields.PRODUCT_OPTIONS + " = ?",
                        new String[]{product.getId(), product.getSelectedOptionsString()});
            } else {
                database.delete(CART_TABLE, ProductFields.PRODUCT_ID + " = ? and " + ProductFields.PRODUCT_OPTIONS + " = ?",
                        new String[]{product.getId(), product.getSelectedOptionsString()});
            }
        } else if (product.getCount() > 0) {
            ContentValues values = DatabaseUtils.getProductQueryContent(product);
            database.insert(CART_TABLE, null, values);
        }
        database.setTransactionSuccessful();
    }

    /**
     * Deletes rows matching the product's id and options string; when nothing matches, zero rows
     * are deleted and the result is still true. The product is dereferenced, so it must not be
     * null.
     */
    public Single<Boolean> removeProductFromCart(final Product product) {
        return Single.create(new Single.OnSubscribe<Boolean>() {

            private boolean successful = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                synchronized (lock) {
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        db.beginTransaction();
                        db.delete(CART_TABLE, ProductFields.PRODUCT_ID + " = ? and " + ProductFields.PRODUCT_OPTIONS + " = ? ",
                                new String[]{product.getId(), product.getSelectedOptionsString()});
                        db.setTransactionSuccessful();
                        successful = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            close();
                        }
                    }
                    singleSubscriber.onSuccess(successful);
                }
            }
        });
    }

    /**
     * Inserts a gift order or, when its gift id is already stored, merges it into the existing
     * row. A null order returns before locking and signals nothing.
     */
    public Single<Boolean> addGiftOrdersToDatabase(final GiftOrder giftOrder) {
        return Single.create(new Single.OnSubscribe<Boolean>() {
            private boolean success = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                if (giftOrder == null) return;
                synchronized (lock) {
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        db.beginTransaction();
                        // The existence check must run first: it adds the stored quantity into
                        // giftOrder, which updateGiftOrder then writes. Example: stored quantity 2
                        // and incoming 1 leave giftOrder and the row at 3.
                        if (giftOrderExistInDatabase(db, giftOrder)) {
                            updateGiftOrder(db, giftOrder);
                        } else {
                            db.insert(CART_GIFT_TABLE, null, DatabaseUtils.getGiftContentValues(giftOrder));
                        }
                        db.setTransactionSuccessful();
                        success = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        db.endTransaction();
                        close();
                    }
                    singleSubscriber.onSuccess(success);
                }
            }
        });
    }

    /**
     * Rewrites every row with this gift id using values built from the merged gift order.
     */
    private void updateGiftOrder(SQLiteDatabase db, GiftOrder giftOrder) {
        final String[] whereArgs = {giftOrder.getGift().getId()};
        db.update(CART_GIFT_TABLE, DatabaseUtils.updateGiftOrderQueryContent(giftOrder), CartGiftTable.GIFT_ID + " = ?", whereArgs);
    }

    /**
     * Returns whether a row with this gift id exists and, as a side effect, adds the first such
     * row's quantity to giftOrder's quantity; the break makes the loop act as a single if.
     */
    private boolean giftOrderExistInDatabase(SQLiteDatabase db, GiftOrder giftOrder) {
        Cursor cursor = db.query(CART_GIFT_TABLE, new String[]{CartGiftTable.QUANTITY},
                CartGiftTable.GIFT_ID + " =? "
                , new String[]{giftOrder.getGift().getId()},
                null, null, null);
        boolean result = false;
        while (cursor.moveToNext()) {
            // QUANTITY names the total_amount column of the gift table.
            final int quantity = cursor.getInt(cursor.getColumnIndex(CartGiftTable.QUANTITY));
            giftOrder.setQuantity(giftOrder.getQuantity() + quantity);
            result = true;
            break;
        }
        return result;
    }

    @NonNull
    public Single<List<GiftOrder>> getCachedGiftOrders() {
        return Single.create(new Single.OnSubscribe<List<GiftOrder>>() {
            @Override
            public void call(SingleSubscriber<? super List<GiftOrder>> singleSubscriber) {
                synchronized (lock) {
                    final SQLiteDatabase database = getReadableDatabase();
                    List<GiftOrder> giftOrders = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        cursor = database.query(CART_GIFT_TABLE, null, null, null, null, null, null);
                        giftOrders = DatabaseUtils.getGiftsList(cursor);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        singleSubscriber.onError(throwable);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                        close();
                    }
                    singleSubscriber.onSuccess(giftOrders);
                }
            }
        });
    }

    /**
     * Deletes the row with this gift id; the order must not be null, and a missing row still
     * reports true.
     */
    public Single<Boolean> removeGiftFromCart(final GiftOrder giftOrder) {
        return Single.create(new Single.OnSubscribe<Boolean>() {
            private boolean success = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                synchronized (lock) {
                    SQLiteDatabase db = null;
                    try {
                        db = getWritableDatabase();
                        db.beginTransaction();
                        db.delete(CART_GIFT_TABLE, CartGiftTable.GIFT_ID + " = ?",
                                new String[]{String.valueOf(giftOrder.getGift().getId())});
                        db.setTransactionSuccessful();
                        success = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            close();
                        }
                    }
                    singleSubscriber.onSuccess(success);
                }
            }
        });
    }

    /**
     * Totals the per-row total prices with SQL SUM; DatabaseUtils.getTotalPrice reads the single
     * result. Example: rows of 150 and 200 give 350.
     */
    public Single<Integer> getGiftsTotalPrice() {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                synchronized (lock) {
                    Cursor cursor = null;
                    int result = 0;
                    try {
                        cursor = getReadableDatabase().rawQuery("SELECT SUM(" + CartGiftTable.GIFT_TOTAL_PRICE + ") FROM " + CART_GIFT_TABLE, null);
                        result = DatabaseUtils.getTotalPrice(cursor);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        singleSubscriber.onError(throwable);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                        close();
                    }
                    singleSubscriber.onSuccess(result);
                }
            }
        });
    }

    /**
     * Totals gift quantities with SQL SUM. Example: quantities 2 and 3 give 5.
     */
    public Single<Integer> getGiftsTotalAmount() {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                synchronized (lock) {
                    Cursor cursor = null;
                    int result = 0;
                    try {
                        cursor = getReadableDatabase().rawQuery("SELECT SUM(" + CartGiftTable.QUANTITY + ") FROM " + CART_GIFT_TABLE, null);
                        result = DatabaseUtils.getTotalAmount(cursor);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        singleSubscriber.onError(throwable);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                        close();
                    }
                    singleSubscriber.onSuccess(result);
                }
            }
        });
    }

    public Single<Boolean> cacheService(ServicesCardDto service) {
        // Wraps the service in a CatalogueProduct so it goes through the same cart table and
        // merge-by-id-and-options path as products.
        return cacheProduct(new CatalogueProduct(service));
    }

    /**
     * Empties the product and gift tables in one transaction, so both are cleared or neither is;
     * the module cache is left untouched.
     */
    public Single<Boolean> cleanCart() {
        return Single.create(new Single.OnSubscribe<Boolean>() {

            private boolean success = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                synchronized (lock) {
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        db.beginTransaction();
                        db.delete(CART_TABLE, null, null);
                        db.delete(CART_GIFT_TABLE, null, null);
                        db.setTransactionSuccessful();
                        success = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            close();
                        }
                    }
                    singleSubscriber.onSuccess(success);
                }
            }
        });
    }

    // Removes every stored cart product that is not contained in the given list.
    public Single<Void> removeWasteProducts(final List<Product> wasteProducts) {
        // The returned Single never signals its own subscriber. The work is a chain: getProducts
        // is subscribed and each selected product is removed by a separate removeProductFromCart
        // subscription, so each removal takes the lock and its own transaction, and the set of
        // removals is not atomic.
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                // Membership is decided by Product's equals and hashCode, copied into a HashSet
                // for constant-time lookups.
                final Set<Product> wasteSet = new HashSet<>(wasteProducts);
                getProducts().subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        for (Product product : products) {
                            if (!wasteSet.contains(product)) {
                                // Each removal's result and any error are ignored.
                                removeProductFromCart(product).subscribe();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Inserts one cache row built from the module name and response by
     * DatabaseUtils.getCacheContent; whether a repeated module replaces its earlier row or adds
     * another depends on the cache table's definition.
     */
    public Single<Boolean> cacheModule(final String module, final BaseResponse object) {
        return Single.create(new Single.OnSubscribe<Boolean>() {

            private boolean success = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                synchronized (lock) {
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        db.beginTransaction();
                        db.insert(CACHE_TABLE, null, DatabaseUtils.getCacheContent(module, object));
                        db.setTransactionSuccessful();
                        success = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            close();
                        }
                    }
                    singleSubscriber.onSuccess(success);
                }
            }
        });
    }

    /**
     * Deletes every cache row; the result is emitted from inside finally.
     */
    public Single<Boolean> cleanModulesCache() {
        return Single.create(new Single.OnSubscribe<Boolean>() {
            private boolean success = false;

            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                synchronized (lock) {
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        db.beginTransaction();
                        db.delete(CACHE_TABLE, null, null);
                        db.setTransactionSuccessful();
                        success = true;
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            close();
                        }
                        singleSubscriber.onSuccess(success);
                    }
                }
            }
        });
    }

    /**
     * Loads every cached module row and converts it to RwItem objects; the cursor is read before
     * endTransaction in finally runs.
     */
    public Single<List<RwItem>> getModulesFromCache() {
        return Single.create(new Single.OnSubscribe<List<RwItem>>() {
            @Override
            public void call(SingleSubscriber<? super List<RwItem>> singleSubscriber) {
                synchronized (lock) {
                    SQLiteDatabase db = getReadableDatabase();
                    List<RwItem> rwItems = new ArrayList<>();
                    try {
                        db.beginTransaction();
                        Cursor cursor = db.query(CACHE_TABLE, null, null, null, null, null, null);
                        db.setTransactionSuccessful();
                        rwItems = DatabaseUtils.getItemsFromCache(cursor);
                        cursor.close();
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        db.endTransaction();
                        close();
                    }
                    singleSubscriber.onSuccess(rwItems);
                }
            }
        });
    }

    /**
     * Sums total_amount over all cart rows, for example rows of 2 and 1 give 3; the result is
     * emitted from inside finally.
     */
    public Single<Integer> getProductOrdersAmount() {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                synchronized (lock) {
                    int result = 0;
                    try {
                        Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(" + ProductFields.TOTAL_AMOUNT + ") FROM " + CART_TABLE, null);
                        result = DatabaseUtils.getProductOrdersAmount(cursor);
                        cursor.close();
                    } catch (SQLException exception) {
                        exception.printStackTrace();
                        singleSubscriber.onError(exception);
                    } finally {
                        close();
                        singleSubscriber.onSuccess(result);
                    }
                }
            }
        });
    }
}
