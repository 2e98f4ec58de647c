/*
 * Holds the user's account, contact and delivery details and turns them to and from a JSON string
 * with Gson. Gson reads and writes the fields directly, so the JSON keys are the field names
 * below. The initial values declared here are what a field holds when it is never set or its key
 * is missing from the stored JSON.
 */
package com.talrafen.estore.cache;

import com.google.gson.Gson;

/**
 * Package-private, so only code in the cache package can build, read or store it.
 */
class UserData {

    /**
     * Strings start as "" so their getters return an empty value rather than null for data never
     * entered.
     */
    private String email = "";
    private String name = "";
    private String userPhoneNumber = "";
    private String address = "";
    /**
     * Defaults to 0 when never set or absent from the JSON.
     */
    private int operatorId;
    private String token = "";
    private String userId = "";
    private String ownerPhoneNumber = "";
    private boolean isRegOptional = false;
    private String applicationId = "";
    /**
     * Boxed so that "never received" stays null in the object; the getter turns it into 0.
     */
    private Integer reservedBonusesCount;
    /**
     * Has no initializer, so it starts as null; Gson leaves null fields out of the JSON it writes.
     */
    private String shareUrl;
    private boolean isRegTurnedOn;
    private String promocode;
    private String company = "";
    private String additionalPhoneNumber = "";
    private String country = "";
    private String city = "";

    private String deliveryType = "";
    private String street = "";
    private String home = "";
    private String flatOrOffice = "";
    private boolean privateHome = false;
    private String intercome = "";
    private String floor = "";
    /**
     * The only boolean here that starts as true, so a user is subscribed until this is set false.
     */
    private boolean subscribeToNews = true;
    private boolean callbackMe = false;
    private String phoneNumberForCheckout = "";

    /**
     * Renaming a field changes its JSON key, and strings written before the rename no longer fill
     * that field.
     */
    String serialize () {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Gson builds the object through the implicit no-argument constructor, so keys absent from the
     * JSON keep the initial values declared above; null or empty input gives null.
     */
    static UserData create (String serializedData) {
        Gson gson = new Gson();
        return gson.fromJson(serializedData, UserData.class);
    }

    String getEmail() {
        return email;
    }

    /**
     * Storing null here means the key is left out when serialized, so after create the field reads
     * "" again.
     */
    void addEmail(String email) {
        this.email = email;
    }

    String getName() {
        return name;
    }

    void addName(String name) {
        this.name = name;
    }

    String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    void setUserPhoneNumber(String phoneNumber) {
        this.userPhoneNumber = phoneNumber;
    }

    public String getPhoneNumberForCheckout() {
        return phoneNumberForCheckout;
    }

    public void setPhoneNumberForCheckout(String phoneNumberForCheckout) {
        this.phoneNumberForCheckout = phoneNumberForCheckout;
    }

    void addAddress(String address) {
        this.address = address;
    }

    String getAddress() {
        return address;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void addOperatorId (int operatorId) {
        this.operatorId = operatorId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnerPhoneNumber() {
        return ownerPhoneNumber;
    }

    public void setOwnerPhoneNumber(String ownerPhoneNumber) {
        this.ownerPhoneNumber = ownerPhoneNumber;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public Integer getReservedBonusesCount() {
        // Gson bypasses this getter, so a null count stays absent in the stored JSON while callers
        // always get 0.
        return reservedBonusesCount == null ? 0 : reservedBonusesCount;
    }

    public void setReservedBonusesCount(Integer reservedBonusesCount) {
        this.reservedBonusesCount = reservedBonusesCount;
    }

    public boolean getIsRegOptional() {
        return isRegOptional;
    }

    public void setIsRegOptional(boolean isRegOptional) {
        this.isRegOptional = isRegOptional;
    }

    public boolean getIsRegTurnedOn() {
        return isRegTurnedOn;
    }

    public void setIsRegTurnedOn(boolean isRegTurnedOn) {
        this.isRegTurnedOn = isRegTurnedOn;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAdditionalPhoneNumber() {
        return additionalPhoneNumber;
    }

    public void setAdditionalPhoneNumber(String additionalPhoneNumber) {
        this.additionalPhoneNumber = additionalPhoneNumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getFlatOrOffice() {
        return flatOrOffice;
    }

    public void setFlatOrOffice(String flatOrOffice) {
        this.flatOrOffice = flatOrOffice;
    }

    /**
     * Starts false and, like every field, is written by Gson under its own field name.
     */
    public boolean isPrivateHome() {
        return privateHome;
    }

    public void setPrivateHome(boolean privateHome) {
        this.privateHome = privateHome;
    }

    public String getIntercome() {
        return intercome;
    }

    public void setIntercome(String intercome) {
        this.intercome = intercome;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public boolean isSubscribeToNews() {
        return subscribeToNews;
    }

    public void setSubscribeToNews(boolean subscribeToNews) {
        this.subscribeToNews = subscribeToNews;
    }

    public boolean isCallbackMe() {
        return callbackMe;
    }

    public void setCallbackMe(boolean callbackMe) {
        this.callbackMe = callbackMe;
    }
}
