/*
 * Gives the country entry its own type; it inherits all members.
 */
package com.talrafen.estore.cart.rest.order_additional_fields_model;

public class CountryField extends AbstractAdditionalMainField {
}
