/*
 * A main-menu entry exposed through RwItem, holding a drawable resource id, a title that may be
 * null, and the module program name it stands for. The type starts at 0 and changes only through
 * setType. The title can be filled in later through setTitle, which is why the list builders in
 * Modules pass null.
 */
package com.talrafen.estore.main.model;

import com.talrafen.estore.catalogue.model.RwItem;

public class MenuItemDto implements RwItem {

    private int type = 0;
    private String title;
    private int imageId;
    private String module;

    public MenuItemDto(int imageId, String title, String module) {
        this.imageId = imageId;
        this.title = title;
        this.module = module;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public int getImageId() {
        return imageId;
    }

    public String getModule() {
        return module;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
