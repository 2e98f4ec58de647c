/*
 * Item in a typed list that reports a FieldType code through getType().
 */
package com.talrafen.estore.auth.model;

public interface BaseRvItem {
    int getType();
}
