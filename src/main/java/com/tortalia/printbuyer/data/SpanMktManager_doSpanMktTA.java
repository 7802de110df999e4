/*
 * Sends a transfer of money between two markets to doSpanMktTA and keeps nothing from the reply.
 * Six positional arguments become form fields, and success is judged by the status alone.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 跨市场转账
 */

public class SpanMktManager_doSpanMktTA extends BaseManager_httpPost {


    /**
     * Shared instance from instance(). No constructor is declared, so the default public
     * constructor also lets other code create separate instances.
     */
    private static SpanMktManager_doSpanMktTA mSpanMktManager_doSpanMktTA;

    /**
     * Lazily creates the shared instance, checking for null again under the class lock.
     */
    public static SpanMktManager_doSpanMktTA instance() {
        if (null == mSpanMktManager_doSpanMktTA) {
            synchronized (SpanMktManager_doSpanMktTA.class) {
                if (null == mSpanMktManager_doSpanMktTA) {
                    mSpanMktManager_doSpanMktTA = new SpanMktManager_doSpanMktTA();
                }
            }
        }
        return mSpanMktManager_doSpanMktTA;
    }


    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // args must be {uuid, to_mkt_id, from_mkt_id, money, other_mkt_card_num, pwd}. The
        // destination market comes before the source, and all six values are sent as strings,
        // money included.
        formBuilder.add("uuid", args[0]);
        formBuilder.add("to_mkt_id", args[1]);
        formBuilder.add("from_mkt_id", args[2]);
        formBuilder.add("money", args[3]);
        formBuilder.add("other_mkt_card_num", args[4]);
        formBuilder.add("pwd", args[5]);
    }

    @Override
    protected String call_fun_name() {
        return "doSpanMktTA";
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
        // Any nonzero status posts msg under msgIds[1] and returns false.
        switch (status) {
            case 0://成功
                return true;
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
