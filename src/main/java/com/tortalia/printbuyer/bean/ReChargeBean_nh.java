/*
 * Keeps one shared, lazily created set of three strings, token, serial_id and order_id, written
 * through the setters and read back by callers through instance().
 */
package com.tortalia.printbuyer.bean;

/**
 * 农行掌银支付参数, filled by the pay-info reply of pay_type "nh_app". All fields start as "".
 */
public class ReChargeBean_nh {
    private static final String TAG = "ReChargeBean_nh";
    /**
     * Null until the first instance() call; clear() replaces it.
     */
    private static ReChargeBean_nh mReChargeBean_nh;
    private String token, serial_id, order_id;

    private ReChargeBean_nh() {
        token = "";
        serial_id = "";
        order_id = "";
    }

    /**
     * The outer null test skips the lock once the object exists; the inner test, under the class
     * lock, keeps racing first callers from creating two objects.
     */
    public static ReChargeBean_nh instance() {
        if (mReChargeBean_nh == null) {
            synchronized (ReChargeBean_nh.class) {
                if (mReChargeBean_nh == null) {
                    mReChargeBean_nh = new ReChargeBean_nh();
                }
            }
        }
        return mReChargeBean_nh;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mReChargeBean_nh = new ReChargeBean_nh();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
