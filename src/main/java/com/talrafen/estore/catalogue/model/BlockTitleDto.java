/*
 * List-row model for a heading. The title is fixed at construction, and the view type starts as
 * BLOCK_TITLE.
 */
package com.talrafen.estore.catalogue.model;

/**
 * Heading row above a block of product tiles (e.g. the name of an extra module).
 */
public class BlockTitleDto implements RwItem {

    private String title;
    private int type = RwItem.BLOCK_TITLE;

    public BlockTitleDto(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Changing the type changes the row's view type only; the title stays the same.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }
}
