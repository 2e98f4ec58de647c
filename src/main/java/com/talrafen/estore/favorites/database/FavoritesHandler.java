/*
 * Stores favourites as rows of an autoincrement id and a product_id text in one table. Lookups
 * match product_id exactly, and the increasing id keeps the order in which products were added.
 * Each public method takes the process-wide LOCK, opens the database, does its work and closes the
 * database in finally. Calls from the adapter and from background threads therefore run one after
 * another and never leave a connection open. Every method that takes an id returns early on null
 * without opening the database.
 */
package com.talrafen.estore.favorites.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrafen.estore.catalogue.rest.CatalogueProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the user's favourite products. Only the product ids are kept (in the order
 * they were added); the products themselves are fetched from the server when the favourites
 * screen opens. It has its own database file, apart from the cart's. Calls block, so they may
 * run on any thread; every call opens and closes the database.
 */
public class FavoritesHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade drop the table, which deletes every stored favourite.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "e_store_talrafen_favorites_db";
    private static final String FAVORITES_TABLE = "table_e_store_favorites";
    /**
     * Autoincrement key. Its ascending order is the order in which products were added.
     */
    private static final String ID = "id";
    private static final String PRODUCT_ID = "product_id";

    /**
     * Shared by every instance, because several handlers (adapter, background tasks) use the same
     * file at once.
     */
    private static final Object LOCK = new Object();

    public FavoritesHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_id has no UNIQUE constraint, so only the check in addToFavorites keeps
        // duplicates out.
        db.execSQL("CREATE TABLE " + FAVORITES_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PRODUCT_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: the whole table and every favourite in it are lost.
        db.execSQL("DROP TABLE IF EXISTS " + FAVORITES_TABLE);
        onCreate(db);
    }

    /**
     * True when at least one row holds this product id. A null id gives false without opening the
     * database.
     */
    public boolean isProductExistsInFavorites(String productId) {
        if (productId == null) {
            return false;
        }
        synchronized (LOCK) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                // Only ID is selected, because all that matters is whether a row exists.
                cursor = db.query(FAVORITES_TABLE, new String[]{ID}, PRODUCT_ID + " = ?",
                        new String[]{productId}, null, null, null);
                // moveToFirst is false on an empty cursor, which means the product is not a
                // favourite.
                return cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // close() runs under LOCK, so no other call of this class can be using the
                // database while it is closed.
                close();
            }
        }
    }

    /**
     * Adds the product once; adding a product that is already a favourite changes nothing.
     */
    public void addToFavorites(CatalogueProduct product) {
        if (product == null || product.getId() == null) {
            return;
        }
        // The check and the insert share one lock, so two threads in this process adding the same
        // product cannot both see it as missing.
        synchronized (LOCK) {
            Cursor cursor = null;
            try {
                // A writable database is opened before the query because the same connection is
                // used for the insert.
                SQLiteDatabase db = getWritableDatabase();
                cursor = db.query(FAVORITES_TABLE, new String[]{ID}, PRODUCT_ID + " = ?",
                        new String[]{product.getId()}, null, null, null);
                if (!cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put(PRODUCT_ID, product.getId());
                    db.insert(FAVORITES_TABLE, null, values);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                close();
            }
        }
    }

    /**
     * Removes every favourite row of the product.
     */
    public void removeAll(String productId) {
        if (productId == null) {
            return;
        }
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                // When no row matches, nothing is deleted and nothing is reported.
                db.delete(FAVORITES_TABLE, PRODUCT_ID + " = ?", new String[]{productId});
            } finally {
                close();
            }
        }
    }

    /**
     * Ids of all favourite products, oldest first; empty when there are none.
     */
    public List<String> getFavoritesIds() {
        // Created outside the lock and returned after close, so the caller gets a plain list that
        // no longer depends on the database.
        List<String> ids = new ArrayList<>();
        synchronized (LOCK) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                cursor = db.query(FAVORITES_TABLE, new String[]{PRODUCT_ID}, null, null,
                        null, null, ID + " ASC");
                while (cursor.moveToNext()) {
                    // Column 0 is PRODUCT_ID, the only column selected.
                    ids.add(cursor.getString(0));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                close();
            }
        }
        return ids;
    }
}
