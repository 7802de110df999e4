/*
 * Fetches the top-up notice text into the shared RechargeBean_getNotice singleton. Only the uuid
 * is posted, and a non-zero status goes to the handler as tm_msgs[1]. On success, the reply's
 * notice string is copied into the bean after it is cleared.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.RechargeBean_getNotice;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 获取转入须知. A market without a notice answers a non-zero status, so codes[1] is sent and no
 * notice is shown.
 */
public class RechargeManager_getRechargeNotice extends BaseManager_httpPost {
    private static RechargeManager_getRechargeNotice mRechargeManager_getRechargeNotice;

    /**
     * Private constructor: instances come only from instance().
     */
    private RechargeManager_getRechargeNotice() {
    }

    /**
     * Double-checked creation, so concurrent first calls share one manager.
     */
    public static RechargeManager_getRechargeNotice instance() {
        if (mRechargeManager_getRechargeNotice == null) {
            synchronized (RechargeManager_getRechargeNotice.class) {
                if (mRechargeManager_getRechargeNotice == null) {
                    mRechargeManager_getRechargeNotice = new RechargeManager_getRechargeNotice();
                }
            }
        }
        return mRechargeManager_getRechargeNotice;
    }

    @Override
    protected String call_fun_name() {
        return "getRechargeNotice";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // Only uuid is sent.
        builder.add("uuid", args[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // desc is passed through unchanged as the message text, and returning false marks the call
        // as failed.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // The bean is cleared first so that its only field, notice, is reset before the new value
        // is set.
        RechargeBean_getNotice.instance().clear();
        RechargeBean_getNotice notice = RechargeBean_getNotice.instance();
        notice.setNotice(JSONUtils.getString(data, "notice"));
        return true;
    }
}
