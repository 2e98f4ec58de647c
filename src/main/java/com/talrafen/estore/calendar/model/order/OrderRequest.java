/*
 * Setter-only booking body: the caller sets each field, then Gson writes them under their
 * capitalised keys. The per-service data sits one level down, in RecordOrder and its records.
 */
package com.talrafen.estore.calendar.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a booking: who books (token, user id, name, phone), the total of the chosen services,
 * the mail to send and one record per service.
 */
public class OrderRequest {

    /**
     * Identifies the application, like the applicationId in ScheduleRequest and ServicesRequest.
     */
    @SerializedName("ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Comment")
    @Expose
    private String comment;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * Stored as free text; this class does not check its value.
     */
    @SerializedName("Payment")
    @Expose
    private String payment;
    @SerializedName("Phone")
    @Expose
    private String phone;
    /**
     * Nothing here sums the records, so the caller computes the total. For example, services of
     * 500 and 700 give 1200.
     */
    @SerializedName("TotalCost")
    @Expose
    private int totalCost;
    /**
     * Nested mail description, serialized as an object under "EmailInfo".
     */
    @SerializedName("EmailInfo")
    @Expose
    private EmailInfo emailInfo;
    /**
     * Wrapper serialized as {"Records": [...]}, not as a bare list.
     */
    @SerializedName("RecordOrder")
    @Expose
    private RecordOrder recordOrder;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTotalCost(int totalCost) {
        this.totalCost = totalCost;
    }

    public void setEmailInfo(EmailInfo emailInfo) {
        this.emailInfo = emailInfo;
    }

    public void setRecordOrder(RecordOrder recordOrder) {
        this.recordOrder = recordOrder;
    }
}
