/*
 * Plain data holder for one drawer row; both values are set in the constructor, neither is checked
 * for null, and only the module name can be replaced later.
 */
package com.talrafen.estore.main.model;

/**
 * One side drawer row: the module's program name (also the fragment tag it opens) and the text
 * shown for it.
 */
public class DrawerItemDto {

    private String title;

    private String moduleName;

    public DrawerItemDto(String title, String moduleName) {
        this.title = title;
        this.moduleName = moduleName;
    }

    public String getTitle() {
        return title;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
