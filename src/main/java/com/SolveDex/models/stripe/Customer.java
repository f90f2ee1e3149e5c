/*
 * Carries a customer's billing and subscription state as Gson maps it from JSON, one field per key
 * of the same name. Only some fields have getters, so trialEnd, customerId, coupon and planName
 * show up only through toString. Dates and card expiry stay as plain strings, so any parsing or
 * comparison is left to the caller.
 */
package com.SolveDex.models.stripe;

import com.google.gson.annotations.SerializedName;

public class Customer {
    @SerializedName("isSubscribed")
    private boolean isSubscribed;
    @SerializedName("trialEnd")
    private String trialEnd;
    @SerializedName("periodEnd")
    private String periodEnd;
    /**
     * When a key is absent from the JSON, a primitive like this one keeps its Java default: 0
     * here, and false for the booleans.
     */
    @SerializedName("nextBillingAmount")
    private float nextBillingAmount;
    @SerializedName("expYear")
    private String expYear;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("expMonth")
    private String expMonth;
    @SerializedName("unconsumedScans")
    private int unconsumedScans;
    @SerializedName("isActive")
    private boolean isActive;
    @SerializedName("isCustomer")
    private boolean isCustomer;
    @SerializedName("last4")
    private String last4;
    @SerializedName("coupon")
    private String coupon;
    @SerializedName("planName")
    private String planName;
    @SerializedName("plan")
    private String plan;

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public float getNextBillingAmount() {
        return nextBillingAmount;
    }

    public String getExpYear() {
        return expYear;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public int getUnconsumedScans() {
        return unconsumedScans;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isCustomer() {
        return isCustomer;
    }

    public String getLast4() {
        return last4;
    }

    public String getPlan() {
        return plan;
    }

    /**
     * Lists all fourteen fields in declaration order, including those with no getter; string
     * values are wrapped in single quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "Customer{" +
                "isSubscribed=" + isSubscribed +
                ", trialEnd='" + trialEnd + '\'' +
                ", periodEnd='" + periodEnd + '\'' +
                ", nextBillingAmount=" + nextBillingAmount +
                ", expYear='" + expYear + '\'' +
                ", customerId='" + customerId + '\'' +
                ", expMonth='" + expMonth + '\'' +
                ", unconsumedScans=" + unconsumedScans +
                ", isActive=" + isActive +
                ", isCustomer=" + isCustomer +
                ", last4='" + last4 + '\'' +
                ", coupon='" + coupon + '\'' +
                ", planName='" + planName + '\'' +
                ", plan='" + plan + '\'' +
                '}';
    }
}
