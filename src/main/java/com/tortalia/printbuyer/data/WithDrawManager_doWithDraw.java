/*
 * Requests a withdrawal of the given amount for the uuid and keeps the resulting order id in the
 * shared WithdrawBean_doWithDraw singleton. call_fun_param posts the uuid and the money, and
 * parseStatus forwards a non-zero status to the handler as tm_msgs[1] and returns false. On
 * success, parseJson clears the bean and stores the reply's order_id.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.WithdrawBean_doWithDraw;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 转出 (提现到绑定的银行卡)
 */
public class WithDrawManager_doWithDraw extends BaseManager_httpPost {
    private static WithDrawManager_doWithDraw mWithDrawManager_doWithDraw;

    /**
     * Private constructor: instances come only from instance().
     */
    private WithDrawManager_doWithDraw() {
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static WithDrawManager_doWithDraw instance() {
        if (mWithDrawManager_doWithDraw == null) {
            synchronized (WithDrawManager_doWithDraw.class) {
                if (mWithDrawManager_doWithDraw == null) {
                    mWithDrawManager_doWithDraw = new WithDrawManager_doWithDraw();
                }
            }
        }
        return mWithDrawManager_doWithDraw;
    }

    @Override
    protected String call_fun_name() {
        return "doWithDraw";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args: uuid, money.
        builder.add("uuid", args[0]);
        // money is posted as the string given, with no formatting or range check here.
        builder.add("money", args[1]);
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
        // order_id is the bean's only field set here, so the clear leaves nothing from an earlier
        // withdrawal.
        WithdrawBean_doWithDraw.instance().clear();
        WithdrawBean_doWithDraw bean = WithdrawBean_doWithDraw.instance();
        bean.setOrder_id(JSONUtils.getString(data, "order_id"));
        return true;
    }
}
