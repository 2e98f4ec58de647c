package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;

import java.util.List;

/**
 * A product group module: its products plus the module's id, names and flags. Apart from products,
 * each JSON key matches the field name. The Boolean wrappers are null when a key is missing, so
 * callers must check for null before unboxing them.
 */
public class ExtraProductGroup {
    /**
     * The JSON key is capitalized "Products". A missing key leaves the list null, not empty.
     */
    @Expose
    @SerializedName("Products")
    private List<CatalogueProduct> products;
    @Expose
    private String id;
    @Expose
    private String moduleName;
    @Expose
    private Boolean isVisible;
    @Expose
    private Boolean canDisable;
    @Expose
    private String programName;

    public List<CatalogueProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CatalogueProduct> products) {
        this.products = products;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }

    public Boolean getCanDisable() {
        return canDisable;
    }

    public void setCanDisable(Boolean canDisable) {
        this.canDisable = canDisable;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
