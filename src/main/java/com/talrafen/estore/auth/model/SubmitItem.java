/*
 * List item of type FieldType.SUBMIT that carries the checkbox's initial state.
 */
package com.talrafen.estore.auth.model;

public class SubmitItem implements BaseRvItem{
    /**
     * Boxed so it can be null; the no-argument constructor leaves it null.
     */
    private Boolean checkboxInitialState;

    public SubmitItem(){}

    public SubmitItem(Boolean checkboxInitialState) {
        this.checkboxInitialState = checkboxInitialState;
    }

    public Boolean getCheckboxInitialState() {
        return checkboxInitialState;
    }

    public void setCheckboxInitialState(Boolean checkboxInitialState) {
        this.checkboxInitialState = checkboxInitialState;
    }

    @Override
    public int getType() {
        return FieldType.SUBMIT;
    }
}
