/*
 * A product reaches this class by three paths: Gson builds it from the catalogue reply, two
 * converting constructors build it from a cart line or a service, and the Parcel constructor
 * restores it from writeToParcel. List adapters read type to draw it either as a tile or, after
 * changeTypeToCard, as the product card. Data binding watches only isPicLoaded, which
 * setIsPicLoaded notifies; every other field is a plain value. getSelectedOptionsString turns
 * options and selectedOptions into the cart's key for this product with this choice.
 */
package com.talrafen.estore.catalogue.rest;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.talrafen.estore.BR;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.model.Option;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.model.SelectedOption;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.services.models.ServicesCardDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue product as the server sends it (Gson), shown as a tile (type BLOCK_ITEM) or as the
 * product card (type PRODUCT_CARD). The price is kept as text; options are the server's list and
 * selectedOptions the user's choice. isPicLoaded is the visibility of the image spinner and is
 * local state only.
 */
public class CatalogueProduct extends BaseObservable implements RwItem, Parcelable {

    @Expose
    private String id;
    @Expose
    private String name;
    /**
     * Text, not a number, so values such as "1200" are shown exactly as received.
     */
    @Expose
    private String price;
    @Expose
    private String currency;
    @Expose
    private String[] picUrls;
    @Expose
    private String desc;
    /**
     * Boxed so a missing value stays null; the parcel code keeps this third state with the byte 2.
     */
    @Expose
    private Boolean inStock;
    @Expose
    private String url;
    /**
     * Gson keeps this default when the JSON has no productType key, because the no-argument
     * constructor runs the field initialiser.
     */
    @Expose
    private Product.ProductType productType = Product.ProductType.CATALOGUE;
    /**
     * Its null-ness decides the cart key: null gives "empty" whatever the selection.
     */
    @Expose
    private List<Option> options;
    @Expose
    private List<SelectedOption> selectedOptions;
    /**
     * Extra module (recent, recommended, hits) the product was shown in; null for catalogue lists.
     */
    private String module;
    private int orderBtnVisibility;
    /**
     * View type of the list row; not part of the JSON, so a product from Gson is always a tile.
     */
    private transient int type = RwItem.BLOCK_ITEM;
    /**
     * Left out of Gson, the parcel and copy, so every new instance starts at 0, which is
     * View.VISIBLE, and the spinner is shown.
     */
    private transient int isPicLoaded;

    public CatalogueProduct() {
    }

    /**
     * Rebuilds a catalogue product from a cart line, e.g. to open its card from the cart.
     */
    public CatalogueProduct(Product product) {
        // module, orderBtnVisibility and type are not taken from the cart line, so the result is a
        // tile with no module and orderBtnVisibility 0.
        this.id = product.getId();
        this.name = product.getName();
        // A null price is checked first, because String.valueOf on a null object would produce the
        // text "null".
        this.price = product.getPrice() != null ? String.valueOf(product.getPrice()) : null;
        this.currency = product.getCurrency();
        this.picUrls = product.getPicUrls();
        this.desc = product.getDesc();
        this.inStock = product.getInStock();
        this.url = product.getUrl();
        this.productType = product.getProductType();
        this.options = product.getOptions();
        this.selectedOptions = product.getSelectedOptions();
    }

    /**
     * A service put into the cart: it is stored like a product without options. The price is
     * stripped of any words, so "1 200 руб" gives "1200".
     */
    public CatalogueProduct(ServicesCardDto service) {
        this.id = service.getId();
        this.name = service.getTitle();
        this.price = service.getPrice() != null
                ? StringUtils.removeAnyWordsFromPrice(service.getPrice()) : null;
        this.currency = service.getCurrency();
        // Always a one-element array, even when the service has no picture URL.
        this.picUrls = new String[]{service.getPicUrl()};
        this.desc = service.getDesc();
        // A service is always in stock and has no url. options is left null, so its
        // selected-options key is always "empty".
        this.inStock = true;
        this.url = null;
        this.productType = Product.ProductType.SERVICE;
    }

    /**
     * The read order must mirror writeToParcel.
     */
    @SuppressWarnings("unchecked")
    protected CatalogueProduct(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        currency = in.readString();
        picUrls = in.createStringArray();
        desc = in.readString();
        // Three-state byte: 2 restores null, 1 restores true, and any other value false.
        byte stock = in.readByte();
        inStock = stock == 2 ? null : stock == 1;
        url = in.readString();
        String typeName = in.readString();
        // The enum is stored by name; valueOf throws IllegalArgumentException for a name that is
        // not a constant.
        productType = typeName != null ? Product.ProductType.valueOf(typeName) : null;
        // Options arrive as one serialized ArrayList, and the unchecked cast relies on
        // writeToParcel having written exactly that.
        Serializable optionList = in.readSerializable();
        options = optionList != null ? (List<Option>) optionList : null;
        // A flag byte comes before the list, so a null selection comes back as null rather than as
        // an empty list.
        if (in.readByte() == 1) {
            selectedOptions = in.createTypedArrayList(SelectedOption.CREATOR);
        }
        module = in.readString();
        orderBtnVisibility = in.readInt();
        // type is transient for Gson but travels in the parcel, so a product card is still a card
        // after it is restored.
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeStringArray(picUrls);
        dest.writeString(desc);
        // 2 stands for an unknown stock state (null)
        dest.writeByte((byte) (inStock == null ? 2 : (inStock ? 1 : 0)));
        dest.writeString(url);
        dest.writeString(productType != null ? productType.name() : null);
        // Copied into an ArrayList because writeSerializable needs a Serializable object and List
        // itself is not one. Every Option in it must be Serializable too.
        dest.writeSerializable(options != null ? new ArrayList<>(options) : null);
        // This flag must be written even when the list is absent, because the constructor always
        // reads it.
        dest.writeByte((byte) (selectedOptions != null ? 1 : 0));
        if (selectedOptions != null) {
            dest.writeTypedList(selectedOptions);
        }
        dest.writeString(module);
        dest.writeInt(orderBtnVisibility);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogueProduct> CREATOR = new Creator<CatalogueProduct>() {
        @Override
        public CatalogueProduct createFromParcel(Parcel in) {
            return new CatalogueProduct(in);
        }

        @Override
        public CatalogueProduct[] newArray(int size) {
            return new CatalogueProduct[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public String[] getPicUrls() {
        return picUrls;
    }

    public String getDesc() {
        return desc;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public String getUrl() {
        return url;
    }

    public Product.ProductType getProductType() {
        return productType;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List<SelectedOption> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    /**
     * The cart key of the chosen options; the same rule as Product.getSelectedOptionsString, so a
     * product and its cart line give the same text: "empty" when the product has no options,
     * otherwise the JSON of the selection ("null" when nothing is chosen).
     */
    public String getSelectedOptionsString() {
        // A new Gson runs on each call. The JSON follows the list order, so the same choices in a
        // different order give a different key.
        return (options != null ? new Gson().toJson(selectedOptions) : "empty");
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Visibility (View.VISIBLE / View.GONE) of the "buy" button.
     */
    public int getOrderBtnVisibility() {
        return orderBtnVisibility;
    }

    public void setOrderBtnVisibility(int orderBtnVisibility) {
        this.orderBtnVisibility = orderBtnVisibility;
    }

    @Bindable
    public int getIsPicLoaded() {
        return isPicLoaded;
    }

    /**
     * Notifies only the isPicLoaded property, so the bound image is not loaded again.
     */
    public void setIsPicLoaded(int isPicLoaded) {
        this.isPicLoaded = isPicLoaded;
        // BR.isPicLoaded is the id data binding generates for the @Bindable getter above.
        notifyPropertyChanged(BR.isPicLoaded);
    }

    /**
     * A copy of this product shown as the product card.
     */
    public RwItem changeTypeToCard() {
        // Works on a copy so the tile in the list keeps BLOCK_ITEM.
        CatalogueProduct card = copy();
        card.setType(RwItem.PRODUCT_CARD);
        return card;
    }

    /**
     * A shallow copy: arrays and lists are shared with the original. The image state is not
     * copied.
     */
    public CatalogueProduct copy() {
        // Because lists are shared, setSelectedOptions on the copy swaps the reference only there,
        // but changing the shared list's contents affects both objects.
        CatalogueProduct product = new CatalogueProduct();
        product.id = id;
        product.name = name;
        product.price = price;
        product.currency = currency;
        product.picUrls = picUrls;
        product.desc = desc;
        product.inStock = inStock;
        product.url = url;
        product.productType = productType;
        product.options = options;
        product.selectedOptions = selectedOptions;
        product.module = module;
        product.orderBtnVisibility = orderBtnVisibility;
        product.type = type;
        return product;
    }

    @Override
    public String getTitle() {
        // The RwItem title of a product is its name.
        return name;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
