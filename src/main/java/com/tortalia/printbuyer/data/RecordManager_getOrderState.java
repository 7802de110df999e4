/*
 * Fetches the details and state of one bill for a given order and date, and copies them into the
 * shared RecordBean_getOrderState singleton. call_fun_param posts the uuid, order id and date, in
 * that order. parseStatus forwards a non-zero status to the handler as tm_msgs[1]. parseJson
 * clears the bean and then copies eleven fields from the reply, all as strings.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.RecordBean_getOrderState;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 获取账单详情 (转入/转出/扫码支付的订单状态)
 */
public class RecordManager_getOrderState extends BaseManager_httpPost {
    private static RecordManager_getOrderState mRecordManager_getOrderState;

    /**
     * Private constructor: instances come only from instance().
     */
    private RecordManager_getOrderState() {
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static RecordManager_getOrderState instance() {
        if (mRecordManager_getOrderState == null) {
            synchronized (RecordManager_getOrderState.class) {
                if (mRecordManager_getOrderState == null) {
                    mRecordManager_getOrderState = new RecordManager_getOrderState();
                }
            }
        }
        return mRecordManager_getOrderState;
    }

    @Override
    protected String call_fun_name() {
        return "getOrderState";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args: uuid, order_id, date (yyyy-MM-dd).
        builder.add("uuid", args[0]);
        builder.add("order_id", args[1]);
        builder.add("date", args[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // A non-zero status sends desc as tm_msgs[1] and returns false.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // Every field is read as a string and stored without conversion, so amounts such as money,
        // balance and fee stay text. Any arithmetic on them is left to whoever reads the bean.
        RecordBean_getOrderState.instance().clear();
        RecordBean_getOrderState bean = RecordBean_getOrderState.instance();
        bean.setState_img(JSONUtils.getString(data, "state_img"));
        // The key is read exactly as spelled, state_tittle, and the setter keeps that spelling.
        bean.setState_tittle(JSONUtils.getString(data, "state_tittle"));
        bean.setOrder_id(JSONUtils.getString(data, "order_id"));
        bean.setState_desc(JSONUtils.getString(data, "state_desc"));
        bean.setDate(JSONUtils.getString(data, "date"));
        bean.setType(JSONUtils.getString(data, "type"));
        bean.setMoney(JSONUtils.getString(data, "money"));
        bean.setBalance(JSONUtils.getString(data, "balance"));
        bean.setBank_card(JSONUtils.getString(data, "bank_card"));
        bean.setRed_package(JSONUtils.getString(data, "red_package"));
        bean.setFee(JSONUtils.getString(data, "fee"));
        return true;
    }
}
