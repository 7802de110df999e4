/*
 * Keeps one shared, lazily created notice string, set with setNotice() and read with getNotice().
 */
package com.tortalia.printbuyer.bean;

/**
 * 当前市场的转入须知, "" until set.
 */
public class RechargeBean_getNotice {
    private static final String TAG = "RechargeBean_getNotice";
    private static RechargeBean_getNotice mRechargeBean_getNotice;
    private String notice;

    private RechargeBean_getNotice() {
        notice = "";
    }

    /**
     * Creates the object on first use with a check, a class lock and a re-check, then returns that
     * same object until clear() replaces it.
     */
    public static RechargeBean_getNotice instance() {
        if (mRechargeBean_getNotice == null) {
            synchronized (RechargeBean_getNotice.class) {
                if (mRechargeBean_getNotice == null) {
                    mRechargeBean_getNotice = new RechargeBean_getNotice();
                }
            }
        }
        return mRechargeBean_getNotice;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mRechargeBean_getNotice = new RechargeBean_getNotice();
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Stores the value as given; a null argument makes getNotice() return null.
     */
    public void setNotice(String notice) {
        this.notice = notice;
    }
}
