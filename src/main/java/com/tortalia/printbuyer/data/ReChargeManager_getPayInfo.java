/*
 * Creates a payment order for a top-up and stores the parameters needed to launch that payment.
 * call_fun_param sends the uuid, the pay type and the amount, and parseStatus forwards a non-zero
 * status as tm_msgs[1]. parseJson reads pay_type from the reply itself and fills exactly one of
 * four singleton beans (wx, ali, nh_app, wx_mini); each also receives the order and serial ids.
 * The bean that gets refreshed is chosen by the reply's pay_type, not by the value that was
 * posted.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.ReChargeBean_ali;
import com.tortalia.printbuyer.bean.ReChargeBean_nh;
import com.tortalia.printbuyer.bean.ReChargeBean_wx;
import com.tortalia.printbuyer.bean.ReChargeBean_wx_mini;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 生成转入(支付)订单: stores the returned payment parameters in the bean that matches pay_type,
 * the same reply as ReportManager_getPayInfo. The caller launches the payment it selected.
 */
public class ReChargeManager_getPayInfo extends BaseManager_httpPost {
    private static ReChargeManager_getPayInfo mReChargeManager_getPayInfo;

    /**
     * Private constructor: instances come only from instance().
     */
    private ReChargeManager_getPayInfo() {
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static ReChargeManager_getPayInfo instance() {
        if (mReChargeManager_getPayInfo == null) {
            synchronized (ReChargeManager_getPayInfo.class) {
                if (mReChargeManager_getPayInfo == null) {
                    mReChargeManager_getPayInfo = new ReChargeManager_getPayInfo();
                }
            }
        }
        return mReChargeManager_getPayInfo;
    }

    @Override
    protected String call_fun_name() {
        return "getPayInfo";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args: uuid, pay_type, money.
        builder.add("uuid", args[0]);
        builder.add("pay_type", args[1]);
        builder.add("money", args[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // A non-zero status sends desc to the handler as tm_msgs[1] and returns false.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseJson(JSONObject root, Handler mHandler, int[] tm_msgs) throws Exception {
        // order_id and serial_id are read once, up front, because every branch stores them.
        String payType = JSONUtils.getString(root, "pay_type");
        String order_id = JSONUtils.getString(root, "order_id");
        String serial_id = JSONUtils.getString(root, "serial_id");
        // Only the bean of the matching type is cleared and refilled; the other three keep
        // whatever an earlier order left in them.
        if ("wx".equals(payType)) {
            ReChargeBean_wx.instance().clear();
            ReChargeBean_wx wx = ReChargeBean_wx.instance();
            // "package" and "paySign" are stored as packageValue and sign.
            wx.setAppId(JSONUtils.getString(root, "appId"));
            wx.setPartnerId(JSONUtils.getString(root, "partnerId"));
            wx.setPrepayId(JSONUtils.getString(root, "prepayId"));
            wx.setPackageValue(JSONUtils.getString(root, "package"));
            wx.setNonceStr(JSONUtils.getString(root, "nonceStr"));
            wx.setTimeStamp(JSONUtils.getString(root, "timeStamp"));
            wx.setSign(JSONUtils.getString(root, "paySign"));
            wx.setSerial_id(serial_id);
            wx.setOrder_id(order_id);
        } else if ("ali".equals(payType)) {
            // The ali branch needs only the signed order string besides the two ids.
            ReChargeBean_ali.instance().clear();
            ReChargeBean_ali ali = ReChargeBean_ali.instance();
            ali.setSign_order(JSONUtils.getString(root, "sign_order"));
            ali.setSerial_id(serial_id);
            ali.setOrder_id(order_id);
        } else if ("nh_app".equals(payType)) {
            ReChargeBean_nh.instance().clear();
            ReChargeBean_nh nh = ReChargeBean_nh.instance();
            nh.setToken(JSONUtils.getString(root, "token"));
            nh.setSerial_id(serial_id);
            nh.setOrder_id(order_id);
        } else if ("wx_mini".equals(payType)) {
            ReChargeBean_wx_mini.instance().clear();
            ReChargeBean_wx_mini wx_mini = ReChargeBean_wx_mini.instance();
            wx_mini.setQr_id(JSONUtils.getString(root, "qr_id"));
            wx_mini.setSerial_id(serial_id);
            wx_mini.setOrder_id(order_id);
        }
        // A missing or unknown pay_type matches no branch, updates no bean and still returns true.
        return true;
    }
}
