/*
 * Sends a login-with-weight request built from a uuid, token, weight number and market id. A
 * nonzero status is reported through the handler, and nothing from a successful reply is kept. The
 * private constructor leaves instance() as the only way to obtain the object.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class LoginManager_weight extends BaseManager_httpPost {
    private static LoginManager_weight mLoginManager_weight;

    private LoginManager_weight() {
    }

    public static LoginManager_weight instance() {
        if (mLoginManager_weight == null) {
            synchronized (LoginManager_weight.class) {
                if (mLoginManager_weight == null) {
                    mLoginManager_weight = new LoginManager_weight();
                }
            }
        }
        return mLoginManager_weight;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args needs at least four entries in this order. The last key here is mkt_id, not the
        // mkt_key sent by the login requests above.
        builder.add("uuid", args[0]);
        builder.add("token", args[1]);
        builder.add("weightNo", args[2]);
        builder.add("mkt_id", args[3]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "loginWithWeight";
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {

        return true;
    }
}
