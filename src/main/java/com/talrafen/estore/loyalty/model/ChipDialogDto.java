/*
 * Mutable holder that pairs a chip's display text with a promocode; each field is set and read on
 * its own.
 */
package com.talrafen.estore.loyalty.model;

public class ChipDialogDto {

    private String promocode;

    private String chipText;

    public ChipDialogDto() {}

    /**
     * Leaves promocode null until setPromocode is called.
     */
    public ChipDialogDto(String chipText) {
        this.chipText = chipText;
    }

    public String getChipText() {
        return chipText;
    }

    public void setChipText(String chipText) {
        this.chipText = chipText;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }
}
