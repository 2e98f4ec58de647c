/*
 * Models one bonus history entry: a date, current and previous bonus values, a transaction type, a
 * present id and name, and a scanning person identifier. Dates arrive as UTC timestamp strings
 * through setDate and are shown through getStringDate in the device zone. Both formatters are
 * shared by every instance. Setting a transaction type also fills a readable reason from app
 * string resources, adding the present name for gift types, so the setters must run in a set
 * order.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.model;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.loyalty_system.common.TransactionType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BonusInfo {

    /**
     * Both formatters are static, so every instance shares them and any change through the
     * protected setters affects all entries. The display pattern puts two spaces between the date
     * and the time.
     */
    private static SimpleDateFormat dateToStringFormat = new SimpleDateFormat("dd.MM.yy  HH:mm");
    private static SimpleDateFormat stringToDateFormatter =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static {
        // The parse pattern treats the trailing Z as literal text, so the zone must be set to UTC
        // here for parsed values to mean UTC. Display uses the device zone, so 12:00 UTC shows as
        // 15:00 on a device at UTC+3.
        stringToDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateToStringFormat.setTimeZone(TimeZone.getDefault());
    }

    private String bonusId;
    private Date date;
    private Integer currentBonus;
    private Integer previousBonus;
    private TransactionType transactionType;
    private String bonusReason;
    private String scaningPersonIdentifier;
    private String presentId;
    private String presentName;

    public BonusInfo() {
    }

    /**
     * Assigns bonusReason directly, so no resource lookup happens and the reason need not match
     * the transaction type.
     */
    public BonusInfo(String bonusId, Date date, Integer currentBonus, Integer previousBonus, TransactionType transactionType, String bonusReason, String scaningPersonIdentifier, String presentId, String presentName) {
        this.bonusId = bonusId;
        this.date = date;
        this.currentBonus = currentBonus;
        this.previousBonus = previousBonus;
        this.transactionType = transactionType;
        this.bonusReason = bonusReason;
        this.scaningPersonIdentifier = scaningPersonIdentifier;
        this.presentId = presentId;
        this.presentName = presentName;
    }

    public String getBonusId() {
        return bonusId;
    }

    public BonusInfo setBonusId(String bonusId) {
        this.bonusId = bonusId;
        return this;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Gives an empty string while no date is set, including after a failed parse on a fresh entry.
     */
    public String getStringDate() {
        return date == null ? "" : dateToStringFormat.format(date);
    }

    /**
     * Expects text matching the parse pattern, with milliseconds and a literal Z. On a
     * ParseException the trace is printed and the previous date is kept, and this is still
     * returned.
     */
    public BonusInfo setDate(String dateString) {

        try {
            this.date = stringToDateFormatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Integer getCurrentBonus() {
        return currentBonus;
    }

    public BonusInfo setCurrentBonus(Integer currentBonus) {
        this.currentBonus = currentBonus;
        return this;
    }

    public Integer getPreviousBonus() {
        return previousBonus;
    }

    public BonusInfo setPreviousBonus(Integer previousBonus) {
        this.previousBonus = previousBonus;
        return this;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public BonusInfo setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
        // The reason is computed now from the current presentName, so call setPresentName first;
        // otherwise gift entries get the reason text followed by null.
        setBonusReason(transactionType);
        return this;
    }

    public String getBonusReason() {
        return bonusReason;
    }

    /**
     * Picks a string resource for each type through the application context.
     * ACQUIRED_FROM_MY_PROMO and ACQUIRE_FOR_FRIEND_PROMO share one text. Types not listed leave
     * the earlier reason unchanged, and a null type throws NullPointerException from the switch.
     */
    protected BonusInfo setBonusReason(TransactionType transactionType) {
        switch (transactionType) {
            case ACQUIRED_FROM_ORDER_SUMM:
                bonusReason = EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.reason_for_order_sum);
                break;
            case ACQUIRED_FROM_MY_PROMO:
                bonusReason = EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.reason_for_friend);
                break;
            case ACQUIRED_FROM_REGISTRATION:
                bonusReason = EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.reason_for_registration);
                break;
            case GET_PRESENT_CLIENT_REQUEST:
            case SPEND_BONUS_FOR_GIFT:
                bonusReason = EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.reason_present) + presentName;
                break;
            case ACQUIRE_FOR_FRIEND_PROMO:
                bonusReason = EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.reason_for_friend);
                break;
            case ACQUIRE_FOR_PROMO:
                bonusReason = EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.reason_for_promocode);
                break;
            default:
                break;
        }
        return this;
    }

    public String getScaningPersonIdentifier() {
        return scaningPersonIdentifier;
    }

    public BonusInfo setScaningPersonIdentifier(String scaningPersonIdentifier) {
        this.scaningPersonIdentifier = scaningPersonIdentifier;
        return this;
    }

    protected SimpleDateFormat getDateFormat() {
        return dateToStringFormat;
    }

    protected BonusInfo setDateFormat(SimpleDateFormat dateFormat) {
        // Assigns the static field through this, so the new format replaces the display format for
        // every BonusInfo.
        this.dateToStringFormat = dateFormat;
        return this;
    }

    protected SimpleDateFormat getStringToDateFormatter() {
        return stringToDateFormatter;
    }

    protected BonusInfo setStringToDateFormatter(SimpleDateFormat stringToDateFormatter) {
        // Likewise replaces the shared parser for all entries. A replacement keeps whatever time
        // zone it was built with, not the UTC set in the static block.
        this.stringToDateFormatter = stringToDateFormatter;
        return this;
    }

    public String getPresentId() {
        return presentId;
    }

    public BonusInfo setPresentId(String presentId) {
        this.presentId = presentId;
        return this;
    }

    public String getPresentName() {
        return presentName;
    }

    public BonusInfo setPresentName(String presentName) {
        this.presentName = presentName;
        return this;
    }
}
