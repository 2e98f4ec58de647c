/*
 * Product option that Gson maps from lowercase JSON keys: an id, a name, a required flag and a
 * list of values. It is Serializable. selectedName has no Gson annotations. emulateData fills the
 * object with sample content: a fixed id and name, required set to true, and three values labelled
 * S, M and L with numbers 20.0, 30.0 and 40.0.
 */
package com.talrafen.estore.catalogue.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Option implements Serializable {

    @SerializedName("id")
    @Expose
    private String optionId;
    @SerializedName("name")
    @Expose
    private String optionName;
    @SerializedName("required")
    @Expose
    private boolean isRequired;
    @SerializedName("values")
    @Expose
    private List<OptionValue> optionValues = null;
    private String selectedName;


    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String id) {
        this.optionId = id;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String name) {
        this.optionName = name;
    }

    /**
     * The getter is named getRequired rather than isRequired. SelectedOption calls it under that
     * name.
     */
    public boolean getRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public List<OptionValue> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(List<OptionValue> optionValues) {
        this.optionValues = optionValues;
    }

    public void emulateData() {
        setOptionId("3i4fj3490480g39qh");
        setOptionName("\u041e\u043e\u043e\u043e\u043e\u043e\u043f\u0446\u0438\u044f1");
        setRequired(true);
        setOptionValues(inflateOptionValues());
    }

    /**
     * Each call builds a new list, so repeated emulateData calls do not share value objects.
     */
    private List<OptionValue> inflateOptionValues() {
        List<OptionValue> values = new ArrayList<>();
        values.add(new OptionValue("12981fh163312", "S", 20.0));
        values.add(new OptionValue("1298134fh1235", "M", 30.0));
        values.add(new OptionValue("1292488331fh1", "L", 40.0));
        return values;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}
