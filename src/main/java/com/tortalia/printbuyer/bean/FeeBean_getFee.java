/*
 * Keeps four fee-related strings in one lazily created shared instance, read and written through
 * plain getters and setters. clear() resets them by putting a fresh instance, with every field ""
 * again, into the static field.
 */
package com.tortalia.printbuyer.bean;

/**
 * 服务费说明: the strings of reqServerFeeExplain, each "" until set.
 */
public class FeeBean_getFee {
    private static final String TAG = "FeeBean_getFee";
    private static FeeBean_getFee mFeeBean_getFee;
    private String payMoney, arriveMoney, serverFee, feeExplain;

    private FeeBean_getFee() {
        payMoney = "";
        arriveMoney = "";
        serverFee = "";
        feeExplain = "";
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test under the class lock stops two first callers from each building one.
     */
    public static FeeBean_getFee instance() {
        if (mFeeBean_getFee == null) {
            synchronized (FeeBean_getFee.class) {
                if (mFeeBean_getFee == null) {
                    mFeeBean_getFee = new FeeBean_getFee();
                }
            }
        }
        return mFeeBean_getFee;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mFeeBean_getFee = new FeeBean_getFee();
    }

    public String getPayMoney() {
        return payMoney;
    }

    /**
     * Any string is stored as given, including null, which the getter then returns.
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getArriveMoney() {
        return arriveMoney;
    }

    public void setArriveMoney(String arriveMoney) {
        this.arriveMoney = arriveMoney;
    }

    public String getServerFee() {
        return serverFee;
    }

    public void setServerFee(String serverFee) {
        this.serverFee = serverFee;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public void setFeeExplain(String feeExplain) {
        this.feeExplain = feeExplain;
    }
}
