/*
 * Asks the server whether the user's ID card still has to be entered before a transfer out, using
 * the post flow of BaseManager_httpPost. The overrides give the call name and the form field, then
 * handle the reply. A non-zero status sends desc to the handler under tm_msgs[1] and returns
 * false. A zero status lets parseJson store enroll and info in the
 * WithdrawBean_getUserIdCardEnroll singleton.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.WithdrawBean_getUserIdCardEnroll;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 查询身份证补录状态 (转出前)
 */
public class WithDrawManager_getUserIdCardEnroll extends BaseManager_httpPost {
    private static WithDrawManager_getUserIdCardEnroll mWithDrawManager_getUserIdCardEnroll;

    private WithDrawManager_getUserIdCardEnroll() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the class lock stops two
     * threads that both passed the first check from each building one.
     */
    public static WithDrawManager_getUserIdCardEnroll instance() {
        if (mWithDrawManager_getUserIdCardEnroll == null) {
            synchronized (WithDrawManager_getUserIdCardEnroll.class) {
                if (mWithDrawManager_getUserIdCardEnroll == null) {
                    mWithDrawManager_getUserIdCardEnroll = new WithDrawManager_getUserIdCardEnroll();
                }
            }
        }
        return mWithDrawManager_getUserIdCardEnroll;
    }

    @Override
    protected String call_fun_name() {
        return "getUserIdCardEnroll";
    }

    /**
     * args[0] must be present; an empty args array throws ArrayIndexOutOfBoundsException when the
     * form is built.
     */
    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // Only uuid is sent.
        builder.add("uuid", args[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // Any status other than 0 ends the call here: desc goes out under tm_msgs[1], so tm_msgs
        // needs at least two entries.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // Clearing first drops anything an earlier reply left in the shared bean before the two
        // fields are set. A field missing from this reply is stored as "".
        WithdrawBean_getUserIdCardEnroll.instance().clear();
        WithdrawBean_getUserIdCardEnroll bean = WithdrawBean_getUserIdCardEnroll.instance();
        bean.setEnroll(JSONUtils.getString(data, "enroll"));
        bean.setInfo(JSONUtils.getString(data, "info"));
        return true;
    }
}
