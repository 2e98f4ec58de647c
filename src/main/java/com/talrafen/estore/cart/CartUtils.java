/*
 * Static cart helpers. One groups catalogue products by id into wrappers; the other totals product
 * prices into an amount that is never negative.
 */
package com.talrafen.estore.cart;

import android.util.Log;

import com.talrafen.estore.cart.model.CartProductWrapper;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CartUtils {

    /**
     * Returns null, not an empty map, for a null or empty list. The first product with a given id
     * creates its wrapper, and later ones are added to it; for example, ids a, b, a give two
     * entries, with a holding two products. A product whose wrapper constructor throws is logged
     * and skipped.
     */
    static Map<String, CartProductWrapper> getWrapperMap(List<CatalogueProduct> productList) {
        Map<String, CartProductWrapper> resultMap = null;
        if (productList != null && !productList.isEmpty()) {
            resultMap = new HashMap<>();
            for (CatalogueProduct product : productList) {
                if (resultMap.containsKey(product.getId())) {
                    resultMap.get(product.getId()).addToProductList(product);
                } else {
                    try {
                        resultMap.put(product.getId(), new CartProductWrapper(product));
                    } catch (CloneNotSupportedException exception) {
                        Log.e(product.getClass().getName(), exception.getMessage());
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * Skips null products and null prices, and clamps a negative total to 0.0; for example, 5.0
     * and -8.0 sum to -3.0, so 0.0 is returned.
     */
    static double calculatePrice(List<Product> productList) {
        double sum = 0.0;
        if (productList != null && !productList.isEmpty()) {
            for (Product product : productList) {
                if (product != null && product.getTotalPrice() != null) {
                    sum += product.getTotalPrice();
                }
            }
        }
        return sum >= 0 ? sum : 0.0;
    }
}
