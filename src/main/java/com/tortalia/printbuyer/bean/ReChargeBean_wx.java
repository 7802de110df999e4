/*
 * Keeps one shared, lazily created set of nine strings: the appId, partnerId, prepayId,
 * packageValue, nonceStr, timeStamp and sign values plus serial_id and order_id. Callers get the
 * object from instance(), fill it with the setters and read it back with the getters. clear()
 * installs a blank object for the next instance() call.
 */
package com.tortalia.printbuyer.bean;

/**
 * 微信支付参数, filled by the pay-info reply of pay_type "wx". All fields start as "".
 */
public class ReChargeBean_wx {
    private static final String TAG = "ReChargeBean_wx";
    /**
     * Null until the first instance() call; clear() points it at a new object.
     */
    private static ReChargeBean_wx mReChargeBean_wx;
    /**
     * Each value is held and returned exactly as set; no field is checked, signed or combined
     * here.
     */
    private String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, serial_id, order_id;

    private ReChargeBean_wx() {
        appId = "";
        partnerId = "";
        prepayId = "";
        packageValue = "";
        nonceStr = "";
        timeStamp = "";
        sign = "";
        serial_id = "";
        order_id = "";
    }

    /**
     * Double-checked creation: no lock is taken once the object exists, and the re-check under the
     * class lock keeps two first callers from each assigning an object.
     */
    public static ReChargeBean_wx instance() {
        if (mReChargeBean_wx == null) {
            synchronized (ReChargeBean_wx.class) {
                if (mReChargeBean_wx == null) {
                    mReChargeBean_wx = new ReChargeBean_wx();
                }
            }
        }
        return mReChargeBean_wx;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mReChargeBean_wx = new ReChargeBean_wx();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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
