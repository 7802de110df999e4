/*
 * Looks up the order behind a scanned QR id and stores its amounts, description and allowed
 * payment channels in ScanBean_orderInfo. The form posts uuid and aQrId to getOrderByQrId, and a
 * nonzero status goes to the handler. A successful reply is read field by field from its top
 * level.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.ScanBean_orderInfo;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 根据二维码获取订单信息
 */

public class ScanManager_getOrderInfoByQrId extends BaseManager_httpPost {

    /**
     * Shared instance handed out by instance().
     */
    private static ScanManager_getOrderInfoByQrId mScanManager_getOrderInfoByQrId;

    private ScanManager_getOrderInfoByQrId() {
    }

    /**
     * Lazily creates the single instance, repeating the null check under the class lock.
     */
    public static ScanManager_getOrderInfoByQrId instance() {
        if (null == mScanManager_getOrderInfoByQrId) {
            synchronized (ScanManager_getOrderInfoByQrId.class) {
                if (null == mScanManager_getOrderInfoByQrId) {
                    mScanManager_getOrderInfoByQrId = new ScanManager_getOrderInfoByQrId();
                }
            }
        }
        return mScanManager_getOrderInfoByQrId;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // args[0] is the uuid and args[1] the QR id, which is sent under the key aQrId.
        formBuilder.add("uuid", args[0]);
        formBuilder.add("aQrId", args[1]);
    }

    @Override
    protected String call_fun_name() {
        return "getOrderByQrId";
    }

    /**
     * 服务器 发状态返回 转换为消息
     *
     * @param root
     * @param status
     * @param msg
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseStatus(JSONObject root, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        // Status 0 is success; every other status posts msg under msgIds[1].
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
     *
     * @param root
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseJson(JSONObject root, Handler handler, int[] msgIds) throws Exception {

        // Clearing before filling keeps values from a previously scanned order out of this one.
        ScanBean_orderInfo.instance().clear();

        ScanBean_orderInfo orderInfo = ScanBean_orderInfo.instance();

        // Money values stay strings, so no rounding or number parsing happens here.
        String total_money = JSONUtils.getString(root, "total_money");
        String balance = JSONUtils.getString(root, "balance");
        String recharge_money = JSONUtils.getString(root, "recharge_money");
        String origin = JSONUtils.getString(root, "origin");
        // The reply key is spelled tittle and the bean setter matches it, so renaming only one
        // side would lose the title.
        String tittle = JSONUtils.getString(root, "tittle");
        String order_desc = JSONUtils.getString(root, "order_desc");
        // The can_* values are stored as the returned strings; this class does not read them as
        // booleans.
        String can_balance = JSONUtils.getString(root, "can_balance");
        String can_ali = JSONUtils.getString(root, "can_ali");
        String can_wx = JSONUtils.getString(root, "can_wx");
        String can_nh = JSONUtils.getString(root, "can_nh");

        orderInfo.setTotal_money(total_money);
        orderInfo.setBalance(balance);
        orderInfo.setRecharge_money(recharge_money);
        orderInfo.setOrigin(origin);
        orderInfo.setTittle(tittle);
        orderInfo.setOrder_desc(order_desc);
        orderInfo.setCan_balance(can_balance);
        orderInfo.setCan_ali(can_ali);
        orderInfo.setCan_wx(can_wx);
        orderInfo.setCan_nh(can_nh);

        // Always returns true after copying the ten fields.
        return true;
    }

}
