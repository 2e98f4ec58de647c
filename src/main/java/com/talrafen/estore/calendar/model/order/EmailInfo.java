/*
 * Setter-filled holder written under the "EmailInfo" key of an OrderRequest. The three values
 * describe the notification mail.
 */
package com.talrafen.estore.calendar.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The notification mail the server sends for a booking: sender application, subject and address.
 */
public class EmailInfo {

    @SerializedName("AppName")
    @Expose
    private String appName;
    @SerializedName("Subject")
    @Expose
    private String subject;
    /**
     * Recipient address of the notification mail.
     */
    @SerializedName("To")
    @Expose
    private String to;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
