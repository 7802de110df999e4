/*
 * Requests a payment order for one report task and stores the payment parameters from the reply in
 * static state rather than returning them. call_fun_param and call_fun_name supply the form fields
 * and function name for BaseManager_httpPost. parseStatus turns any nonzero status into a message
 * on the caller's handler. parseJson reads pay_type, records it in
 * ReportDialog_pay.mOnSelectPayType, and fills only the payment singleton that matches that type.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.dialog.ReportDialog_pay;
import com.tortalia.printbuyer.bean.ReChargeBean_ali;
import com.tortalia.printbuyer.bean.ReChargeBean_nh;
import com.tortalia.printbuyer.bean.ReChargeBean_wx;
import com.tortalia.printbuyer.bean.ReChargeBean_wx_mini;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class ReportManager_getPayInfo extends BaseManager_httpPost {

    /**
     * Single shared instance, created lazily by instance().
     */
    private static ReportManager_getPayInfo mReportManager_getPayInfo;

    private ReportManager_getPayInfo() {
    }

    /**
     * Returns the one shared instance. The null test is repeated inside the class lock, so two
     * threads racing on first use still construct only one object.
     */
    public static ReportManager_getPayInfo instance() {
        if (null == mReportManager_getPayInfo) {
            synchronized (ReportManager_getPayInfo.class) {
                if (null == mReportManager_getPayInfo) {
                    mReportManager_getPayInfo = new ReportManager_getPayInfo();
                }
            }
        }
        return mReportManager_getPayInfo;
    }



    /**
     * Expects args as {uuid, task_id, pay_type} in that order; an array with fewer than three
     * elements throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        formBuilder.add("uuid", args[0]);
        formBuilder.add("task_id", args[1]);
        formBuilder.add("pay_type", args[2]);
    }

    @Override
    protected String call_fun_name() {
        return "report_gen_pay_order";
    }

    /**
     *  服务器 发状态返回 转换为消息
     *@param root
     * @param status
     * @param msg
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseStatus(JSONObject root, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        // Only status 0 counts as success. Any other status, including a negative one, posts msg
        // under msgIds[1], so msgIds needs at least two entries.
        switch (status) {
            case 0://成功
                return true;
            default:
                HandlerUtils.sendMessage(handler, msgIds[1], msg);
                return false;
        }
    }

    /**
     * 解析json root 数据,存储到管理类中
     * @param root
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseJson(JSONObject root, Handler handler, int[] msgIds) throws Exception {
        String payType = JSONUtils.getString(root, "pay_type");
        // The type is stored even when it matches none of the branches below. In that case no bean
        // is touched and the method still returns true.
        ReportDialog_pay.mOnSelectPayType = payType;
        if ("wx".equals(payType)){
            // Clearing before refilling means a field left over from an earlier wx order cannot
            // survive into this one.
            ReChargeBean_wx.instance().clear();
            ReChargeBean_wx wx = ReChargeBean_wx.instance();
            String appId = JSONUtils.getString(root, "appId");
            String partnerId = JSONUtils.getString(root, "partnerId");
            String prepayId = JSONUtils.getString(root, "prepayId");
            // The reply key is package, read into packageValue; the signature comes from the key
            // paySign and goes to setSign.
            String packageValue = JSONUtils.getString(root, "package");
            String nonceStr = JSONUtils.getString(root, "nonceStr");
            String timeStamp = JSONUtils.getString(root, "timeStamp");
            String sign = JSONUtils.getString(root, "paySign");
            String order_id = JSONUtils.getString(root, "order_id");
            String serial_id = JSONUtils.getString(root, "serial_id");
            wx.setAppId(appId);
            wx.setNonceStr(nonceStr);
            wx.setPackageValue(packageValue);
            wx.setTimeStamp(timeStamp);
            wx.setPrepayId(prepayId);
            wx.setPartnerId(partnerId);
            wx.setSign(sign);
            wx.setSerial_id(serial_id);
            wx.setOrder_id(order_id);
        }else if("ali".equals(payType)){
            ReChargeBean_ali.instance().clear();
            ReChargeBean_ali ali = ReChargeBean_ali.instance();
            String sign_order = JSONUtils.getString(root, "sign_order");
            String order_id = JSONUtils.getString(root, "order_id");
            String serial_id = JSONUtils.getString(root, "serial_id");
            ali.setSign_order(sign_order);
            ali.setSerial_id(serial_id);
            ali.setOrder_id(order_id);
        }else if ("nh_app".equals(payType)){
            ReChargeBean_nh.instance().clear();
            ReChargeBean_nh nh = ReChargeBean_nh.instance();
            String token = JSONUtils.getString(root, "token");
            String order_id = JSONUtils.getString(root, "order_id");
            String serial_id = JSONUtils.getString(root, "serial_id");
            nh.setToken(token);
            nh.setSerial_id(serial_id);
            nh.setOrder_id(order_id);
        }else if("wx_mini".equals(payType)){
            // This branch writes qr_id, serial_id and order_id onto the singleton without calling
            // clear() first.
            ReChargeBean_wx_mini wx_mini = ReChargeBean_wx_mini.instance();
            String qr_id = JSONUtils.getString(root, "qr_id");
            String order_id = JSONUtils.getString(root, "order_id");
            String serial_id = JSONUtils.getString(root, "serial_id");
            wx_mini.setQr_id(qr_id);
            wx_mini.setSerial_id(serial_id);
            wx_mini.setOrder_id(order_id);
        }

        // Returns true for every pay_type, since no branch signals failure.
        return true;
    }

}
