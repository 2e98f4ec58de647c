/*
 * Holds one product option together with the value the user picked. The Option constructor copies
 * the option's id, name and required flag and leaves the value null. The Gson keys are
 * capitalized, unlike Option's lowercase keys. In a Parcel, required is stored as the string
 * "true" or "false" and parsed back with Boolean.valueOf, so any other string reads as false. The
 * nested OptionValue goes through writeParcelable and readParcelable. The write order and the read
 * order must stay the same.
 */
package com.talrafen.estore.catalogue.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedOption implements Parcelable {

    @SerializedName("Id")
    @Expose
    private String optionId;
    @SerializedName("Name")
    @Expose
    private String optionName;
    @SerializedName("Required")
    @Expose
    private boolean isRequired;
    @SerializedName("SelectedValue")
    @Expose
    private OptionValue optionValue;

    /**
     * Leaves every field at its default: null strings, false, and no value.
     */
    public SelectedOption(){
    }

    public SelectedOption(Option option){
        this.optionId = option.getOptionId();
        this.optionName = option.getOptionName();
        this.isRequired = option.getRequired();
        // No selection is made yet. RwProductOptionsAdapter shows empty text for such a row.
        this.optionValue = null;
    }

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

    public boolean getRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public OptionValue getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(OptionValue optionValue) {
        this.optionValue = optionValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SelectedOption(Parcel in) {
        optionId = in.readString();
        optionName = in.readString();
        isRequired = Boolean.valueOf(in.readString());
        // The class loader of OptionValue is passed so that the nested object can be created on
        // read.
        optionValue = in.readParcelable(OptionValue.class.getClassLoader());
    }

    public static final Creator<SelectedOption> CREATOR = new Creator<SelectedOption>() {
        @Override
        public SelectedOption createFromParcel(Parcel in) {
            return new SelectedOption(in);
        }

        @Override
        public SelectedOption[] newArray(int size) {
            return new SelectedOption[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.optionId);
        dest.writeString(this.optionName);
        dest.writeString(Boolean.toString(isRequired));
        dest.writeParcelable(optionValue, flags);
    }
}
