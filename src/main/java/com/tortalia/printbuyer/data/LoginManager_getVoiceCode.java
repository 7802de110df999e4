/*
 * Requests a verification code through devGetVerifyCode with the same three form fields as
 * LoginManager_getSMSCode. Only the status is checked, and the reply data is ignored.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class LoginManager_getVoiceCode extends BaseManager_httpPost {
    private static LoginManager_getVoiceCode mLoginManager_getVoiceCode;

    public static LoginManager_getVoiceCode instance() {
        if (mLoginManager_getVoiceCode == null) {
            synchronized (LoginManager_getVoiceCode.class) {
                if (mLoginManager_getVoiceCode == null) {
                    mLoginManager_getVoiceCode = new LoginManager_getVoiceCode();
                }
            }
        }
        return mLoginManager_getVoiceCode;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        builder.add("aUserCode", args[0]);
        builder.add("aType", args[1]);
        builder.add("mkt_key", args[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // A nonzero status posts desc as message tm_msgs[1] and returns false, so tm_msgs needs at
        // least two entries. Status 0 is the only success.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "devGetVerifyCode";
    }

    /**
     * Returns true without reading data, because nothing from a successful reply is kept.
     */
    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {

        return true;
    }
}
