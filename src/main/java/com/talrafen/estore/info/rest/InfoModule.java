package com.talrafen.estore.info.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.info.model.InfoDto;

import java.util.List;

/**
 * The info module: its text blocks in display order.
 */
public class InfoModule {
    @Expose
    private List<InfoDto> blocks;

    public List<InfoDto> getBlocks() {
        return blocks;
    }
}
