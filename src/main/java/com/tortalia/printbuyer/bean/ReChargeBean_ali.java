/*
 * Keeps one shared, lazily created set of three strings, sign_order, serial_id and order_id, which
 * callers fill through the setters and read back later.
 */
package com.tortalia.printbuyer.bean;

/**
 * 支付宝支付参数, filled by the pay-info reply of pay_type "ali". All fields start as "".
 */
public class ReChargeBean_ali {
    private static final String TAG = "ReChargeBean_ali";
    /**
     * Null until the first instance() call; clear() replaces it.
     */
    private static ReChargeBean_ali mReChargeBean_ali;
    private String sign_order, serial_id, order_id;

    private ReChargeBean_ali() {
        sign_order = "";
        serial_id = "";
        order_id = "";
    }

    /**
     * Check, lock on the class, re-check: the second test stops two threads that both saw null
     * from each creating an object. After that, every call returns the same one.
     */
    public static ReChargeBean_ali instance() {
        if (mReChargeBean_ali == null) {
            synchronized (ReChargeBean_ali.class) {
                if (mReChargeBean_ali == null) {
                    mReChargeBean_ali = new ReChargeBean_ali();
                }
            }
        }
        return mReChargeBean_ali;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mReChargeBean_ali = new ReChargeBean_ali();
    }

    public String getSign_order() {
        return sign_order;
    }

    public void setSign_order(String sign_order) {
        this.sign_order = sign_order;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
