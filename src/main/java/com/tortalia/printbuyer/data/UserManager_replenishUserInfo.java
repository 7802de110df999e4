/*
 * Submits a name and ID number for the account of the uuid. call_fun_param posts three positional
 * strings, and parseStatus forwards a non-zero status to the handler as tm_msgs[1] and returns
 * false. parseJson stores nothing, so success is signalled only by its true result.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Posts "replenishUserInfo": 补录身份信息 (姓名, 身份证号) of the card of the uuid.
 */
public class UserManager_replenishUserInfo extends BaseManager_httpPost {
    private static UserManager_replenishUserInfo mUserManager_replenishUserInfo;

    /**
     * Private constructor: instances come only from instance().
     */
    private UserManager_replenishUserInfo() {
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static UserManager_replenishUserInfo instance() {
        if (mUserManager_replenishUserInfo == null) {
            synchronized (UserManager_replenishUserInfo.class) {
                if (mUserManager_replenishUserInfo == null) {
                    mUserManager_replenishUserInfo = new UserManager_replenishUserInfo();
                }
            }
        }
        return mUserManager_replenishUserInfo;
    }

    @Override
    protected String call_fun_name() {
        return "replenishUserInfo";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // uuid, 姓名, 身份证号
        builder.add("uuid", args[0]);
        // args must hold at least three entries; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        builder.add("aName", args[1]);
        builder.add("aIdNum", args[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // desc is sent as the message text.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // Nothing in the reply is read; reaching this point is the whole result.
        return true;
    }
}
