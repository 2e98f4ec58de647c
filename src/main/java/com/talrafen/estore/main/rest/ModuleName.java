/*
 * Request body that does not change after construction. It is filled once through the constructor
 * and serialized by Gson under capitalised JSON keys.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a module request: which module, for which platform (null when the server needs none)
 * and the user's token.
 */
public class ModuleName {

    /**
     * SerializedName sets the JSON key, so the server receives ModuleName, Platform and Token
     * rather than the Java field names.
     */
    @Expose
    @SerializedName("ModuleName")
    private String moduleName;

    /**
     * Gson's default settings skip null fields, so a null platform is left out of the JSON
     * entirely.
     */
    @Expose
    @SerializedName("Platform")
    private String platform;

    @Expose
    @SerializedName("Token")
    private String token;

    public ModuleName(String moduleName, String platform, String token) {
        this.moduleName = moduleName;
        this.platform = platform;
        this.token = token;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }
}
