package com.talrafen.estore.main.rest;

/**
 * Declares a type with no fields or methods, so its instances hold no data.
 */
public class CheckoutAdditionalFieldResponce {
}
