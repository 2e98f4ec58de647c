/*
 * Holds an address and a working-hours text, each paired with an int id; all four values are set
 * once in the constructor and only read back through getters.
 */
package com.talrafen.estore.contacts.model;

public class AddressBindObj {
    private String address;
    private int imgAddressId;
    private String workingHours;
    private int imgHoursId;

    /**
     * Takes each id before its text, address pair first, which differs from the field order above.
     */
    public AddressBindObj(int imgAddressId, String address, int imgHoursId, String workingHours) {
        this.address = address;
        this.imgAddressId = imgAddressId;
        this.workingHours = workingHours;
        this.imgHoursId = imgHoursId;
    }

    public String getAddress() {
        return address;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public int getImgAddressId() {
        return imgAddressId;
    }

    public int getImgHoursId() {
        return imgHoursId;
    }
}
