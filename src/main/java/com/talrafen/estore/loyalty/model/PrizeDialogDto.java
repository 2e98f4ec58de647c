package com.talrafen.estore.loyalty.model;

/**
 * Texts of the prize confirmation dialog and the id of the promo whose prize is claimed.
 */
public class PrizeDialogDto {

    private String title;
    private String message;
    private int actionId;

    public PrizeDialogDto() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
