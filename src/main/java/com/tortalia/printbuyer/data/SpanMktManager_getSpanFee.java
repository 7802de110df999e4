/*
 * Asks the server for the fee of a cross-market transfer and keeps fee and fee_desc in the shared
 * SpanMktBean_getSpanFee. The form sends mkt_id, money and uuid, taken from args in that order. A
 * nonzero status posts the server message to the handler.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.SpanMktBean_getSpanFee;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 获取跨市场转账手续费
 */

public class SpanMktManager_getSpanFee extends BaseManager_httpPost {


    /**
     * Shared instance from instance(); the default public constructor also allows separate
     * instances.
     */
    private static SpanMktManager_getSpanFee mSpanMktManager_getSpanFee;

    /**
     * Lazily creates the shared instance, repeating the null check under the class lock.
     */
    public static SpanMktManager_getSpanFee instance() {
        if (null == mSpanMktManager_getSpanFee) {
            synchronized (SpanMktManager_getSpanFee.class) {
                if (null == mSpanMktManager_getSpanFee) {
                    mSpanMktManager_getSpanFee = new SpanMktManager_getSpanFee();
                }
            }
        }
        return mSpanMktManager_getSpanFee;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // The argument order differs from the transfer call: here mkt_id is args[0], money args[1]
        // and uuid args[2]. Passing them in the transfer's order would send the uuid as the market
        // id.
        formBuilder.add("mkt_id", args[0]);
        formBuilder.add("money", args[1]);
        formBuilder.add("uuid", args[2]);
    }

    @Override
    protected String call_fun_name() {
        return "getSpanFee";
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
        // Cleared before filling, so a fee from an earlier query does not remain alongside this
        // one.
        SpanMktBean_getSpanFee.instance().clear();
        SpanMktBean_getSpanFee spanFee = SpanMktBean_getSpanFee.instance();

        // Both values stay strings as the server supplied them; the fee is not parsed as a number
        // here.
        String fee = JSONUtils.getString(root, "fee");
        String fee_desc = JSONUtils.getString(root, "fee_desc");

        spanFee.setFee(fee);
        spanFee.setFee_desc(fee_desc);
        // Always returns true after storing both fields.
        return true;
    }

}
