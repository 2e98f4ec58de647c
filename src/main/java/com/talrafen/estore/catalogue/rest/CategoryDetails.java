/*
 * Gson fills the four @Expose fields from the category reply. The transient isPicLoaded never
 * comes from JSON and starts at 0, which is View.VISIBLE, so the spinner shows until
 * setIsPicLoaded changes it. Data binding observes that property alone through BR.isPicLoaded.
 */
package com.talrafen.estore.catalogue.rest;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.BR;

/**
 * One catalogue category: its name, the path of its parent level ("a|b"), its picture and how many
 * sub-categories it has (none means it holds products). isPicLoaded is the visibility of the image
 * spinner and is local state only.
 */
public class CategoryDetails extends BaseObservable {

    @Expose
    private String name;
    /**
     * A "|"-separated path, for example "a|b", naming the parent level; this class does not split
     * it.
     */
    @Expose
    private String path;
    @Expose
    private String picUrl;
    /**
     * Read back through getnSubCategories; 0 when the JSON has no count.
     */
    @Expose
    private int nSubCategories;
    /**
     * Transient, so Gson neither reads nor writes it and it stays local to the screen.
     */
    private transient int isPicLoaded;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getnSubCategories() {
        return nSubCategories;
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
        notifyPropertyChanged(BR.isPicLoaded);
    }
}
