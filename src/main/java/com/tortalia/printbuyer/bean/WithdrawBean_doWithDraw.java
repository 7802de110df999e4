/*
 * Holds the order id returned by a withdraw request in one lazily created shared object, which
 * clear() swaps for a fresh one whose order_id is "".
 */
package com.tortalia.printbuyer.bean;

/**
 * 转出申请的结果: the order id of the withdraw, "" until set.
 */
public class WithdrawBean_doWithDraw {
    private static final String TAG = "WithdrawBean_doWithDraw";
    /**
     * Shared instance, created on the first instance() call and replaced by clear().
     */
    private static WithdrawBean_doWithDraw mWithdrawBean_doWithDraw;
    private String order_id;

    private WithdrawBean_doWithDraw() {
        order_id = "";
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check keeps two
     * racing threads from each creating one.
     */
    public static WithdrawBean_doWithDraw instance() {
        if (mWithdrawBean_doWithDraw == null) {
            synchronized (WithdrawBean_doWithDraw.class) {
                if (mWithdrawBean_doWithDraw == null) {
                    mWithdrawBean_doWithDraw = new WithdrawBean_doWithDraw();
                }
            }
        }
        return mWithdrawBean_doWithDraw;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mWithdrawBean_doWithDraw = new WithdrawBean_doWithDraw();
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Stores the value as given, so a null replaces the "" default.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
