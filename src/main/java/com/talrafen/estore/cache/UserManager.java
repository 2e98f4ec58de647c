/*
 * Keeps the current user's profile, contact, address, checkout and bonus fields in one
 * process-wide UserData object, which is stored in private SharedPreferences as a single
 * serialized string. Each getter and setter first makes sure that object is loaded, so the first
 * access of any kind reads storage. Setters change only the in-memory copy, and nothing reaches
 * storage until save() writes the serialized form back. The reserved-bonus helpers read the
 * current count, adjust it and store it through setReservedBonusesCount, returning this so that
 * calls can be chained.
 */
package com.talrafen.estore.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;

import java.util.Arrays;

/**
 * класс для сохранения и чтения даннных пользователя
 */

public class UserManager {

    /**
     * The whole UserData is kept under one key in one preferences file, so every save rewrites all
     * fields together.
     */
    private static final String SHARED_NAME = "user_cache_shared";
    private static final String SHARED_STRING_SERIALIZED_KEY = "cache_serialized";

    /**
     * The singleton is created when the class loads, but no storage is read until the first
     * accessor runs.
     */
    private static UserManager INSTANCE = new UserManager();

    /**
     * Stays null until the first accessor loads it, and save() checks this so it never writes
     * before anything has been loaded.
     */
    private UserData mUserData;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * A missing key, as on first run or after app data is cleared, gives an empty UserData.
     * Otherwise the stored string is rebuilt through UserData.create.
     */
    private void initialize(Context context) {
        SharedPreferences preferences =  context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        String cacheSerialized = preferences.getString(SHARED_STRING_SERIALIZED_KEY, null);
        if (cacheSerialized == null) {
            mUserData = new UserData();
        } else {
            mUserData = UserData.create(cacheSerialized);
        }
    }

    /**
     * Must be called after setters for changes to survive a restart. apply() updates the
     * preferences in memory at once and writes to disk in the background, so this call does not
     * block on I/O.
     */
    public void save() {
        if (mUserData != null) {
            // Uses the application context rather than a caller's, so save needs no Context
            // argument and holds no reference to an activity.
            Context context = EstoreApplication.getEstoreApplicationContext();
            SharedPreferences mSharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putString(SHARED_STRING_SERIALIZED_KEY, mUserData.serialize());
            mEditor.apply();
        }
    }

    public String getName() {
        initializeIfRequire();
        return mUserData.getName();
    }

    public String getEmail() {
        initializeIfRequire();
        return mUserData.getEmail();
    }

    public String getUserPhoneNumber() {
        initializeIfRequire();
        return mUserData.getUserPhoneNumber();
    }

    public String getOwnerPhoneNumber() {
        initializeIfRequire();
        return mUserData.getOwnerPhoneNumber();
    }
    /**
     * Turns the stored operator id into a prefix by using it as a zero-based index into the
     * operator_codes string array. For example, id 0 gives the first entry. This method does its
     * own null check instead of calling initializeIfRequire, because it also needs the same
     * context to read resources.
     */
    public String getOperatorCode() {
        Context context = EstoreApplication.getEstoreApplicationContext();
        if (mUserData == null) {
            initialize(context);
        }
        // List.get throws IndexOutOfBoundsException if the stored id is negative or not below the
        // array's length, so ids must match the resource array's order and size.
        return Arrays.asList(context.getResources().getStringArray(R.array.operator_codes))
                .get(mUserData.getOperatorId());
    }

    public int getOperatorId() {
        initializeIfRequire();
        return mUserData.getOperatorId();

    }

    public String getPhoneNumberForCheckout() {
        initializeIfRequire();
        return mUserData.getPhoneNumberForCheckout();
    }

    public void setPhoneNumberForCheckout(String phoneNumberForCheckout) {
        initializeIfRequire();
        mUserData.setPhoneNumberForCheckout(phoneNumberForCheckout);
    }

    public String getAddress() {
        initializeIfRequire();
        return mUserData.getAddress();
    }

    public void addName(String name) {
        initializeIfRequire();
        mUserData.addName(name);
    }

    public void addEmail(String email) {
        initializeIfRequire();
        mUserData.addEmail(email);
    }

    public void setUserPhoneNumber(String phoneNumber) {
        initializeIfRequire();
        mUserData.setUserPhoneNumber(phoneNumber);
    }

    public void setOwnerPhoneNumber(String phoneNumber) {
        initializeIfRequire();
        mUserData.setOwnerPhoneNumber(phoneNumber);
    }

    public void addOperatorId(int operatorId) {
        initializeIfRequire();
        mUserData.addOperatorId(operatorId);
    }

    public void addAddress(String address) {
        initializeIfRequire();
        mUserData.addAddress(address);
    }
    public void setToken(String token)
    {
        initializeIfRequire();
        mUserData.setToken(token);
    }
    public String getToken()
    {
        initializeIfRequire();
        return mUserData.getToken();
    }

    public void setUserId(String userId)
    {
        initializeIfRequire();
        mUserData.setUserId(userId);
    }
    public String getUserId()
    {
        initializeIfRequire();
        return mUserData.getUserId();
    }
    public boolean getIsRegOptional()
    {
        initializeIfRequire();
        return mUserData.getIsRegOptional();
    }
    public void setIsRegOptional(boolean isRegOptional)
    {
        initializeIfRequire();
        mUserData.setIsRegOptional(isRegOptional);
    }

    public void setApplicationId(String applicationId) {initializeIfRequire(); mUserData.setApplicationId(applicationId);}
    public String getApplicationId() {initializeIfRequire(); return mUserData.getApplicationId();}

    /**
     * Returns the reserved bonus count held in memory; it changes on disk only after save().
     */
    public int getReservedBonuses() {
        initializeIfRequire(); return mUserData.getReservedBonusesCount();
    }

    public UserManager setReservedBonusesCount(int count) {
        initializeIfRequire();
        mUserData.setReservedBonusesCount(count); return this;
    }

    /**
     * Subtracts without a lower bound. With 3 reserved, minus 5 stores -2.
     */
    public UserManager minusReservedBonusesCount(int ReservedBonusCount) {
        initializeIfRequire();

        int i = mUserData.getReservedBonusesCount();
        i -= ReservedBonusCount;
        // Goes through the public setter, which runs initializeIfRequire again. This is harmless
        // because the data is already loaded by then.
        setReservedBonusesCount(i);

        return this;
    }

    /**
     * Relies on setReservedBonusesCount to load the data first, since this method does not call
     * initializeIfRequire itself.
     */
    public UserManager clearReservedBonusesCount() {
        setReservedBonusesCount(0);
        return this;
    }

    /**
     * Adds to the current count, so 2 reserved plus 3 gives 5. The sum is plain int arithmetic and
     * wraps on overflow.
     */
    public UserManager addReservedBonusesCount(int count) {
        initializeIfRequire();
        int i = mUserData.getReservedBonusesCount();
        i += count;
        setReservedBonusesCount(i);
        return this;
    }

    /**
     * Shared lazy loader for the accessors. It uses the application context so that callers need
     * no Context, and it loads only while mUserData is still null.
     */
    private void initializeIfRequire() {
        if (mUserData == null) {
            initialize(EstoreApplication.getEstoreApplicationContext());
        }
    }

    public void setIsRegTurnedOn(boolean val) {
        initializeIfRequire();
        mUserData.setIsRegTurnedOn(val);
    }

    /**
     * Reads the value written by setIsRegTurnedOn.
     */
    public boolean getIsRegTurndOn() {
        initializeIfRequire();
        return mUserData.getIsRegTurnedOn();
    }

    public String getShareUrl() {
        initializeIfRequire();

        return mUserData.getShareUrl();
    }

    public void setShareUrl(String url) {
        initializeIfRequire();
        mUserData.setShareUrl(url);
    }

    public void setPromocodeString(String promo) {
        initializeIfRequire();
        mUserData.setPromocode(promo);
    }
    public String getPromocodeString() {
        initializeIfRequire();
        return mUserData.getPromocode();
    }

    public String getCompany() {
        initializeIfRequire();
        return mUserData.getCompany();
    }

    public void setCompany(String company) {
        initializeIfRequire();
        mUserData.setCompany(company);
    }

    public String getAdditionalPhoneNumber() {
        initializeIfRequire();
        return mUserData.getAdditionalPhoneNumber();
    }

    public void setAdditionalPhoneNumber(String additionalPhoneNumber) {
        initializeIfRequire();
        mUserData.setAdditionalPhoneNumber(additionalPhoneNumber);
    }

    public String getCountry() {
        initializeIfRequire();
        return mUserData.getCountry();
    }

    public void setCountry(String country) {
        initializeIfRequire();
        mUserData.setCountry(country);
    }

    public String getCity() {
        initializeIfRequire();
        return mUserData.getCity();
    }

    public void setCity(String city) {
        initializeIfRequire();
        mUserData.setCity(city);
    }

    public String getDeliveryType() {
        initializeIfRequire();
        return mUserData.getDeliveryType();
    }

    public void setDeliveryType(String deliveryType) {
        initializeIfRequire();
        mUserData.setDeliveryType(deliveryType);
    }

    public String getStreet() {
        initializeIfRequire();
        return mUserData.getStreet();
    }

    public void setStreet(String street) {
        initializeIfRequire();
        mUserData.setStreet(street);
    }

    public String getHome() {
        initializeIfRequire();
        return mUserData.getHome();
    }

    public void setHome(String home) {
        initializeIfRequire();
        mUserData.setHome(home);
    }

    public String getFlatOrOffice() {
        initializeIfRequire();
        return mUserData.getFlatOrOffice();
    }

    public void setFlatOrOffice(String flatOrOffice) {
        initializeIfRequire();
        mUserData.setFlatOrOffice(flatOrOffice);
    }

    public boolean isPrivateHome() {
        initializeIfRequire();
        return mUserData.isPrivateHome();
    }

    public void setPrivateHome(boolean privateHome) {
        initializeIfRequire();
        mUserData.setPrivateHome(privateHome);
    }

    public String getIntercome() {
        initializeIfRequire();
        return mUserData.getIntercome();
    }

    public void setIntercome(String intercome) {
        initializeIfRequire();
        mUserData.setIntercome(intercome);
    }

    public String getFloor() {
        initializeIfRequire();
        return mUserData.getFloor();
    }

    public void setFloor(String floor) {
        initializeIfRequire();
        mUserData.setFloor(floor);
    }

    public boolean isSubscribeToNews() {
        initializeIfRequire();
        return mUserData.isSubscribeToNews();
    }

    public void setSubscribeToNews(boolean subscribeToNews) {
        initializeIfRequire();
        mUserData.setSubscribeToNews(subscribeToNews);
    }

    public boolean isCallbackMe() {
        initializeIfRequire();
        return mUserData.isCallbackMe();
    }

    public void setCallbackMe(boolean callbackMe) {
        initializeIfRequire();
        mUserData.setCallbackMe(callbackMe);
    }

}
