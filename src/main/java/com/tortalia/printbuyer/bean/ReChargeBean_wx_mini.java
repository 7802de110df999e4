/*
 * Keeps one shared, lazily created set of three strings, qr_id, serial_id and order_id, which are
 * set and read back through plain accessors.
 */
package com.tortalia.printbuyer.bean;

/**
 * 微信小程序支付参数, filled by the pay-info reply of pay_type "wx_mini". A non-empty order_id means a
 * mini-program payment was started; all fields start as "".
 */
public class ReChargeBean_wx_mini {
    private static final String TAG = "ReChargeBean_wx_mini";
    private static ReChargeBean_wx_mini mReChargeBean_wx_mini;
    private String qr_id, serial_id, order_id;

    private ReChargeBean_wx_mini() {
        qr_id = "";
        serial_id = "";
        order_id = "";
    }

    /**
     * The outer test avoids the lock after creation; the inner test, under the class lock, stops
     * two racing callers from each building an object.
     */
    public static ReChargeBean_wx_mini instance() {
        if (mReChargeBean_wx_mini == null) {
            synchronized (ReChargeBean_wx_mini.class) {
                if (mReChargeBean_wx_mini == null) {
                    mReChargeBean_wx_mini = new ReChargeBean_wx_mini();
                }
            }
        }
        return mReChargeBean_wx_mini;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mReChargeBean_wx_mini = new ReChargeBean_wx_mini();
    }

    public String getQr_id() {
        return qr_id;
    }

    public void setQr_id(String qr_id) {
        this.qr_id = qr_id;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    /**
     * Returns "" until setOrder_id() is called, and "" again after clear() for callers that call
     * instance() anew.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
