package com.talrafen.estore.main.rest;

import com.google.gson.annotations.SerializedName;

/**
 * A loyalty module's settings. Every field except sortOrder is read from the JSON key of the same
 * name. The primitives default to false and 0 when a key is missing. Some accessor names differ
 * from their fields: isBonusFromFriendActive reads bonusFromFriendIsActive.
 */
public class LoyaltyData {
    private String id;
    private String moduleName;
    private String programName;
    private boolean isVisible;
    /**
     * Read from the capitalized key "SortOrder", which matches AllAppModulesResponse.
     */
    @SerializedName("SortOrder")
    private int sortOrder;
    private boolean canDisable;
    private int bonusFromFriend;
    private int bonusForRegistration;
    /**
     * An int, so any fractional percentage in the reply cannot be held.
     */
    private int bonusesByPercentage;
    private boolean bonusForRegistrationIsActive;
    private boolean bonusFromFriendIsActive;

    public int getBonusesByPercentage() {
        return bonusesByPercentage;
    }

    public void setBonusesByPercentage(int bonusesByPercentage) {
        this.bonusesByPercentage = bonusesByPercentage;
    }

    public boolean isBonusFromFriendActive() {
        return bonusFromFriendIsActive;
    }

    public void setBonusFromFriendIsActive(boolean bonusFromFriendIsActive) {
        this.bonusFromFriendIsActive = bonusFromFriendIsActive;
    }

    public int getBonusFromFriend() {
        return bonusFromFriend;
    }

    public void setBonusFromFriend(int bonusFromFriend) {
        this.bonusFromFriend = bonusFromFriend;
    }

    /**
     * The getter keeps the field's full name, so it doubles the "Is".
     */
    public boolean isBonusForRegistrationIsActive() {
        return bonusForRegistrationIsActive;
    }

    public void setBonusForRegistrationIsActive(boolean bonusForRegistrationIsActive) {
        this.bonusForRegistrationIsActive = bonusForRegistrationIsActive;
    }

    public int getBonusForRegistration() {
        return bonusForRegistration;
    }

    public void setBonusForRegistration(int bonusForRegistration) {
        this.bonusForRegistration = bonusForRegistration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isCanDisable() {
        return canDisable;
    }

    public void setCanDisable(boolean canDisable) {
        this.canDisable = canDisable;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
