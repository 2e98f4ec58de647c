/*
 * List row item that exposes a title and a view type taken from the constants 0 to 5.
 */
package com.talrafen.estore.catalogue.model;

public interface RwItem {

    int MENU_ITEM = 0;
    int MENU_ACTION_ITEM = 1;
    int BLOCK_TITLE = 2;
    int BLOCK_ITEM = 3;
    int SLIDING_IMG = 4;
    int PRODUCT_CARD = 5;

    String getTitle();

    int getType();

    void setType(int type);
}
