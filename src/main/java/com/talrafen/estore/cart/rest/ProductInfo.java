/*
 * Holds the cart's product list with a currency and a summed price for serialisation, where Gson
 * writes only the @Expose fields. The list constructor computes both totals once. Later changes
 * through addGiftOrders or setProducts leave the totals as they were.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;

import java.util.List;

public class ProductInfo {

    @Expose
    private List<Product> products;
    @Expose
    private String totalCurrency;
    @Expose
    private Double totalPrice;

    public ProductInfo() {
    }

    /**
     * The currency comes from the first product only, and an empty list leaves it null. The price
     * is the sum of non-null product totals, skipping null entries: 10.5 and 4.5 give 15.0, and an
     * empty list gives 0.0.
     */
    public ProductInfo(List<Product> productOrders) {
        this.products = productOrders;
        if(productOrders.size() > 0)
            this.totalCurrency = productOrders.get(0).getCurrency();

        this.totalPrice = 0d;
        for (Product product: products) {
            if(product != null && product.getTotalPrice() != null) {
                totalPrice += product.getTotalPrice();
            }
        }
    }

    /**
     * Appends one GIFT-typed product per gift order into the same list instance, copying id, name
     * and quantity; totalPrice and totalCurrency are not recalculated.
     */
    public void addGiftOrders (List<GiftOrder> giftOrders) {

        for (GiftOrder giftOrder: giftOrders) {
            Product product = new Product();
            product.setId(giftOrder.getGift().getId());
            product.setName(giftOrder.getGift().getName());
            product.setCount(giftOrder.getQuantity());
            product.setProductType(Product.ProductType.GIFT);
            products.add(product);
        }
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getTotalCurrency() {
        return totalCurrency;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
