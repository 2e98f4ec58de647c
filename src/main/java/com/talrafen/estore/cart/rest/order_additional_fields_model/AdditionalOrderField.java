/*
 * Declares an empty type with no fields or behaviour.
 */
package com.talrafen.estore.cart.rest.order_additional_fields_model;

public class AdditionalOrderField {
}
