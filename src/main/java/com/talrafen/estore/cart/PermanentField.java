/*
 * Marker for fields that is kept only in source, so nothing can read it at run time.
 */
package com.talrafen.estore.cart;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@interface PermanentField {
}
