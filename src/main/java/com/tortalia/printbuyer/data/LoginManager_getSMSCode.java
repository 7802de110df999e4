/*
 * Asks the server to issue a verification code for a user. Three arguments become form fields for
 * devGetVerifyCode, and a nonzero status is reported through the handler. A successful reply
 * carries nothing that is stored.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class LoginManager_getSMSCode extends BaseManager_httpPost {
    private static LoginManager_getSMSCode mLoginManager_getSMSCode;

    public static LoginManager_getSMSCode instance() {
        if (mLoginManager_getSMSCode == null) {
            synchronized (LoginManager_getSMSCode.class) {
                if (mLoginManager_getSMSCode == null) {
                    mLoginManager_getSMSCode = new LoginManager_getSMSCode();
                }
            }
        }
        return mLoginManager_getSMSCode;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // Needs at least three args: user code, type and market key. The form matches
        // LoginManager_getVoiceCode field for field, including the function name, so only the
        // values callers pass tell the two requests apart.
        builder.add("aUserCode", args[0]);
        builder.add("aType", args[1]);
        builder.add("mkt_key", args[2]);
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
        return "devGetVerifyCode";
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {

        return true;
    }
}
