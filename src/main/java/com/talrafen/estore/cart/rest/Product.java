/*
 * Holds one cart line: a product or service with its unit price, selected options, count and
 * total. Gson serializes it for requests, and it is passed between Android components as a
 * Parcelable. Instances are built from a CatalogueProduct or a ServicesCardDto and refreshed from
 * the same sources by updateProduct, which keeps the count and recomputes the total. The cart
 * database stores part of it through getSelectedOptionsString and the enum name of ProductType.
 * Two instances are equal when both id and selected options match, so one product with different
 * options forms separate cart lines.
 */
package com.talrafen.estore.cart.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.talrafen.estore.catalogue.model.Option;
import com.talrafen.estore.catalogue.model.SelectedOption;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.services.models.ServicesCardDto;

import java.util.List;

public class Product implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private Double price;
    @Expose
    private String currency;
    @Expose
    private String desc;
    @Expose
    private Double totalPrice;
    @Expose
    private String totalCurrency;
    @Expose
    private Boolean inStock;
    @Expose
    private ProductType productType;
    @Expose
    private Integer count;
    @Expose
    private String url;
    /**
     * Transient, so Gson skips it, but it is written to and read from parcels.
     */
    private transient String[] picUrls;
    @Expose
    private List<Option> options;
    @Expose
    private List<SelectedOption> selectedOptions;
    /**
     * Gives non-null defaults to the text, price and count fields. id, inStock, productType and
     * both option lists stay null.
     */
    public Product() {
        name = "";
        price = 0d;
        currency = "";
        desc = "";
        totalPrice = 0d;
        totalCurrency = "";
        count = 0;
        url = "";
    }
    /**
     * A missing price becomes 0. The total starts as the bare unit price for a count of 1, without
     * option surcharges.
     */
    public Product(CatalogueProduct catalogueProduct) {
        this.id = catalogueProduct.getId();
        this.name = catalogueProduct.getName();
        this.price = catalogueProduct.getPrice() != null ?
                Double.parseDouble(catalogueProduct.getPrice()) : 0;
        this.currency = catalogueProduct.getCurrency();
        this.picUrls = catalogueProduct.getPicUrls();
        this.desc = catalogueProduct.getDesc();
        this.inStock = catalogueProduct.getInStock();
        this.url = catalogueProduct.getUrl();
        this.productType = catalogueProduct.getProductType();
        this.totalPrice = price;
        this.totalCurrency = currency;
        this.count = 1;
        this.options = catalogueProduct.getOptions();
        this.selectedOptions = catalogueProduct.getSelectedOptions();
    }
    /**
     * Keeps count and selectedOptions and takes everything else from the catalogue product. The
     * total includes option prices, for example price 100, options 20 and 5, count 3 gives 125 × 3
     * = 375. count must be set first because it is unboxed.
     */
    public Product updateProduct(CatalogueProduct catalogueProduct) {
        this.id = catalogueProduct.getId();
        this.name = catalogueProduct.getName();
        this.price = catalogueProduct.getPrice() != null ?
                Double.parseDouble(catalogueProduct.getPrice()): 0;
        this.currency = catalogueProduct.getCurrency();
        this.picUrls = catalogueProduct.getPicUrls();
        this.desc = catalogueProduct.getDesc();
        this.inStock = catalogueProduct.getInStock();
        this.url = catalogueProduct.getUrl();
        this.productType = catalogueProduct.getProductType();
        this.totalPrice = getPriceWithOptions() * count;
        this.totalCurrency = currency;
        this.options = catalogueProduct.getOptions();
        return this;
    }
    /**
     * Keeps id, count and selected options and recomputes the total from the service price only.
     * For example, price 40 and count 2 give 80.
     */
    public Product updateProduct(ServicesCardDto servicesCardDto) {
            this.name = servicesCardDto.getTitle();
            // The price text is cleaned by StringUtils.removeAnyWordsFromPrice before parsing; a
            // result that is still not numeric makes parseDouble throw.
            this.price = Double.parseDouble
                    (StringUtils.removeAnyWordsFromPrice(servicesCardDto.getPrice()));
            this.currency = servicesCardDto.getCurrency();
            this.picUrls = new String[]{servicesCardDto.getPicUrl()};
            this.desc = servicesCardDto.getDesc();
            this.url = null;
            this.inStock = true;
            this.productType = ProductType.SERVICE;
            this.totalPrice = price * count;
        return this;
    }
    /**
     * totalPrice is set to the price of the single item.
     */
    public Product(ServicesCardDto servicesCardDto) {
            this.id = servicesCardDto.getId();
            this.name = servicesCardDto.getTitle();
            this.price = Double.parseDouble
                    (StringUtils.removeAnyWordsFromPrice(servicesCardDto.getPrice()));
            this.currency = servicesCardDto.getCurrency();
            this.picUrls = new String[]{servicesCardDto.getPicUrl()};
            this.desc = servicesCardDto.getDesc();
            this.url = null;
            this.inStock = true;
            this.productType = ProductType.SERVICE;
            this.count = 1;
            this.totalPrice = price * count;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. options is not parcelled, so it
     * is null after unparcelling, and getSelectedOptionsString then returns "empty".
     */
    protected Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readDouble();
        currency = in.readString();
        picUrls = in.createStringArray();
        desc = in.readString();
        // inStock travels as text and is read back with parseBoolean, so only "true" (ignoring
        // case) yields true.
        inStock = Boolean.parseBoolean(in.readString());
        totalPrice = in.readDouble();
        totalCurrency = in.readString();
        productType = ProductType.valueOf(in.readString());
        count = in.readInt();
        url = in.readString();
        selectedOptions = in.createTypedArrayList(SelectedOption.CREATOR);
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeDouble(price);
        parcel.writeString(currency);
        parcel.writeStringArray(picUrls);
        parcel.writeString(desc);
        parcel.writeString(Boolean.toString(inStock));
        parcel.writeDouble(totalPrice);
        parcel.writeString(totalCurrency);
        parcel.writeString(productType.toString());
        parcel.writeInt(count);
        parcel.writeString(url);
        parcel.writeTypedList(selectedOptions);
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Double getPrice() {
        return price;
    }
    public void setPrice(Double price) {
        this.price = price;
    }
    public String getCurrency() {
        return currency;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public String[] getPicUrls() {
        return picUrls;
    }
    public void setPicUrls(String[] picUrls) {
        this.picUrls = picUrls;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public Boolean getInStock() {
        return inStock;
    }
    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }
    /**
     * Negative totals read as 0, for example -5.0 gives 0.0.
     */
    public Double getTotalPrice() {
        return (totalPrice >= 0 ? totalPrice : 0);
    }
    public void setTotalPrice(Double totalPrice) {
        // Clamps on write as well, so a negative total is stored as 0.
        this.totalPrice = (totalPrice >= 0 ? totalPrice : 0);
    }
    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }
    public Integer getCount() {
        return count;
    }
    public void setCount(Integer count) {
        this.count = count;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public ProductType getProductType() {
        return productType;
    }
    public void setProductType(ProductType productType) {
        this.productType = productType;
    }
    public List<Option> getOptions() {
        return options;
    }
    public void setOptions(List<Option> options) {
        this.options = options;
    }
    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }
    public void setSelectedOptions(List<SelectedOption> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
    /**
     * Returns the product_options column value. It is "empty" when options is null, otherwise the
     * JSON of selectedOptions, which is "null" if that list is null.
     */
    public String getSelectedOptionsString() {
        return (options != null ? new Gson().toJson(selectedOptions) : "empty");
    }
    /**
     * Unit price plus the prices of all selected option values; for example 100 + 20 + 5 = 125.
     */
    public double getPriceWithOptions() {
        return (selectedOptions != null ? price + calculateOptionsSum(selectedOptions) : price);
    }
    /**
     * Option entries without a value add nothing.
     */
    private double calculateOptionsSum(List<SelectedOption> options) {
        double result = 0d;
        if(options != null) {
            for (SelectedOption option : options) {
                if (option.getOptionValue() != null) {
                    result+= option.getOptionValue().getPrice();
                }
            }
        }
        return result;
    }
    /**
     * Copies field by field, so the array and both lists are shared with the original rather than
     * duplicated. setTotalPrice applies its clamp here too.
     */
    public Product copy() {
        Product product = new Product();
        product.setId(id);
        product.setName(name);
        product.setPrice(price);
        product.setCurrency(currency);
        product.setPicUrls(picUrls);
        product.setDesc(desc);
        product.setInStock(inStock);
        product.setTotalPrice(totalPrice);
        product.setTotalCurrency(totalCurrency);
        product.setProductType(productType);
        product.setCount(count);
        product.setUrl(url);
        product.setOptions(options);
        product.setSelectedOptions(selectedOptions);
        return product;
    }
    public int describeContents() {
        return 0;
    }
    /**
     * Options are compared by their Gson JSON, so two lists holding the same selections in a
     * different order count as different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;
        boolean isIdEquals = (id != null ? id.equals(product.id) : product.id == null);
        final boolean isOptionsSame = new Gson().toJson(selectedOptions).equals(new Gson().toJson(product.selectedOptions));
        return (isIdEquals && isOptionsSame);
    }

    /**
     * Uses only id, which stays consistent with equals because equal products always share an id;
     * the same product with different options gets the same hash.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public static final Parcelable.Creator<Product> CREATOR
            = new Parcelable.Creator<Product>() {
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    /**
     * Stored by name in parcels and in the product table, and read back with valueOf.
     */
    public enum ProductType {
        CATALOGUE,
        SERVICE,
        GIFT
    }
}
