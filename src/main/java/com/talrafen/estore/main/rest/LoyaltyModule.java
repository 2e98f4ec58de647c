package com.talrafen.estore.main.rest;

/**
 * A mutable holder for three loyalty settings: whether the program is active, whether the friend
 * bonus is active, and that bonus amount. The constructor sets all three, and a setter for each
 * changes it later. Its fields carry no JSON annotations.
 */
public class LoyaltyModule {
    private boolean isActive;
    private boolean isBonusFromFriendActive;
    private int bonusFromFriend;

    /**
     * The two boolean parameters sit next to each other, so swapping the arguments still compiles.
     * The order is isActive, then isBonusFromFriendActive, then bonusFromFriend.
     */
    public LoyaltyModule(boolean isActive, boolean isBonusFromFriendActive, int bonusFromFriend) {
        this.isActive = isActive;
        this.isBonusFromFriendActive = isBonusFromFriendActive;
        this.bonusFromFriend = bonusFromFriend;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isBonusFromFriendActive() {
        return isBonusFromFriendActive;
    }

    public void setBonusFromFriendActive(boolean bonusFromFriendActive) {
        isBonusFromFriendActive = bonusFromFriendActive;
    }

    public int getBonusFromFriend() {
        return bonusFromFriend;
    }

    public void setBonusFromFriend(int bonusFromFriend) {
        this.bonusFromFriend = bonusFromFriend;
    }
}
