/*
 * The Gson model for the allmodules reply, whose "data" key holds the list of CommonModule
 * entries. Each entry carries a display name, a program name, a sort order and a visibility flag.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public class AllAppModulesResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<CommonModule> data;

    public List<CommonModule> getData() {
        return data;
    }

    public static class CommonModule{

        @SerializedName("moduleName")
        @Expose
        private String moduleName;

        @SerializedName("programName")
        @Expose
        private String programName;

        /**
         * The JSON key is capitalized "SortOrder". If the key is absent, the int stays 0, just as
         * isVisible stays false.
         */
        @SerializedName("SortOrder")
        @Expose
        private int sortValue;

        @SerializedName("isVisible")
        @Expose
        private boolean isVisible;

        public String getModuleName() {
            return moduleName;
        }

        public String getProgramName() {
            return programName;
        }

        public int getSortValue() {
            return sortValue;
        }

        public boolean isVisible() {
            return isVisible;
        }
    }

}
