/*
 * Holds a shared enroll value and info text, both strings starting empty, behind a volatile,
 * lazily created instance. clear() swaps in a new empty object, so code should read instance()
 * again after clearing rather than reuse an earlier reference.
 */
package com.tortalia.printbuyer.bean;

public class WithdrawBean_getUserIdCardEnroll {
    private static final String TAG = "WithdrawBean_getUserIdCardEnroll";
    private static volatile WithdrawBean_getUserIdCardEnroll mWithdrawBean_getUserIdCardEnroll;
    /**
     * enroll is kept as text exactly as set; no value is checked here.
     */
    private String enroll, info;

    private WithdrawBean_getUserIdCardEnroll(){
        this.enroll = "";
        this.info = "";
    }

    public static WithdrawBean_getUserIdCardEnroll instance(){
        if (mWithdrawBean_getUserIdCardEnroll == null){
            synchronized (WithdrawBean_getUserIdCardEnroll.class){
                if (mWithdrawBean_getUserIdCardEnroll == null){
                    mWithdrawBean_getUserIdCardEnroll = new WithdrawBean_getUserIdCardEnroll();
                }
            }
        }
        return mWithdrawBean_getUserIdCardEnroll;
    }

    public void clear(){
        mWithdrawBean_getUserIdCardEnroll = new WithdrawBean_getUserIdCardEnroll();
    }

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
