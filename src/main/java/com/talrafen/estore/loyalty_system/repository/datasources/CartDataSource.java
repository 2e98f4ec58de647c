/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.talrafen.estore.loyalty_system.repository.datasources;

public class CartDataSource {
}
