package com.talrafen.estore.loyalty.model;

/**
 * One chip of a promo's grid: the picture it shows and its state (see ChipType: 0 collected,
 * 1 to press, 2 inactive, 3 prize not reached, 4 prize reached).
 */
public class ChipData {

    private String picUrl;
    private int type;

    public ChipData(String picUrl, int type) {
        this.picUrl = picUrl;
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }
}
