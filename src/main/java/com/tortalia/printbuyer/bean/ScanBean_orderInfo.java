/*
 * Holds one shared order-info record whose fields are all strings: amounts, an origin, a title and
 * description, and can_ flags. Callers fill it through the setters and read it back through
 * instance(). Every field starts as an empty string rather than null. clear() replaces the shared
 * object with a fresh empty one instead of blanking the fields, so a reference taken before the
 * clear keeps the old values and callers must call instance() again.
 */
package com.tortalia.printbuyer.bean;

public class ScanBean_orderInfo {
    private static final String TAG = "ScanBean_orderInfo";
    private static ScanBean_orderInfo mScanBean_orderInfo;

    /**
     * The can_ fields hold text exactly as set; nothing in this class interprets or validates
     * them.
     */
    private String total_money, balance, recharge_money, origin, tittle, order_desc, can_balance, can_ali, can_wx, can_nh;
    private ScanBean_orderInfo(){
        this.total_money = "";
        this.balance = "";
        this.recharge_money = "";
        this.origin = "";
        this.tittle = "";
        this.order_desc = "";
        this.can_balance = "";
        this.can_ali = "";
        this.can_wx = "";
        this.can_nh = "";
    }
    /**
     * Double-checked lazy creation means the lock is taken only while no instance exists yet.
     */
    public static ScanBean_orderInfo instance(){
        if (mScanBean_orderInfo == null){
            synchronized (ScanBean_orderInfo.class){
                if (mScanBean_orderInfo == null){
                    mScanBean_orderInfo = new ScanBean_orderInfo();
                }
            }
        }
        return mScanBean_orderInfo;
    }
    /**
     * This assigns the static field, not this object, so calling it on an older reference still
     * resets the shared instance.
     */
    public void clear(){
        mScanBean_orderInfo = new ScanBean_orderInfo();
    }
    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public void setRecharge_money(String recharge_money) {
        this.recharge_money = recharge_money;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getCan_balance() {
        return can_balance;
    }

    public void setCan_balance(String can_balance) {
        this.can_balance = can_balance;
    }

    public String getCan_ali() {
        return can_ali;
    }

    public void setCan_ali(String can_ali) {
        this.can_ali = can_ali;
    }

    public String getCan_wx() {
        return can_wx;
    }

    public void setCan_wx(String can_wx) {
        this.can_wx = can_wx;
    }

    public String getCan_nh() {
        return can_nh;
    }

    public void setCan_nh(String can_nh) {
        this.can_nh = can_nh;
    }
}
