/*
 * Maps a JSON response whose "data" object carries service cards, catalogue products and one
 * discount. Gson fills the nested types through the @SerializedName keys shown. Callers reach
 * every part through getData(), which is null when the response has no "data" key.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.services.models.ServicesCardDto;

import java.util.List;

public class ProductsServicesResponseBody {
    @SerializedName("data")
    @Expose
    private ProductServicesData data;

    public ProductServicesData getData() {
        return data;
    }

    public void setData(ProductServicesData data) {
        this.data = data;
    }

    /**
     * This is an inner, non-static class, so each instance belongs to an enclosing response body;
     * the three lists and discount are independent and any may be absent from the JSON.
     */
    public class ProductServicesData {

        @SerializedName("services")
        @Expose
        private List<ServicesCardDto> services;
        @SerializedName("products")
        @Expose
        private List<CatalogueProduct> products;
        @SerializedName("discount")
        @Expose
        private Discount discount;

        public List<ServicesCardDto> getServices() {
            return services;
        }

        public void setServices(List<ServicesCardDto> services) {
            this.services = services;
        }

        public List<CatalogueProduct> getProducts() {
            return products;
        }

        public void setProducts(List<CatalogueProduct> products) {
            this.products = products;
        }

        public Discount getDiscount() {
            return discount;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }

    }
    /**
     * Pairs a whole-number discount amount with a type code; the constants name the codes 0 for
     * undefined, 1 for percent and 2 for currency.
     */
    public static class Discount {
        public static final int DISCOUNT_TYPE_INT_UNDEFINED = 0;
        public static final int DISCOUNT_TYPE_INT_PERCENT = 1;
        public static final int DISCOUNT_TYPE_INT_CURRENCY = 2;

        /**
         * Read from the JSON key "discount", so the amount and its wrapper object share that key
         * name at different levels.
         */
        @SerializedName("discount")
        @Expose
        private int discountValue;
        @SerializedName("discountType")
        @Expose
        private int discountType;

        /**
         * This is the only constructor, taking the amount first and the type code second.
         */
        public Discount(int discountValue, int discountType) {
            this.discountValue = discountValue;
            this.discountType = discountType;
        }

        public int getDiscountValue() {
            return discountValue;
        }

        public void setDiscountValue(int discountValue) {
            this.discountValue = discountValue;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }
    }
}
