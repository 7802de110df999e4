/*
 * Submits settlement of the order identified by uuid and QR id to settlementOrder, and uses only
 * the status of the reply. Status 0 is success, while status 14 and all other nonzero statuses
 * post msg under different message ids. parseJson stores nothing.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * uuid 和二维码标识  提交结算订单
 */

public class ScanManager_settlementOrder extends BaseManager_httpPost {

    /**
     * Shared instance handed out by instance().
     */
    private static ScanManager_settlementOrder mScanManager_settlementOrder;

    private ScanManager_settlementOrder() {
    }

    /**
     * Lazily creates the single instance, repeating the null check under the class lock.
     */
    public static ScanManager_settlementOrder instance() {
        if (null == mScanManager_settlementOrder) {
            synchronized (ScanManager_settlementOrder.class) {
                if (null == mScanManager_settlementOrder) {
                    mScanManager_settlementOrder = new ScanManager_settlementOrder();
                }
            }
        }
        return mScanManager_settlementOrder;
    }


    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // args[0] is the uuid and args[1] the QR id sent as aQrId.
        formBuilder.add("uuid", args[0]);
        formBuilder.add("aQrId", args[1]);
    }

    @Override
    protected String call_fun_name() {
        return "settlementOrder";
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
        // Status 14 uses msgIds[2], so callers need an array of at least three ids. With status 3,
        // for example, the message goes out under msgIds[1] instead.
        switch (status) {
            case 0://成功
                return true;
            case 14:
                HandlerUtils.sendMessage(handler, msgIds[2], msg);
                return false;
            default:
                HandlerUtils.sendMessage(handler, msgIds[1], msg);
                return false;
        }
    }

    /**
     * 无需解析返回数据
     *
     * @param root
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseJson(JSONObject root, Handler handler, int[] msgIds) throws Exception {


        // Returns true without reading root.
        return true;
    }

}
